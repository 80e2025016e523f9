package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

/** Value forms of DistinguishedNameParser.findValue: escapes, UTF-8 escapes, hex values, multi-valued RDNs. */
public class DistinguishedNameRulesTest
{
    private static DistinguishedNameParser parser(String dn)
    {
        return new DistinguishedNameParser(new X500Principal(dn));
    }

    @Test
    public void escapedSpecialCharsAreUnescaped()
    {
        assertEquals("a+b=c", parser("CN=a\\+b\\=c, O=x").findValue("cn"));
    }

    @Test
    public void utf8HexEscapesDecodeToOneChar()
    {
        DistinguishedNameParser p = new DistinguishedNameParser(new X500Principal("CN=caf\\C3\\A9"));
        assertEquals("caf\u00e9", p.findValue("CN"));
    }

    @Test
    public void hexValueOfUnknownOidIsReturnedLowerCasedWithHash()
    {
        DistinguishedNameParser p = parser("1.2.3.4=#04024869,CN=h.example");
        assertEquals("#04024869", p.findValue("1.2.3.4"));
        assertEquals("h.example", p.findValue("cn"));
    }

    @Test
    public void multiValuedRdnIsSearchedPastThePlus()
    {
        DistinguishedNameParser p = parser("OU=unit+CN=multi.example,O=org");
        assertEquals("multi.example", p.findValue("CN"));
        assertEquals("org", p.findValue("o"));
        assertNull(p.findValue("L"));
    }
}
