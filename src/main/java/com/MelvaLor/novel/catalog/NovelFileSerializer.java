/*
 * Stores downloaded chapters in one file and rebuilds a book's chapter list from it. save()
 * appends a record through its own output channel: record length, chapter-id byte count, id bytes,
 * content length, then the content. It reports where the content starts and the new file size.
 * loadCatalog() opens the inherited read channel, checks a version string, reads a catalog area of
 * fixed-layout entries, skips a content area, then reads one more chapter header, and closes the
 * channel when done. The inherited string reads go through the little-endian readInt override
 * here.
 */
package com.MelvaLor.novel.catalog;

import android.text.TextUtils;

import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.DownloadProgress;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.NovelUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class NovelFileSerializer extends NovelFileReader{
    /**
     * 将数据存入存储中
     * @return 写入结果，出错时为 null
     */
    final DownloadProgress save(String chapterId, byte[] chapterContent){
        // An IOException from creating the file or from closing in writeToFile is swallowed and
        // gives null; write failures inside its try give a result with status 1 instead.
        DownloadProgress info = null;
        try {
            info = writeToFile(chapterContent,chapterId);
        } catch (IOException e) {
        }
        return info;
    }

    public NovelFileSerializer(String path) {
        super(path);
    }

    private final String fileVersion = "novel_data_v1.0";

    /**
     * 读取书籍的目录信息
     */
    public final NovelBook loadCatalog(){
        long start = System.currentTimeMillis();
        NovelBook novleBook = null;
        try {
            // The result of open() is not checked: if it fails the channel stays null, readString
            // returns null and the method returns null.
            open();
            // 读取版本号信息
            String version = readString();
            new StringBuilder("NovelFileSerizlizer.unserializeFileAndGenerateCatalog versionCode: ").append(version);
            // Any other version string, or a file too short to hold one, yields a null book.
            if (version != null && version.equals(fileVersion)) {
                // 读取目录区长度
                int catalogSize = readInt();
                if (hasRemaining(catalogSize)) {
                    long catalogPosition = position();
                    novleBook = new NovelBook();
                    boolean catalogSizeError = false;
                    // Each entry is an int size, a length-prefixed id, an int start and an int
                    // end; for example id "a" takes 4+1+4+4 = 13 bytes, so its size field must be
                    // 13, otherwise the loop stops and the book keeps only the entries read so
                    // far.
                    while (position() - catalogPosition < catalogSize) {
                        int oneCatalogSize = readInt();
                        long oneCatalogPosition = position();
                        ChapterInfo catalogInfo = new ChapterInfo();
                        catalogInfo.chapterId = readString();
                        catalogInfo.startIndex   = readInt();
                        catalogInfo.endIndex = readInt();
                        catalogInfo.state = 3;
                        catalogInfo.filePath = filePath;
                        if (position() - oneCatalogPosition == oneCatalogSize) {
                            novleBook.chapters.add(catalogInfo);
                        } else {
                            catalogSizeError = true;
                            break;
                        }
                    }

                    if (!catalogSizeError) {
                        // 跳过内容区，读取一个章节的信息
                        int contentSize = readInt();
                        if (hasRemaining(contentSize)) {
                            // Moves past the content area to the chapter stored after it; only one
                            // such trailing chapter is read, even if more follow.
                            seek(position() + contentSize);
                            if (position() < fileLength) {
                                int oneChapterSize = readInt();
                                if (hasRemaining(oneChapterSize)) {
                                    String chapterId = readString();
                                    int contentLength = readInt();
                                    if (hasRemaining(contentLength)) {
                                        ChapterInfo info = new ChapterInfo();
                                        info.chapterId = chapterId;
                                        // The offset is the channel position after the header, so
                                        // startIndex is the content's file offset; the int cast
                                        // holds only while that position fits in an int.
                                        info.startIndex = (int) position();
                                        info.endIndex = info.startIndex + contentLength;
                                        info.state = 3;
                                        info.filePath = filePath;
                                        novleBook.chapters.add(info);
                                        seek(position() + contentLength);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }  finally {
            // The channel and stream are closed on every path, so each load opens the file anew.
            try {
                if (channel != null)
                    channel.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        StringBuilder mStringBuilder = new StringBuilder("end unserialize novel file use ").append(System.currentTimeMillis()-start);
        return novleBook;
    }

    private DownloadProgress writeToFile(byte[] chapterContent, String chapterId)
            throws IOException {
        DownloadProgress progressInfo = new DownloadProgress();
        FileOutputStream fos = null;
        FileChannel channel = null;
        ByteArrayInputStream is = null;
        if (null != chapterContent) {
            // A null or empty id is written as a zero-length id; a null content skips the write
            // and returns a progress object with default fields.
            if(TextUtils.isEmpty(chapterId)){
                chapterId = "";
            }
            File n = new File(filePath);
            if (!n.exists()) {
                if(!n.getParentFile().exists()){
                    n.getParentFile().mkdirs();
                }
                n.createNewFile();
            }
            long size = chapterContent.length;
            long lastLength = n.length();
            try {
                is = new ByteArrayInputStream(chapterContent);
                // Opened in append mode, so each call adds a record after whatever the file
                // already holds.
                fos = new FileOutputStream(n, true);
                channel = fos.getChannel();
                // Example with the ASCII id "c1" and 100 content bytes: the record length is
                // 4+2+4+100 = 110, which is the number of bytes after the length field.
                byte[] catalogLengthBytes = NovelUtils.intToBytes((int) (4 + chapterId.length() + 4 + size));
                byte[] chapterIdSize = NovelUtils.intToBytes(chapterId.getBytes().length);
                byte[] textSize = NovelUtils.intToBytes((int) size);
                // This is the offset where the content will start: on an empty file the example
                // gives 0+4+4+2+4 = 14, and totalBytes afterward is 114.
                progressInfo.downloadedBytes = (int) (lastLength + catalogLengthBytes.length + chapterIdSize.length +chapterId.getBytes().length + textSize.length);
                //写目录命中的内容：目录长度+章节id长度+章节id+章节存储长度
                channel.write(ByteBuffer.wrap(catalogLengthBytes));
                channel.write(ByteBuffer.wrap(chapterIdSize));
                channel.write(ByteBuffer.wrap(chapterId.getBytes()));
                channel.write(ByteBuffer.wrap(textSize));
                channel.write(ByteBuffer.wrap(chapterContent));
                // Closed and nulled here so the finally block does not close it a second time.
                channel.close();
                channel = null;
                progressInfo.totalBytes = (int) n.length();
                progressInfo.filePath = filePath;
                // 0 表示写入成功，1 表示写入失败
                progressInfo.status = 0;
            } catch (FileNotFoundException e) {
                progressInfo.status = 1;
            } catch(IOException e){
                progressInfo.status = 1;

            }  finally {
                if (channel != null) {
                    channel.close();
                }
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        }
        return progressInfo;
    }

    @Override
    protected  final int readInt() {
        //以小端序读取一个4字节整型数据
        int v = -1;
        if(channel != null){
            ByteBuffer temp = ByteBuffer.allocate(4);
            try {
                if( 4 == channel.read(temp)){
                    byte[] bytes = temp.array();
                    if(bytes != null){
                        // bytes[0] becomes the lowest byte; for example bytes 01 02 00 00 give
                        // 0x0201 = 513, and the masks stop negative bytes from sign-extending.
                        v = (bytes[0] & 0xFF )
                                |( bytes[1] << 8 & 0xFF00 )
                                |( bytes[2] << 16 & 0xFF0000)
                                |( bytes[3] << 24 & 0xFF000000);
                    }
                }
            } catch (IOException e) {

            }
        }
        return v;
    }

    @Override
    protected  final String readString() {
        //读取一个字符串，首先读出长度，根据长度读取数据并返回字符串
        String value = null;
        if(channel != null){
            int length = readInt();
            // As in the parent, a failed length read gives -1, which passes hasRemaining, so the
            // result is an empty string.
            if(hasRemaining(length)){
                value = readStringOfLength(length);
            }
        }
        return value;
    }
}
