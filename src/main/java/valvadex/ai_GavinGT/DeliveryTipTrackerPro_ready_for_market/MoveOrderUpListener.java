package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

// User clicked "Yes" in the popup window
class MoveOrderUpListener implements View.OnClickListener {
    private final MainActivity mainActivity;
    private final int optionNumber;

    MoveOrderUpListener(MainActivity mainActivity, int optionNumber) {
        this.mainActivity = mainActivity;
        this.optionNumber = optionNumber;
    }

    @Override
    public void onClick(View v) {
        // Passes true for Yes. The No listener passes false for the same option number. Both then
        // dismiss the popup.
        mainActivity.swapOrderEntries(optionNumber, true);
        mainActivity.popupWindow.dismiss();
    }
}
