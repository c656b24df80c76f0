/*
 * Keeps the shift details activity it was built with and asks that activity for its info dialog on
 * every click, whichever view was clicked.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// Shows the info dialog on click
class ShiftInfoClickListener implements View.OnClickListener {
    private final ShiftDetailsActivity shiftDetailsActivity;

    ShiftInfoClickListener(ShiftDetailsActivity shiftDetailsActivity) {
        this.shiftDetailsActivity = shiftDetailsActivity;
    }

    @Override
    public void onClick(View v) {
        shiftDetailsActivity.showShiftDetailsInfoDialog();
    }
}
