package com.MelvaLor.Network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.MelvaLor.business.service.ServiceRouter;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.CoreDataUploadService;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core's "bwlist_apps_call_forbid" rules decide which local ports a page may load. */
@RunWith(RobolectricTestRunner.class)
public class NetRuleManagerTest
{
    private static void load(int port)
    {
        String url = "http://127.0.0.1:" + port + "/";
        new LoadListener(url, 1, false, false).requestURL("GET", new String[0], new String[0], null, 2, true, 0, false,
                false);
    }

    @Test
    public void onlyTheListedLocalPortIsLoaded() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        try (ServerSocket listed = new ServerSocket(0); ServerSocket other = new ServerSocket(0)) {
            ServiceRouter.getInstance().dispatch(1, "bwlist_apps_call_forbid", "*;^" + listed.getLocalPort() + ";*");
            Boot.idle(500);
            Thread.sleep(300);

            load(other.getLocalPort());
            other.setSoTimeout(1500);
            boolean reached = true;
            try {
                other.accept().close();
            } catch (SocketTimeoutException e) {
                reached = false;
            }
            assertTrue("blocked port was connected", !reached);

            load(listed.getLocalPort());
            listed.setSoTimeout(5000);
            Socket socket = listed.accept();
            assertNotNull(socket);
            socket.close();
        }
        Boot.idle(100);
        String upload = Arrays.toString(CoreDataUploadService.nativeGetCoreUploadData());
        assertTrue(upload, upload.contains("u3jz_blkp"));
    }
}
