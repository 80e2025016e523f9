package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.uc.browser.launcher.drag.LauncherGridTest.frames;
import static com.uc.browser.launcher.drag.LauncherGridTest.rectOf;
import static com.uc.browser.launcher.drag.LauncherGridTest.touch;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.uc.browser.launcher.gesture.ScrollState;
import com.uc.browser.launcher.model.WidgetInfo;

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
        WidgetInfo folder = LauncherFolderTest.openFolder();
        Rect rect = rectOf(folder.getChild(0));
        long down = SystemClock.uptimeMillis();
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
