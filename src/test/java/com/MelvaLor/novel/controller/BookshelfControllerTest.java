package com.MelvaLor.novel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.framework.MessageDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookshelfControllerTest
{
    private HttpServer server;
    private final List<String> posts = new ArrayList<String>();

    @Before
    public void startServer() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/check", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0;)
                {
                    body.write(buf, 0, n);
                }
                posts.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
                byte[] reply = ("{\"status\":\"1\",\"data\":[{\"title\":\"Saga\",\"author\":\"Writer\","
                        + "\"furl\":\"http://127.0.0.1:9/saga.uczip\",\"fsize\":2048,\"ftime\":5,"
                        + "\"chapters\":3,\"time\":77}]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    /**
     * 1481 runs the due shelf update check: the shelf's next chapters are posted to the
     * book_check_update server of the server-info model, and the books it names get the
     * new-chapter mark and the whole-book address.
     */
    @Test
    public void updateCheckPostsTheShelfAndMarksUpdatedBooks() throws Exception
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_17", Context.MODE_PRIVATE).edit()
                .putString("book_check_update", "http://127.0.0.1:" + server.getAddress().getPort() + "/check")
                .commit();
        Boot.start(null);
        Boot.idle(11000);
        ShelfBook book = new ShelfBook();
        book.bookName = "Saga";
        book.author = "Writer";
        book.setNextChapter(new ChapterInfo("k7", "c7", "Seven", "http://127.0.0.1:9/7"));
        assertTrue(BookshelfManager.getInstance().addToBookshelf(book));

        MessageDispatcher.sendMessage(1481);
        ShelfBook stored = BookshelfManager.getInstance().getNovelInfo("Saga", "Writer");
        for (int i = 0; i < 400 && !stored.hasNewContent; i++)
        {
            Boot.idle(100);
            Thread.sleep(50);
            stored = BookshelfManager.getInstance().getNovelInfo("Saga", "Writer");
        }
        assertEquals(1, posts.size());
        assertTrue(posts.get(0), posts.get(0).startsWith("POST ") && posts.get(0).contains("Saga")
                && posts.get(0).contains("Seven"));
        assertTrue(stored.hasNewContent);
        assertEquals(2, stored.updateStatus);
        assertEquals("http://127.0.0.1:9/saga.uczip", stored.url);
    }
}
