package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adds to the launcher grid that arrive while it is busy wait in its queue. */
@RunWith(RobolectricTestRunner.class)
public class LauncherQueueTest
{
    /**
     * An icon added (1323) while the grid is in edit mode waits in the queue, and keeps the
     * record that gives it its URL when the queue is placed.
     */
    @Test
    public void iconAddedInEditModeKeepsItsRecord()
    {
        Boot.start(null);
        Boot.idle(4000);
        LauncherWindow.getWorkspace().enterEditMode();
        Boot.idle(500);
        Bundle add = new Bundle();
        add.putInt("id", -1);
        add.putString("url", "http://127.0.0.1/queued.html");
        add.putString("title", "Queued app");
        add.putInt("screen_index", 1);
        MessageDispatcher.sendMessage(1323, 0, 0, add);
        Boot.idle(1000);

        assertEquals(1, LauncherModel.getPendingCount());
        WidgetInfo queued = LauncherModel.getPendingAt(0);
        assertEquals("Queued app", queued.getName());
        assertEquals("http://127.0.0.1/queued.html", LauncherAppCenterModel.getWidgetRecord(queued.getWidgetId()).getUrl());
    }
}
