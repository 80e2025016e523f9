/*
 * Maps the chapters of a plain-text novel file to byte ranges, where each chapter opens with a
 * heading line of digits and a pipe, such as "12|Rain". loadCatalog scans the whole file once to
 * list every chapter. readChapter finds only the chapter around one byte offset by pairing
 * readChapterBlock, which looks back for the latest heading, with findEndIndex, which looks ahead
 * for the next one. Both of those start reading via findValidStart, so reading never begins inside
 * a multi-byte character. Positions add each line's UTF-8 length plus one newline byte, so they
 * are exact only when lines end in a single newline.
 */
package com.MelvaLor.novel.store;

import android.text.TextUtils;

import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.uc.browser.novel.NovelInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class CatalogFileReader {
    private final int FAILED;
    private final int offset_read;
    private final int offset_write;
    private final int page_size;
    private final int start_read;
    private final int start_write;

    public CatalogFileReader() {
        this.FAILED = -1;
        this.offset_read = 0;
        this.offset_write = 1;
        this.start_read = 2;
        this.page_size = 0;
        this.start_write = 1;
    }

    /**
     * Returns the chapter holding byte offset. startIndex comes from readChapterBlock, or is 0
     * when it finds no heading, and endIndex is the next heading or else the file length. The
     * requested offset is kept in retryCount. Example: headings at 0, 4000 and 9000 with offset
     * 5000 give startIndex 4000 and endIndex 9000.
     */
    public static ChapterInfo readChapter(String filePath, int offset) {
        ChapterInfo curInfo = readChapterBlock(filePath, offset);
        if (curInfo == null) {
            curInfo = new ChapterInfo();
            curInfo.startIndex = 0;
        }
        int pos = findEndIndex(filePath, offset);
        if (pos <= 0) {
            pos = (int) new File(filePath).length();
        }
        curInfo.endIndex = pos;
        curInfo.retryCount = offset;
        return curInfo;
    }

    /**
     * Returns the byte position of the first heading after the line at offset, or -1 when none
     * follows, the file is missing or reading fails. A heading on the first line read is skipped,
     * because endIndex still equals realStart there.
     */
    private static int findEndIndex(String filePath, int offset) {
        NovelBook book = new NovelBook();
        book.chapters = new ArrayList();
        Pattern chapterReg = Pattern.compile("^\\s*([0-9]+\\|)");
        File file = new File(filePath);
        if (file.exists()) {
            try {
                // step forward past any partially read multi-byte character, as readChapterBlock does
                int realStart = findValidStart(file, offset);
                FileInputStream fis = new FileInputStream(file);
                fis.skip((long) realStart);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis), 8192);
                String line = reader.readLine();
                int endIndex = realStart;
                while (line != null) {
                    if (line.contains("|") && chapterReg.matcher(line).find() && endIndex != realStart) {
                        reader.close();
                        return endIndex;
                    }
                    endIndex += line.getBytes("UTF-8").length + "\n".getBytes().length;
                    line = reader.readLine();
                }
                reader.close();
                fis.close();
            } catch (OutOfMemoryError e) {
            } catch (IOException e2) {
            }
        }
        return -1;
    }

    /**
     * Scans from at most 51200 bytes before offset and returns the last heading up to and
     * including the line that holds offset, with startIndex at its byte position. Returns null for
     * an empty path, a missing file, no heading in that window, a read failure, or a file that
     * ends before offset.
     */
    private static ChapterInfo readChapterBlock(String localFile, int offset) {
        ChapterInfo result;
        if (TextUtils.isEmpty(localFile)) {
            result = null;
        } else {
            NovelBook book = new NovelBook();
            book.chapters = new ArrayList();
            Pattern chapterReg = Pattern.compile("^\\s*([0-9]+\\|)");
            File file = new File(localFile);
            if (!file.exists()) {
                result = null;
            } else {
                // Example: offset 60000 starts the scan at byte 8800, and any offset below 51200
                // starts it at 0.
                int i = offset - 51200;
                FileInputStream fis;
                int startIndex;
                String line;
                int startIndex2;
                ChapterInfo chapter;
                String name;
                try {
                    if (i < 0) {
                        i = 0;
                    }
                    // step forward past any partially read multi-byte character
                    int realStart = findValidStart(file, i);
                    fis = new FileInputStream(file);
                    // Uses the count that skip reports, so startIndex matches where reading really
                    // begins; realStart is 0 only when i is 0.
                    if (realStart > 0) {
                        startIndex = (int) fis.skip((long) realStart);
                    } else {
                        startIndex = i;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis), 8192);
                    line = reader.readLine();
                    result = null;
                    while (line != null) {
                        if (line.contains("|") && chapterReg.matcher(line).find()) {
                            name = line.replaceFirst("^\\s*([0-9]+\\|)", "");
                            if (name.length() > 20) {
                                name = name.substring(0, 20);
                            }
                            chapter = new ChapterInfo();
                            // volumeId keeps the text before the first pipe, leading whitespace
                            // included; the name drops the number and pipe and is cut to 20
                            // characters.
                            chapter.volumeId = line.substring(0, line.indexOf("|"));
                            chapter.chapterName = name;
                            chapter.startIndex = startIndex;
                            chapter.state = 3;
                            chapter.filePath = localFile;
                            result = chapter;
                        }
                        startIndex += line.getBytes("UTF-8").length;
                        startIndex2 = startIndex + "\n".getBytes().length;
                        // The first line whose end, newline included, passes offset is the line
                        // holding offset, so the heading in force there is returned.
                        if (startIndex2 > offset) {
                            reader.close();
                            return result;
                        }
                        line = reader.readLine();
                        startIndex = startIndex2;
                    }
                    reader.close();
                    fis.close();
                    result = null;
                } catch (OutOfMemoryError e) {
                    result = null;
                } catch (IOException e2) {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Advances offset one byte at a time, reopening the file on each try, until the first line
     * read from there holds no U+FFFD. That is the replacement character the decoder emits for
     * bytes that do not form a valid character. An empty line or end of file stops the search at
     * the current offset. A U+FFFD anywhere in that line causes another step.
     */
    private static int findValidStart(File file, int offset) throws IOException {
        FileInputStream fis;
        BufferedReader reader;
        String line;
        while (true) {
            fis = new FileInputStream(file);
            fis.skip((long) offset);
            reader = new BufferedReader(new InputStreamReader(fis), 1024);
            line = reader.readLine();
            if (TextUtils.isEmpty(line)) {
                reader.close();
                return offset;
            }
            if (line.indexOf("\ufffd") < 0) {
                break;
            }
            reader.close();
            offset++;
        }
        reader.close();
        fis.close();
        return offset;
    }

    /**
     * Lists every chapter in order: each heading's byte position is that chapter's startIndex and
     * the previous chapter's endIndex, and the last chapter ends at the file length. Text before
     * the first heading belongs to no chapter. Null comes back only for a missing file; after a
     * read failure, the chapters found so far are returned.
     */
    public static NovelBook loadCatalog(String filePath) {
        NovelBook book = new NovelBook();
        book.chapters = new ArrayList();
        Pattern chapterReg = Pattern.compile("^\\s*([0-9]+\\|)");
        File file = new File(filePath);
        NovelBook book2;
        if (file.exists()) {
            try {
                ChapterInfo info;
                FileInputStream fis = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis), 8192);
                String line = reader.readLine();
                int index = 0;
                int chapterIndex = 0;
                while (line != null) {
                    if (line.contains("|") && chapterReg.matcher(line).find()) {
                        String name = line.replaceFirst("^\\s*([0-9]+\\|)", "");
                        if (name.length() > 20) {
                            name = name.substring(0, 20);
                        }
                        info = new ChapterInfo();
                        info.volumeId = line.substring(0, line.indexOf("|"));
                        info.chapterName = name;
                        info.startIndex = chapterIndex;
                        info.state = 3;
                        info.filePath = filePath;
                        if (index - 1 >= 0) {
                            ((ChapterInfo) book.chapters.get(index - 1)).endIndex = chapterIndex;
                        }
                        index++;
                        book.chapters.add(info);
                    }
                    // Example: a first line "12|Rain" is 7 bytes, so the next line starts at byte
                    // 8.
                    chapterIndex += line.getBytes("UTF-8").length + "\n".getBytes().length;
                    line = reader.readLine();
                }
                // the last chapter ends at the file's end, as readChapter gives it
                if (index > 0) {
                    ((ChapterInfo) book.chapters.get(index - 1)).endIndex = (int) file.length();
                }
                reader.close();
                fis.close();
                book2 = book;
            } catch (OutOfMemoryError e) {
                book2 = book;
            } catch (IOException e2) {
                book2 = book;
            }
        } else {
            book2 = null;
        }
        return book2;
    }

    /**
     * Returns the single object read from the file only if it is a NovelInfo; any exception while
     * opening or reading it, or an object of another type, gives null.
     */
    public static NovelInfo loadSerializedCatalog(String filePath) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Object ret = ois.readObject();
            ois.close();
            if (ret instanceof NovelInfo) {
                return (NovelInfo) ret;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
