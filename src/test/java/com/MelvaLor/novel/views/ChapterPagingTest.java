package com.MelvaLor.novel.views;

import static com.MelvaLor.novel.views.NovelReaderPageTest.FIRST;
import static com.MelvaLor.novel.views.NovelReaderPageTest.SECOND;
import static com.MelvaLor.novel.views.NovelReaderPageTest.shownBytes;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paging in the reader (ChapterPager.renderPage through the page's taps): past a chapter's last
 * page the next chapter opens, before its first page the previous one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterPagingTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A tap on the page at x (a fraction of its width), halfway down. */
    static void tap(NovelReaderPage reader, float x)
    {
        PageView page = (PageView) Boot.find(reader, PageView.class, null);
        long now = SystemClock.uptimeMillis();
        float px = page.getWidth() * x;
        float py = page.getHeight() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        Boot.idle(1000);
    }

    @Test
    public void pagingPastAChaptersEndOpensTheNextAndBackThePrevious() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        NovelReaderPage reader = ShelfHelper.openBook(ShelfHelper.localBook(tmp, FIRST + SECOND));
        assertEquals(ChapterPager.formatText(FIRST).getBytes(StandardCharsets.UTF_8).length, shownBytes(reader));

        tap(reader, 0.9f);
        assertEquals(ChapterPager.formatText(SECOND).getBytes(StandardCharsets.UTF_8).length, shownBytes(reader));
        tap(reader, 0.1f);
        assertEquals(ChapterPager.formatText(FIRST).getBytes(StandardCharsets.UTF_8).length, shownBytes(reader));
    }
}
