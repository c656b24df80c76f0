/*
 * Stand-in for SublimePicker's picker view (the library is not served): a small working date and
 * time picker built on Android's DatePicker and TimePicker. It shows the picker the options name,
 * a button to switch to the other one when both are active, and Cancel / OK, which report to the
 * listener given to initializePicker.
 */
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class SublimePicker extends LinearLayout {
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Button switchButton;
    private SublimeListenerAdapter listener;

    public SublimePicker(Context context) {
        this(context, null);
    }

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        if (options == null) options = new SublimeOptions();
        this.listener = listener;
        removeAllViews();
        Context context = getContext();
        Calendar start = options.getStartCalendar();

        datePicker = new DatePicker(context);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(options.is24HourView());
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));

        boolean dateActive = options.isPickerActive(SublimeOptions.ACTIVATE_DATE_PICKER);
        boolean timeActive = options.isPickerActive(SublimeOptions.ACTIVATE_TIME_PICKER);
        boolean showTime = timeActive && (options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER || !dateActive);
        addView(datePicker);
        addView(timePicker);
        switchButton = new Button(context);
        switchButton.setVisibility(dateActive && timeActive ? VISIBLE : GONE);
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(timePicker.getVisibility() != VISIBLE);
            }
        });
        addView(switchButton);
        showPicker(showTime);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SublimePicker.this.listener != null) SublimePicker.this.listener.onCancelled();
            }
        });
        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SublimePicker.this.listener == null) return;
                Calendar date = Calendar.getInstance();
                date.clear();
                date.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                // Unlike SublimePicker, which can report a date range and a recurrence when those
                // pickers are enabled, this stub always sends a single day at midnight,
                // DOES_NOT_REPEAT and a null rule.
                SublimePicker.this.listener.onDateTimeRecurrenceSet(SublimePicker.this, new SelectedDate(date),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(),
                        SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons);
    }

    private void showPicker(boolean time) {
        timePicker.setVisibility(time ? VISIBLE : GONE);
        datePicker.setVisibility(time ? GONE : VISIBLE);
        switchButton.setText(time ? "Date" : "Time");
    }
}
