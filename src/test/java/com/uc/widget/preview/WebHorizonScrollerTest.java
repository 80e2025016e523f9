package com.uc.widget.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With swipe navigation on, a finger dragged right across the page of the second of two loaded
 * pages brings up the preview of the page behind (asked of the engine) and, let go, goes back;
 * the new page's state change then lets touches reach the page again.
 */
@RunWith(RobolectricTestRunner.class)
public class WebHorizonScrollerTest
{
    private static final String A = "http://127.0.0.1:9/a.html";
    private static final String B = "http://127.0.0.1:9/b.html";



    private static void touch(WebWindow window, long down, long at, int action, float x)
    {
        window.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, 400, 0));
    }

    @Test
    public void swipeRightGoesBack()
    {
        Boot.start(null);
        Boot.idle(3500);
        SettingModel.setValueByKey("EnableSwipeForwardOrBackward", "1");
        final WebWindow window = WebWindowController.getCurrentWindow();
        Boot.load(A);
        Boot.waitFor(() -> A.equals(window.getCurrentUrl()));
        Boot.load(B);
        Boot.waitFor(window::canGoBackNow);
        assertEquals(B, window.getCurrentUrl());

        int width = window.getWidth() > 0 ? window.getWidth() : 480;
        long t = SystemClock.uptimeMillis();
        touch(window, t, t, MotionEvent.ACTION_DOWN, 10);
        touch(window, t, t + 10, MotionEvent.ACTION_MOVE, 30);
        // the engine draws the page behind into the preview, which then shows over the tab
        Boot.waitFor(() -> !window.getGestureHelper().isEnabled());
        assertFalse(window.getGestureHelper().isEnabled());
        touch(window, t, t + 30, MotionEvent.ACTION_MOVE, width * 0.4f);
        touch(window, t, t + 50, MotionEvent.ACTION_MOVE, width * 0.8f);
        touch(window, t, t + 60, MotionEvent.ACTION_UP, width * 0.9f);
        // frames: the preview's pager slides to the page behind as it is drawn
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(width, Math.max(1, window.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++)
        {
            Boot.idle(50);
            window.draw(canvas);
        }
        Boot.waitFor(() -> A.equals(window.getCurrentUrl()));
        assertEquals(A, window.getCurrentUrl());
        // the page's state change lets the touches held back while the preview settled go on
        Boot.waitFor(() -> !window.getGestureHelper().pendingReset);
        assertFalse(window.getGestureHelper().pendingReset);
    }
}
