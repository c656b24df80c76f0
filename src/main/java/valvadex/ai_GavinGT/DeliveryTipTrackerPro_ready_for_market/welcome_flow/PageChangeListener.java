/*
 * Restyles the shared buttons whenever a new page is selected, so page changes from the buttons,
 * the back key, or the permission and search results leave the labels and visibility matching the
 * page. Scroll callbacks are ignored.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Handles the functionality for the left and right buttons depending on which viewpager page
 * the user is on
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
        final WelcomeFlowActivity activity;

        PageChangeListener(WelcomeFlowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position,
                                   float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Hides the spinner that RightButtonClickListener shows while the address search runs,
            // so it does not linger on the next page.
            activity.progressBar.setVisibility(View.INVISIBLE);

            switch (activity.viewPager.getCurrentItem()) {
                case 0:
                    // Page 0 changes only the left button and the right label; the right button's
                    // visibility and bounce are left as they were.
                    activity.leftButton.setVisibility(View.INVISIBLE);
                    activity.rightButton.setText("Next");
                    break;
                case 1: // Location consent
                    activity.rightButton.setVisibility(View.VISIBLE);
                    // Stops the bounce started in onCreate, so only the form page bounces again,
                    // through onValidityChanged.
                    activity.rightButton.clearAnimation();
                    activity.rightButton.setText("Accept");
                    activity.leftButton.setVisibility(View.VISIBLE);
                    activity.leftButton.setText("Skip\nfor now");
                    break;
                case 2: // App needs store address
                    activity.rightButton.setVisibility(View.VISIBLE);
                    activity.rightButton.clearAnimation();
                    activity.rightButton.setText("Choose\nstore address");
                    activity.leftButton.setVisibility(View.VISIBLE);
                    activity.leftButton.setText("Skip\nfor now");
                    break;
                case 3: // Input fragment
                    activity.rightButton.setVisibility(View.VISIBLE);
                    activity.rightButton.setText("Done");
                    // The left button is hidden on the form page; onBackPressed takes the user
                    // back to the address page.
                    activity.leftButton.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
