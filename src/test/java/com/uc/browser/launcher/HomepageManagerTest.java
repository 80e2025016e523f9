package com.uc.browser.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home window built by the boot holds the launcher grid: its home view's workspace sits in
 * the window's web container.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageManagerTest
{
    @Test
    public void bootAttachesLauncherWorkspaceToHomeWindow()
    {
        Boot.start(null);
        Boot.idle(3500);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertNotNull(window);
        assertTrue(window.getHomeView().getLauncherView() instanceof LauncherWorkspace);
        assertSame(window.getContainer(), window.getHomeView().getLauncherView().getParent());
    }
}
