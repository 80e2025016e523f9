package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;

import java.util.function.BooleanSupplier;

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

    static void load(String url)
    {
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        Message msg = Message.obtain();
        msg.what = 1140;
        msg.obj = params;
        BaseMessageHandler.mDispatcher.dispatchSync(msg);
    }

    /** Runs the main looper while the core thread works, until done holds or 5 s pass. */
    static void waitFor(BooleanSupplier done)
    {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
        {
            Boot.idle(50);
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
        Boot.idle(50);
    }

    @Test
    public void backThenForward()
    {
        Boot.start(null);
        Boot.idle(3500);
        final WebWindow window = WebWindowController.getCurrentWindow();
        load(A);
        waitFor(() -> A.equals(window.getCurrentUrl()));
        load(B);
        waitFor(window::canGoBackNow);
        assertEquals(B, window.getCurrentUrl());
        assertTrue(window.canGoBackNow());
        assertFalse(window.canGoForwardNow());

        MessageDispatcher.sendMessage(1202);
        waitFor(window::canGoForwardNow);
        assertEquals(A, WebWindowController.getCurrentWindow().getCurrentUrl());
        assertTrue(window.canGoForwardNow());

        MessageDispatcher.sendMessage(1206);
        waitFor(() -> !window.canGoForwardNow());
        assertEquals(B, WebWindowController.getCurrentWindow().getCurrentUrl());
        assertFalse(window.canGoForwardNow());
    }
}
