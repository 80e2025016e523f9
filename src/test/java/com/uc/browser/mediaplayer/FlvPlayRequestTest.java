package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.uidl.bridge.Pack;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A play request for a page (1516) queues an FLV task that goes to the video add-on bridge
 * (1523); the core's answer with the clip addresses (1471, code 327691, through 1515) fills the
 * play list, which opens the player window (1518).
 */
@RunWith(RobolectricTestRunner.class)
public class FlvPlayRequestTest
{
    @Test
    public void playRequestAnsweredByTheCoreOpensThePlayer()
    {
        Boot.start(null);
        Boot.idle(4000);
        PlayList list = new PlayList();
        list.setUrl("http://127.0.0.1:9/show/7.html");
        list.setTitle("Episode 7");
        MessageDispatcher.sendMessage(1516, 0, 0, new Object[] {null, list});
        Boot.idle(500);
        assertTrue(VideoTaskQueue.getInstance().peekTask(RequestType.FLV) instanceof DramaRequest);

        Pack answer = Pack.obtain();
        answer.writeList(Arrays.asList("http://127.0.0.1:9/show/7-a.flv", "http://127.0.0.1:9/show/7-b.flv"));
        MessageDispatcher.sendMessage(1471, 327691, 0, answer);
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof VideoPlayerWindow);
        assertTrue(list.getUrls().contains("http://127.0.0.1:9/show/7-b.flv"));
    }
}
