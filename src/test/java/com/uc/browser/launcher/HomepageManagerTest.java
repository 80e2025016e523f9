package com.uc.browser.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.uc.browser.BrowserController;
import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.widget.multiwindowlist.MultiWindowPanelTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home window built by the boot holds the launcher grid: its home view's workspace sits in
 * the window's web container. Home shows the one launcher in whichever tab asks for it, a loaded
 * page hides it, and a relaunch after exit builds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageManagerTest
{
    /** Whether the launcher shows in window's web container. */
    private static boolean showsLauncher(WebWindow window)
    {
        View launcher = window.getHomeView().getLauncherView();
        return launcher == LauncherWindow.getWorkspace() && launcher.getParent() == window.getContainer()
                && launcher.getVisibility() == View.VISIBLE;
    }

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

    /**
     * A page in the first tab hides the launcher; a second tab from the window list shows it with
     * the item the user added; Home in the first tab brings it back there.
     */
    @Test
    public void homeShowsTheLauncherInEveryTabAndAPageHidesIt()
    {
        Boot.start(null);
        Boot.idle(4000);
        Bundle add = new Bundle();
        add.putInt("id", -1);
        add.putString("url", "http://127.0.0.1/app.html");
        add.putString("title", "Loopback app");
        add.putInt("screen_index", 2);
        BaseMessageHandler.mDispatcher.sendMessage(1323, 0, 0, add);
        Boot.idle(1000);
        WebWindow first = WebWindowController.getCurrentWindow();
        assertTrue(showsLauncher(first));

        String url = "http://127.0.0.1:9/page.html";
        Boot.load(url);
        Boot.waitFor(() -> url.equals(first.getCurrentUrl()) && !first.isHomePage());
        assertEquals(View.GONE, first.getHomeView().getLauncherView().getVisibility());

        MultiWindowPanelTest.openList().findViewById(R.id.multiwindowlist_newWindowButton).performClick();
        Boot.idle(2000);
        WebWindow second = WebWindowController.getActiveWindow();
        assertNotSame(first, second);
        assertTrue(showsLauncher(second));
        View item = null;
        for (int i = 0; i < LauncherModel.getWidgetCount(); i++)
        {
            if ("Loopback app".equals(LauncherModel.getWidgetAt(i).getName()))
            {
                item = AdapterRegistry.createView(LauncherModel.getWidgetAt(i));
            }
        }
        ViewParent parent = item.getParent();
        while (parent != null && parent != second.getContainer())
        {
            parent = parent.getParent();
        }
        assertSame(second.getContainer(), parent);

        second.getToolbar().getItems().findItemById(30039).performClick();
        Boot.idle(1000);
        ListView list = (ListView) BaseMessageHandler.mPanelManager.getPanel(2).findViewById(R.id.multiwindowlist_listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        Boot.idle(1000);
        assertSame(first, WebWindowController.getActiveWindow());
        first.getToolbar().getItems().findItemById(30040).performClick();
        Boot.idle(1000);
        assertTrue(first.isHomePage());
        assertTrue(showsLauncher(first));
    }

    /** After exit (which releases the launcher) a new start shows the launcher on its home page. */
    @Test
    public void relaunchShowsTheLauncherAgain()
    {
        Boot.start(null);
        Boot.idle(4000);
        BrowserController.getInstance().onExit();
        Boot.idle(500);
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertNotNull(LauncherWindow.getWorkspace());
        assertTrue(showsLauncher(window));
    }
}
