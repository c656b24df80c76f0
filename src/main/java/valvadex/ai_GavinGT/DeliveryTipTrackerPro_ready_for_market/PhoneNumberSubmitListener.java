/*
 * Submits the number typed into the phone dialog for one row: on a button press it passes the raw
 * input text and that row's position to savePhoneNumber.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;
import android.widget.EditText;

class PhoneNumberSubmitListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  final EditText input;
  final int position;

  PhoneNumberSubmitListener(MainActivity activity, EditText input, int position) {
    this.activity = activity;
    this.input = input;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.savePhoneNumber(input.getText().toString(), position);
  }
}
