package com.uc.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BookmarkStorage's binary bookmark file ("android", size digits, records) and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkFileFormatTest {
    private static byte[] payload(int declaredCount) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(declaredCount);
        out.writeShort(0);
        out.writeShort(4);
        out.writeShort(2);
        out.writeByte(1);
        out.writeUTF("News");
        out.writeUTF("http://n.cn/");
        return bytes.toByteArray();
    }

    private static String load(byte[] body, String sizeDigits) throws Exception {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write("android".getBytes("US-ASCII"));
        file.write(sizeDigits.length());
        file.write(sizeDigits.getBytes("US-ASCII"));
        file.write(body);
        File f = File.createTempFile("bmk", ".dat");
        Files.write(f.toPath(), file.toByteArray());
        return BookmarkStorage.loadBookmarkFile(f.getPath());
    }

    /** A rejected binary file goes to the cipher-text reader, which yields no bookmark records. */
    private static void assertNoRecords(String content) { assertFalse(String.valueOf(content).contains("http://n.cn/")); }

    @Test
    public void binaryRecordsBecomeIndexCategoryTitleUrlSource() throws Exception {
        byte[] body = payload(1);
        assertEquals("4|2|News|http://n.cn/|1`", load(body, String.valueOf(body.length)));
    }

    @Test
    public void declaredSizeBeyondTheFileIsRejected() throws Exception { assertNoRecords(load(payload(1), "99999")); }

    @Test
    public void nonNumericSizeIsRejected() throws Exception { assertNoRecords(load(payload(1), "1x")); }

    @Test
    public void truncatedRecordsAreRejected() throws Exception {
        byte[] body = payload(2);
        assertNoRecords(load(body, String.valueOf(body.length)));
    }

    @Test
    public void fileWithoutMarkerOrCipherTextReadsAsNothing() throws Exception {
        File f = File.createTempFile("bmk", ".txt");
        Files.write(f.toPath(), "plain text".getBytes("UTF-8"));
        assertNull(BookmarkStorage.loadBookmarkFile(f.getPath()));
    }

    @Test
    public void emptyContentIsNotSaved() throws Exception { assertFalse(BookmarkStorage.saveBookmarkFile(File.createTempFile("bmk", ".out").getPath(), "")); }
}
