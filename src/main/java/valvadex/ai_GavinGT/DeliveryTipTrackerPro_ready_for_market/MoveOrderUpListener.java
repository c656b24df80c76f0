package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User tapped "Move up" in an order's overflow popup
class MoveOrderUpListener implements View.OnClickListener {
    private final MainActivity mainActivity;
    private final int orderPosition;

    MoveOrderUpListener(MainActivity mainActivity, int orderPosition) {
        this.mainActivity = mainActivity;
        this.orderPosition = orderPosition;
    }

    @Override
    public void onClick(View v) {
        // Passes true to swap upwards. MoveOrderDownListener passes false for the same position. Both
        // then dismiss the popup.
        mainActivity.swapOrderEntries(orderPosition, true);
        mainActivity.popupWindow.dismiss();
    }
}
