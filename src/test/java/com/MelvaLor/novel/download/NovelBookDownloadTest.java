package com.MelvaLor.novel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.views.CatalogView;
import com.MelvaLor.novel.views.NovelReaderPage;
import com.sun.net.httpserver.HttpExchange;
import com.uc.browser.download.service.RemoteDownloadService;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NovelBookDownloadTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private final List<String> requests = new ArrayList<String>();
    private String bookUrl;

    private void answer(HttpExchange exchange, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Before
    public void startServer() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bookUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/book.txt?e="
                + (System.currentTimeMillis() / 1000 + 3600);
        server.createContext("/download", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1;)
                {
                    body.write(b);
                }
                requests.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
                answer(exchange, ("{\"status\":1,\"info\":{\"title\":\"Local\",\"author\":\"Writer\"},"
                        + "\"data\":{\"url\":\"" + bookUrl + "\",\"size\":2}}").getBytes("UTF-8"));
            }
        });
        server.start();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    private static View find(View view, Class type, Object tag)
    {
        if (type.isInstance(view) && (tag == null || tag == view.getTag()))
        {
            return view;
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                View found = find(group.getChildAt(i), type, tag);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The catalog's download button asks the book_download server of the UC params for the whole
     * book's address, keeps it on the shelf entry and hands it to the download service (the
     * shelf entry turns to 2, downloading).
     */
    @Test
    public void catalogDownloadAsksTheParamServerAndQueuesTheBook() throws Exception
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_44", Context.MODE_PRIVATE).edit()
                .putString("book_download", "http://127.0.0.1:" + server.getAddress().getPort() + "/download")
                .commit();
        // the download service process is not up: its bind stays pending
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable(RemoteDownloadService.class.getName());
        File text = tmp.newFile("book.txt");
        Files.write(text.toPath(), "1|One\nfirst chapter text\n".getBytes(StandardCharsets.UTF_8));
        Boot.start(null);
        Boot.idle(11000);
        ShelfBook book = new ShelfBook();
        book.bookName = "Local";
        book.author = "Writer";
        book.pinned = true;
        book.localPath = text.getPath();
        assertTrue(BookshelfManager.getInstance().addToBookshelf(book));
        MessageDispatcher.sendMessage(1623);
        Boot.idle(1000);
        View shelf = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        find(shelf, View.class, BookshelfManager.getInstance().getNovelInfo("Local", "Writer")).performClick();
        Boot.idle(2000);
        NovelReaderPage reader = (NovelReaderPage) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        reader.disableNightMode(); // the reader toolbar's catalog button
        Boot.idle(1000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof CatalogView);
        ((View) top).findViewById(2).performClick(); // the catalog's download button
        ShelfBook stored = BookshelfManager.getInstance().getNovelInfo("Local", "Writer");
        for (int i = 0; i < 400 && stored.downloadStatus != 2; i++)
        {
            Boot.idle(100);
            Thread.sleep(50);
        }
        assertEquals("POST {\"title\":\"Local\",\"author\":\"Writer\"}", requests.get(0));
        assertEquals(bookUrl, stored.lastChapterName);
        assertEquals(2, stored.downloadStatus);
    }
}
