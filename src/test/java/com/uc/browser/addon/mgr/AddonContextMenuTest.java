package com.uc.browser.addon.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingFlags;
import com.uc.addon.engine.AddonMeta;
import com.uc.addon.engine.AddonsManifestManager;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu of a row in the add-on manager list (1391). */
@RunWith(RobolectricTestRunner.class)
public class AddonContextMenuTest
{
    private static void settle(long millis) throws InterruptedException
    {
        for (long t = 0; t < millis; t += 100)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
    }

    /** Boots, opens the manager list and taps the menu button of the add-on's row. */
    static ListView openRowMenu(String id) throws InterruptedException
    {
        Boot.start(null);
        Boot.idle(11000);
        settle(1500);
        MessageDispatcher.sendMessage(1391);
        Boot.idle(500);
        AddonManagerWindow window = (AddonManagerWindow) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        ListView list = (ListView) Boot.find(window, ListView.class, null);
        AddonListAdapter adapter = (AddonListAdapter) list.getAdapter();
        assertEquals(12, adapter.getCount());
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++)
        {
            if (id.equals(((AddonListItem) adapter.getItemAt(i)).id))
            {
                row = adapter.getView(i, null, list);
            }
        }
        assertNotNull(row);
        // the touch that starts a tap makes the windows' shared context menu
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        ((AddonViewHolder) row.getTag()).menuButton.performClick();
        Boot.idle(200);
        ContextMenuWindow shown = AddonManagerWindow.getContextMenu();
        assertTrue(shown.isShowing());
        return (ListView) Boot.find(shown.getWindow().getDecorView(), ListView.class, null);
    }

    /** Disable turns the add-on off, and the saved add-on list reads it back off. */
    @Test
    public void disableIsSavedAndReadBack() throws Exception
    {
        ListView menu = openRowMenu("clpb");
        assertEquals(2, ((ContextMenuItem) menu.getAdapter().getItem(0)).getItemId()); // disable
        menu.performItemClick(null, 0, 0);
        settle(3000); // the save waits 2 s for more changes

        assertFalse(AddonManager.getInstance().findAddon("clpb").isActive());
        assertFalse(SettingFlags.getFlag("flag_addon_clipboard_enabled"));
        boolean saved = true;
        for (Object o : AddonsManifestManager.loadAddons())
        {
            AddonMeta meta = (AddonMeta) o;
            if ("clpb".equals(meta.packageName))
            {
                saved = meta.builtin;
            }
        }
        assertFalse(saved);
    }
}
