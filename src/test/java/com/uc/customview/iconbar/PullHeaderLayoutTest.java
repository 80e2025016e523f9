package com.uc.customview.iconbar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullHeaderLayoutTest
{
    /** Once the pull is past forty percent of the height, pulling further holds it there. */
    @Test
    public void pullPastFortyPercentIsHeld()
    {
        PullHeaderLayout list = new PullHeaderLayout();
        list.setHeader(new ProgressValueView());
        list.setSize(100, 1000);
        long now = SystemClock.uptimeMillis();
        list.translateTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 0, 0));
        list.translateTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 600, 0));
        assertEquals(600, list.getOverScrollTop());
        list.translateTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 50, 1200, 0));
        assertEquals(600, list.getOverScrollTop());
    }
}
