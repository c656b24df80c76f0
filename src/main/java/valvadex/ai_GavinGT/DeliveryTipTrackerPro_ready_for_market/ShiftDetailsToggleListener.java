package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class ShiftDetailsToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final ShiftDetailsActivity activity;
    final LinearLayout firstLayout;
    final LinearLayout secondLayout;

    ShiftDetailsToggleListener(ShiftDetailsActivity activity, LinearLayout firstLayout, LinearLayout secondLayout)
    {
        this.activity = activity;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // applyShiftState runs only when the change is not part of a restore. The visibility
        // changes below apply either way.
        if (!activity.restoring)
        {
            activity.applyShiftState(true);
        }

        // Both layouts and the wages value follow the switch together, and wagesEnabled keeps the
        // same state.
        if (isChecked)
        {
            firstLayout.setVisibility(View.VISIBLE);
            activity.wagesValue.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.VISIBLE);
            activity.wagesEnabled = true;
        }
        else
        {
            firstLayout.setVisibility(View.GONE);
            activity.wagesValue.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            activity.wagesEnabled = false;
        }
    }
}
