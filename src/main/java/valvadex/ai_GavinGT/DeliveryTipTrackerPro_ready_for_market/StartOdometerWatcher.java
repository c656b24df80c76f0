package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.text.Editable;
import android.text.TextWatcher;

class StartOdometerWatcher implements TextWatcher {

    final ShiftDetailsActivity activity;
    boolean updating;

    StartOdometerWatcher(ShiftDetailsActivity shiftDetailsActivity) {
        activity = shiftDetailsActivity;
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
        // setText below can set off text change callbacks again, and this flag stops that
        // recursion.
        if (updating) {
            return;
        }
        updating = true;
        // While restoring or syncing, the text comes from stored data, so it is not copied back
        // and does not reset the end reading.
        if (!activity.isRestoring && !activity.isSyncing) {
            activity.startOdometerEdit.setText(s.toString());
        }
        // Both fields must parse, or the distance shows '?'. Example: while restoring, start 100
        // with a stored end of 112.5 shows "12.5 miles driven".
        if (
                TrackerHelpers.isNumber(s.toString()) &&
                TrackerHelpers.isNumber(activity.startOdometerEdit.getText().toString())
        ) {
            activity.startOdometer = Double.parseDouble(s.toString());
            if (!activity.isRestoring && !activity.isSyncing) {
                activity.endOdometer = Double.parseDouble(s.toString());
            }
            activity.distanceText.setText(
                TrackerHelpers.formatOneDecimal(
                    (activity.endOdometer - activity.startOdometer)
                ) + (activity.useMiles ? " miles driven" : " km driven")
            );
        } else {
            activity.distanceText.setText(activity.useMiles ? "? miles driven" : "? km driven");
        }
        updating = false;
    }
}
