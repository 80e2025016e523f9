package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.uc.browser.launcher.drag.LauncherGridTest.frames;
import static com.uc.browser.launcher.drag.LauncherGridTest.rectOf;
import static com.uc.browser.launcher.drag.LauncherGridTest.touch;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.gesture.ScrollState;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An item of an open folder dragged to the panel's edge (own class: the launcher is static). */
@RunWith(RobolectricTestRunner.class)
public class LauncherFolderScrollTest
{
    /**
     * Dragged up onto the panel's top edge and held there, the item scrolls the folder; the edge
     * checks leave the drag rect the item is laid out in as it was.
     */
    @Test
    public void holdingAFolderItemAtTheEdgeKeepsItsDragRect()
    {
        Boot.start(null);
        Boot.idle(4000);
        for (String title : new String[] {"One", "Two"})
        {
            Bundle add = new Bundle();
            add.putInt("id", -1);
            add.putString("url", "http://127.0.0.1/" + title);
            add.putString("title", title);
            add.putString("folder", "Tools");
            add.putInt("screen_index", 2);
            MessageDispatcher.sendMessage(1323, 0, 0, add);
            Boot.idle(1000);
        }
        LauncherGridTest.workspace = LauncherWindow.getWorkspace();
        MessageDispatcher.sendMessage(1347);
        frames(1000);
        WidgetInfo folder = (WidgetInfo) LauncherModel.findWidgetsByKey("Tools").get(0);
        Rect rect = rectOf(folder);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, rect.centerX(), rect.centerY());
        touch(MotionEvent.ACTION_UP, down, rect.centerX(), rect.centerY());
        frames(1000);

        rect = rectOf(folder.getChild(0));
        down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, rect.centerX(), rect.centerY());
        frames(1000);
        int y = rect.centerY();
        while (!ScrollState.getInstance().isEntered() && y > 0)
        {
            y -= 4;
            touch(MotionEvent.ACTION_MOVE, down, rect.centerX(), y);
            frames(200);
        }
        assertTrue(ScrollState.getInstance().isEntered());
        touch(MotionEvent.ACTION_MOVE, down, rect.centerX(), y);
        assertFalse(LauncherWindow.getDragAnimator().targetRect.isEmpty());
        touch(MotionEvent.ACTION_UP, down, rect.centerX(), y);
        frames(1000);
    }
}
