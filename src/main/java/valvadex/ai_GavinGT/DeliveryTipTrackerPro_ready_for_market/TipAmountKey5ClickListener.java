/*
 * Appends the digit 5 to the pending tip amount and shows it, but only while isPlainAmount accepts
 * the current amount. The keypress vibration runs on every tap.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class TipAmountKey5ClickListener implements View.OnClickListener {
  final EnterTipAmountActivity activity;

  TipAmountKey5ClickListener(EnterTipAmountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.isPlainAmount(activity.pendingAmount)) {
      activity.pendingAmount += "5";
      activity.tipAmountValueView.setText(activity.pendingAmount);
    }
    TrackerHelpers.vibrateOnKeypress(activity, activity.preferences);
  }
}
