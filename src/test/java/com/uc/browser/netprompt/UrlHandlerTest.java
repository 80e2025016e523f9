package com.uc.browser.netprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.skinmgmt.SkinManagePage;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseMessageHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The URL router: a page's ext: command reaches its message and the module that handles it. */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest
{
    @Test
    public void speedDialCommandOpensTheSpeedDialPanel() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        pageCommand("ext:speeddial");
        Boot.idle(500);
        assertEquals("BookmarkMostVisitedWindow", BaseMessageHandler.mWindowMgr.getCurrentWindow().getTag());
    }

    /**
     * ext:pageinfo (1207) shows the tab's title and address; ext:open_themepage (1217) opens the
     * skin manager's page.
     */
    @Test
    public void pageInfoAndThemePageCommands() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        String url = "http://127.0.0.1:9/a.html";
        Boot.load(url);
        Boot.waitFor(() -> url.equals(window.getCurrentUrl()));

        pageCommand("ext:pageinfo");
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains(url));

        pageCommand("ext:open_themepage");
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof SkinManagePage);
    }

    private static String text(android.view.View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup)
        {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                all.append(text(group.getChildAt(i))).append('\n');
            }
        }
        return all.toString();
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
