/*
 * Handles the shared left button by branching on the pager's current page: on the consent and
 * address pages it acts as a skip, and on the form page it returns to the address step.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;

class LeftButtonClickListener implements View.OnClickListener {
        final WelcomeFlowActivity activity;

        LeftButtonClickListener(WelcomeFlowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch (activity.viewPager.getCurrentItem()) {
                case 0:
                    // The left button is hidden on the first screen.
                    break;
                case 1:
                    activity.prefs.edit().putBoolean("location-awareness-enabled", false).apply();
                    activity.viewPager.setCurrentItem(2);
                    break;

                // Skipping the address also turns location awareness off and clears any chosen
                // address, so finishWelcomeFlow saves no store address.
                case 2:
                    activity.prefs.edit().putBoolean("location-awareness-enabled", false).apply();
                    activity.viewPager.setCurrentItem(3);
                    activity.storeAddress = null;
                    break;

                case 3:
                    activity.viewPager.setCurrentItem(2);
                    break;

                default:
                    break;
            }
        }
    }
