package com.uc.browser.download;

import static org.junit.Assert.assertEquals;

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

/** FileDownloader's naming rules: name from the URL, from Content-Disposition, or numbered on collision; a download cut off midway is not saved. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileNamingTest {
    private HttpServer server;
    private String base;
    private File dir;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().startsWith("/cd/"))
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"x%20y.zip\"");
            // "/cut/" promises more than it sends, as a connection lost midway.
            ex.sendResponseHeaders(200, ex.getRequestURI().getPath().startsWith("/cut/") ? 4096 : 4);
            try (OutputStream out = ex.getResponseBody()) { out.write("data".getBytes("UTF-8")); }
        });
        server.start();
        dir = Files.createTempDirectory("names").toFile();
    }

    @After
    public void stop() { server.stop(0); }

    @Test
    public void unnamedDownloadTakesTheDecodedUrlNameWithoutQuery() throws Exception { assertEquals("a b.apk", save("/d/a%20b.apk?x=1", null)); }

    @Test
    public void urlEndingInSlashSavesAsIndexHtml() throws Exception { assertEquals("index.html", save("/d/", null)); }

    @Test
    public void contentDispositionNamesAnUnnamedDownload() throws Exception { assertEquals("x y.zip", save("/cd/file.bin", null)); }

    @Test
    public void explicitNameIsKeptOverContentDisposition() throws Exception { assertEquals("mine.bin", save("/cd/file.bin", "mine.bin")); }

    @Test
    public void takenNameGetsTheNextFreeNumber() throws Exception {
        new File(dir, "a.txt").createNewFile();
        new File(dir, "a(1).txt").createNewFile();
        assertEquals("a(2).txt", save("/d/a.txt", null));
    }

    @Test
    public void downloadCutOffMidwayFailsAndLeavesNoFile() throws Exception {
        FileDownloader d = new FileDownloader(base + "/cut/a.txt", dir.getPath(), null);
        final int[] result = { 0 };
        d.setListener(new FileDownloadListener() {
            public void onStart(FileDownloader x) { }
            public void onSuccess(FileDownloader x) { result[0] = 1; }
            public void onFailure(FileDownloader x) { result[0] = -1; }
        });
        d.start2();
        for (int i = 0; i < 200 && result[0] == 0; i++) { Thread.sleep(25); ShadowLooper.idleMainLooper(); }
        assertEquals(-1, result[0]);
        assertEquals(false, new File(dir, "a.txt").exists());
    }

    private String save(String path, String name) throws Exception {
        FileDownloader d = new FileDownloader(base + path, dir.getPath(), name);
        final boolean[] done = { false };
        d.setListener(new FileDownloadListener() {
            public void onStart(FileDownloader x) { }
            public void onSuccess(FileDownloader x) { done[0] = true; }
            public void onFailure(FileDownloader x) { }
        });
        d.start2();
        for (int i = 0; i < 200 && !done[0]; i++) { Thread.sleep(25); ShadowLooper.idleMainLooper(); }
        File saved = new File(d.getSavePath());
        assertEquals("data", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        return saved.getName();
    }
}
