package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;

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
        LauncherGridTest.add("Queued");

        assertEquals(1, LauncherModel.getPendingCount());
        WidgetInfo queued = LauncherModel.getPendingAt(0);
        assertEquals("Queued", queued.getName());
        assertEquals("http://127.0.0.1/Queued", LauncherAppCenterModel.getWidgetRecord(queued.getWidgetId()).getUrl());
    }
}
