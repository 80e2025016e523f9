package com.uc.widget.multiwindowlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.widget.toolbar.ToolbarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab toolbar's window button opens the window list panel (panel 2); its new-window button
 * opens a tab, the badge counts the tabs, and a tap on a row switches to that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiWindowPanelTest
{
    /** Clicks the window button of the current tab's toolbar and returns the panel it opens. */
    public static MultiWindowPanel openList()
    {
        ToolbarItem button = WebWindowController.getCurrentWindow().getToolbar().getItems().findItemById(30039);
        button.performClick();
        Boot.idle(1000);
        MultiWindowPanel panel = (MultiWindowPanel) BaseMessageHandler.mPanelManager.getPanel(2);
        assertTrue(panel.isOptionEnabled());
        return panel;
    }

    /** Taps the list row at position in a list of count rows. */
    private static void tapRow(int position, int count)
    {
        ListView list = (ListView) openList().findViewById(R.id.multiwindowlist_listView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(count, adapter.getCount());
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        Boot.idle(1000);
    }

    @Test
    public void windowButtonOpensListThatAddsAndSwitchesTabs()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow first = WebWindowController.getCurrentWindow();
        assertEquals(1, first.getToolbar().getItems().findItemById(30039).getWinNum());

        openList().findViewById(R.id.multiwindowlist_newWindowButton).performClick();
        Boot.idle(2000);
        WebWindow second = WebWindowController.getActiveWindow();
        assertNotSame(first, second);
        assertEquals(2, second.getToolbar().getItems().findItemById(30039).getWinNum());

        tapRow(0, 2);
        assertSame(first, WebWindowController.getActiveWindow());
        assertEquals(2, first.getToolbar().getItems().findItemById(30039).getWinNum());

        // A third tab opened from the first goes after it, so the last row is the second tab.
        openList().findViewById(R.id.multiwindowlist_newWindowButton).performClick();
        Boot.idle(2000);
        tapRow(2, 3);
        assertSame(second, WebWindowController.getActiveWindow());
        assertEquals(3, second.getToolbar().getItems().findItemById(30039).getWinNum());
    }

    /** While the panel animates it draws from a cached bitmap; after a size change the rebuilt cache shows the list again. */
    @Test
    public void rebuiltCacheShowsTheList()
    {
        Boot.start(null);
        Boot.idle(4000);
        MultiWindowPanel panel = openList();
        MultiWindowListContainer container = (MultiWindowListContainer) Boot.find(panel, MultiWindowListContainer.class, null);
        panel.onAnimatingChanged(true);
        Bitmap before = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(before));
        panel.onLayoutChanged();
        Bitmap after = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(after));
        assertTrue(before.getPixel(container.getWidth() / 2, container.getHeight() / 2) != 0);
        assertTrue(after.sameAs(before));
    }
}
