/*
 * Dialog button listener holding a StatisticsActivity; its onClick body is empty, so a button
 * press runs nothing here.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class StatisticsDialogClickListener implements DialogInterface.OnClickListener {
  final StatisticsActivity activity;

  StatisticsDialogClickListener(StatisticsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
