package com.uc.browser.netprompt;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
