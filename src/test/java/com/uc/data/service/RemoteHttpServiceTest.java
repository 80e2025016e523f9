package com.uc.data.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local media server, started the way MediaOpenHandler starts it (an intent with port and
 * fileSize extras), serves a file from loopback and honours the start of a Range request.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteHttpServiceTest
{
    @Test
    public void servesFileFromRangeStart() throws Exception
    {
        File media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.bin");
        byte[] content = "0123456789abcdef".getBytes("US-ASCII");
        try (FileOutputStream out = new FileOutputStream(media))
        {
            out.write(content);
        }
        int port;
        try (ServerSocket probe = new ServerSocket(0))
        {
            port = probe.getLocalPort();
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RemoteHttpService.class);
        start.putExtra("port", port);
        start.putExtra("fileSize", content.length);
        Robolectric.buildService(RemoteHttpService.class, start).create().startCommand(0, 1);

        HttpURLConnection conn = null;
        for (int i = 0; i < 50 && conn == null; i++)
        {
            try
            {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port
                        + media.getAbsolutePath()).openConnection();
                c.setRequestProperty("Range", "bytes=10-");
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
    }
}
