package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches on the page view of the main web window: pinch zoom and long-press text selection. */
@RunWith(RobolectricTestRunner.class)
public class WebViewGestureTest
{
    private static WebViewEx loadPage() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        LoadUrlParams params = new LoadUrlParams();
        params.url = "http://127.0.0.1/page.html";
        MessageDispatcher.sendMessage(1140, 0, 0, params);
        final WebViewEx view = (WebViewEx) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        // The core thread lays the page out and reports its viewport back to the view's looper.
        waitFor(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return view.getScale() > 0.0F;
            }
        });
        return view;
    }

    /** Two fingers moving apart zoom the page in from the scale it opened at. */
    @Test
    public void pinchZoomsIn() throws Exception
    {
        WebViewEx view = loadPage();
        float opened = view.getScale();
        assertTrue(opened > 0.0F);

        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 200, 0));
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 140);
        for (int step = 1; step <= 10; step++)
        {
            touch(view, down, MotionEvent.ACTION_MOVE, 100 - 6 * step, 140 + 6 * step);
            Boot.idle(20);
        }
        touch(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 200);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 200, 0));
        Boot.idle(1000);

        assertTrue("scale " + opened + " -> " + view.getScale(), view.getScale() > opened);
    }

    /** A long press on the page selects the word there: the selection is active with handles; copy ends it. */
    @Test
    public void longPressStartsSelection() throws Exception
    {
        final WebViewEx view = loadPage();
        assertFalse(view.mSelectionController.isActive());

        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120, 200, 0));
        Boot.idle(1000);
        // The word is selected on the core thread; its answer comes back to the view's looper.
        waitFor(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return view.mSelectionController.isActive();
            }
        });

        assertTrue(view.mSelectionController.isActive());
        assertTrue(view.mSelectionController.isHandlesVisible());
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 120, 200, 0));
        Boot.idle(200);
        assertTrue(view.copySelection());
        assertFalse(view.mSelectionController.isActive());
    }

    /** A fling on the page ends by telling the core where it stopped (916); the core still loads after it. */
    @Test
    public void flingEndThenLoadStillWorks() throws Exception
    {
        final WebViewEx view = loadPage();
        // The stand-in engine lays out nothing; a frame of a long page gives the view room to scroll.
        ViewportState frame = new ViewportState();
        frame.lastScrollPos.set(view.getWidth(), 5000);
        view.applyViewportState(frame, true);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120, 300, 0));
        for (int step = 1; step <= 5; step++)
        {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE, 120, 300 - 50 * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 120, 50, 0));
        for (int i = 0; i < 40; i++)
        {
            view.computeScroll();
            Boot.idle(50);
        }

        Boot.load("http://127.0.0.1/after.html");
        waitFor(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return "http://127.0.0.1/after.html".equals(view.getUrl());
            }
        });
        assertEquals("http://127.0.0.1/after.html", view.getUrl());
    }

    /** A slow drag held still before the finger lifts leaves the page where the drag left it. */
    @Test
    public void slowDragHeldStillKeepsThePage() throws Exception
    {
        WebViewEx view = loadPage();
        ViewportState frame = new ViewportState();
        frame.lastScrollPos.set(3 * view.getWidth(), 5000);
        view.applyViewportState(frame, true);
        view.scrollTo(view.getWidth(), 0);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 120, 280, 0));
        for (int step = 1; step <= 10; step++)
        {
            Boot.idle(100);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 120, 280 - 20 * step, 0));
        }
        Boot.idle(600);
        int dragged = view.getScrollY();
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 120, 80, 0));
        for (int i = 0; i < 20; i++)
        {
            view.computeScroll();
            Boot.idle(50);
        }

        assertTrue("scrollY " + dragged, dragged > 0);
        assertEquals(dragged, view.getScrollY());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 400 && !condition.call(); i++)
        {
            Boot.idle(50);
            Thread.sleep(20);
        }
    }

    private static void touch(WebViewEx view, long down, int action, float x0, float x1)
    {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        for (int i = 0; i < 2; i++)
        {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }
}
