/*
 * Records Waze as the navigation choice: it sets the Google Maps navigation flag to false, shows
 * Waze in the given text view and dismisses the choice dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class WazeNavChoiceClickListener implements View.OnClickListener {
  final AdvancedSettingsActivity activity;
  final TextView view;

  WazeNavChoiceClickListener(AdvancedSettingsActivity activity, TextView view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    activity.prefs.edit().putBoolean("navigate-using-google-maps", false).apply();
    view.setText("Waze");
    activity.dialog.dismiss();
  }
}
