/*
 * Drives the shared right button through the four pages: it advances from the intro, requests
 * location consent, launches the store address search, and finishes the flow once the mileage form
 * is valid. It extends DebouncedClickListener, passing the interval the activity gives it (500 in
 * onCreate), and does its work in onSafeClick.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.welcome_flow;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.TrackerHelpers;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.custom_classes.DebouncedClickListener;
import valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market.place_pickers.CustomAutoCompleteActivity;

class RightButtonClickListener extends DebouncedClickListener {
        final WelcomeFlowActivity activity;

        RightButtonClickListener(WelcomeFlowActivity activity, long minimumIntervalBetweenClicks) {
            super(minimumIntervalBetweenClicks);
            this.activity = activity;
        }

        @Override
        public void onSafeClick(View v) {
            switch (activity.viewPager.getCurrentItem()) {
                case 0:
                    activity.viewPager.setCurrentItem(1);
                    break;

                case 1: // The user will need to either ACCEPT or SKIP the location dialog
                    // Without the permission, requestLocationPermission shows either the rationale
                    // dialog or the system prompt, and the page advances only later, from the
                    // dialog buttons or from onRequestPermissionsResult.
                    if (!TrackerHelpers.hasLocationPermission(activity)) {
                        activity.requestLocationPermission();
                    } else {
                        // If the permission is already granted, we jump to the next page
                        activity.prefs.edit()
                                .putBoolean("location-awareness-enabled", true)
                                .apply();
                        activity.viewPager.setCurrentItem(2);
                    }
                    break;

                case 2:
                    // The button stays hidden and the spinner shown until the search returns:
                    // onActivityResult restores the button on cancel, and the next page change
                    // hides the spinner.
                    activity.rightButton.setVisibility(View.INVISIBLE);
                    activity.progressBar.setVisibility(View.VISIBLE);

                    Intent intent = new Intent(activity, CustomAutoCompleteActivity.class);
                    // Request code 1442 must match the case in
                    // WelcomeFlowActivity.onActivityResult.
                    activity.startActivityForResult(intent, 1442);
                    break;

                case 3:
                    // mileageFormValid changes only through onValidityChanged; while it is false,
                    // a toast at the button and a short vibration take the place of finishing.
                    if (activity.mileageFormValid) {
                        activity.finishWelcomeFlow();
                    } else {
                        TrackerHelpers.showToastAtView(
                                v,
                                activity,
                                "Choose a mileage option and fill out all necessary information before continuing.",
                                Toast.LENGTH_LONG);
                        TrackerHelpers.vibrate(activity, 100);
                    }

                    break;

                default:
                    break;
            }
        }
    }
