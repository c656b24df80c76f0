/*
 * Dials the phone number saved for the address at the stored position, falling back to the default
 * prompt string resource when none is saved, then closes the quick-actions popup.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class PhoneNumberClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;

    PhoneNumberClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        activity.dialPhoneNumber(activity.prefs.getString("user-selected-phone-number" + position, activity.getString(R.string.enter_phone_number_default_text)));
        activity.popupWindow.dismiss();
    }
}
