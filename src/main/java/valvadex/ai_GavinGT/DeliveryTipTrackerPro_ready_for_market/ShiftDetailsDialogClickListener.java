package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class ShiftDetailsDialogClickListener implements View.OnClickListener
{
    final ShiftDetailsActivity activity;

    ShiftDetailsDialogClickListener(ShiftDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Returns while either time picker is already showing or attached, so repeated taps can't
        // stack a second picker.
        if (activity.startTimePicker != null && activity.startTimePicker.c() != null && (activity.startTimePicker.c().isShowing() || activity.startTimePicker.isAdded()))
        {
            return;
        }

        if (activity.endTimePicker != null && activity.endTimePicker.c() != null && (activity.endTimePicker.isAdded() || activity.endTimePicker.c().isShowing()))
        {
            return;
        }

        activity.startTimePicker.a(activity.getSupportFragmentManager(), null);
    }
}
