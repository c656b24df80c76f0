package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class OrderPageChangeListener implements View.OnClickListener {

    final AdvancedSettingsActivity activity;

    OrderPageChangeListener(AdvancedSettingsActivity advancedSettingsActivity) {
        activity = advancedSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        // Opens the vibrate on keypress dialog on click.
        activity.showVibrateOnKeypressDialog();
    }
}
