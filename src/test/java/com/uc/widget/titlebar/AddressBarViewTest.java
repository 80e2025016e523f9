package com.uc.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on the web window's address bar opens it into the address box, and the window
 * controller (its TabListener) then opens the address input window (1030); a tap on the search
 * part opens the search box (1032).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBarViewTest
{
    private static void tap(AddressBarView bar, android.graphics.Rect rect)
    {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        Boot.idle(1500);
    }

    @Test
    public void tapOnAddressOpensAddressInput()
    {
        Boot.start(null);
        Boot.idle(4000);
        AddressBarView bar = WebWindowController.getCurrentWindow().getTitleBar2().getContentView();
        tap(bar, new android.graphics.Rect(bar.addressInputRect));
        assertTrue(String.valueOf(BaseMessageHandler.mWindowMgr.getCurrentWindow()),
                BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof AddressInputView);
    }

    /** A size change keeps the bar's arrangement: split before any tap, expanded once opened. */
    @Test
    public void resizeKeepsTheStatesLayout()
    {
        Boot.start(null);
        Boot.idle(4000);
        AddressBarView bar = WebWindowController.getCurrentWindow().getTitleBar2().getContentView();
        int w = bar.getWidth(), h = bar.getHeight();
        bar.layout(bar.getLeft(), bar.getTop(), bar.getLeft() + w - 20, bar.getTop() + h);
        assertEquals("split, no cancel button", bar.viewWidth, bar.cancelRect.left);
        tap(bar, new android.graphics.Rect(bar.addressInputRect));
        bar.layout(bar.getLeft(), bar.getTop(), bar.getLeft() + w, bar.getTop() + h);
        assertTrue("expanded, cancel button shown: " + bar.cancelRect, bar.cancelRect.left < bar.viewWidth);
    }

    @Test
    public void tapOnSearchPartOpensSearchBox()
    {
        Boot.start(null);
        Boot.idle(4000);
        AddressBarView bar = WebWindowController.getCurrentWindow().getTitleBar2().getContentView();
        tap(bar, new android.graphics.Rect(bar.searchInputRect));
        assertTrue(String.valueOf(BaseMessageHandler.mWindowMgr.getCurrentWindow()),
                BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof SearchInputBar);
    }

    /** A warning state set again, or set anew on a theme refresh, replaces the warning view. */
    @Test
    public void warningStateReplacesItsWarningView()
    {
        Boot.start(null);
        Boot.idle(4000);
        ToolbarView titleBar = WebWindowController.getCurrentWindow().getTitleBar2();
        titleBar.setState(1);
        int children = titleBar.getChildCount();
        titleBar.setState(2);
        titleBar.setState(2);
        assertEquals(children, titleBar.getChildCount());
    }
}
