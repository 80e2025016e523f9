package com.uc.browser.bcmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Broadcast notices window (1262): the notices that the model (29) was notified of show newest
 * first; the right button shows the next one, and closes the window when none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class BcMsgWindowTest
{
    @Test
    public void noticesShowNewestFirstUntilNoneIsLeft()
    {
        Boot.start(null);
        Boot.idle(4000);
        ModelAgent.onNotify(29, 1, new Object[] {"", "", "", "<p>older</p>", "Older"});
        ModelAgent.onNotify(29, 1, new Object[] {"Open", "http://127.0.0.1/notice", "", "<p>newer</p>", "Newer"});
        MessageDispatcher.sendMessage(1262, 0, 0, Boolean.TRUE);
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof BcMsgWindow);
        BcMsgWindow window = (BcMsgWindow) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertEquals("Open", window.leftButton.getText().toString());
        assertEquals("http://127.0.0.1/notice", window.linkUrl);

        window.rightButton.performClick();
        Boot.idle(300);
        assertEquals("", window.linkUrl);
        window.rightButton.performClick();
        Boot.idle(300);
        assertFalse(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof BcMsgWindow);
    }
}
