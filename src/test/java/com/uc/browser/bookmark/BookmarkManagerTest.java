package com.uc.browser.bookmark;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseMessageHandler;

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
    public void pageCommandShowsTheBookmarkListInItsWindow()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        new UrlHandler(null).handleUrl(null, "ext:open_bookmark_and_sync", main, 1);
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(!(top instanceof WebWindow));
        // the manager's title bar (select box, import/export) is in the shown layer
        assertNotNull(top.findViewById(R.id.import_export_button));
    }
}
