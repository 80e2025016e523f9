/*
 * Lists the kinds of date input, with INVALID at ordinal 0. fromIndex maps an ordinal back to its
 * value (for example, 4 gives MONTH), and any out-of-range index gives INVALID.
 */
package com.MelvaLor.webkit;

public enum DateFormatType
{

    INVALID, DATE, DATETIME, LOCAL, MONTH, TIME, WEEK;

    private DateFormatType()
    {
    }

    public static DateFormatType fromIndex(int i)
    {
        DateFormatType adateformattype[] = values();
        DateFormatType dateformattype;
        if (i >= 0 && i < adateformattype.length)
            dateformattype = adateformattype[i];
        else
            dateformattype = INVALID;
        return dateformattype;
    }
}
