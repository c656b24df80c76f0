/*
 * Sets the shift start from a picked date and time, pulls the end along when needed, then
 * refreshes the hours-worked summary; cancelling changes nothing.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

class StartTimeSetListener implements SublimeDateTimeFragment.Listener
{
    final ShiftDetailsActivity activity;

    StartTimeSetListener(ShiftDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule)
    {
        // Only the day survives from the picked date; hour and minute are overwritten and seconds
        // and milliseconds zeroed, so starts compare by whole minutes.
        activity.startCalendar.setTimeInMillis(selectedDate.getEndDate().getTimeInMillis());
        activity.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.startCalendar.set(Calendar.MINUTE, minute);
        activity.startCalendar.set(Calendar.SECOND, 0);
        activity.startCalendar.set(Calendar.MILLISECOND, 0);
        activity.startTimeText.setText(activity.formatTime(hourOfDay, minute));
        if (activity.wagesAutomatic) activity.applyWagesMode(ShiftDetailsActivity.MODE_AUTOMATIC);
        // Example: while editing with an end of 17:00, a start of 18:00 moves the end to 18:00,
        // while 16:00 leaves it alone; outside ending or editing, the end always follows the
        // start.
        if (!(activity.endingShift || activity.isEditing) || activity.startCalendar.getTimeInMillis() > activity.endCalendar.getTimeInMillis())
        {
            activity.endCalendar.setTimeInMillis(selectedDate.getEndDate().getTimeInMillis());
            activity.endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            activity.endCalendar.set(Calendar.MINUTE, minute);
            activity.endCalendar.set(Calendar.SECOND, 0);
            activity.endCalendar.set(Calendar.MILLISECOND, 0);
            activity.endTimeText.setText(activity.formatTime(hourOfDay, minute));
        }
        // Runs after the end adjustment, so the summary uses both updated calendars.
        activity.hoursWorkedSummary.setText(activity.hoursWorkedText());
    }

    @Override
    public void onCancelled()
    {
    }
}
