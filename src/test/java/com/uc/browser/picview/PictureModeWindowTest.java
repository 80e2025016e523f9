package com.uc.browser.picview;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureModeWindowTest
{
    /** 1208 reaches module 35, which enters picture mode over the web window. */
    @Test
    public void enterMessageShowsThePictureView()
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        MessageDispatcher.sendMessage(1208);
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof PicViewContainer);
    }
}
