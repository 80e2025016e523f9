package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.panel.menupanel.MenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's full-screen items (10008 on, 10009 off) reach the device helper (mDeviceMgr),
 * which sets and clears the activity window's full-screen flag.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowHelperTest
{
    private static void tap(int id)
    {
        WebWindowController.getCurrentWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        WebWindowController.getCurrentWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
        BrowserMenuPanel panel = (BrowserMenuPanel) BaseMessageHandler.mPanelManager.getPanel(0);
        MenuItemView item = panel.getGridManager().findItemById(id);
        assertNotNull(item);
        ((AdapterView) item.getParent()).performItemClick(item, 0, id);
        Boot.idle(2000);
    }

    @Test
    public void menuFullScreenSetsAndClearsWindowFlag()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        tap(10008);
        int flags = main.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        tap(10009);
        flags = main.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
}
