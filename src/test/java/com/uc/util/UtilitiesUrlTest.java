package com.uc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URL checks of Utilities that bookmarks, certificates and the homepage config rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesUrlTest
{
    @Test
    public void urlNeedsASchemeOrADottedHostEndingInPathQueryOrEnd()
    {
        assertTrue(Utilities.isUrl("http://example.org"));
        assertTrue(Utilities.isUrl("ftp://files.example.org:21/pub"));
        assertTrue(Utilities.isUrl("m.example.org?q=1"));
        assertFalse(Utilities.isUrl("example.org is nice"));
        assertFalse(Utilities.isUrl("search words"));
        assertFalse(Utilities.isUrl(" http://example.org"));
        assertFalse(Utilities.isUrl(null));
    }

    @Test
    public void extUrlIsCutAtTheFirstKnownSchemeThenAtWwwThenAfterTheLastColon()
    {
        assertEquals("http://a.example/x", Utilities.extractUrl("ext:title:http://a.example/x"));
        assertEquals("https://b.example", Utilities.extractUrl("ext:t:https://b.example"));
        assertEquals("www.c.example", Utilities.extractUrl("ext:t:www.c.example"));
        assertEquals("plain", Utilities.extractUrl("ext:t:plain"));
        assertEquals("http://d.example", Utilities.extractUrl("http://d.example"));
        assertNull(Utilities.extractUrl(null));
    }

    @Test
    public void ipv4NeedsFourPartsBelow256()
    {
        assertTrue(Utilities.isValidIpv4(" 192.168.0.255 "));
        assertFalse(Utilities.isValidIpv4("192.168.0.256"));
        assertFalse(Utilities.isValidIpv4("10.0.1"));
        assertFalse(Utilities.isValidIpv4("a.b.c.d"));
        assertFalse(Utilities.isValidIpv4("  "));
    }

    @Test
    public void splitKeepsEmptyFieldsAndAnEmptySeparatorGivesTheWholeText()
    {
        assertArrayEquals(new String[] {"", "a", "", "b"}, Utilities.splitString("^a^^b", "^"));
        assertArrayEquals(new String[] {"k=v"}, Utilities.splitString("k=v", ""));
        assertNull(Utilities.splitString(null, ";"));
    }
}
