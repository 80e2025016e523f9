package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.BookRef;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelSourceViewTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    /**
     * An online shelf book is read from its stored catalog; the reader's source button (action
     * 114) lists the hosts of the chapter being read, and the
     * arrow of a row opens that host's address in a browser window (1140).
     */
    @Test
    public void sourceListShowsTheChapterHostsAndOpensOne() throws Exception
    {
        byte[] body = "downloaded chapter text".getBytes(StandardCharsets.UTF_8);
        File file = tmp.newFile("chapter");
        Files.write(file.toPath(), body);
        Boot.start(null);
        Boot.idle(11000);
        ChapterInfo chapter = new ChapterInfo("k1", "c1", "One", "http://127.0.0.1:9/c1");
        chapter.state = 3;
        chapter.filePath = file.getPath();
        chapter.endIndex = body.length;
        chapter.paragraphs = new ArrayList();
        BookRef host = new BookRef();
        host.bookId = "Mirror";
        host.coverUrl = "http://127.0.0.1:9/mirror/c1.html";
        chapter.paragraphs.add(host);
        NovelBook catalog = new NovelBook();
        catalog.chapters = new ArrayList();
        catalog.chapters.add(chapter);
        ShelfBook book = new ShelfBook();
        book.bookName = "Saga";
        book.author = "Writer";
        assertTrue(BookshelfManager.getInstance().addToBookshelf(book));
        assertTrue(CatalogManager.writeCatalog("Saga", "Writer", catalog, true));
        NovelReaderPage reader = ShelfHelper.openBook(book);

        reader.nextPage(); // the reader toolbar's source button
        Boot.idle(1000);
        View top = (View) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof NovelSourceView);
        ListView list = (ListView) Boot.find(top, ListView.class, null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        Boot.find(row, ImageView.class, null).performClick();
        Boot.idle(1000);

        Boot.waitFor(() -> host.coverUrl.equals(WebWindowController.getCurrentWindow().getCurrentUrl()));
        assertEquals(host.coverUrl, WebWindowController.getCurrentWindow().getCurrentUrl());
    }
}
