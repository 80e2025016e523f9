package com.uc.browser.bookmark;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.MelvaLor.model.BookmarkModel;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowJoinsTest;
import com.uc.browser.webwindow.WebWindowMenuTest;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deleting bookmarks added through the main menu (10001): from the bookmarks tab's long press
 * (30008, confirmed with yes), and in the bookmark manager (30003), which the tab under it no
 * longer lists once Back has left the manager. A folder goes from the tab's long press too (30012,
 * yes).
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDeleteTest
{
    @Test
    public void deletedBookmarksLeaveTheTab() throws Exception
    {
        Loopback server = new Loopback("/", exchange -> "<html><head><title>Page</title></head><body>Page</body></html>".getBytes());
        Boot.start(null);
        Boot.idle(4000);
        String first = server.url("/first.html");
        String second = server.url("/second.html");
        String third = server.url("/third.html");
        add(first);
        add(second);
        add(third);
        // a folder at the root (the manager's new-folder item has its own test, in BookmarkManagerTest)
        BookmarkModel.addDir(0, "Trips");
        WebWindowMenuTest.tap(10002);

        deleteFromTab(row(first), 30008);
        assertFalse(BookmarkModel.checkHasSameBookmarkUrl(0, first));
        assertTrue(row(first) == null);
        deleteFromTab(row("Trips"), 30012);
        assertFalse(BookmarkModel.checkHasSameDirectory(0, "Trips"));
        assertTrue(row("Trips") == null);

        // the tab's add item (30003) opens the manager, where the row's box is checked and deleted
        ((View) Boot.shows(top(), ThemeManager.getInstance().getResourceProvider().getString(320)).getParent()).performClick();
        Boot.idle(500);
        row(second).toggleSelected();
        top().findViewById(R.id.delete_button_int).performClick();
        Boot.idle(300);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertFalse(BookmarkModel.checkHasSameBookmarkUrl(0, second));
        WebWindowJoinsTest.back();
        assertTrue(BookmarkLoader.isBookmarkWindowShown());
        assertTrue(row(second) == null);
        assertTrue(row(third) != null);
        server.stop();
    }

    private static View top()
    {
        return BaseMessageHandler.mWindowMgr.getCurrentWindow();
    }

    /** Loads url, then adds it as a bookmark through the main menu's add item (10001), with yes. */
    private static void add(String url)
    {
        Boot.load(url);
        Boot.waitFor(() -> url.equals(WebWindowController.getCurrentWindow().getCurrentUrl())
                && WebWindowController.getCurrentWindow().getWebTitle() != null);
        WebWindowMenuTest.tap(10001);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertTrue(BookmarkModel.checkHasSameBookmarkUrl(0, url));
    }

    /**
     * A long press on the tab's row (the finger goes down on it and holds), its context menu's item
     * (30008 or 30012), and yes on the prompt.
     */
    private static void deleteFromTab(BookmarkItemView row, int item)
    {
        View tab = Boot.find(top(), BookmarkListWindow.class, null);
        int[] window = new int[2];
        int[] list = new int[2];
        top().getLocationInWindow(window);
        tab.getLocationInWindow(list);
        top().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list[0] - window[0] + 10,
                list[1] - window[1] + row.getParent().getY() + row.getY() + row.getHeight() / 2, 0));
        Boot.idle(1000);
        Boot.pickContextMenu(item);
        Boot.idle(300);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
    }

    /** The shown list's row of url (or of a folder's title), or null. */
    private static BookmarkItemView row(String url)
    {
        BookmarkListView rows = (BookmarkListView) ((BaseView2AndroidAdapter) Boot.find(top(), BaseView2AndroidAdapter.class, null)).getBaseView();
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            if (rows.getChildAt(i) instanceof BookmarkItemView && (url.equals(((BookmarkItemView) rows.getChildAt(i)).getUrl())
                    || url.equals(((BookmarkItemView) rows.getChildAt(i)).getTitle())))
            {
                return (BookmarkItemView) rows.getChildAt(i);
            }
        }
        return null;
    }
}
