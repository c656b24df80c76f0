package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked "No" in the popup window
class MoveOrderDownListener implements View.OnClickListener {
    private final MainActivity mainActivity;
    private final int optionNumber;

    MoveOrderDownListener(MainActivity mainActivity, int optionNumber) {
        this.mainActivity = mainActivity;
        this.optionNumber = optionNumber;
    }

    @Override
    public void onClick(View v) {
        // Passes false for No. The Yes listener passes true for the same option number.
        mainActivity.swapOrderEntries(optionNumber, false);
        mainActivity.popupWindow.dismiss();
    }
}
