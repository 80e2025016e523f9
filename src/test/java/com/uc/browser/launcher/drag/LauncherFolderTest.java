package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.uc.browser.launcher.drag.LauncherGridTest.frames;
import static com.uc.browser.launcher.drag.LauncherGridTest.rectOf;
import static com.uc.browser.launcher.drag.LauncherGridTest.touch;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A folder of the launcher grid, made by 1323 with a folder name and opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class LauncherFolderTest
{
    /**
     * Back while an item of the open folder is still pressed closes the folder; the item's long
     * press then starts no drag from the closed folder and the item stays visible.
     */
    @Test
    public void backWhilePressingAFolderItemStartsNoDrag()
    {
        WidgetInfo folder = openFolder();
        View item = AdapterRegistry.createView(folder.getChild(0));
        assertTrue(item.isShown());

        Rect rect = rectOf(folder.getChild(0));
        touch(MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), rect.centerX(), rect.centerY());
        LauncherGridTest.workspace.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1000);
        assertNull(LauncherWindow.getDragAnimator());
        assertEquals(View.VISIBLE, item.getVisibility());
    }

    /** Boots, puts two links into the folder "Tools" of the launcher grid, opens the grid and
     * taps the folder open. */
    static WidgetInfo openFolder()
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
        return folder;
    }
}
