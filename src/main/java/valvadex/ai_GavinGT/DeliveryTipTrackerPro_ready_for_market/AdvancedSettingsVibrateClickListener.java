/*
 * Turns on vibrate-on-keypress when clicked: it saves that preference as true, shows "Enabled" in
 * the given TextView and dismisses the activity's open dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class AdvancedSettingsVibrateClickListener implements View.OnClickListener {
  final AdvancedSettingsActivity activity;
  final TextView vibrateView;

  AdvancedSettingsVibrateClickListener(AdvancedSettingsActivity activity, TextView textView) {
    this.activity = activity;
    this.vibrateView = textView;
  }

  @Override
  public void onClick(View v) {
    activity.prefs.edit().putBoolean("vibrate-on-keypress-enabled", true).apply();
    vibrateView.setText("Enabled");
    activity.dialog.dismiss();
  }
}
