/*
 * Opens the address entry dialog for the list row at the stored position and then closes the
 * quick-actions popup, so the row index must be captured when the listener is built.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class ChangeAddressOptionClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;

    ChangeAddressOptionClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(View v) {
        activity.showEnterAddressDialog(position);
        activity.popupWindow.dismiss();
    }
}
