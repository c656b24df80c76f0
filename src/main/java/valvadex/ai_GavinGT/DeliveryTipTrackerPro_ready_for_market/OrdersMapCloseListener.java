/*
 * Handles clicks on the map close control. It reads the activity's snackbar field directly, so
 * that field must be non-null before a click arrives.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

/**
 * Dismisses the activity's snackbar, then finishes the map activity.
 */
class OrdersMapCloseListener implements View.OnClickListener
{

    OrdersMapCloseListener(OrdersInProgressMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.snackbar.dismiss();
        activity.finish();
    }

    final OrdersInProgressMapActivity activity;
}
