/*
 * Click handler on the end odometer field. It shows a short toast at the clicked view, telling the
 * user that the end reading is entered after choosing "End shift" from the menu.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class EndOdometerClickListener implements View.OnClickListener {

    final ShiftDetailsActivity activity;

    EndOdometerClickListener(ShiftDetailsActivity shiftDetailsActivity) {
        activity = shiftDetailsActivity;
    }
    @Override
    public void onClick(View v) {
        String message = (
            "You'll be prompted to enter the end odometer reading after selecting \"End shift\" from the menu."
        );

        TrackerHelpers.showToastAtView(
                v,
                activity,
                message,
                Toast.LENGTH_SHORT
        );
    }
}
