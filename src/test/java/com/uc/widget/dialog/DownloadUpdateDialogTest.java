package com.uc.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page calls the video add-on (ext:call_addon:) while it is not installed: the download prompt
 * offers it; its first button loads the add-on's URL in the tab, the second its detail page in a
 * new window.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUpdateDialogTest
{
    private static final String CALL = "ext:call_addon:com.ucaddon.videomgmtaddon";

    @Test
    public void promptButtonsLoadTheAddonPages() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        pageCommand(CALL);
        Boot.idle(300);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        int windows = BaseMessageHandler.mWindowMgr.getWindowCount();
        prompt.findViewById(DownloadUpdateDialog.firstButtonId).performClick();
        Boot.idle(500);
        assertEquals("http://mw.example/r?id=shipinhezi2", WebWindowController.getCurrentWindow().getCurrentUrl());
        assertEquals(windows, BaseMessageHandler.mWindowMgr.getWindowCount());

        pageCommand(CALL);
        Boot.idle(300);
        ShadowDialog.getLatestDialog().findViewById(DownloadUpdateDialog.secondButtonId).performClick();
        Boot.idle(500);
        assertEquals("http://mw.example/r?id=shipinhezi2detail", WebWindowController.getCurrentWindow().getCurrentUrl());
        assertEquals(windows + 1, BaseMessageHandler.mWindowMgr.getWindowCount());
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
