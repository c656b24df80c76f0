package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

/**
 * Passes picker outcomes on to the fragment's listener and then calls fragment.dismiss(), whether or not
 * a listener is set.
 */
class SublimeDateTimeCallbackAdapter extends SublimeListenerAdapter {
    final SublimeDateTimeFragment fragment;

    SublimeDateTimeCallbackAdapter(SublimeDateTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        // A listener is optional. When none is set, the callback is skipped but dismiss() still runs.
        if (this.fragment.listener != null) {
            this.fragment.listener.onCancelled();
        }

        this.fragment.dismiss();
    }

    @Override
    public void onDateTimeRecurrenceSet(SublimePicker picker, SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
        // Both the recurrence option and the rule are passed through unchanged.
        if (this.fragment.listener != null) {
            this.fragment.listener.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
        }

        this.fragment.dismiss();
    }
}
