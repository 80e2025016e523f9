package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebViewCore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page load from the engine goes out over the network once; the cached response serves the next one. */
@RunWith(RobolectricTestRunner.class)
public class LoadListenerTest
{
    /** As the engine does, on its core thread: a listener for the URL, then the request with its method. */
    private static void load(final String url) throws Exception
    {
        Field core = WebViewCore.class.getDeclaredField("coreThreadHandler");
        core.setAccessible(true);
        ((Handler) core.get(null)).post(() -> new LoadListener(url, 1, false, false).requestURL("GET",
                new String[] {"X-Test"}, new String[] {"1"}, null, 0, false, 0, false, false));
    }

    private static void waitFor(List<String> heads, int count) throws InterruptedException
    {
        for (int i = 0; i < 400 && heads.size() < count; i++) {
            Thread.sleep(50);
            Boot.idle(50);
        }
    }

    @Test
    public void pageIsFetchedThenServedFromCache() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Boot.idle(500);
        final List<String> heads = new CopyOnWriteArrayList<>();
        try (final ServerSocket server = new ServerSocket(0)) {
            Thread serving = new Thread(() -> {
                try {
                    while (true) {
                        try (Socket s = server.accept()) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                            StringBuilder head = new StringBuilder();
                            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                                head.append(line).append('\n');
                            }
                            heads.add(head.toString());
                            OutputStream out = s.getOutputStream();
                            out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nCache-Control: max-age=3600\r\n"
                                    + "Content-Length: 5\r\nConnection: close\r\n\r\nhello").getBytes("ISO-8859-1"));
                            out.flush();
                        }
                    }
                } catch (Exception closed) {
                }
            });
            serving.setDaemon(true);
            serving.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/page.html";

            load(url);
            waitFor(heads, 1);
            for (int i = 0; i < 400 && !CacheManager.checkCacheWithoutLoading(url); i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals(1, heads.size());
            assertTrue(heads.get(0), heads.get(0).startsWith("GET /page.html HTTP/1.1\n"));
            assertTrue(heads.get(0), heads.get(0).contains("X-Test: 1"));
            assertTrue(CacheManager.checkCacheWithoutLoading(url));

            int hits = CacheManager.getStats().sizeHistogramHits[0];
            load(url);
            waitFor(heads, 2);
            assertEquals(1, heads.size());
            assertEquals(hits + 1, CacheManager.getStats().sizeHistogramHits[0]);
        }
    }
}
