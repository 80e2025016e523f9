package com.uc.data.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** How IniDocument.parse splits lines, sections and key=value pairs. */
public class IniDocumentTest
{
    @Test
    public void keysBeforeAnyHeaderOrUnderAnEmptyHeaderGoToDefault()
    {
        IniDocument doc = new IniDocument();
        doc.parse("first=1\n[]\nsecond=2\n[Net]\nthird=3");
        assertEquals("1", doc.getValue("Default", "first"));
        assertEquals("2", doc.getValue("Default", "second"));
        assertEquals("3", doc.getValue("Net", "third"));
        assertEquals(2, doc.getSectionSize("Default"));
    }

    @Test
    public void crlfLinesAndValuesContainingEqualsSplitAtTheFirstEquals()
    {
        IniDocument doc = new IniDocument();
        doc.parse("[Proxy]\r\nurl=http://p.example/?a=b\r\nempty=\r\n[Next]\r\nk=v");
        assertEquals("http://p.example/?a=b", doc.getValue("Proxy", "url"));
        assertEquals("", doc.getValue("Proxy", "empty"));
        assertEquals("v", doc.getValue("Next", "k"));
    }

    @Test
    public void linesWithoutEqualsAreSkippedAndLaterValuesReplaceEarlier()
    {
        IniDocument doc = new IniDocument();
        doc.parse("[S]\njust text\nk=old\nk=new\n");
        assertEquals(1, doc.getSectionSize("S"));
        assertEquals("new", doc.getValue("S", "k"));
        assertNull(doc.getValue("Missing", "k"));
        assertEquals(0, doc.getSectionSize("Missing"));
    }

    @Test
    public void toBytesWritesSectionsThatParseBackToTheSameValues() throws Exception
    {
        IniDocument doc = new IniDocument();
        doc.parse("[TrafficData]\nTotalTraffic=10\n[Other]\nx=y\n");
        IniDocument reread = new IniDocument();
        reread.parse(new String(doc.toBytes(), "UTF-8"));
        assertEquals("10", reread.getValue("TrafficData", "TotalTraffic"));
        assertEquals("y", reread.getValue("Other", "x"));
    }
}
