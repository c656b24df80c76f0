/*
 * Click handler bound to one phone number at construction. Each click hands that number to the
 * main activity's dialPhoneNumber, which does the dialing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class DialNowListener implements View.OnClickListener {
    final MainActivity activity;
    final String phoneNumber;

    DialNowListener(MainActivity activityArg, String phoneNumberArg) {
        activity = activityArg;
        phoneNumber = phoneNumberArg;
    }

    @Override
    public void onClick(View v) {
        activity.dialPhoneNumber(phoneNumber);
    }
}
