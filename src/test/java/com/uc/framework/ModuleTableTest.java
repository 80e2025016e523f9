package com.uc.framework;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.widget.titlebar.AddressInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lazy module table: the first 1030 makes module 18's controller, which opens its window; a
 * second 1030 reaches the same controller (which ignores it while open), so one close (1031)
 * brings back the web window.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleTableTest
{
    @Test
    public void messageMakesItsControllerOnce()
    {
        Boot.start(null);
        Boot.idle(4000);
        BaseWindow web = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(web instanceof WebWindow);

        MessageDispatcher.sendMessage(1030, 0, 0, "http://example.org/");
        Boot.idle(300);
        BaseWindow first = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(first instanceof AddressInputView);
        MessageDispatcher.sendMessage(1030, 0, 0, "http://example.org/");
        Boot.idle(300);
        assertSame(first, BaseMessageHandler.mWindowMgr.getCurrentWindow());

        MessageDispatcher.sendMessage(1031);
        Boot.idle(300);
        assertSame(web, BaseMessageHandler.mWindowMgr.getCurrentWindow());
    }
}
