/*
 * Checks the location threshold text as it is typed and shows the activity dialog's positive
 * button only while the text is a number from 5 to 1000. Only afterTextChanged does any work; the
 * updating flag makes calls that arrive during a check return at once.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class ThresholdTextWatcher implements TextWatcher {
  final AdvancedSettingsActivity activity;
  final EditText input;

  /**
   * Set for the length of one check and cleared after the button updates, so a nested
   * afterTextChanged call returns early.
   */
  boolean updating;

  ThresholdTextWatcher(AdvancedSettingsActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
    updating = false;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (updating) {
      return;
    }

    updating = true;

    // Only allow saving thresholds between 5 and 1000 meters
    if (TrackerHelpers.isNumber(input.getText().toString())
        && Integer.parseInt(input.getText().toString()) < 1001
        && Integer.parseInt(input.getText().toString()) > 4) {
      activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
      activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
    } else {
      activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
      activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
    }

    updating = false;
  }
}
