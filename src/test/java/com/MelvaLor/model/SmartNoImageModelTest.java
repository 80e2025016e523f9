package com.MelvaLor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.AdapterView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BrowserMenuPanel;
import com.uc.widget.panel.menupanel.MenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's image item switches smart no-image mode; the engine's image quality follows the network. */
@RunWith(RobolectricTestRunner.class)
public class SmartNoImageModelTest
{
    private static BrowserMenuPanel tap(int id)
    {
        WebWindow window = WebWindowController.getCurrentWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
        BrowserMenuPanel panel = (BrowserMenuPanel) BaseMessageHandler.mPanelManager.getPanel(0);
        MenuItemView item = panel.getGridManager().findItemById(id);
        assertNotNull(item);
        ((AdapterView) item.getParent()).performItemClick(item, 0, id);
        Boot.idle(1000);
        return panel;
    }

    @Test
    public void menuItemSwitchesNoImageMode()
    {
        Boot.start(null);
        Boot.idle(4000);
        SmartNoImageModel.setImageMode(2, 0);
        assertFalse(SmartNoImageModel.isEnableSmartNoImage());
        BrowserMenuPanel panel = tap(10017);
        assertTrue(SmartNoImageModel.isEnableSmartNoImage());
        assertEquals(NetworkUtils.getNetworkType() == 1 ? 3 : 0, SmartNoImageModel.getImageQualityValue(1));
        assertEquals(2, SmartNoImageModel.getImageQualityValue(0));
        assertNotNull(panel.getGridManager().findItemById(10016));
    }
}
