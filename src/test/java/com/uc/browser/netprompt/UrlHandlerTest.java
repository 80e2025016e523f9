package com.uc.browser.netprompt;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The URL router: a page's ext: command reaches its message and the module that handles it. */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest
{
    @Test
    public void speedDialCommandOpensTheSpeedDialPanel()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        new UrlHandler(null).handleUrl(null, "ext:speeddial", main, 1);
        Boot.idle(500);
        assertEquals("BookmarkMostVisitedWindow", BaseMessageHandler.mWindowMgr.getCurrentWindow().getTag());
    }
}
