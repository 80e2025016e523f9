package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.MelvaLor.main.Boot;
import com.uc.framework.MessageDispatcher;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back 1202 and forward 1206 on the current web window, after two pages loaded with 1140. The
 * engine's moves run on its own core thread, so each step waits (real time) for its outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowBackForwardTest
{
    private static final String A = "http://127.0.0.1:9/a.html";
    private static final String B = "http://127.0.0.1:9/b.html";



    @Test
    public void backThenForward()
    {
        Boot.start(null);
        Boot.idle(3500);
        final WebWindow window = WebWindowController.getCurrentWindow();
        Boot.load(A);
        Boot.waitFor(() -> A.equals(window.getCurrentUrl()));
        Boot.load(B);
        Boot.waitFor(window::canGoBackNow);
        assertEquals(B, window.getCurrentUrl());
        assertTrue(window.canGoBackNow());
        assertFalse(window.canGoForwardNow());

        MessageDispatcher.sendMessage(1202);
        Boot.waitFor(window::canGoForwardNow);
        assertEquals(A, WebWindowController.getCurrentWindow().getCurrentUrl());
        assertTrue(window.canGoForwardNow());

        MessageDispatcher.sendMessage(1206);
        Boot.waitFor(() -> !window.canGoForwardNow());
        assertEquals(B, WebWindowController.getCurrentWindow().getCurrentUrl());
        assertFalse(window.canGoForwardNow());
    }
}
