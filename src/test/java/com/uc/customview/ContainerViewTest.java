package com.uc.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContainerViewTest
{
    private final List<Object> clicks = new ArrayList<Object>();

    private ContainerView list(int rows)
    {
        ContainerView container = new ContainerView();
        container.setSize(100, rows * 50);
        addRows(container, rows);
        container.setItemEventListener(new ItemEventListener()
        {
            @Override
            public void onItemClick(BaseView item, int index, BaseView owner)
            {
                clicks.add(item);
                clicks.add(Integer.valueOf(index));
            }
        });
        return container;
    }

    private static void addRows(ContainerView container, int rows)
    {
        for (int i = 0; i < rows; i++)
        {
            BaseView row = new BaseView();
            row.setPosition(0, i * 50);
            row.setSize(100, 50);
            container.addView(row);
        }
    }

    private static void tap(ContainerView view, int x, int y)
    {
        long now = SystemClock.uptimeMillis();
        view.translateTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.translateTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapOnARowReportsThatRowAndHiddenRowsAreSkipped()
    {
        ContainerView container = list(3);
        tap(container, 40, 120);
        assertEquals(2, clicks.size());
        assertSame(container.getChildAt(2), clicks.get(0));
        assertEquals(2, clicks.get(1));

        clicks.clear();
        container.getChildAt(1).setVisibility((byte) 8);
        tap(container, 40, 70);
        assertEquals(0, clicks.size());
    }

    @Test
    public void dpadMovesTheSelectionOverHiddenRows()
    {
        ContainerView container = list(3);
        container.getChildAt(0).setVisibility((byte) 8);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        container.translateKeyEvent(down);
        assertEquals(1, container.getChildAt(1).getState());
        container.translateKeyEvent(down);
        assertEquals(0, container.getChildAt(1).getState());
        assertEquals(1, container.getChildAt(2).getState());
    }

    @Test
    public void refilledListStartsTheKeySelectionAtItsFirstRow()
    {
        ContainerView container = list(3);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        container.translateKeyEvent(down);
        container.translateKeyEvent(down);
        container.removeAllViews();
        addRows(container, 3);
        container.translateKeyEvent(down);
        assertEquals(1, container.getChildAt(0).getState());
        assertEquals(0, container.getChildAt(2).getState());
    }
}
