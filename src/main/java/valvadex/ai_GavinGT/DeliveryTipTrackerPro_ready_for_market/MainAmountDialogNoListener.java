package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked "No" in the popup window
class MainAmountDialogNoListener implements View.OnClickListener {
    private final MainActivity mainActivity;
    private final int optionNumber;

    MainAmountDialogNoListener(MainActivity mainActivity, int optionNumber) {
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
