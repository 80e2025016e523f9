/*
 * Receives the picked time from a TimePickerDialog, combines it with the date stored by setDate
 * according to the mode stored by setPickerMode, and passes the formatted text to SystemHelper's
 * native callback. Both setters must run before the dialog fires, because switching on a null mode
 * throws NullPointerException.
 */
package com.uc.util;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateTimePickerListener implements TimePickerDialog.OnTimeSetListener
{
    private int year;
    private int month;
    private int day;

    private DateTimeMode pickerMode;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute)
    {
        String timeStr = "";
        Date datepicker;
        switch (this.pickerMode)
        {
            case LOCAL:
                // The deprecated Date constructor takes years since 1900 and a zero-based month,
                // so month is passed through as stored; the text is formatted in the device's
                // zone.
                datepicker = new Date(this.year - 1900, this.month, this.day, hour, minute);
                SimpleDateFormat localformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                timeStr = localformat.format(datepicker);
                break;
            case DATETIME:
                datepicker = new Date(this.year - 1900, this.month, this.day, hour, minute);
                SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The Date was built from local fields but is printed in GMT, so the text shifts
                // by the zone offset: picking 10:00 in a UTC+8 zone yields 02:00.
                timeformat.setTimeZone(TimeZone.getTimeZone("GMT-0"));
                timeStr = timeformat.format(datepicker);
                break;
            case TIME:
                // Only hour and minute matter here; the current date fills the rest and is not
                // printed.
                Date date = new Date();
                date.setHours(hour);
                date.setMinutes(minute);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                timeStr = format.format(date);
                break;
            // An unmatched mode sends the empty string to the callback.
            default:
                break;
        }
        SystemHelper.getInstance().nativeCallBackByDateTimePicker(timeStr);
    }

    final void setDate(int year, int month, int day)
    {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    final void setPickerMode(DateTimeMode mode)
    {
        this.pickerMode = mode;
    }
}
