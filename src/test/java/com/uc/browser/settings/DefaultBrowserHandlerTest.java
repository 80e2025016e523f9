package com.uc.browser.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The default-browser flow (module 24): 1308 opens its window, 1309 reuses the window on top and
 * 1310 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultBrowserHandlerTest
{
    private static View top()
    {
        return BaseMessageHandler.mWindowMgr.getCurrentWindow();
    }

    @Test
    public void flowWindowOpensIsReusedAndCloses()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1308);
        Boot.idle(1000);
        View window = top();
        assertTrue(String.valueOf(window), window instanceof DefaultBrowserWindow);

        MessageDispatcher.sendMessage(1309);
        Boot.idle(1000);
        assertSame(window, top());

        MessageDispatcher.sendMessage(1310);
        Boot.idle(1000);
        assertFalse(String.valueOf(top()), top() instanceof DefaultBrowserWindow);
    }

    /** The window on top shows the other state's panel when the flow moves on (1309, then 1308). */
    @Test
    public void reusedWindowSwitchesToTheNewState()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1309);
        Boot.idle(1000);
        assertNotNull(Boot.find(top(), SetDefaultSettingView.class, null));
        MessageDispatcher.sendMessage(1308);
        Boot.idle(1000);
        assertNotNull(Boot.find(top(), BrowserListSettingView.class, null));
    }
}
