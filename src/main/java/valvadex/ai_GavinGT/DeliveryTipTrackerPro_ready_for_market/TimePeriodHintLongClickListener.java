/*
 * On a long press, shows a long toast explaining the time period label. The toast is anchored at
 * the given layout rather than at the pressed view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

class TimePeriodHintLongClickListener implements View.OnLongClickListener{
    final OrderHistoryMetadataActivity activity;
    final RelativeLayout relativeLayout;

    TimePeriodHintLongClickListener(OrderHistoryMetadataActivity activity, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.relativeLayout = relativeLayout;
    }
    @Override
    public boolean onLongClick(View v) {
        TrackerHelpers.showToastAtView(relativeLayout, activity, "This is the time period being considered.", Toast.LENGTH_LONG);
        // Returning true consumes the long press, so no ordinary click is delivered as well.
        return true;
    }
}
