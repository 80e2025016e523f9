package com.MelvaLor.novel.views;

import static com.MelvaLor.novel.views.ChapterPagingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paging back inside a chapter (ChapterPager's backward measure through the page's taps). Apart
 * from ChapterPagingTest because the shelf keeps its books for the whole run: one shelf a class.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterPagingBackTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Paging back over a long indented paragraph whose first rows drop off the top gives the
     * same page start as paging forward did, so no text between the pages is skipped.
     */
    @Test
    public void pagingBackOverAnIndentedParagraphKeepsThePageStart() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        StringBuilder text = new StringBuilder("1|One\n  ");
        for (int i = 0; i < 300; i++)
            text.append("word ");
        text.append("\n");
        for (int i = 0; i < 60; i++)
            text.append("  ab\n");
        NovelReaderPage reader = ShelfHelper.openBook(ShelfHelper.localBook(tmp, text.toString()));
        PageView page = (PageView) Boot.find(reader, PageView.class, null);
        int paragraphEnd = ChapterPager.formatText(text.toString()).indexOf("\n  ab");
        int before = page.getByteOffset();
        for (int i = 0; i < 50 && page.getByteOffset() <= paragraphEnd; i++)
        {
            before = page.getByteOffset();
            tap(reader, 0.9f);
        }
        assertTrue(before > 0);
        tap(reader, 0.1f);
        assertEquals(before, page.getByteOffset());
    }
}
