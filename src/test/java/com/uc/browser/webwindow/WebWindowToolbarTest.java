package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.AbstractPanel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BrowserMenuPanel;
import com.uc.widget.toolbar.ToolbarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab's bottom toolbar after two pages: back is enabled and goes to the first page, menu opens
 * the main menu panel (panel 0), home puts the tab on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowToolbarTest
{
    private static final String A = "http://127.0.0.1:9/a.html";
    private static final String B = "http://127.0.0.1:9/b.html";

    private static ToolbarItem item(WebWindow window, int id)
    {
        return window.getToolbar().getItems().findItemById(id);
    }

    @Test
    public void backMenuHome()
    {
        Boot.start(null);
        Boot.idle(4000);
        final WebWindow window = WebWindowController.getCurrentWindow();
        Boot.load(A);
        Boot.waitFor(() -> A.equals(window.getCurrentUrl()));
        Boot.load(B);
        Boot.waitFor(() -> item(window, 30035).isEnabled());
        assertTrue(item(window, 30035).isEnabled());
        assertFalse(item(window, 30036).isEnabled());

        item(window, 30035).performClick();
        Boot.waitFor(() -> item(window, 30036).isEnabled());
        assertEquals(A, window.getCurrentUrl());
        assertTrue(item(window, 30036).isEnabled());

        item(window, 30029).performClick();
        Boot.idle(1000);
        AbstractPanel panel = BaseMessageHandler.mPanelManager.getPanel(0);
        assertTrue(panel instanceof BrowserMenuPanel);
        assertTrue(panel.isOptionEnabled());
        item(window, 30029).performClick();
        Boot.idle(1000);

        assertFalse(window.isHomePage());
        item(window, 30040).performClick();
        Boot.idle(200);
        assertTrue(window.isHomePage());
    }
}
