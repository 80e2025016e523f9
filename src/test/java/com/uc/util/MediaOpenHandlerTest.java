package com.uc.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening a downloaded file (module 42, message 1252): an html file is loaded in a web window. */
@RunWith(RobolectricTestRunner.class)
public class MediaOpenHandlerTest
{
    @Test
    public void downloadedHtmlFileIsLoaded() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        File page = new File(main.getFilesDir(), "saved.html");
        try (FileOutputStream out = new FileOutputStream(page))
        {
            out.write("<html><body>saved</body></html>".getBytes("UTF-8"));
        }
        WebWindow before = WebWindowController.getCurrentWindow();
        MessageDispatcher.sendMessage(1252, 0, 0, page.getAbsolutePath());
        Boot.idle(1000);
        WebWindow now = WebWindowController.getCurrentWindow();
        assertNotNull(now);
        String url = now.getCurrentUrl();
        assertTrue(now != before);
        assertTrue(url, url != null && url.endsWith("saved.html"));
    }
}
