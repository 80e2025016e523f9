package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebViewCore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A host pre-connected through the engine's entry (UCMobileWebKit.addPreConnection) serves the next page load over that idle socket. */
@RunWith(RobolectricTestRunner.class)
public class PreConnectManagerTest
{
    @Test
    public void pageLoadTakesThePreConnectedSocket() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Boot.idle(500);
        final AtomicInteger accepted = new AtomicInteger();
        final List<String> heads = new CopyOnWriteArrayList<>();
        try (final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread serving = new Thread(() -> {
                try {
                    while (true) {
                        final Socket s = server.accept();
                        accepted.incrementAndGet();
                        new Thread(() -> {
                            try (Socket c = s) {
                                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "ISO-8859-1"));
                                StringBuilder head = new StringBuilder();
                                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                                    head.append(line).append('\n');
                                }
                                if (head.length() == 0) {
                                    return;
                                }
                                heads.add(head.toString());
                                OutputStream out = c.getOutputStream();
                                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nContent-Length: 5\r\n"
                                        + "Connection: close\r\n\r\nhello").getBytes("ISO-8859-1"));
                                out.flush();
                            } catch (Exception gone) {
                            }
                        }).start();
                    }
                } catch (Exception closed) {
                }
            });
            serving.setDaemon(true);
            serving.start();
            // The site's name resolves to this machine (loopback names themselves are never pre-connected).
            DnsCache.put("pre.example", InetAddress.getLoopbackAddress());
            final String url = "http://pre.example:" + server.getLocalPort() + "/page.html";

            UCMobileWebKit.addPreConnection(url, 60);
            for (int i = 0; i < 400 && accepted.get() == 0; i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals(1, accepted.get());
            assertTrue(heads.isEmpty());
            for (int i = 0; i < 400 && !connected(PreConnectManager.getInstance()); i++) {
                Thread.sleep(50);
            }

            Field core = WebViewCore.class.getDeclaredField("coreThreadHandler");
            core.setAccessible(true);
            ((Handler) core.get(null)).post(() -> new LoadListener(url, 1, false, false).requestURL("GET",
                    new String[0], new String[0], null, 0, false, 0, false, false));
            for (int i = 0; i < 400 && heads.isEmpty(); i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals(1, heads.size());
            assertTrue(heads.get(0), heads.get(0).startsWith("GET /page.html HTTP/1.1\n"));
            assertEquals(1, accepted.get());
        }
    }

    /** The worker marks its entry connected (expireTime set) only after the server has accepted the socket. */
    private static boolean connected(PreConnectManager manager)
    {
        synchronized (manager) {
            for (Object entry : manager.hostCache.values()) {
                if (((HostEntry) entry).expireTime == 0) {
                    return false;
                }
            }
            return !manager.hostCache.isEmpty();
        }
    }
}
