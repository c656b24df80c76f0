/*
 * Receives the end date and time picked in a SublimeDateTimeFragment and writes them into the
 * shift screen's endCalendar. It then refreshes the end time label and the hours worked summary,
 * and recomputes wages when they are automatic.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

class EndTimeSetListener implements SublimeDateTimeFragment.Listener {
    final ShiftDetailsActivity activity;

    EndTimeSetListener(ShiftDetailsActivity activityArg) {
        activity = activityArg;
    }

    /**
     * Cancelling leaves endCalendar and the labels unchanged.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
        // The date comes from the selection's end date, and the picked hour and minute then
        // overwrite its time. Seconds and milliseconds are zeroed, so picking 17:30 stores exactly
        // 17:30:00.000.
        activity.endCalendar.setTimeInMillis(selectedDate.getEndDate().getTimeInMillis());
        activity.endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.endCalendar.set(Calendar.MINUTE, minute);
        activity.endCalendar.set(Calendar.SECOND, 0);
        activity.endCalendar.set(Calendar.MILLISECOND, 0);

        activity.endTimeText.setText(activity.formatTime(hourOfDay, minute));
        activity.hoursWorkedSummary.setText(activity.hoursWorkedText());
        // Automatic wages are recalculated from the new hours.
        if (activity.wagesAutomatic) {
            activity.applyWagesMode(ShiftDetailsActivity.MODE_AUTOMATIC);
        }
    }
}
