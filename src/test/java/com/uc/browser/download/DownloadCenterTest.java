package com.uc.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowToolbar;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ways to the download centre: a started task flies from where it was asked for to the tab's
 * new-task button (1182), which opens the downloads; the download dialogs open them through
 * openDownloadCenter (1372). The tab controller hands both to the file/download window (1112).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest
{
    @Test
    public void newTaskButtonAndDialogsOpenTheDownloads()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindowToolbar bar = (WebWindowToolbar) WebWindowController.getCurrentWindow().getUpperLayer();
        MessageDispatcher.sendMessage(1182, 0, 0, new Point(40, 60));
        Boot.idle(1500);
        View button = bar.getNewTaskButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof DownloadContentLayer);

        BaseMessageHandler.mWindowMgr.popWindow(false);
        Boot.idle(500);
        assertFalse(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof DownloadContentLayer);
        DownloadWindow.openDownloadCenter();
        Boot.idle(1000);
        top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof DownloadContentLayer);
    }
}
