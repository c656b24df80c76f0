/*
 * Hosts a SublimePicker in a dialog fragment. onCreateView inflates the picker, reads optional
 * SublimeOptions from the arguments under "SUBLIME_OPTIONS" and connects the picker to a
 * SublimeDateTimeCallbackAdapter. That adapter passes the outcome to the Listener set through
 * setListener and then dismisses the fragment.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SublimeDateTimeFragment extends androidx.fragment.app.DialogFragment {
    SublimePicker picker;
    Listener listener;
    /**
     * Built with this fragment when the instance is created and given to the picker in
     * onCreateView.
     */
    SublimeListenerAdapter pickerListener = new SublimeDateTimeCallbackAdapter(this);
    DateFormat dateFormat, timeFormat;

    public SublimeDateTimeFragment() {
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        // Times are formatted in GMT+0, so no local offset is added when they are shown.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * With no listener set, a result only dismisses the fragment.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        picker = (SublimePicker) getActivity().getLayoutInflater().inflate(R.layout.sublime_picker, container);

        Bundle arguments = this.getArguments();
        SublimeOptions options = null;
        // Without arguments, initializePicker receives null options.
        if (arguments != null) options = arguments.getParcelable("SUBLIME_OPTIONS");

        picker.initializePicker(options, pickerListener);
        return picker;
    }

    /**
     * Receives the picker's outcome, either a cancel or the chosen date, time and recurrence, and
     * the fragment is dismissed after either one.
     */
    public interface Listener {

        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule);
    }
}
