/*
 * Holds the manage data activity and answers a dialog button press with no action of its own.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class ManageDataDialogListener implements DialogInterface.OnClickListener {
  final ManageDataActivity activity;

  ManageDataDialogListener(ManageDataActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
