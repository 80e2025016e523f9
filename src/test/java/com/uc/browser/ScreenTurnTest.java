package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewRootImpl;

import com.MelvaLor.main.Boot;
import com.uc.browser.dialog.OrientationDialogTest;
import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowMenuKeyTest;
import com.uc.framework.BaseMessageHandler;
import com.uc.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Landscape is chosen from the main menu (10018), and with the home page's launcher built and the
 * orientation dialog open again the device turns the screen and back: each turn re-pads the
 * launcher's page for the new orientation, fits the dialog's window to the new screen, the
 * browser lays its window out at the new width, and the main menu, built before the turns, opens
 * inside the new screen, down on the toolbar, which it overlaps by toolbar_panel_margin.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTurnTest
{
    @Test
    public void turningTheScreenRepadsLauncherAndResizesDialog()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        OrientationDialogTest.openOrientationDialog().get(1).performClick();
        Boot.idle(500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        OrientationDialogTest.openOrientationDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CellLayout page = LauncherWindow.getWorkspace().getCurrentPage();

        for (String turn : new String[] {"+land", "+port"})
        {
            RuntimeEnvironment.setQualifiers(turn);
            Boot.mainActivity.configurationChange(main.getApplicationContext().getResources().getConfiguration());
            // re-padded by the screen event itself, before any layout pass
            assertEquals(Utilities.getOrientation(), page.getLayoutOrientation());
            Boot.idle(500);
            assertTrue(dialog.isShowing());
            assertEquals(Utilities.screenHeight,
                    ((ViewRootImpl) dialog.getWindow().getDecorView().getParent()).getHeight());
            assertFalse(main.isFinishing());
            WebWindow window = WebWindowController.getCurrentWindow();
            assertEquals(Utilities.screenWidth, window.getWidth());
            WebWindowMenuKeyTest.pressMenu(window);
            View menu = BaseMessageHandler.mPanelManager.getPanel(0);
            int[] at = new int[2];
            int[] bar = new int[2];
            menu.getLocationOnScreen(at);
            window.getToolbar().getLocationOnScreen(bar);
            assertEquals(0, at[0]);
            assertEquals(Utilities.screenWidth, menu.getWidth());
            assertEquals(bar[1] + main.getResources().getDimensionPixelSize(com.MelvaLor.bp.R.dimen.toolbar_panel_margin),
                    at[1] + menu.getHeight());
            WebWindowMenuKeyTest.pressMenu(window);
        }
    }
}
