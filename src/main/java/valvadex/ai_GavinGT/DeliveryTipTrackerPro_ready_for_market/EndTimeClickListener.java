package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;
import android.widget.Toast;

class EndTimeClickListener implements View.OnClickListener
{
    final ShiftDetailsActivity activity;

    EndTimeClickListener(ShiftDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // While the shift is neither being ended nor edited, the end time can't be set
        // here. The toast points to the End shift menu item instead.
        if (!activity.endingShift && !activity.isEditing)
        {
            TrackerHelpers.showToastAtView(v, activity, "You'll be prompted to enter the end time after selecting \"End shift\" from the menu.", Toast.LENGTH_LONG);

            return;
        }

        // Ignores the tap while either picker is showing or attached, so only one picker opens at
        // a time.
        if (activity.endTimePicker != null && activity.endTimePicker.getDialog() != null && (activity.endTimePicker.getDialog().isShowing() || activity.endTimePicker.isAdded()))
        {
            return;
        }

        if (activity.startTimePicker != null && activity.startTimePicker.getDialog() != null && (activity.startTimePicker.isAdded() || activity.startTimePicker.getDialog().isShowing()))
        {
            return;
        }

        activity.endTimePicker.show(activity.getSupportFragmentManager(), null);
    }
}
