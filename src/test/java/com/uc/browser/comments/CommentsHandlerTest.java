package com.uc.browser.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.FeatureKey;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.uidl.bridge.Pack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * News comments (module 72): the engine's count pack (1471, 589829) goes through BrowserController
 * as 1561 and the bridge holds the new count.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsHandlerTest
{
    @Test
    public void enginesCountPackReachesTheCommentsBridge()
    {
        Boot.start(null);
        Boot.idle(4000);
        Pack pack = Pack.obtain();
        pack.writeInt(5);
        pack.writeString("snapshot");
        MessageDispatcher.sendMessage(1471, 589829, 0, pack);
        Boot.idle(500);
        assertEquals(5, NewsCommentsBridge.getCount());
    }

    /** A page's shell.comments.invoke (1562, kind "2") puts the comment entry in its tab's title bar (1565). */
    @Test
    public void pageInvokeShowsTheEntryInItsTab()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        String tabId = String.valueOf(window.getTitleBarModel().getTabId());
        MessageDispatcher.sendMessage(1562, 0, 0, new String[] {"A title", "http://a.example/", tabId, "2"});
        Boot.idle(500);
        assertTrue(window.getTitleBar2().isShowingWindow(FeatureKey.GodComments));
    }

    /**
     * Two tabs ask for the same title's comments (kind "1") before the engine answers; its answer
     * (589828: request key, count, result url) reaches the entries of both tabs.
     */
    @Test
    public void answerReachesEveryTabThatAskedForTheTitle()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow first = WebWindowController.getCurrentWindow();
        LoadUrlParams params = new LoadUrlParams();
        params.url = "http://127.0.0.1:9/b.html";
        params.newWindow = true;
        Message open = Message.obtain();
        open.what = 1140;
        open.obj = params;
        BaseMessageHandler.mDispatcher.dispatchSync(open);
        Boot.idle(500);
        WebWindow second = WebWindowController.getCurrentWindow();
        for (WebWindow window : new WebWindow[] {first, second})
        {
            String tabId = String.valueOf(window.getTitleBarModel().getTabId());
            MessageDispatcher.sendMessage(1562, 0, 0, new String[] {"A title", "http://a.example/", tabId, "1"});
            Boot.idle(200);
        }
        Pack pack = Pack.obtain();
        pack.writeInt("A title".hashCode());
        pack.writeInt(7);
        pack.writeInt(42);
        MessageDispatcher.sendMessage(1471, 589828, 0, pack);
        Boot.idle(500);
        for (WebWindow window : new WebWindow[] {first, second})
        {
            CommentEntryView entry = (CommentEntryView) Boot.find(window.getTitleBar2(), CommentEntryView.class, null);
            assertEquals(NewsCommentsBridge.getIndexUrl() + 42, entry.url);
        }
    }
}
