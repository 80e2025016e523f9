package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page loaded at start: the engine's title and progress callbacks reach the tab through its
 * WebViewEventHandler (the native stand-in reports the URL as the title, progress up to 100).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewEventHandlerTest
{
    @Test
    public void titleAndProgressReachTheTab()
    {
        String url = "http://example.org/";
        Boot.start(url);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getActiveWindow();
        assertNotNull(window);
        assertEquals(url, window.getCurrentUrl());
        assertEquals(url, window.getTitleBarModel().getTitle());
        assertFalse(window.getTitleBarModel().isLoading());
    }
}
