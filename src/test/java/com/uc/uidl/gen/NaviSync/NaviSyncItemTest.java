package com.uc.uidl.gen.NaviSync;

import static org.junit.Assert.assertEquals;

import com.uc.uidl.bridge.Pack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaviSyncItemTest
{
    @Test
    public void itemsPackedInAListComeBackFieldForField()
    {
        NaviSyncItem item = new NaviSyncItem();
        item.command = 1;
        item.syncId = 2;
        item.type = 3;
        item.id = "id";
        item.url = "http://navi.example/";
        item.title = "title";
        item.summary = "summary";
        item.tag = "tag";
        item.group = 4;
        item.index = 5;
        item.parentId = "parent";
        item.flag = 6;
        item.extra = "extra";
        item.preset = 7;
        List items = new ArrayList();
        items.add(item);
        items.add(item);

        Pack pack = Pack.obtain();
        pack.writeList(items);
        pack.writeInt(99);
        List out = new ArrayList();
        pack.readList(out, NaviSyncItem.class.getClassLoader());

        assertEquals(2, out.size());
        NaviSyncItem read = (NaviSyncItem) out.get(1);
        assertEquals(1, read.command);
        assertEquals(2, read.syncId);
        assertEquals(3, read.type);
        assertEquals("id", read.id);
        assertEquals("http://navi.example/", read.url);
        assertEquals("title", read.title);
        assertEquals("summary", read.summary);
        assertEquals("tag", read.tag);
        assertEquals(4, read.group);
        assertEquals(5, read.index);
        assertEquals("parent", read.parentId);
        assertEquals(6, read.flag);
        assertEquals("extra", read.extra);
        assertEquals(7, read.preset);
        assertEquals(99, pack.readInt());
    }
}
