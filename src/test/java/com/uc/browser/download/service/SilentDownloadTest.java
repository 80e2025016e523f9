package com.uc.browser.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Environment;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.uc.browser.download.DownloadRecord;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A silent download (1159 with the bundle UrlHandler builds) goes through SilentDownloader's own
 * task manager to the download service and fetches the file from a loopback server into the
 * download folder; the finished task of type 5 is in the silent downloader's completed list.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentDownloadTest
{
    @Test
    public void silentDownloadFetchesTheFile() throws Exception
    {
        byte[] body = new byte[50000];
        for (int i = 0; i < body.length; i++)
        {
            body[i] = (byte) (i * 7);
        }
        Loopback server = new Loopback("/apps/", exchange -> body);
        try
        {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Boot.start(null);
            Boot.idle(6000);
            Boot.awaitAddons();

            String url = server.url("/apps/addon.apk");
            Bundle data = new Bundle();
            data.putString("bundle_silent_download_application_url", url);
            MessageDispatcher.sendMessage(1159, 0, 0, data);
            DownloadRecord task = null;
            for (int i = 0; i < 1000 && (task == null || task.getState() != 1005); i++)
            {
                Thread.sleep(30);
                Boot.idle(50);
                List tasks = SilentDownloader.getInstance().getCompletedTasks(5);
                task = tasks == null || tasks.isEmpty() ? null : (DownloadRecord) tasks.get(0);
            }
            assertNotNull(task);
            assertEquals(url, task.getTaskUri());
            assertEquals(1005, task.getState());
            assertArrayEquals(body, Files.readAllBytes(new File(task.getTaskPath(), "addon.apk").toPath()));
        }
        finally
        {
            server.stop();
        }
    }
}
