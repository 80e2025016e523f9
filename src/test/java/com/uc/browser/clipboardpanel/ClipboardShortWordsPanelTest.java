package com.uc.browser.clipboardpanel;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventRouteRegistry;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.panel.clipboard.ClipboardManagerPanel;
import com.uc.widget.panel.clipboard.ClipboardPanel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardShortWordsPanelTest
{
    private static Object field(Object owner, Class<?> type, String name) throws Exception
    {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Module 9: 1093 shows the clipboard popup; 1095 closes it and opens the manage window. */
    @Test
    public void popupThenManageWindow() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        MessageDispatcher.sendMessage(1093, 1140, 0);
        Boot.idle(500);
        EventRouteRegistry registry = (EventRouteRegistry) field(BaseMessageHandler.mDispatcher,
                MessageDispatcher.class, "registry");
        ClipboardShortWordsPanel module = (ClipboardShortWordsPanel) registry.getWindow(9);
        ClipboardPanel popup = (ClipboardPanel) field(module, ClipboardShortWordsPanel.class, "popupPanel");
        assertTrue(popup.isShowing());

        MessageDispatcher.sendMessage(1095);
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof ClipboardManagerPanel);
        assertTrue(!popup.isShowing());
    }
}
