/*
 * Opens the shift's start-time picker when tapped, unless either picker already has a dialog that
 * is showing or added. Both pickers live as fields on ShiftDetailsActivity and are read fresh on
 * every tap.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.view.View;

class StartTimeClickListener implements View.OnClickListener
{
    final ShiftDetailsActivity activity;

    StartTimeClickListener(ShiftDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Returns while either time picker is already showing or attached, so repeated taps can't
        // stack a second picker.
        if (activity.startTimePicker != null && activity.startTimePicker.getDialog() != null && (activity.startTimePicker.getDialog().isShowing() || activity.startTimePicker.isAdded()))
        {
            return;
        }

        if (activity.endTimePicker != null && activity.endTimePicker.getDialog() != null && (activity.endTimePicker.isAdded() || activity.endTimePicker.getDialog().isShowing()))
        {
            return;
        }

        // Reached only when neither guard returned; the same startTimePicker instance from the
        // activity is shown again on each tap that gets here.
        activity.startTimePicker.show(activity.getSupportFragmentManager(), null);
    }
}
