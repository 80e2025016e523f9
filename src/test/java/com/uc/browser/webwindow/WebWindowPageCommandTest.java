package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Commands a page gives through the engine: a shell command (handleJsCommand) reaches
 * ShellCommandHandler, an ext: command (onExtCommand) reaches the ext: router with its tab, and
 * ext:help (1221) opens the help page of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowPageCommandTest
{
    private static final String A = "http://127.0.0.1:9/a.html";
    private static final String B = "http://127.0.0.1:9/b.html";

    private static WebWindow open(String url)
    {
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        params.newWindow = true;
        Message msg = Message.obtain();
        msg.what = 1140;
        msg.obj = params;
        BaseMessageHandler.mDispatcher.dispatchSync(msg);
        Boot.idle(200);
        return WebWindowController.getCurrentWindow();
    }

    @Test
    public void shellCommandOfThePageClosesTheWindow()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = open(A);
        int count = BaseMessageHandler.mWindowMgr.getWindowCount();

        ((WebViewEx) window.getWebContainer().getWebView()).invokeClientMethod("shell.close_window", "", false);
        Boot.idle(200);

        assertEquals(count - 1, BaseMessageHandler.mWindowMgr.getWindowCount());
        assertFalse(WebWindowController.getAllWindows().contains(window));
    }

    @Test
    public void extCommandClosesTheTabThatGaveIt() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow first = open(A);
        WebWindow second = open(B);
        int count = BaseMessageHandler.mWindowMgr.getWindowCount();

        Field field = WebView.class.getDeclaredField("mWebViewProxy");
        field.setAccessible(true);
        // the engine's callback proxy of the first tab's web view (a package class of the engine)
        Object proxy = field.get(first.getWebContainer().getWebView());
        Method onExtCommand = proxy.getClass().getMethod("onExtCommand", int.class, String.class, String.class, int.class, boolean.class);
        onExtCommand.setAccessible(true);
        onExtCommand.invoke(proxy, 0, A, "ext:close_window", 0, false);
        Boot.idle(200);

        assertEquals(count - 1, BaseMessageHandler.mWindowMgr.getWindowCount());
        assertFalse(WebWindowController.getAllWindows().contains(first));
        assertTrue(WebWindowController.getAllWindows().contains(second));
    }

    @Test
    public void extHelpOpensTheHelpPage()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = open(A);
        Boot.waitFor(() -> A.equals(window.getCurrentUrl()));
        String help = "http://127.0.0.1:9/help.html";
        SettingModel.setValueByKey("HelpPagePath", help);

        MessageDispatcher.sendMessage(1221);
        // The engine loads on its own core thread in real time.
        Boot.waitFor(() -> help.equals(window.getCurrentUrl()));

        assertEquals(help, window.getCurrentUrl());
    }
}
