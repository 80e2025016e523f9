package com.uc.browser.sharesend;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Weibo share (module 60): with no signed-in account (1417 answers null), a share request for
 * Weibo (1427, platform 0) tries the client sign-in and, without the client, shows the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class SinaShareControllerTest
{
    @Test
    public void shareWithoutAccountShowsTheLoginPage()
    {
        Boot.start(null);
        Boot.idle(4000);
        assertNull(BaseMessageHandler.mDispatcher.sendSync(1417, 0, 0, null));
        MessageDispatcher.sendMessage(1427, 0, 0, null);
        Boot.idle(3000);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof ShareLoginView);
    }
}
