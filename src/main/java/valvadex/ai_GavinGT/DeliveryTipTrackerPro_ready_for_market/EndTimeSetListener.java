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
     * Cancelling leaves the end time unchanged.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
        // The date comes from the selection's end date and the hour and minute from the picker.
        // Seconds and milliseconds are zeroed so times are kept to the minute.
        activity.endDateTime.setTimeInMillis(selectedDate.getEndDate().getTimeInMillis());
        activity.endDateTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.endDateTime.set(Calendar.MINUTE, minute);
        activity.endDateTime.set(Calendar.SECOND, 0);
        activity.endDateTime.set(Calendar.MILLISECOND, 0);

        activity.endTimeTextView.setText(activity.formatTimeString(hourOfDay, minute));
        activity.hoursWorkedTextView.setText(activity.getHoursWorkedText());
        // Earnings are recalculated only when the activity allows updates on time change.
        if (activity.updateEarningsOnTimeChange) {
            activity.updateTimeAndMileageEarnings(ShiftDetailsActivity.EARNINGS_WITH_HOURS);
        }
    }
}
