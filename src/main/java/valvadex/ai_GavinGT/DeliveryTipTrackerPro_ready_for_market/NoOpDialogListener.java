/*
 * Dialog button handler that does nothing, so pressing that button changes nothing in the order
 * history activity.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener
{
    final OrderHistoryMetadataActivity activity;

    NoOpDialogListener(OrderHistoryMetadataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
