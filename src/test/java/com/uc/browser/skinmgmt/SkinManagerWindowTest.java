package com.uc.browser.skinmgmt;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The skin list (module 50, message 1073). */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerWindowTest
{
    @Test
    public void opensTheSkinList()
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work, which pops windows opened before it
        MessageDispatcher.sendMessage(1073);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof SkinManagePage);
    }
}
