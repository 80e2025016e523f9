package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.item.HomepageView;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher grid (module LauncherWindow): an icon added by 1323 is saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class LauncherWindowTest
{
    @Test
    public void addedIconIsSavedAndReadBack()
    {
        Boot.start(null);
        Boot.idle(4000);
        Bundle add = new Bundle();
        add.putInt("id", -1);
        add.putString("url", "http://127.0.0.1/app.html");
        add.putString("title", "Loopback app");
        add.putInt("screen_index", 1);
        MessageDispatcher.sendMessage(1323, 0, 0, add);
        Boot.idle(1000);

        WidgetInfo added = null;
        for (int i = 0; i < LauncherModel.getWidgetCount(); i++)
        {
            if ("Loopback app".equals(LauncherModel.getWidgetAt(i).getName()))
            {
                added = LauncherModel.getWidgetAt(i);
            }
        }
        assertNotNull(added);

        LauncherModel.save();
        boolean readBack = false;
        for (Object o : (List) ModelStorage.openModelReader().readItems())
        {
            readBack |= "Loopback app".equals(((WidgetInfo) o).getName());
        }
        assertTrue(readBack);
    }

    /**
     * A sync restore (1616) of a signed-in user's synced launcher rebuilds the pages from the
     * store: every presenter drops its cached item views, the home page's (1601) as the app
     * centre's (1599, 1600), so a later load of the items builds a fresh home view.
     */
    @Test
    public void syncRestoreRebuildsTheHomeView()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1444, 1442, 0, null);
        Boot.idle(500);
        View login = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        ((TextView) login.findViewById(32)).setText("amy");
        ((TextView) login.findViewById(33)).setText("secret");
        login.findViewById(40).performClick();
        Boot.idle(500);
        // the store that an earlier sync of this user left
        new File(ModelStorage.getSyncModelDir()).mkdirs();
        HomepageView before = (HomepageView) Boot.find(LauncherWindow.getWorkspace().getRootView(), HomepageView.class, null);
        assertSame(before, AdapterRegistry.createView(before.getModel()));

        MessageDispatcher.sendMessage(1616);
        Boot.idle(1000);
        assertNotSame(before, AdapterRegistry.createView(before.getModel()));
    }
}
