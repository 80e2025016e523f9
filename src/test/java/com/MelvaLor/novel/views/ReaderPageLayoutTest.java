package com.MelvaLor.novel.views;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's page (ChapterPager): the clock in the bottom margin, the font-size buttons. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPageLayoutTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A long paragraph fills every row across the page; the clock (a few characters at the left)
     * is the only ink below the last row, and it ends above the page's bottom edge. The larger
     * font button of the reader settings puts fewer bytes on the page.
     */
    @Test
    public void clockLiesBelowTheLastLineAndTheFontButtonResizesTheText() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        NovelReaderPage reader = ShelfHelper.openBook(ShelfHelper.localBook(tmp, "1|One\n" + "words on a page ".repeat(300) + "\n"));
        PageView page = (PageView) Boot.find(reader, PageView.class, null);
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(shot));
        int background = shot.getPixel(0, 0);
        int lastLine = -1;
        int clockTop = -1;
        int clockBottom = -1;
        for (int y = 0; y < shot.getHeight(); y++)
        {
            for (int x = 0; x < shot.getWidth(); x++)
            {
                if (shot.getPixel(x, y) != background)
                {
                    if (x > shot.getWidth() / 2)
                    {
                        lastLine = y;
                    }
                    else if (clockTop <= lastLine)
                    {
                        clockTop = y;
                    }
                    clockBottom = y;
                }
            }
        }
        assertTrue("last line to " + lastLine + ", clock " + clockTop + "-" + clockBottom,
                clockTop > lastLine + 1 && clockBottom < shot.getHeight() - 1);

        int bytes = page.getPageBytes(true);
        ShelfHelper.openSettings(reader).findViewById(R.id.btn_increaseFont).performClick();
        Boot.idle(500);
        assertTrue(page.getPageBytes(true) + " of " + bytes, page.getPageBytes(true) < bytes);
    }
}
