/*
 * Applies the location accuracy threshold typed into a dialog when a button is pressed: the text
 * is parsed as an integer, shown in meters in the settings summary and saved to preferences.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

class LocationThresholdDialogListener implements DialogInterface.OnClickListener {
  final AdvancedSettingsActivity activity;
  final EditText input;

  LocationThresholdDialogListener(AdvancedSettingsActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The input must be integer text, because parseInt throws on anything else; which button was
    // pressed is not checked.
    int locationThreshold = Integer.parseInt(input.getText().toString());
    ((TextView) activity.findViewById(R.id.location_accuracy_threshold_summary_text_view))
        .setText(locationThreshold + " meters");
    activity.prefs.edit().putInt("location-accuracy-threshold", locationThreshold).apply();
  }
}
