package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BrowserMenuPanel;
import com.uc.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab's floating buttons (its upper layer): full screen from the main menu (10008) shows the
 * floating full-screen button, and a click on it leaves full screen as the menu's 10009 does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowFloatingButtonsTest
{
    private static FullscreenButton findButton(ViewGroup layer)
    {
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof FullscreenButton) {
                return (FullscreenButton) layer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void fullScreenButtonLeavesFullScreen()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertTrue(window.getUpperLayer() instanceof WebWindowToolbar);
        assertEquals(null, findButton(window.getUpperLayer()));

        BrowserMenuPanel panel = WebWindowMenuTest.tap(10008);
        assertTrue(Utilities.isFullScreen);
        FullscreenButton button = findButton(window.getUpperLayer());
        assertNotNull(button);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Boot.idle(2000);
        assertFalse(Utilities.isFullScreen);
        assertFalse(SettingModel.isFullScreenMode());
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertNotNull(panel.getGridManager().findItemById(10008));
    }
}
