package com.uc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * Opening a downloaded file (module 42, message 1252): an html file is loaded in a web window, a
 * torrent goes to the downloader as its local path.
 */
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

    @Test
    public void downloadedTorrentGoesToDownloaderAsPath() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        File torrent = new File(main.getFilesDir(), "x.torrent");
        try (FileOutputStream out = new FileOutputStream(torrent))
        {
            out.write("d4:infoe".getBytes("UTF-8"));
        }
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null)
        {
        }
        MessageDispatcher.sendMessage(1252, 0, 0, torrent.getAbsolutePath());
        Boot.idle(500);
        Intent task = app.getNextStartedActivity();
        while (task != null && !"uc.ucdl.intent.action.NEW_TASK".equals(task.getAction()))
        {
            task = app.getNextStartedActivity();
        }
        assertNotNull(task);
        assertEquals(torrent.getAbsolutePath(), task.getStringExtra("url"));
    }
}
