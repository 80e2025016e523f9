package com.uc.browser.addon.mgr;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddonMgrWindowTest
{
    /** 1391 reaches the add-on manager controller made by BrowserController: the list window. */
    @Test
    public void showMessageOpensTheAddonList()
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        MessageDispatcher.sendMessage(1391);
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof AddonManagerWindow);
    }
}
