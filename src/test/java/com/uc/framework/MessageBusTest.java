package com.uc.framework;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.widget.titlebar.AddressInputView;
import com.uc.widget.titlebar.SearchInputBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Message ids reach the modules that ModuleFactory makes on first use (1032: search box, module
 * 19; 1030/1031: address input, module 18); the modules push their windows on the window stack
 * and pop them again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBusTest
{
    @Test
    public void messagesOpenTheirModulesWindowsOnTopAndCloseThem()
    {
        Boot.start(null);
        Boot.idle(3500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof WebWindow);

        MessageDispatcher.sendMessage(1032, 4097, 0);
        Boot.idle(300);
        BaseWindow search = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(search instanceof SearchInputBar);

        MessageDispatcher.sendMessage(1030, 1001, 0, "http://example.org/");
        Boot.idle(300);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof AddressInputView);

        MessageDispatcher.sendMessage(1031);
        Boot.idle(300);
        assertSame(search, BaseMessageHandler.mWindowMgr.getCurrentWindow());
    }
}
