package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.views.bookshelf.BookshelfWindow;
import com.config.store.DataStore;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelSettingsPanelTest
{
    private static void collect(View view, Class type, List found)
    {
        if (type.isInstance(view))
        {
            found.add(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The toolbar's settings item opens panel 14; a tap on a row flips and stores its switch. */
    @Test
    public void settingsPanelSwitchesAreStored() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1623);
        Boot.idle(1000);
        View shelf = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(shelf), shelf instanceof BookshelfWindow);
        boolean first = BookshelfManager.getInstance().getFirstAttrSwitch();
        boolean second = BookshelfManager.getInstance().getSecondAttrSwitch();
        List items = new ArrayList();
        collect(shelf, ToolbarItem.class, items);
        for (Object item : items)
        {
            if (((ToolbarItem) item).getItemId() == 75002)
            {
                ((View) item).performClick();
            }
        }
        Boot.idle(500);

        Object panel = BaseMessageHandler.mPanelManager.getPanel(14);
        assertTrue(String.valueOf(panel), panel instanceof NovelSettingsPanel);
        assertTrue(BaseMessageHandler.mPanelManager.isPanelShowing(14));
        List boxes = new ArrayList();
        collect((View) panel, CheckBox.class, boxes);
        assertEquals(2, boxes.size());
        assertEquals(first, ((CheckBox) boxes.get(0)).isChecked());
        ((View) ((View) boxes.get(0)).getParent()).performClick();
        ((View) ((View) boxes.get(1)).getParent()).performClick();

        assertEquals(!first, BookshelfManager.getInstance().getFirstAttrSwitch());
        assertEquals(!second, BookshelfManager.getInstance().getSecondAttrSwitch());
        DataStore store = DataStore.getInstance();
        assertEquals(first ? 0 : 1, store.getInt("data_novel_setting", "novel_setting_attr_switch",
                store.getRowAt("data_novel_setting", 0), -1));
        assertEquals(second ? 0 : 1, store.getInt("data_novel_setting", "novel_setting_attr_switch",
                store.getRowAt("data_novel_setting", 1), -1));
    }

}
