package com.MelvaLor.novel.views;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.MelvaLor.novel.ShelfHelper;
import com.uc.util.Utilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelWholePageTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * ChapterPager draws each page as tall as the screen (Utilities.screenHeight), footer at its
     * bottom: the reader's page view is that tall, no window title bar above it.
     */
    @Test
    public void readerPageViewIsAsTallAsThePage() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        NovelReaderPage reader = ShelfHelper.openBook(ShelfHelper.localBook(tmp, NovelReaderPageTest.FIRST));
        PageView page = (PageView) Boot.find(reader, PageView.class, null);
        assertEquals(Utilities.screenHeight, page.getHeight());
    }
}
