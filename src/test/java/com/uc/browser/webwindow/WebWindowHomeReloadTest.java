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
 * Home 1204 and reload 1205 on the current web window after two pages: home puts the tab on the
 * home page and keeps its page, and a reload on the home page leaves it there.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowHomeReloadTest
{
    private static final String A = "http://127.0.0.1:9/a.html";
    private static final String B = "http://127.0.0.1:9/b.html";

    private static void load(String url)
    {
        Boot.load(url);
        Boot.idle(200);
    }

    @Test
    public void homeThenReload()
    {
        Boot.start(null);
        Boot.idle(3500);
        load(A);
        load(B);
        WebWindow window = WebWindowController.getCurrentWindow();
        // the engine loads on its own core thread
        Boot.waitFor(() -> B.equals(window.getCurrentUrl()) && window.canGoBackNow());
        assertFalse(window.isHomePage());

        MessageDispatcher.sendMessage(1204);
        Boot.idle(200);
        assertTrue(window.isHomePage());
        assertEquals(B, window.getCurrentUrl());

        MessageDispatcher.sendMessage(1205);
        Boot.idle(200);
        assertTrue(window.isHomePage());
        assertEquals(B, window.getCurrentUrl());
    }
}
