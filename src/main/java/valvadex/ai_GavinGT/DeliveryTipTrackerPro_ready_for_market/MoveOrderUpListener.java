package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User tapped "Move up" in an order's overflow popup
class MoveOrderUpListener implements View.OnClickListener {
    private final MainActivity mainActivity;
    private final int optionNumber;

    MoveOrderUpListener(MainActivity mainActivity, int optionNumber) {
        this.mainActivity = mainActivity;
        this.optionNumber = optionNumber;
    }

    @Override
    public void onClick(View v) {
        // Passes true to swap upwards. MoveOrderDownListener passes false for the same position. Both
        // then dismiss the popup.
        mainActivity.swapOrderEntries(optionNumber, true);
        mainActivity.popupWindow.dismiss();
    }
}
