package com.MelvaLor.Network;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.CoreDataUploadService;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loads whose connects fail are reported, ten at a time, under "u3jz_netpro". */
@RunWith(RobolectricTestRunner.class)
public class NetStatReporterTest
{
    @Test
    public void failedLoadsAreReported() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        // On a device the connectivity broadcast is sticky and arrives when the receiver registers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Boot.idle(500);
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/page.html";
        for (int i = 0; i < 10; i++) {
            // As the engine does: a listener for the URL, then the request with its method.
            LoadListener listener = new LoadListener(url, 1, false, false);
            listener.requestURL("GET", new String[0], new String[0], null, 2, true, 0, false, false);
        }
        String upload = "";
        for (int i = 0; i < 400 && !upload.contains("u3jz_netpro"); i++) {
            Thread.sleep(50);
            Boot.idle(50);
            upload = Arrays.toString(CoreDataUploadService.nativeGetCoreUploadData());
        }
        assertTrue(upload, upload.contains("u3jz_netpro"));
        assertTrue(upload, upload.contains("e3:-6, nt:3, ap:") && upload.contains("fc:3"));
    }
}
