package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.DialogInterface;

/**
 * Clear button that clears the address of the entry chosen when the dialog was built.
 */
class ClearAddressDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final int orderPosition;

    ClearAddressDialogListener(MainActivity activity, int orderPosition) {
        this.activity = activity;
        this.orderPosition = orderPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.resetOrder(orderPosition);
    }
}
