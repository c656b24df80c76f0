/*
 * Click handler that forwards every click to MainActivity.showOrderHistoryPageSelector, ignoring
 * the clicked view.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class MainPageSelectorClickListener implements View.OnClickListener
{
    MainPageSelectorClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showOrderHistoryPageSelector();
    }

    final MainActivity activity;
}
