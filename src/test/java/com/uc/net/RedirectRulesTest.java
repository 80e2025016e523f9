package com.uc.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RedirectHandler's rules as the download client meets them: depth limit, loops, no Location, dropped headers. */
@RunWith(RobolectricTestRunner.class)
public class RedirectRulesTest
{
    private HttpServer server; private String base;
    private final AtomicInteger hits = new AtomicInteger();

    @Before public void startServer() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/deep", ex -> redirect(ex, 302, base + "/deep?" + hits.get()));
        server.createContext("/a", ex -> redirect(ex, 302, base + "/b"));
        server.createContext("/b", ex -> redirect(ex, 302, base + "/a"));
        server.createContext("/nowhere", ex -> redirect(ex, 302, null));
        server.createContext("/r302", ex -> redirect(ex, 302, base + "/echo"));
        server.createContext("/r307", ex -> redirect(ex, 307, base + "/echo"));
        server.createContext("/echo", ex -> {
            byte[] body = (ex.getRequestHeaders().getFirst("Content-Type") + "|"
                    + ex.getRequestHeaders().getFirst("Cookie")).getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length); ex.getResponseBody().write(body); ex.close(); });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After public void stopServer() { server.stop(0); }

    private void redirect(HttpExchange ex, int code, String location) throws IOException
    {
        hits.incrementAndGet();
        if (location != null) ex.getResponseHeaders().add("Location", location);
        ex.sendResponseHeaders(code, -1);
        ex.close();
    }

    private HttpResponseInfo get(String path)
    {
        HttpRequestInfo request = new SyncHttpClient().createRequest(base + path);
        request.setMethod("GET");
        request.setHeader("Content-Type", "text/plain");
        request.setHeader("Cookie", "sid=1");
        return new SyncHttpClient().execute(request);
    }

    private void assertStopsAt302(String path, int requests)
    {
        assertEquals(302, get(path).getStatusCode());
        assertEquals(requests, hits.get());
    }

    @Test public void stopsAfterFifteenRedirects() { assertStopsAt302("/deep", 16); }
    @Test public void aLocationSeenBeforeEndsTheLoop() { assertStopsAt302("/a", 3); }
    @Test public void missingLocationReturnsTheRedirectItself() { assertStopsAt302("/nowhere", 1); }

    @Test public void onlyA307KeepsContentTypeAndCookiesAreAlwaysDropped() throws Exception
    {
        assertEquals("null|null", read(get("/r302").getStream()));
        assertEquals("text/plain|null", read(get("/r307").getStream()));
    }

    private static String read(InputStream in) throws Exception { return new String(in.readAllBytes(), "UTF-8"); }
}
