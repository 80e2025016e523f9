package com.uc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest
{
    @Test
    public void splitKeepsEmptyPartsAndMultiCharDelimiters()
    {
        assertArrayEquals(new String[] {"a", "", "b", ""}, StringUtils.splitByDelimiter("a;;b;", ";"));
        assertArrayEquals(new String[] {"k1", "v=1", "k2"}, StringUtils.splitByDelimiter("k1||v=1||k2", "||"));
        assertArrayEquals(new String[] {"whole"}, StringUtils.splitByDelimiter("whole", ""));
        assertEquals(0, StringUtils.splitByDelimiter("", ";").length);
    }

    @Test
    public void toIntReadsHexAndFallsBackToOne()
    {
        assertEquals(255, StringUtils.toInt("0xff"));
        assertEquals(-1, StringUtils.toInt("0xFFFFFFFF"));
        assertEquals(-42, StringUtils.toInt("-42"));
        assertEquals(1, StringUtils.toInt("12abc"));
        assertEquals(1, StringUtils.toInt(null));
    }

    @Test
    public void utf8DecodingStopsAtATruncatedSequence() throws Exception
    {
        byte[] bytes = "a\u00e9\u4e2d".getBytes("UTF-8");
        StringBuffer whole = new StringBuffer();
        assertEquals(3, StringUtils.decodeUtf8(bytes, bytes.length, whole));
        assertEquals("a\u00e9\u4e2d", whole.toString());
        StringBuffer cut = new StringBuffer();
        assertEquals(2, StringUtils.decodeUtf8(bytes, bytes.length - 1, cut));
        assertEquals("a\u00e9", cut.toString());
    }
}
