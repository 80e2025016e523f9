package com.uc.addon.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add-on manifest format: how addon nodes, types and permission states are read and written. */
@RunWith(RobolectricTestRunner.class)
public class AddonXmlParserTest
{
    private static ArrayList parse(String xml)
    {
        return AddonXmlParser.parseAddonList(new ByteArrayInputStream(xml.getBytes()));
    }

    @Test
    public void builtinWithoutSdkVersionGetsDefaultAndNamelessAddonIsSkipped()
    {
        ArrayList list = parse("<addon id=\"a\" name=\"A\" type=\"builtin\">"
                + "<uses-permission name=\"addon.permission.TAB\" />"
                + "<uses-permission name=\"addon.permission.JS\" state=\"allow\" /></addon>");
        assertEquals(1, list.size());
        AddonMeta meta = (AddonMeta) list.get(0);
        assertEquals(0, meta.versionCode);
        assertEquals("2.3", meta.url);
        assertTrue(meta.builtin);
        assertEquals("prohibit", ((StringEntry) meta.getEntries().get("addon.permission.TAB")).value);
        assertEquals("allow", ((StringEntry) meta.getEntries().get("addon.permission.JS")).value);
        assertEquals(0, parse("<addon id=\"b\" type=\"remote\" />").size());
    }

    @Test
    public void unknownTypeAndDisabledFlagAreKept()
    {
        AddonMeta meta = (AddonMeta) parse("<addon id=\"c\" name=\"C\" type=\"other\" enabled=\"false\" timeStamp=\"42\" />").get(0);
        assertEquals(-1, meta.versionCode);
        assertNull(meta.url);
        assertFalse(meta.builtin);
        assertEquals(42L, meta.fileSize);
    }

    @Test
    public void listWithAnUntypedAddonIsStillWritten()
    {
        ArrayList in = parse("<addon id=\"c\" name=\"C\" />");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(AddonXmlParser.writeAddonList(in, out));
        assertEquals(-1, ((AddonMeta) parse(out.toString()).get(0)).versionCode);
    }

    @Test
    public void malformedManifestGivesNull()
    {
        assertNull(parse("<addon id=\"d\" name=\"D\" /><addon =x>"));
        assertNull(AddonXmlParser.parseAddonList(null));
    }

    @Test
    public void writtenListReadsBackWithTypesStatesAndLocations()
    {
        AddonMeta meta = new AddonMeta();
        meta.packageName = "com.x";
        meta.title = "X";
        meta.versionCode = 2;
        meta.url = "3.0";
        StringEntry perm = new StringEntry();
        perm.key = "addon.permission.PAGE"; perm.value = "always_allow";
        meta.putEntry(perm);
        ArrayList in = new ArrayList();
        in.add(meta);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(AddonXmlParser.writeAddonList(in, out));
        AddonMeta back = (AddonMeta) AddonXmlParser.parseAddonList(new ByteArrayInputStream(out.toByteArray())).get(0);
        assertEquals("com.x", back.packageName);
        assertEquals(2, back.versionCode);
        assertEquals("3.0", back.url);
        assertFalse(back.builtin);
        assertEquals("always_allow", ((StringEntry) back.getEntries().get("addon.permission.PAGE")).value);
    }
}
