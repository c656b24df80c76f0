/*
 * Stand-in for SublimePicker's recurrence picker (the library is not served): only the option type
 * that picker callbacks carry. The stand-in picker offers no recurrence.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption { DOES_NOT_REPEAT }
}
