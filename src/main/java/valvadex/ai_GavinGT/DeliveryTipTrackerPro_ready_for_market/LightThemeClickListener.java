/*
 * Switches the app to the Light theme. It saves "Light" under current-theme-chosen, updates the
 * selector label, recreates the settings activity and then closes the open dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class LightThemeClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    final TextView themeSelectorButton;

    LightThemeClickListener(SettingsActivity activityReference, TextView textView) {
        activity = activityReference;
        themeSelectorButton = textView;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.edit().putString("current-theme-chosen", "Light").apply();
        themeSelectorButton.setText("Light");
        activity.recreate();
        activity.dialog.dismiss();
    }
}
