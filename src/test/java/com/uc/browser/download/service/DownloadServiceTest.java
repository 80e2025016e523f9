package com.uc.browser.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;
import android.os.Message;

import com.MelvaLor.main.Boot;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.framework.MessageDispatcher;
import com.uc.util.DownloadPathHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Adding a download (1158, as the web window sends it): DownloadWindow hands the request through
 * DownloadDialogManager to the download service client, which holds the create request (1001) for
 * the download service until it is bound, with the task's URL, file name and folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest
{
    @Test
    public void downloadRequestIsQueuedForTheService()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the service process is not up: the bind stays pending
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable(RemoteDownloadService.class.getName());
        Boot.start(null);
        Boot.idle(6000);
        String url = "http://127.0.0.1:8/files/report.pdf";
        MessageDispatcher.sendMessage(1158, 0, 0, new DownloadTaskInfo(url));
        Boot.idle(1000);
        Message create = null;
        for (Object o : DownloadTaskManager.getService().dispatcher.pendingMessages)
        {
            if (((Message) o).what == 1001)
            {
                create = (Message) o;
            }
        }
        assertNotNull(create);
        DownloadRecord task = DownloadRecord.fromBundle(create.getData());
        assertEquals(url, task.getTaskUri());
        assertEquals("report.pdf", task.getTaskName());
        assertEquals(DownloadPathHelper.getDownloadPath(), task.getTaskPath());
    }
}
