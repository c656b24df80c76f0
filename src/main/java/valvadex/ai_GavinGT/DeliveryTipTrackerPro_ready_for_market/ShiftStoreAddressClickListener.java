/*
 * Answers any click on the store address with a short toast placed at the clicked view, saying the
 * address is set only at shift start; nothing is edited.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class ShiftStoreAddressClickListener implements View.OnClickListener {
  final ShiftDetailsActivity activity;

  ShiftStoreAddressClickListener(ShiftDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    TrackerHelpers.showToastAtView(view, activity, "The store address can only be selected at the start of a shift.", Toast.LENGTH_SHORT);
  }
}
