package com.uc.browser.addon.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.MelvaLor.main.Boot;

import com.uc.framework.BaseMessageHandler;
import com.uc.widget.contextmenu.ContextMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddonPermissionWindowTest
{
    /** The permission entry sends 1392, which opens the add-on's permission window. */
    @Test
    public void permissionEntryOpensThePermissionWindow() throws Exception
    {
        ListView menu = AddonContextMenuTest.openRowMenu("vce");
        assertEquals(5, ((ContextMenuItem) menu.getAdapter().getItem(3)).getItemId()); // permission
        menu.performItemClick(null, 3, 0);
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof AddonPermissionWindow);
    }
}
