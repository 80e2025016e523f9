package com.uc.browser.clipboardpanel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.CommonShortWordsModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventRouteRegistry;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.panel.clipboard.ClipboardManagerPanel;
import com.uc.widget.panel.clipboard.ClipboardPanel;
import com.uc.widget.panel.clipboard.ClipboardLists;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** In the manage window, a long press on a short word is consumed by its menu: no edit dialog follows on release. */
    @Test
    public void longPressOnShortWordOpensNoEditDialog() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        CommonShortWordsModel.getInstance().addCommonShortWordsData("see you soon");
        MessageDispatcher.sendMessage(1093, 1140, 0);
        Boot.idle(500);
        MessageDispatcher.sendMessage(1095);
        Boot.idle(500);
        ClipboardManagerPanel panel = (ClipboardManagerPanel) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        panel.selectTab(1);
        Boot.idle(500);
        ListView list = (ListView) field(field(panel, ClipboardManagerPanel.class, "clipboardList"), ClipboardLists.class, "shortWordsList");
        View row = list.getChildAt(0);
        int[] at = new int[2];
        int[] base = new int[2];
        row.getLocationOnScreen(at);
        panel.getLocationOnScreen(base);
        float x = at[0] - base[0] + 20;
        float y = at[1] - base[1] + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Boot.idle(ViewConfiguration.getLongPressTimeout() + 300);
        panel.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Boot.idle(500);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            assertFalse(String.valueOf(dialog), dialog instanceof CustomDialog && dialog.isShowing());
        }
    }
}
