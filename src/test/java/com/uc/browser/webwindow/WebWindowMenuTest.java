package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.download.DownloadContentLayer;
import com.uc.browser.settings.SettingsWindow;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BrowserMenuPanel;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.titlebar.AddressInputView;
import com.MelvaLor.bp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's items, tapped through the panel's item click, reach the browser window
 * controller: downloads, settings, night mode. Also the address window's load after it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowMenuTest
{
    /** Opens the menu with the menu key and taps the item with that id. */
    public static BrowserMenuPanel tap(int id)
    {
        WebWindow window = WebWindowController.getCurrentWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
        BrowserMenuPanel panel = (BrowserMenuPanel) BaseMessageHandler.mPanelManager.getPanel(0);
        MenuItemView item = panel.getGridManager().findItemById(id);
        assertNotNull(item);
        panel.onItemClick(null, item, 0, id);
        Boot.idle(3000);
        return panel;
    }

    private static View top()
    {
        return BaseMessageHandler.mWindowMgr.getCurrentWindow();
    }

    @Test
    public void downloadsAndSettingsOpenTheirWindows()
    {
        Boot.start(null);
        Boot.idle(4000);
        tap(10007);
        assertTrue(String.valueOf(top()), top() instanceof DownloadContentLayer);

        BaseMessageHandler.mWindowMgr.popWindow(false);
        Boot.idle(1000);
        tap(10011);
        assertTrue(String.valueOf(top()), top() instanceof SettingsWindow);
    }

    @Test
    public void nightModeSwitchesThemeAndItem()
    {
        Boot.start(null);
        Boot.idle(4000);
        BrowserMenuPanel panel = tap(10004);
        Boot.idle(2000);
        assertEquals(1, ThemeManager.getInstance().getResourceProvider().getThemeType());
        assertNotNull(panel.getGridManager().findItemById(10005));
    }

    /** The address window's go: the window closes (1034) and the web window loads its address. */
    @Test
    public void addressWindowLoadsAfterClosing()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1030, 0, 0, "");
        Boot.idle(1000);
        assertTrue(String.valueOf(top()), top() instanceof AddressInputView);
        ((AddressInputView) top()).applyInputText("http://menu.example/a", false);
        top().findViewById(R.id.cancel).performClick();
        Boot.idle(2000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertNotNull(window);
        assertEquals("http://menu.example/a", window.getCurrentUrl());
    }
}
