package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.framework.BaseMessageHandler;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelReaderPageTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final String FIRST = "1|One\nfirst chapter text\n";
    static final String SECOND = "2|Two\nsecond chapter text\n";


    static int shownBytes(NovelReaderPage reader)
    {
        return ((PageView) Boot.find(reader, PageView.class, null)).getTotalBytes();
    }

    /**
     * A tapped shelf book opens on its first chapter ("1|One" line included, nothing of the
     * second); the catalog (reader action 113) lists both chapters and picking the second reads
     * it; leaving the reader stores that chapter as the reading position of the shelf entry.
     */
    @Test
    public void shelfBookOpensCatalogJumpsAndLeavingSavesTheProgress() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        NovelReaderPage reader = ShelfHelper.openBook(ShelfHelper.localBook(tmp, FIRST + SECOND));
        assertEquals(ChapterPager.formatText(FIRST).getBytes(StandardCharsets.UTF_8).length, shownBytes(reader));

        reader.disableNightMode(); // the reader toolbar's catalog button
        Boot.idle(1000);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof CatalogView);
        ListView list = (ListView) Boot.find((View) top, ListView.class, null);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.performItemClick(null, 1, 1);
        Boot.idle(1000);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() == reader);
        assertEquals(ChapterPager.formatText(SECOND).getBytes(StandardCharsets.UTF_8).length, shownBytes(reader));

        reader.decreaseBrightness(); // the reader toolbar's back button
        Boot.idle(1000);
        ShelfBook stored = BookshelfManager.getInstance().getNovelInfo("Local", "Writer");
        assertNotNull(stored.getReadingInfo());
        assertEquals("Two", stored.getReadingInfo().chapterName);
    }
}
