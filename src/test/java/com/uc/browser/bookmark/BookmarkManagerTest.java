package com.uc.browser.bookmark;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.homepage.EditItemTest;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowJoinsTest;
import com.uc.browser.webwindow.WebWindowMenuTest;
import com.uc.framework.BaseMessageHandler;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bookmark manager (module 39) opened from a page command: ext:open_bookmark_and_sync sends
 * 1507 to module 41, which asks the manager for its list (1106) and shows it in its own window.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest
{
    @Test
    public void pageCommandShowsTheBookmarkListInItsWindow() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        pageCommand("ext:open_bookmark_and_sync");
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(!(top instanceof WebWindow));
        // the manager's title bar (select box, import/export) is in the shown layer
        assertNotNull(top.findViewById(R.id.import_export_button));
    }

    /** The manager (the tab toolbar's 30003) makes a folder from its new-folder item (30015). */
    @Test
    public void newFolderItemSavesTheTypedFolder() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindowMenuTest.tap(10002);
        EditItemTest.findItem(BaseMessageHandler.mWindowMgr.getCurrentWindow(), 30003).performClick();
        Boot.idle(500);
        EditItemTest.findItem(BaseMessageHandler.mWindowMgr.getCurrentWindow(), 30015).performClick();
        Boot.idle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) Boot.find(dialog, EditText.class, null)).setText("Trips");
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertTrue(BookmarkModel.checkHasSameDirectory(0, "Trips"));
        // Back leaves the manager: the next test's start reuses this start's modules, which
        // register in a static list, and their window must be free to show again
        WebWindowJoinsTest.back();
    }

    /** The engine hands a page's ext: command to the web view's callback proxy (onExtCommand). */
    private static void pageCommand(String command) throws Exception
    {
        WebView web = (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        Field field = WebView.class.getDeclaredField("mWebViewProxy");
        field.setAccessible(true);
        Object proxy = field.get(web);
        Method ext = proxy.getClass().getMethod("onExtCommand", int.class, String.class, String.class, int.class, boolean.class);
        ext.setAccessible(true);
        ext.invoke(proxy, 0, web.getUrl(), command, 0, false);
    }
}
