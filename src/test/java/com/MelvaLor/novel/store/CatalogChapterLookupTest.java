package com.MelvaLor.novel.store;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.novel.store.model.ChapterInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded novel file is cut into chapters at lines of the form "NNN|title". */
@RunWith(RobolectricTestRunner.class)
public class CatalogChapterLookupTest
{
    private static String write(String text) throws Exception
    {
        File file = File.createTempFile("novel", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file.getPath();
    }

    @Test
    public void offsetInsideChapterGivesThatChapterUpToTheNextHeader() throws Exception
    {
        // "001|Alpha\n" = 0..9, "body a|b\n" = 10..18 (not a header), "002|Beta\n" starts at 19
        String path = write("001|Alpha\nbody a|b\n002|Beta\nbody two\n");
        ChapterInfo chapter = CatalogFileReader.readChapter(path, 15);
        assertEquals("001", chapter.volumeId);
        assertEquals("Alpha", chapter.chapterName);
        assertEquals(0, chapter.startIndex);
        assertEquals(19, chapter.endIndex);
    }

    @Test
    public void lastChapterEndsAtFileEndAndLongTitleIsCutTo20() throws Exception
    {
        String text = "001|Alpha\nx\n  12|abcdefghijklmnopqrstuvwxyz\nlast\n";
        String path = write(text);
        ChapterInfo chapter = CatalogFileReader.readChapter(path, 14);
        assertEquals("  12", chapter.volumeId);
        assertEquals("abcdefghijklmnopqrst", chapter.chapterName);
        assertEquals(12, chapter.startIndex);
        assertEquals(text.length(), chapter.endIndex);
    }

    @Test
    public void textWithoutHeadersGivesWholeFileFromStart() throws Exception
    {
        String text = "just text\nno|header here\n";
        ChapterInfo chapter = CatalogFileReader.readChapter(write(text), 5);
        assertEquals(0, chapter.startIndex);
        assertEquals(text.length(), chapter.endIndex);
    }
}
