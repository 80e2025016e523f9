package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.framework.MessageDispatcher;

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
}
