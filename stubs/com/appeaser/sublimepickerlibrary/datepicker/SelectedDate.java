/*
 * Stand-in for SublimePicker's SelectedDate (the library is not served): the date the stand-in
 * picker hands back. Only single dates are picked, so the end date is that date.
 */
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

public class SelectedDate {
    private final Calendar endDate;

    public SelectedDate(Calendar date) {
        this.endDate = date;
    }

    public Calendar getEndDate() {
        return endDate;
    }
}
