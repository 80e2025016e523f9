package com.uc.widget.panel.menupanel;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BrowserMenuPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu opened by the menu key: each item's cell holds its icon and its whole label, and
 * the second row of items ends above the tab's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuGridManagerTest
{
    @Test
    public void labelsAreWholeAndRowsEndAboveTheToolbar()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(2000);
        BrowserMenuPanel panel = (BrowserMenuPanel) BaseMessageHandler.mPanelManager.getPanel(0);
        ViewGroup grid = (ViewGroup) panel.getGridManager().getGridView(0);
        int[] at = new int[2];
        window.getToolbar().getLocationOnScreen(at);
        int toolbarTop = at[1];
        int lastBottom = 0;
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            MenuItemView item = (MenuItemView) grid.getChildAt(i);
            TextView label = (TextView) item.getChildAt(1);
            int whole = label.getLayout().getHeight() + label.getTotalPaddingTop() + label.getTotalPaddingBottom();
            String say = label.getText() + ": label " + label.getTop() + "+" + label.getHeight() + " needs " + whole
                    + " in a cell of " + item.getHeight();
            assertTrue(say, whole <= label.getHeight() && label.getBottom() <= item.getHeight());
            item.getLocationOnScreen(at);
            lastBottom = Math.max(lastBottom, at[1] + item.getHeight());
        }
        assertTrue(grid.getChildCount() > 4);
        assertTrue(lastBottom + " over the toolbar at " + toolbarTop, lastBottom <= toolbarTop);
    }
}
