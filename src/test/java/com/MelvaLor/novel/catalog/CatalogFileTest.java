package com.MelvaLor.novel.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.novel.store.model.BookRef;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogFileTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static NovelBook book()
    {
        NovelBook book = new NovelBook();
        book.bookId = "b42";
        book.bookName = "\u5c0f\u8bf4";
        book.author = "Author";
        book.updateTime = 1234567890123L;
        ChapterInfo first = new ChapterInfo("c1", "v1", "\u7b2c\u4e00\u7ae0", "http://n.example/1");
        first.filePath = "/sdcard/novel/b42";
        first.fileOffset = 10L;
        first.fileLength = 2000L;
        first.startIndex = 5;
        first.endIndex = 900;
        first.state = 3;
        first.retryCount = 2;
        first.setSelected(true);
        BookRef ref = new BookRef();
        ref.bookId = "r1";
        ref.bookUrl = "http://n.example/r1";
        ref.coverUrl = "http://n.example/r1.jpg";
        first.paragraphs = new ArrayList();
        first.paragraphs.add(ref);
        book.chapters.add(first);
        book.chapters.add(new ChapterInfo("c2", "v1", "Two", "http://n.example/2"));
        return book;
    }

    @Test
    public void writtenCatalogReadsBackWithEveryField() throws Exception
    {
        String path = new File(tmp.getRoot(), "shelf/b42.cat").getPath();
        assertNotNull(new CatalogFile(path).writeCatalog(book()));

        NovelBook read = new CatalogFile(path).readCatalog();
        assertEquals("b42", read.bookId);
        assertEquals("\u5c0f\u8bf4", read.bookName);
        assertEquals("Author", read.author);
        assertEquals(1234567890123L, read.updateTime);
        assertEquals(2, read.chapters.size());
        ChapterInfo first = (ChapterInfo) read.chapters.get(0);
        assertEquals("c1", first.chapterId);
        assertEquals("v1", first.volumeId);
        assertEquals("\u7b2c\u4e00\u7ae0", first.chapterName);
        assertEquals("http://n.example/1", first.url);
        assertEquals("/sdcard/novel/b42", first.filePath);
        assertEquals(10L, first.fileOffset);
        assertEquals(2000L, first.fileLength);
        assertEquals(5, first.startIndex);
        assertEquals(900, first.endIndex);
        assertEquals(3, first.state);
        assertEquals(2, first.retryCount);
        assertTrue(first.isSelected());
        BookRef ref = (BookRef) first.paragraphs.get(0);
        assertEquals("r1", ref.bookId);
        assertEquals("http://n.example/r1", ref.bookUrl);
        assertEquals("http://n.example/r1.jpg", ref.coverUrl);
        ChapterInfo second = (ChapterInfo) read.chapters.get(1);
        assertEquals("Two", second.chapterName);
        assertFalse(second.isSelected());
    }

    @Test
    public void damagedChapterRecordKeepsTheChaptersBeforeIt() throws Exception
    {
        String path = new File(tmp.getRoot(), "b42.cat").getPath();
        List buffers = new CatalogFile(path).writeCatalog(book());
        // header, chapter count, first chapter, its ref count, its ref: the second chapter follows
        long secondChapter = 0;
        for (int i = 0; i < 5; i++)
        {
            secondChapter += ((ByteBuffer) buffers.get(i)).array().length;
        }
        RandomAccessFile file = new RandomAccessFile(path, "rw");
        file.seek(secondChapter);
        file.writeInt(Integer.MAX_VALUE);
        file.close();

        NovelBook read = new CatalogFile(path).readCatalog();
        assertEquals(1, read.chapters.size());
        assertEquals("c1", ((ChapterInfo) read.chapters.get(0)).chapterId);
    }
}
