package com.uc.browser.launcher.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelvaLor.main.Boot;
import com.uc.GlobalConst;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.framework.MessageDispatcher;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher grid driven by touches on the real workspace: icons added by 1323 fill page 1, a
 * long press and drag reorders them, a drop onto another icon makes a folder, the close button
 * deletes; the model the program saves under <data>/UCMobile/homepage reads back the same.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherGridTest
{
    static LauncherWorkspace workspace;

    /** screen_index is 1-based: 2 asks for page 1. */
    static WidgetInfo add(String title)
    {
        Bundle add = new Bundle();
        add.putInt("id", -1);
        add.putString("url", "http://127.0.0.1/" + title);
        add.putString("title", title);
        add.putInt("screen_index", 2);
        MessageDispatcher.sendMessage(1323, 0, 0, add);
        Boot.idle(1000);
        for (int i = 0; i < LauncherModel.getWidgetCount(); i++)
        {
            if (title.equals(LauncherModel.getWidgetAt(i).getName()))
            {
                return LauncherModel.getWidgetAt(i);
            }
        }
        return null;
    }

    /** Runs the looper and draws the workspace as the screen would, so its scrollers advance. */
    static void frames(int ms)
    {
        Bitmap bitmap = Bitmap.createBitmap(workspace.getWidth(), workspace.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < ms; i += 50)
        {
            Boot.idle(50);
            workspace.draw(new Canvas(bitmap));
        }
    }

    static Rect rectOf(WidgetInfo widget)
    {
        Rect rect = new Rect();
        workspace.getRelativeRect(AdapterRegistry.createView(widget), rect);
        return rect;
    }

    static void touch(int action, long down, int x, int y)
    {
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Long-presses at (x, y), moves to (toX, toY) in ten steps, holds there and lifts. */
    private void drag(int x, int y, int toX, int toY)
    {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, x, y);
        frames(800);
        for (int i = 1; i <= 10; i++)
        {
            touch(MotionEvent.ACTION_MOVE, down, x + (toX - x) * i / 10, y + (toY - y) * i / 10);
            frames(50);
        }
        frames(1000);
        touch(MotionEvent.ACTION_UP, down, toX, toY);
        frames(1500);
    }

    private static WidgetInfo readBack(List items, int id)
    {
        for (Object o : items)
        {
            if (((WidgetInfo) o).getWidgetId() == id)
            {
                return (WidgetInfo) o;
            }
        }
        return null;
    }

    /**
     * One boot for the whole grid (the program's launcher is static): add, move, folder, delete,
     * and the saved model after each change.
     */
    @Test
    public void iconsAreAddedMovedFoldedDeletedAndSaved()
    {
        Boot.start(null);
        Boot.idle(4000);
        WidgetInfo first = add("First");
        WidgetInfo second = add("Second");
        WidgetInfo third = add("Third");
        workspace = LauncherWindow.getWorkspace();
        MessageDispatcher.sendMessage(1347);
        frames(1000);

        // add: the icons fill page 1 in order and sit in its cell layout
        assertEquals(1, workspace.getCurrentPageIndex());
        assertEquals(1, third.getScreen());
        assertEquals(2, third.getColumn());
        assertSame(workspace.getCellPager().getCurrentLayout(), AdapterRegistry.createView(third).getParent().getParent());

        // move: long press and drop on the empty row below; the icon goes after the last one
        Rect from = rectOf(first);
        drag(from.centerX(), from.centerY(), from.centerX() + from.width(), from.centerY() + from.height());
        assertEquals(0, second.getColumn());
        assertEquals(1, third.getColumn());
        assertEquals(2, first.getColumn());
        Boot.idle(2500);
        assertTrue(ModelStorage.getBaseDir().startsWith(GlobalConst.gDataDir + "/UCMobile/homepage/"));
        assertTrue(new java.io.File(ModelStorage.getBaseDir() + "/model").isFile());
        assertEquals(2, readBack(ModelStorage.openModelReader().readItems(), first.getWidgetId()).getColumn());

        // folder: most of one icon dropped over the next, left of its centre (no swap)
        from = rectOf(second);
        Rect onto = rectOf(third);
        drag(from.centerX(), from.centerY(), onto.centerX() - onto.width() / 5, onto.centerY());
        assertTrue(second.getParentId() != -1);
        assertEquals(second.getParentId(), third.getParentId());
        WidgetInfo folder = LauncherModel.findWidget(second.getParentId());
        assertEquals(1, folder.getType());
        assertEquals(2, folder.getChildCount());
        Boot.idle(2500);
        assertNotNull(readBack(ModelStorage.openModelReader().readItems(), folder.getWidgetId()));
        List children = ModelStorage.newReader(ModelStorage.getBaseDir() + "/" + folder.getWidgetId()).readItems();
        assertNotNull(readBack(children, second.getWidgetId()));
        assertNotNull(readBack(children, third.getWidgetId()));

        // delete: after a drag the grid is in edit mode; the close button sits top-left
        Rect rect = rectOf(first);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, rect.left + 2, rect.top + 2);
        touch(MotionEvent.ACTION_UP, down, rect.left + 2, rect.top + 2);
        frames(2500);
        assertNull(LauncherModel.findWidget(first.getWidgetId()));
        assertNull(readBack(ModelStorage.openModelReader().readItems(), first.getWidgetId()));
    }
}
