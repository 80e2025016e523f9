package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.download.DownloadContentLayer;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The file/download window (module 47): 1112 with arg1 = tab pushes the layer. This build is
 * international, which has no hot-resource tab; a request for the file tab (arg1 1) opens it.
 * Sent right after the boot, the window must outlive the boot's end (1025 closing the splash).
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerWindowTest
{
    @Test
    public void openMessageShowsTheFileTab()
    {
        Boot.start(null);
        MessageDispatcher.sendMessage(1112, 1, 0);
        Boot.idle(3000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof DownloadContentLayer);
        assertEquals(1, ((DownloadContentLayer) top).getCurrentTabIndex());
    }
}
