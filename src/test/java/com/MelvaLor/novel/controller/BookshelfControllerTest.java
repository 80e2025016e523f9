package com.MelvaLor.novel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.framework.MessageDispatcher;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookshelfControllerTest
{
    private Loopback server;

    @Before
    public void startServer() throws IOException
    {
        server = new Loopback("/check", exchange -> ("{\"status\":\"1\",\"data\":[{\"title\":\"Saga\",\"author\":\"Writer\","
                + "\"furl\":\"http://127.0.0.1:9/saga.uczip\",\"fsize\":2048,\"ftime\":5,"
                + "\"chapters\":3,\"time\":77}]}").getBytes("UTF-8"));
    }

    @After
    public void stopServer()
    {
        server.stop();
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
                .putString("book_check_update", server.url("/check"))
                .commit();
        Boot.start(null);
        Boot.idle(11000);
        ShelfBook book = new ShelfBook();
        book.bookName = "Saga";
        book.author = "Writer";
        book.setNextChapter(new ChapterInfo("k7", "c7", "Seven", "http://127.0.0.1:9/7"));
        assertTrue(BookshelfManager.getInstance().addToBookshelf(book));

        MessageDispatcher.sendMessage(1481);
        Boot.waitFor(() -> BookshelfManager.getInstance().getNovelInfo("Saga", "Writer").hasNewContent);
        ShelfBook stored = BookshelfManager.getInstance().getNovelInfo("Saga", "Writer");
        assertEquals(1, server.requests.size());
        String post = server.requests.get(0);
        assertTrue(post, post.startsWith("POST ") && post.contains("Saga") && post.contains("Seven"));
        assertTrue(stored.hasNewContent);
        assertEquals(2, stored.updateStatus);
        assertEquals("http://127.0.0.1:9/saga.uczip", stored.url);
    }
}
