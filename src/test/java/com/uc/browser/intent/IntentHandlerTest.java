package com.uc.browser.intent;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindowController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentHandlerTest
{
    @Test
    public void aViewIntentOpensItsUrlInTheCurrentWindow()
    {
        Boot.start("http://example.org/page.html");
        Boot.idle(500);
        assertEquals("http://example.org/page.html", WebWindowController.getCurrentUrl());
    }
}
