package com.uc.browser.account;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account centre (1445, module 33): when nobody is signed in it hands on to login (1444). */
@RunWith(RobolectricTestRunner.class)
public class AccountWindowTest
{
    @Test
    public void accountCentreOpensTheLoginWindowWhenSignedOut()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1445);
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof LoginWindow);
    }
}
