package com.uc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The size labels: unit boundaries at 1024, two decimals at most, negatives shown as 0. */
public class FileSizeFormatterTest
{
    @Test
    public void eachUnitStartsAtItsOwnPowerOf1024()
    {
        assertEquals("1023B", FileSizeFormatter.formatSize(1023));
        assertEquals("1K", FileSizeFormatter.formatSize(1024));
        assertEquals("1M", FileSizeFormatter.formatSize(1024L * 1024));
        assertEquals("1G", FileSizeFormatter.formatSize(1024L * 1024 * 1024));
    }

    @Test
    public void fractionsKeepAtMostTwoDecimals()
    {
        assertEquals("1.5K", FileSizeFormatter.formatSize(1536));
        assertEquals("1.33M", FileSizeFormatter.formatSize(1394606));
    }

    @Test
    public void negativeSizeIsShownAsZero()
    {
        assertEquals("0", FileSizeFormatter.formatSize(-1));
    }
}
