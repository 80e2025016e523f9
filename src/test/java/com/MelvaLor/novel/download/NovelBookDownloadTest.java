package com.MelvaLor.novel.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.views.CatalogView;
import com.MelvaLor.novel.views.NovelReaderPage;
import com.uc.browser.download.service.RemoteDownloadService;
import com.uc.framework.BaseMessageHandler;

import java.io.IOException;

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

    private Loopback server;
    private String bookUrl;

    @Before
    public void startServer() throws IOException
    {
        server = new Loopback("/download", exchange -> ("{\"status\":1,\"info\":{\"title\":\"Local\",\"author\":\"Writer\"},"
                + "\"data\":{\"url\":\"" + bookUrl + "\",\"size\":2}}").getBytes("UTF-8"));
        bookUrl = server.url("/book.txt?e=" + (System.currentTimeMillis() / 1000 + 3600));
    }

    @After
    public void stopServer()
    {
        server.stop();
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
                .putString("book_download", server.url("/download"))
                .commit();
        // the download service process is not up: its bind stays pending
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable(RemoteDownloadService.class.getName());
        Boot.start(null);
        Boot.idle(11000);
        NovelReaderPage reader = ShelfHelper.openBook(ShelfHelper.localBook(tmp, "1|One\nfirst chapter text\n"));
        reader.disableNightMode(); // the reader toolbar's catalog button
        Boot.idle(1000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof CatalogView);
        ((View) top).findViewById(2).performClick(); // the catalog's download button
        ShelfBook stored = BookshelfManager.getInstance().getNovelInfo("Local", "Writer");
        Boot.waitFor(() -> stored.downloadStatus == 2);
        assertEquals("POST {\"title\":\"Local\",\"author\":\"Writer\"}", server.requests.get(0));
        assertEquals(bookUrl, stored.lastChapterName);
        assertEquals(2, stored.downloadStatus);
    }
}
