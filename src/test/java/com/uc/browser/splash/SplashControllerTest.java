package com.uc.browser.splash;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashControllerTest
{
    /**
     * Module 57: sync 1440 (sent by the boot's ShowSplashState) puts the splash window on top,
     * 1025 (sent when the main window is laid out) takes it away again.
     */
    @Test
    public void splashShowsOn1440AndGoesOn1025()
    {
        Boot.start(null);
        Boot.idle(4000);
        BaseMessageHandler.mDispatcher.sendSync(1440);
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof SplashWindow);

        MessageDispatcher.sendMessage(1025);
        Boot.idle(500);
        top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof WebWindow);
    }
}
