package com.uc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IniConfigTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File ini(String text) throws Exception
    {
        File file = tmp.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void keysBeforeAnyHeaderGoToDefaultAndSplitAtTheFirstEquals() throws Exception
    {
        IniConfig config = new IniConfig(ini("mode = quick\n; comment line\n[ proxy ]\nurl = http://p.example/?a=b\nempty =\n").getPath());
        assertEquals("quick", config.getDefault("mode"));
        assertEquals("http://p.example/?a=b", config.get("proxy", "url", null));
        assertEquals("fallback", config.get("proxy", "empty", "fallback"));
        assertEquals("fallback", config.get("missing", "url", "fallback"));
        assertNull(config.getDefault("url"));
    }

    @Test
    public void storeKeepsOtherSectionsAndRewritesChangedDefaults() throws Exception
    {
        File file = ini("[wallpaper]\nname=sky\n[Default]\ncount=1\n");
        IniFileStore store = new IniFileStore(file.getPath());
        store.put("count", "2");
        store.put("path", "/sdcard/w.jpg");
        store.put("ignored", null);
        store.save();

        assertEquals("[wallpaper]\nname=sky\n[Default]\ncount=2\npath=/sdcard/w.jpg\n",
                new String(Files.readAllBytes(file.toPath()), "gb2312"));
        IniConfig reread = new IniConfig(file.getPath());
        assertEquals("sky", reread.get("wallpaper", "name", null));
        assertEquals("2", reread.getDefault("count"));
    }

    @Test
    public void storeReadsBackTheGb2312ItSaved() throws Exception
    {
        File file = tmp.newFile();
        IniFileStore store = new IniFileStore(file.getPath());
        store.put("title", "\u4e66\u7b7e");
        store.save();
        new IniFileStore(file.getPath()).save();

        assertEquals("[Default]\ntitle=\u4e66\u7b7e\n", new String(Files.readAllBytes(file.toPath()), "gb2312"));
    }
}
