package com.uc.browser.voiceinput;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A spoken command the engine's voice model names (model 28, event 1: the command id and its
 * text) reaches the voice module (22), whose command asks the tab to go forward (1276).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNavigationTest
{
    private static final String A = "http://127.0.0.1:9/a.html";
    private static final String B = "http://127.0.0.1:9/b.html";

    @Test
    public void goForwardCommandNavigates()
    {
        Boot.start(null);
        Boot.idle(11000); // module 22 is routed after the deferred init
        final WebWindow window = WebWindowController.getCurrentWindow();
        Boot.load(A);
        Boot.waitFor(() -> A.equals(window.getCurrentUrl()));
        Boot.load(B);
        Boot.waitFor(window::canGoBackNow);
        MessageDispatcher.sendMessage(1202);
        Boot.waitFor(window::canGoForwardNow);
        assertEquals(A, window.getCurrentUrl());

        ModelAgent.onNotify(28, 1, new Object[] {"28", ""});
        Boot.waitFor(() -> B.equals(window.getCurrentUrl()));
        assertEquals(B, window.getCurrentUrl());
    }
}
