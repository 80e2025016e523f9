package com.MelvaLor.novel.store;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogFileReaderTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String PREFACE = "\u5e8f\u8a00\n";
    private static final String FIRST = "1|\u7b2c\u4e00\u7ae0 \u5f00\u59cb\n\u6b63\u6587\u4e00\n";
    private static final String SECOND = "  2|Chapter two with a rather long title\ntext two\n";

    private File localNovel() throws Exception
    {
        File file = tmp.newFile("book.txt");
        Files.write(file.toPath(), (PREFACE + FIRST + SECOND).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static int bytes(String s)
    {
        return s.getBytes(StandardCharsets.UTF_8).length;
    }

    @Test
    public void localTextSplitsIntoChaptersAtNumberBarLines() throws Exception
    {
        NovelBook book = CatalogFileReader.loadCatalog(localNovel().getPath());
        assertEquals(2, book.chapters.size());
        ChapterInfo first = (ChapterInfo) book.chapters.get(0);
        ChapterInfo second = (ChapterInfo) book.chapters.get(1);
        assertEquals("1", first.volumeId);
        assertEquals("\u7b2c\u4e00\u7ae0 \u5f00\u59cb", first.chapterName);
        assertEquals(bytes(PREFACE), first.startIndex);
        assertEquals(bytes(PREFACE + FIRST), first.endIndex);
        assertEquals(first.endIndex, second.startIndex);
        assertEquals("Chapter two with a r", second.chapterName);
    }

    @Test
    public void chapterAtAnOffsetEndsWhereTheNextChapterStarts() throws Exception
    {
        File file = localNovel();
        int firstStart = bytes(PREFACE);
        ChapterInfo chapter = CatalogFileReader.readChapter(file.getPath(), firstStart + 1);
        assertEquals("\u7b2c\u4e00\u7ae0 \u5f00\u59cb", chapter.chapterName);
        assertEquals(firstStart, chapter.startIndex);
        assertEquals(bytes(PREFACE + FIRST), chapter.endIndex);

        int insideCharacter = firstStart + bytes("1|\u7b2c\u4e00\u7ae0 \u5f00\u59cb\n") + 1;
        assertEquals(bytes(PREFACE + FIRST), CatalogFileReader.readChapter(file.getPath(), insideCharacter).endIndex);

        ChapterInfo last = CatalogFileReader.readChapter(file.getPath(), bytes(PREFACE + FIRST));
        assertEquals("Chapter two with a r", last.chapterName);
        assertEquals(file.length(), last.endIndex);
    }
}
