package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class WagesSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final ShiftDetailsActivity activity;
    final LinearLayout firstLayout;
    final LinearLayout secondLayout;

    WagesSwitchListener(ShiftDetailsActivity activity, LinearLayout firstLayout, LinearLayout secondLayout)
    {
        this.activity = activity;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Layout animations are turned on only when the change is not part of setup. The
        // visibility changes below apply either way.
        if (!activity.isInitializing)
        {
            activity.configureLayoutTransitions(true);
        }

        // Both layouts and the wages value follow the switch together, and trackWages keeps the
        // same state.
        if (isChecked)
        {
            firstLayout.setVisibility(View.VISIBLE);
            activity.wagesEarnedSummary.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            activity.trackWages = true;
        }
        else
        {
            firstLayout.setVisibility(View.GONE);
            activity.wagesEarnedSummary.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            activity.trackWages = false;
        }
    }
}
