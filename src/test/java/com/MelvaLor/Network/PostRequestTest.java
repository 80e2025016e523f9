package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebViewCore;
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

/** A form POST from the engine reaches the server with its whole body, announced by its length. */
@RunWith(RobolectricTestRunner.class)
public class PostRequestTest
{
    @Test
    public void postBodyArrivesWhole() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Boot.idle(500);
        final List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/form", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes("ISO-8859-1"));
            exchange.close();
        });
        server.start();
        try {
            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
            // As the engine does, on its core thread: a listener for the URL, then the request with its body.
            Field core = WebViewCore.class.getDeclaredField("coreThreadHandler");
            core.setAccessible(true);
            ((Handler) core.get(null)).post(() -> new LoadListener(url, 1, false, false).requestURL("POST",
                    new String[] {"Content-Type"}, new String[] {"application/x-www-form-urlencoded"},
                    "name=value&x=1".getBytes(), 0, false, 0, false, false));
            for (int i = 0; i < 400 && bodies.isEmpty(); i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals("[name=value&x=1]", bodies.toString());
        } finally {
            server.stop(0);
        }
    }
}
