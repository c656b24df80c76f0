/*
 * Records Google Maps as the navigation choice: it sets the preference flag to true, shows the
 * name in the given text view and dismisses the activity's choice dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.TextView;

class GoogleMapsNavChoiceClickListener implements View.OnClickListener {
  final AdvancedSettingsActivity activity;
  final TextView view;

  GoogleMapsNavChoiceClickListener(AdvancedSettingsActivity activity, TextView view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    activity.prefs.edit().putBoolean("navigate-using-google-maps", true).apply();
    view.setText("Google Maps");
    activity.dialog.dismiss();
  }
}
