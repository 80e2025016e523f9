package com.uc.browser.addon.shortcutpanel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.panel.clipboard.ClipboardManagerPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPanelTest
{
    private static View findItem(View view, String id)
    {
        Object tag = view.getTag();
        if (tag instanceof ShortcutItem && ((ShortcutItem) tag).itemId.startsWith(id + "."))
        {
            return view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = findItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** 1394 opens the add-on bar; a click on the clipboard add-on reaches its action (1095). */
    @Test
    public void clipboardShortcutOpensTheClipboardManager() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        for (int i = 0; i < 15; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
        MessageDispatcher.sendMessage(1394);
        Boot.idle(1500);
        ShortcutPopupPanel panel = (ShortcutPopupPanel) BaseMessageHandler.mPanelManager.getPanel(10);
        View clipboard = findItem(panel, "clpb");
        assertNotNull(clipboard);
        clipboard.performClick();
        for (int i = 0; i < 20; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof ClipboardManagerPanel);
    }
}
