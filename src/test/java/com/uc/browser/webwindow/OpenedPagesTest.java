package com.uc.browser.webwindow;

import static org.junit.Assert.assertTrue;


import com.MelvaLor.main.Boot;
import com.uc.browser.CrashHandler;
import com.uc.util.BackgroundThreads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A finished page reaches the controller through the tab's WebWindowCallbacks, which records the
 * open tabs in the opened-pages file that crash reports carry (PageStateManager).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedPagesTest
{
    @Test
    public void finishedPageIsInTheOpenedPages()
    {
        Boot.start(null);
        Boot.idle(4000);
        String url = "http://127.0.0.1:9/opened.html";
        Boot.load(url);
        // the engine loads on its own core thread; the file is written on the background looper
        Boot.waitFor(() -> {
            Shadows.shadowOf(BackgroundThreads.getLooper()).idle();
            return CrashHandler.getOpenedPages().contains(url + "\n");
        });
        String pages = CrashHandler.getOpenedPages();
        assertTrue(pages, pages.contains(url + "\n"));
        assertTrue(pages, pages.contains("current page index: 0\n"));
    }
}
