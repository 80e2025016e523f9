package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Handler;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebViewCore;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With HUC pushed in the settings ("EnableHUC"), a request that follows a cached redirect goes out
 * with rewritten headers: the host's UA, the shell-only headers stripped, the Referer picked from
 * the pushed list.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderRewriteTest
{
    private static void load(final String url) throws Exception
    {
        Field core = WebViewCore.class.getDeclaredField("coreThreadHandler");
        core.setAccessible(true);
        ((Handler) core.get(null)).post(() -> new LoadListener(url, 1, false, false).requestURL("GET",
                new String[] {"X-UCBrowser-UA", "Win-Open-Url", "Accept", "Referer"},
                new String[] {"shell-ua", "1", "x/original", "http://site.example/page"}, null, 0, false, 0, false, false));
    }

    @Test
    public void hucRewritesHeadersAfterCachedRedirect() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Boot.idle(500);
        final List<Headers> seen = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/from", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/to");
            exchange.getResponseHeaders().add("Cache-Control", "max-age=3600");
            exchange.sendResponseHeaders(301, -1);
            exchange.close();
        });
        server.createContext("/to", exchange -> {
            seen.add(exchange.getRequestHeaders());
            exchange.getResponseHeaders().add("Cache-Control", "no-store");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes("ISO-8859-1"));
            exchange.close();
        });
        server.start();
        try {
            SettingModel.setValueByKey("EnableHUC", "127.0.0.1||HucUA/1.0||a||1||b||c^^http://ref.example/picked");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/from";
            load(url);
            for (int i = 0; i < 400 && seen.size() < 1; i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            Boot.idle(500);
            load(url);
            for (int i = 0; i < 400 && seen.size() < 2; i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals(2, seen.size());
            Headers rewritten = seen.get(1);
            assertEquals("HucUA/1.0", rewritten.getFirst("User-Agent"));
            assertNull(rewritten.getFirst("X-UCBrowser-UA"));
            assertNull(rewritten.getFirst("Win-Open-Url"));
            assertEquals("http://ref.example/picked", rewritten.getFirst("Referer"));
        } finally {
            server.stop(0);
        }
    }
}
