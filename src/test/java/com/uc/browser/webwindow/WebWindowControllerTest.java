package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.MelvaLor.main.Boot;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The browser window's commands, sent as the program sends them: 1140 (LoadUrlParams) in a new
 * window, close window 1150 / 1219.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowControllerTest
{
    private static final String A = "http://127.0.0.1:9/a.html";
    private static final String B = "http://127.0.0.1:9/b.html";

    private static void load(String url, boolean newWindow)
    {
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        params.newWindow = newWindow;
        Message msg = Message.obtain();
        msg.what = 1140;
        msg.obj = params;
        BaseMessageHandler.mDispatcher.dispatchSync(msg);
        Boot.idle(50);
    }

    @Test
    public void newWindowThenCloseWindows()
    {
        Boot.start(null);
        WebWindow first = WebWindowController.getCurrentWindow();
        int count = BaseMessageHandler.mWindowMgr.getWindowCount();

        load(A, true);
        WebWindow second = WebWindowController.getCurrentWindow();
        assertEquals(count + 1, BaseMessageHandler.mWindowMgr.getWindowCount());
        assertNotSame(first, second);
        assertEquals(A, second.getCurrentUrl());

        load(B, true);
        assertEquals(count + 2, BaseMessageHandler.mWindowMgr.getWindowCount());

        // 1150 closes the active window
        MessageDispatcher.sendMessage(1150);
        Boot.idle(50);
        assertEquals(count + 1, BaseMessageHandler.mWindowMgr.getWindowCount());

        // 1219 closes the window it is given
        Message close = Message.obtain();
        close.what = 1219;
        close.obj = second;
        BaseMessageHandler.mDispatcher.dispatchSync(close);
        Boot.idle(50);
        assertEquals(count, BaseMessageHandler.mWindowMgr.getWindowCount());
        assertTrue(WebWindowController.getAllWindows().contains(first));
        assertTrue(!WebWindowController.getAllWindows().contains(second));
    }

    @Test
    public void closedWindowStopsGettingPageEvents() throws Exception
    {
        Boot.start(null);
        load(A, true);
        WebWindowApiImpl api = (WebWindowApiImpl) WebWindowController.getCurrentWindow().getWebContainer();
        MessageDispatcher.sendMessage(1150);
        Boot.idle(50);

        EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_PAGE_INFO, "after close"));
        Field pageInfo = com.MelvaLor.webkit.WebView.class.getDeclaredField("mPageInfo");
        pageInfo.setAccessible(true);
        assertNotEquals("after close", pageInfo.get(api.webView));
    }

    @Test
    public void closeAllWindowsLeavesOneFreshTab()
    {
        Boot.start(null);
        WebWindow first = WebWindowController.getCurrentWindow();
        WebWindowController controller = (WebWindowController) first.getCallback();
        load(A, true);
        controller.getReadModeGuide().showClearHistoryDialog();
        Boot.idle(300);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(50);

        assertEquals(1, BaseMessageHandler.mWindowMgr.getWindowCount());
        WebWindow fresh = WebWindowController.getActiveWindow();
        assertNotSame(first, fresh);
        assertEquals(1, WebWindowController.getAllWindows().size());
        assertTrue(controller.getWindowList().indexOf(fresh.getTitleBarModel()) >= 0);
    }
}
