package com.uc.data.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.MelvaLor.context.AppContext;
import com.config.store.DataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IniSectionTest
{
    private final String table = "data_test_" + System.nanoTime();

    @Before
    public void setUp()
    {
        AppContext.setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedEntriesSurviveAReloadAndUnsavedChangesDoNot()
    {
        IniSection section = new IniSection(table);
        int kept = section.newEntryId();
        int dropped = section.newEntryId();
        section.put("url", "http://dl.example/a.apk", kept);
        section.put("size", "1024", kept);
        section.put("url", "http://dl.example/b.apk", dropped);
        section.removeEntry(dropped);
        section.save();
        section.put("url", "http://dl.example/unsaved", kept);

        DataStore.getInstance().openTable(table);
        IniSection reread = new IniSection(table);
        assertEquals(1, reread.getEntryCount());
        int id = reread.getEntryId(0);
        assertEquals(kept, id);
        assertEquals("http://dl.example/a.apk", reread.get(id, "url"));
        assertEquals("1024", reread.get(id, "size"));
        assertNull(reread.get(id, "missing"));
    }
}
