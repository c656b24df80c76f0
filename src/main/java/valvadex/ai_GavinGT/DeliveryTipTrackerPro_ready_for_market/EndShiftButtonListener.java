package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class EndShiftButtonListener implements View.OnClickListener
{
    final ShiftDetailsActivity activity;

    EndShiftButtonListener(ShiftDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // While neither the shift is running nor an end time is pending, the end time can't be set
        // here. The toast points to the End shift menu item instead.
        if (!activity.shiftRunning && !activity.endTimePending)
        {
            TrackerHelpers.showToastAtView(v, activity, "You'll be prompted to enter the end time after selecting \"End shift\" from the menu.", Toast.LENGTH_LONG);

            return;
        }

        // Ignores the tap while either picker is showing or attached, so only one picker opens at
        // a time.
        if (activity.endTimePicker != null && activity.endTimePicker.c() != null && (activity.endTimePicker.c().isShowing() || activity.endTimePicker.isAdded()))
        {
            return;
        }

        if (activity.startTimePicker != null && activity.startTimePicker.c() != null && (activity.startTimePicker.isAdded() || activity.startTimePicker.c().isShowing()))
        {
            return;
        }

        activity.endTimePicker.a(activity.getSupportFragmentManager(), null);
    }
}
