/*
 * Popup menu action for a shift. It asks the activity to show the delete confirmation for its
 * shift id, then dismisses the popup so the popup does not stay open behind the dialog.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.PopupWindow;

class OrderHistoryDeleteClickListener implements View.OnClickListener
{
    final OrderHistoryMetadataActivity activity;
    final long shiftId;
    final PopupWindow popup;

    OrderHistoryDeleteClickListener(OrderHistoryMetadataActivity activity, long shiftId, PopupWindow popup)
    {
        this.activity = activity;
        this.shiftId = shiftId;
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        activity.showDeleteConfirmation(shiftId);
        popup.dismiss();
    }
}
