package com.uc.browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BrowserController's own message handlers, reached through MessageDispatcher. */
@RunWith(RobolectricTestRunner.class)
public class BrowserControllerTest
{
    @Test
    public void exitMessageFinishesTheActivityWhenNoDownloadRuns()
    {
        InnerUCMobile main = Boot.start(null);
        assertFalse(main.isFinishing());
        MessageDispatcher.sendMessage(1232);
        Boot.idle(100);
        assertTrue(main.isFinishing());
    }
}
