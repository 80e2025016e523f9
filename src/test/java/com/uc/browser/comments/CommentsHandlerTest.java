package com.uc.browser.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.FeatureKey;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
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
}
