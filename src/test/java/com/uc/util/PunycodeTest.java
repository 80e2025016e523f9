package com.uc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PunycodeTest
{
    @Test
    public void encodesOnlyNonAsciiLabelsAndKeepsTrailingDot()
    {
        assertEquals("xn--bcher-kva.example.", Punycode.toAsciiDomain("b\u00fccher.example."));
        assertEquals("www.example.com", Punycode.toAsciiDomain("www.example.com"));
    }
}
