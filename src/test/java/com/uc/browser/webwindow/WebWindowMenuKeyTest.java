package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.MelvaLor.main.Boot;
import com.uc.framework.AbstractPanel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BrowserMenuPanel;
import com.uc.widget.TabCursor;
import com.uc.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu key on the browser window opens the main menu panel (panel 0), its tab cursor under the
 * first tab; a second press closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowMenuKeyTest
{
    public static void pressMenu(WebWindow window)
    {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
    }

    @Test
    public void menuKeyOpensAndClosesMainMenu()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertNotNull(window);

        pressMenu(window);
        AbstractPanel panel = BaseMessageHandler.mPanelManager.getPanel(0);
        assertTrue(panel instanceof BrowserMenuPanel);
        assertTrue(panel.isOptionEnabled());
        TabWidget tabs = ((BrowserMenuPanel) panel).getTabWidget();
        TabCursor cursor = (TabCursor) Boot.find(tabs, TabCursor.class, null);
        assertTrue(cursor.getWidth() > 0);
        assertEquals(cursor.getWidth() / tabs.getTabCount(), cursor.getCursorWidth());

        pressMenu(window);
        assertFalse(panel.isOptionEnabled());
    }
}
