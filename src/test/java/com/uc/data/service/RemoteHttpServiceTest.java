package com.uc.data.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.browser.download.DownloadRecord;
import com.uc.framework.MessageDispatcher;
import com.uc.util.MediaOpenHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * The local media server, started by MediaOpenHandler when a downloaded video is opened (1367),
 * serves the file from loopback and honours the start of a Range request; a file with a decode
 * key passes through the decoder read by read. A second video opened later is served whole, by
 * its own size and key, and the first is then refused. A video opened while the port is taken
 * starts no server, and the next one, once the port is free, does.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteHttpServiceTest
{
    @Test
    public void servesKeyedFileFromRangeStart() throws Exception
    {
        File media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.bin");
        byte[] content = "0123456789abcdef".getBytes("US-ASCII");
        try (FileOutputStream out = new FileOutputStream(media))
        {
            out.write(content);
        }
        Boot.start(null);
        Boot.idle(11000);
        // The user opens a downloaded video: the download list sends 1367 with its task.
        Bundle record = new Bundle();
        record.putString("download_taskpath", media.getParent() + "/");
        record.putString("download_taskname", "clip.bin");
        record.putString("download_encode_key", "k7");
        DownloadRecord task = DownloadRecord.fromBundle(record);
        task.setSize(content.length);
        try (ServerSocket taken = new ServerSocket(MediaOpenHandler.servicePort, 0, InetAddress.getByName(null)))
        {
            MessageDispatcher.sendMessage(1367, 0, 0, task);
            Boot.idle(300);
        }
        MessageDispatcher.sendMessage(1367, 0, 0, task);
        Boot.idle(300);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent start = app.getNextStartedService();
        while (start != null && !RemoteHttpService.class.getName().equals(start.getComponent().getClassName()))
        {
            start = app.getNextStartedService();
        }
        int port = start.getIntExtra("port", 0);

        HttpURLConnection conn = null;
        for (int i = 0; i < 400 && conn == null; i++)
        {
            try
            {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port
                        + media.getAbsolutePath()).openConnection();
                c.setRequestProperty("Range", "bytes=10-");
                c.setReadTimeout(10000);
                c.getResponseCode();
                conn = c;
            }
            catch (java.net.ConnectException e)
            {
                Thread.sleep(100);
            }
        }
        assertEquals(206, conn.getResponseCode());
        assertEquals("bytes 10-15/*", conn.getHeaderField("Content-Range"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream())
        {
            byte[] buf = new byte[64];
            for (int n; (n = in.read(buf)) > 0; )
            {
                body.write(buf, 0, n);
            }
        }
        assertEquals("abcdef", body.toString("US-ASCII"));

        File second = new File(media.getParent(), "clip2.bin");
        try (FileOutputStream out = new FileOutputStream(second))
        {
            out.write("the second, longer video".getBytes("US-ASCII"));
        }
        record.putString("download_taskname", "clip2.bin");
        record.remove("download_encode_key");
        task = DownloadRecord.fromBundle(record);
        task.setSize(second.length());
        MessageDispatcher.sendMessage(1367, 0, 0, task);
        Boot.idle(300);
        conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + second.getAbsolutePath()).openConnection();
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream())
        {
            assertEquals("the second, longer video", new String(in.readAllBytes(), "US-ASCII"));
        }
        conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + media.getAbsolutePath()).openConnection();
        assertEquals(403, conn.getResponseCode());
    }
}
