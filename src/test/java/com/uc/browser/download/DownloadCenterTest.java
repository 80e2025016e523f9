package com.uc.browser.download;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The download dialogs' way to the download centre (openDownloadCenter, 1372): the tab
 * controller hands it to the file/download window (1112).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest
{
    @Test
    public void openDownloadCenterShowsTheDownloads()
    {
        Boot.start(null);
        Boot.idle(4000);
        DownloadWindow.openDownloadCenter();
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof DownloadContentLayer);
    }
}
