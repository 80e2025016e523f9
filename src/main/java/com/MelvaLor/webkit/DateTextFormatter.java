/*
 * Turns a millisecond value into text for a given date input kind. DATE, DATETIME, LOCAL and MONTH
 * are formatted in GMT by formatWithPattern. TIME treats the value as milliseconds since midnight.
 * WEEK builds a "yyyy-Wnn" label. A value of -1 and the INVALID kind both give an empty string.
 */
package com.MelvaLor.webkit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

public final class DateTextFormatter
{

    public static String formatTime(DateFormatType dateformattype, double d)
    {
        String s = "";
        // The fractional part is dropped before the check, so only values whose whole part is -1
        // count as empty.
        long l = (long)d;
        if (-1L == l)
            return s;
        String s1;
        SimpleDateFormat simpledateformat;
        switch (dateformattype)
        {
        default:
            s1 = s;
            break;

        case DATE:
            s1 = formatWithPattern(l, "yyyy-MM-dd");
            break;

        case DATETIME:
        case LOCAL:
            s1 = formatWithPattern(l, "yyyy-MM-dd HH:mm");
            break;

        case MONTH:
            s1 = formatWithPattern(l, "yyyy-MM");
            break;

        case TIME:
            // Example: 45,900,000 ms is 45,900 s, which gives hour 12 and minute (45,900 - 43,200)
            // / 60 = 45, so the result is "12:45". Unlike the GMT patterns, this is formatted on
            // today's Date in the default time zone.
            long l1 = l / 1000L;
            int i = (int)(l1 / 3600L);
            int j = (int)((l1 - (long)(i * 3600)) / 60L);
            Date date = new Date();
            date.setHours(i);
            date.setMinutes(j);
            simpledateformat = new SimpleDateFormat("HH:mm");
            s1 = simpledateformat.format(date);
            break;

        case WEEK:
            Date date1 = new Date(l);
            SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyy-");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(l);
            // Field 3 is Calendar.WEEK_OF_YEAR. It uses the default time zone and the locale's
            // week rules, not GMT.
            int k = calendar.get(3);
            // The year shown is the year that the week belongs to.
            if (k == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER)
            {
                // A late-December day that falls in week 1 is labelled with the next year. An
                // early-January day in week 52 or 53 is labelled with the previous year.
                calendar.add(Calendar.YEAR, 1);
                date1 = calendar.getTime();
            } else
            if (k >= 52 && calendar.get(Calendar.MONTH) == Calendar.JANUARY)
            {
                calendar.add(Calendar.YEAR, -1);
                date1 = calendar.getTime();
            }
            // %02d pads the week number, so week 5 gives "W05".
            s1 = String.format("%sW%02d", new Object[] {
                simpledateformat1.format(date1), Integer.valueOf(k)
            });
            break;
        }
        return s1;
    }

    private static String formatWithPattern(long l, String s)
    {
        Date date = new Date(l);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(s);
        // Fixing the zone to GMT means the same millisecond value gives the same text on every
        // device.
        simpledateformat.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return simpledateformat.format(date);
    }
}
