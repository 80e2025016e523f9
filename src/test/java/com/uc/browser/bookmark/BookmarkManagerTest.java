package com.uc.browser.bookmark;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
