package com.uc.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page under the net-disk server address (server info "netdisk_addr") opens a new window: the
 * engine's create-window callback gets a popup web view shown in the net-disk dialog, not a tab.
 * The page's script bridge comes from the sniffer (1576 registers QvodSniffer in every tab).
 */
@RunWith(RobolectricTestRunner.class)
public class NetDiskDialogTest
{
    @Test
    public void netDiskPopupOpensInTheDialog() throws Exception
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_17", 0).edit()
                .putString("netdisk_addr", "http://127.0.0.1:9/disk/").commit();
        Boot.start("http://127.0.0.1:9/disk/index.html");
        Boot.idle(11000); // module 63 is routed after the deferred init
        MessageDispatcher.sendMessage(1576);
        Boot.idle(200);
        int windows = BaseMessageHandler.mWindowMgr.getWindowCount();
        WebView web = (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        Field field = WebView.class.getDeclaredField("mWebViewProxy");
        field.setAccessible(true);
        Handler proxy = (Handler) field.get(web);
        // What the engine's createWindow posts: the transport message (200) inside message 109.
        Constructor<?> transport = Class.forName("com.MelvaLor.webkit.WindowTransport").getDeclaredConstructor(WebView.class);
        transport.setAccessible(true);
        Message result = proxy.obtainMessage(200, transport.newInstance(web));
        proxy.sendMessage(proxy.obtainMessage(109, 0, 1, result));
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof NetDiskDialog);
        assertTrue(dialog.isShowing());
        assertEquals(windows, BaseMessageHandler.mWindowMgr.getWindowCount());
    }
}
