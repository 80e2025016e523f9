package com.uc.browser.download;

import static org.junit.Assert.assertEquals;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** DownloadThread's rules for the relative redirects the HTTP client hands back, and its end states. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRedirectRulesTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/f/", ex -> {
            String p = ex.getRequestURI().getPath();
            if (p.equals("/f/a/rel")) redirect(ex, "b.bin");
            else if (p.equals("/f/a/root")) redirect(ex, "/f/a/b.bin");
            else if (p.startsWith("/f/hop")) {
                int n = Integer.parseInt(p.substring(6));
                redirect(ex, n == 0 ? "a/b.bin" : "hop" + (n - 1));
            }
            else if (p.equals("/f/a/b.bin")) reply(ex, 200, "data");
            else reply(ex, 404, "");
        });
        server.start();
    }

    @After
    public void stop() { server.stop(0); }

    @Test public void relativeLocationResolvesAgainstTheCurrentDirectory() throws Exception { assertEquals("ok data", run("/f/a/rel")); }

    @Test public void rootRelativeLocationKeepsSchemeAndPort() throws Exception { assertEquals("ok data", run("/f/a/root")); }

    @Test public void nineRedirectsAreFollowed() throws Exception { assertEquals("ok data", run("/f/hop8")); }

    @Test public void theTenthRedirectFails() throws Exception { assertEquals("failed", run("/f/hop9")); }

    @Test public void otherStatusFailsWithoutRetry() throws Exception { assertEquals("failed", run("/f/missing")); }

    private String run(String path) throws Exception {
        File dir = Files.createTempDirectory("dl").toFile();
        FileDownloader d = new FileDownloader(base + path, dir.getPath(), "out.bin");
        final String[] end = { null };
        d.setListener(new FileDownloadListener() {
            public void onStart(FileDownloader x) { }
            public void onSuccess(FileDownloader x) { end[0] = "ok"; }
            public void onFailure(FileDownloader x) { end[0] = "failed"; }
        });
        d.start2();
        for (int i = 0; i < 200 && end[0] == null; i++) { Thread.sleep(25); ShadowLooper.idleMainLooper(); }
        return "ok".equals(end[0]) ? "ok " + new String(Files.readAllBytes(new File(d.getSavePath()).toPath()), "UTF-8") : end[0];
    }

    private static void redirect(HttpExchange ex, String location) throws java.io.IOException {
        ex.getResponseHeaders().add("Location", location);
        reply(ex, 302, "");
    }

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
