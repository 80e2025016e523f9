package com.uc.browser.uaswitcher;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The user-agent per host window (module 32, message 1465). */
@RunWith(RobolectricTestRunner.class)
public class UaSwitcherTest
{
    @Test
    public void opensTheUserAgentWindow()
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work, which pops windows opened before it
        MessageDispatcher.sendMessage(1465);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof UaSwitcherWindow);
    }
}
