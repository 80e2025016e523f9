package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The series player (module 56): an episode list with clips to play (1518) opens the player
 * window in full screen (1513) and holds the screen's orientation, so that another turn asked
 * for (1061) is refused (1302) while it plays; exit (1519) closes it and leaves full screen (1514).
 */
@RunWith(RobolectricTestRunner.class)
public class FlvPlayerManagerTest
{
    @Test
    public void episodeListOpensAndExitClosesThePlayer()
    {
        Activity main = Boot.start(null);
        Boot.idle(4000);
        PlayList list = new PlayList();
        list.setUrl("http://127.0.0.1:8/drama/1.html");
        list.setTitle("Episode 1");
        list.addUrl("http://127.0.0.1:8/drama/1-part1.flv");
        list.addUrl("http://127.0.0.1:8/drama/1-part2.flv");
        DramaSeries series = new DramaSeries();
        series.setTitle("Loopback series");
        MessageDispatcher.sendMessage(1518, 0, 0, new Object[] {series, list});
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof VideoPlayerWindow);
        assertFalse(BaseMessageHandler.mDeviceMgr.isNotFullScreen());
        int playing = main.getRequestedOrientation();
        MessageDispatcher.sendMessage(1061, 1, 0);
        Boot.idle(500);
        assertEquals(playing, main.getRequestedOrientation());

        MessageDispatcher.sendMessage(1519);
        Boot.idle(1000);
        assertFalse(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof VideoPlayerWindow);
        assertTrue(BaseMessageHandler.mDeviceMgr.isNotFullScreen());
        MessageDispatcher.sendMessage(1061, 1, 0);
        Boot.idle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }
}
