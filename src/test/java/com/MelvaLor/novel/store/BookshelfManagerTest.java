package com.MelvaLor.novel.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.config.store.DataStore;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookshelfManagerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A legacy data_novel row: name, author, downloaded file (child 0) and offline progress. */
    private static void legacyRow(DataStore store, String name, String path, String chapter, int index)
    {
        int row = store.addRow("data_novel");
        store.putString("data_novel", "book_name", name, row);
        store.putString("data_novel", "author", "Writer", row);
        int file = store.addChildRow("data_novel", row);
        store.putString("data_novel", "offliine_file_downloaded_full_path", path, file);
        store.addChildRow("data_novel", row); // latest chapter
        int progress = store.addChildRow("data_novel", row);
        store.addChildRow("data_novel", progress); // online position
        int offline = store.addChildRow("data_novel", progress);
        store.putString("data_novel", "offline_reading_chapter_title", chapter, offline);
        store.putInt("data_novel", "offline_reading_text_index", index, offline);
    }

    /**
     * The first shelf shown imports the legacy shelf once: a book whose file is still there is
     * pinned (status 3) with its offline reading position, one whose file is gone falls back to
     * status 1.
     */
    @Test
    public void firstShelfImportsTheLegacyShelfOnce() throws Exception
    {
        File text = tmp.newFile("old.txt");
        Boot.start(null);
        Boot.idle(11000);
        DataStore store = DataStore.getInstance();
        legacyRow(store, "Old", text.getPath(), "Three", 42);
        legacyRow(store, "Lost", new File(tmp.getRoot(), "gone.txt").getPath(), "One", 7);
        store.commit("data_novel");
        assertFalse(SettingFlags.getFlag("novel_import_flag"));

        MessageDispatcher.sendMessage(1623);
        Boot.idle(1000);

        ShelfBook old = BookshelfManager.getInstance().getNovelInfo("Old", "Writer");
        assertTrue(old.pinned);
        assertEquals(3, old.downloadStatus);
        assertEquals(text.getPath(), old.localPath);
        assertEquals("Three", old.getReadingInfo().chapterName);
        assertEquals(42, old.getReadingInfo().retryCount);
        ShelfBook lost = BookshelfManager.getInstance().getNovelInfo("Lost", "Writer");
        assertFalse(lost.pinned);
        assertEquals(1, lost.downloadStatus);
        assertTrue(SettingFlags.getFlag("novel_import_flag"));
    }

    /** Leaving the shelf forgets a book that was read but not kept; the shelved book stays stored. */
    @Test
    public void leavingTheShelfKeepsTheShelvedBooks() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        ShelfHelper.localBook(tmp, "1|One\nfirst chapter text\n");
        ShelfBook read = new ShelfBook();
        read.bookName = "Saga";
        read.author = "Writer";
        BookshelfManager.getInstance().saveNovelInfo(read);
        ShelfHelper.openShelf();
        BaseMessageHandler.mWindowMgr.popWindow(false);
        Boot.idle(1000);

        assertNull(BookshelfManager.getInstance().getNovelInfo("Saga", "Writer"));
        assertEquals(1, BookshelfManager.getInstance().getAllNovelInfos().size());
        assertEquals("Local", ((ShelfBook) BookshelfManager.getInstance().getAllNovelInfos().get(0)).bookName);
    }
}
