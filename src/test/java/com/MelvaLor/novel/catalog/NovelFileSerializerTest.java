package com.MelvaLor.novel.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.MelvaLor.novel.ShelfHelper;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.DownloadProgress;
import com.MelvaLor.novel.store.model.NovelBook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovelFileSerializerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();


    private File novelFile(String version) throws Exception
    {
        ByteArrayOutputStream catalog = new ByteArrayOutputStream();
        for (String id : new String[] {"ch1", "ch22"})
        {
            ShelfHelper.putLe(catalog, 4 + id.length() + 8);
            ShelfHelper.putLe(catalog, id);
            ShelfHelper.putLe(catalog, id.length() * 100);
            ShelfHelper.putLe(catalog, id.length() * 100 + 99);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShelfHelper.putLe(out, version);
        ShelfHelper.putLe(out, catalog.size());
        catalog.writeTo(out);
        ShelfHelper.putLe(out, 3);
        out.write(new byte[] {'a', 'b', 'c'}, 0, 3);
        File file = tmp.newFile();
        FileOutputStream stream = new FileOutputStream(file);
        out.writeTo(stream);
        stream.close();
        return file;
    }

    @Test
    public void loadsTheLittleEndianCatalogOfADownloadedNovel() throws Exception
    {
        File file = novelFile("novel_data_v1.0");
        NovelBook book = new NovelFileSerializer(file.getPath()).loadCatalog();
        assertEquals(2, book.chapters.size());
        ChapterInfo second = (ChapterInfo) book.chapters.get(1);
        assertEquals("ch22", second.chapterId);
        assertEquals(400, second.startIndex);
        assertEquals(499, second.endIndex);
        assertEquals(3, second.state);
        assertEquals(file.getPath(), second.filePath);

        assertNull(new NovelFileSerializer(novelFile("novel_data_v2.0").getPath()).loadCatalog());
    }

    @Test
    public void savedChapterIsAppendedAndItsTextLiesWhereTheProgressPoints() throws Exception
    {
        String path = new File(tmp.getRoot(), "books/b1/content").getPath();
        byte[] one = "first chapter".getBytes(StandardCharsets.UTF_8);
        byte[] two = "\u7b2c\u4e8c\u7ae0".getBytes(StandardCharsets.UTF_8);
        DownloadProgress p1 = new NovelFileSerializer(path).save("c1", one);
        DownloadProgress p2 = new NovelFileSerializer(path).save("c2", two);

        assertEquals(0, p1.status);
        assertEquals(4 + 4 + 2 + 4, p1.downloadedBytes);
        assertEquals(p1.downloadedBytes + one.length, p1.totalBytes);
        assertEquals(p1.totalBytes + 4 + 4 + 2 + 4, p2.downloadedBytes);
        byte[] all = Files.readAllBytes(new File(path).toPath());
        assertEquals(p2.totalBytes, all.length);
        assertEquals("first chapter", new String(Arrays.copyOfRange(all, p1.downloadedBytes, p1.totalBytes), StandardCharsets.UTF_8));
        assertEquals("\u7b2c\u4e8c\u7ae0", new String(Arrays.copyOfRange(all, p2.downloadedBytes, p2.totalBytes), StandardCharsets.UTF_8));
    }

    /** A downloaded novel's chapter record after the content block is listed with its chapters. */
    @Test
    public void chapterRecordAfterTheContentIsInTheCatalog() throws Exception
    {
        File file = novelFile("novel_data_v1.0");
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        ShelfHelper.putLe(record, 4 + 2 + 4 + 5);
        ShelfHelper.putLe(record, "c3");
        ShelfHelper.putLe(record, 5);
        record.write("third".getBytes(StandardCharsets.UTF_8));
        Files.write(file.toPath(), record.toByteArray(), StandardOpenOption.APPEND);
        NovelBook book = new NovelFileSerializer(file.getPath()).loadCatalog();
        assertEquals(3, book.chapters.size());
        ChapterInfo third = (ChapterInfo) book.chapters.get(2);
        assertEquals("c3", third.chapterId);
        assertEquals(file.length() - 5, third.startIndex);
        assertEquals(file.length(), third.endIndex);
    }
}
