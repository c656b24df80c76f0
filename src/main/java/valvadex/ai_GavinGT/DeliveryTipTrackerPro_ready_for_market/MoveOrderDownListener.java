package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User tapped "Move down" in an order's overflow popup
class MoveOrderDownListener implements View.OnClickListener {
    private final MainActivity mainActivity;
    private final int orderPosition;

    MoveOrderDownListener(MainActivity mainActivity, int orderPosition) {
        this.mainActivity = mainActivity;
        this.orderPosition = orderPosition;
    }

    @Override
    public void onClick(View v) {
        // Passes false to swap downwards. MoveOrderUpListener passes true for the same position.
        mainActivity.swapOrderEntries(orderPosition, false);
        mainActivity.popupWindow.dismiss();
    }
}
