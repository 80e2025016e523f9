/*
 * Reads and writes a book's catalog as a binary file with a book header, a chapter count, and
 * then, for each chapter, a block of fields in fixed order, a reference count and one block per
 * BookRef. writeCatalog builds every block as a ByteBuffer in a list, patches each block's leading
 * int with its length, and then writes the list in order. readCatalog uses the inherited reader
 * calls to consume the same fields in the same order, so the two methods must always change
 * together. The catalog field holds the last book that readCatalog produced.
 */
package com.MelvaLor.novel.catalog;

import android.text.TextUtils;

import com.MelvaLor.novel.store.model.BookRef;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.NovelUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public final class CatalogFile extends NovelFileReader
{
  private NovelBook catalog = null;

  public CatalogFile(String path) throws IOException
  {
    super(path);
  }

  /**
   * Returns null if open() fails or if hasRemaining rejects the header's leading int. Chapters and
   * references are read in exactly the order writeCatalog emits them. Reading stops at the first
   * chapter or reference whose leading int hasRemaining rejects, and keeps whatever was added
   * before it.
   */
  public final NovelBook readCatalog()
  {
    NovelBook result;
    if (!open())
    {
      result = null;
    }
    else
    {
      long startTime = System.currentTimeMillis();
      if (hasRemaining(readInt()))
      {
        catalog = new NovelBook();
        catalog.bookId = readString();
        catalog.bookName = readString();
        catalog.author = readString();
        catalog.updateTime = readLong();
        int chapterCount = readInt();
        for (int i = 0; i < chapterCount; i++)
        {
          ChapterInfo chapter;
          if (channel == null)
          {
            chapter = null;
          }
          else
          {
            chapter = new ChapterInfo();
            if (hasRemaining(readInt()))
            {
              chapter.chapterId = readString();
              chapter.volumeId = readString();
              chapter.chapterName = readString();
              chapter.url = readString();
              chapter.filePath = readString();
              chapter.fileOffset = readLong();
              chapter.fileLength = readLong();
              chapter.startIndex = readInt();
              chapter.endIndex = readInt();
              chapter.state = readInt();
              chapter.retryCount = readInt();
              // The selection flag is stored as an int, where 1 means selected.
              chapter.setSelected(readInt() == 1);
              int refCount = readInt();
              chapter.paragraphs = new ArrayList();
              for (int j = 0; j < refCount; j++)
              {
                BookRef ref;
                if (!hasRemaining(readInt()))
                {
                  ref = null;
                }
                else
                {
                  ref = new BookRef();
                  ref.bookId = readString();
                  ref.bookUrl = readString();
                  ref.coverUrl = readString();
                }
                if (ref == null)
                  break;
                chapter.paragraphs.add(ref);
              }
            }
            else
            {
              chapter = null;
            }
          }
          if (chapter == null)
            break;
          catalog.chapters.add(chapter);
        }
        String message = "end unserialize catalog file use: " + (System.currentTimeMillis() - startTime);
        return catalog;
      }
      result = null;
    }
    return result;
  }

  /**
   * Returns the buffers in write order. Returns null when book or filePath is empty, when the book
   * has no chapters, or on an I/O or buffer-overflow failure. Any existing file is deleted first,
   * so a failure after that point can leave an empty or partial file.
   */
  public final List writeCatalog(NovelBook book)
  {
    if ((book == null) || (TextUtils.isEmpty(filePath)))
      return null;
    File file = new File(filePath);
    if (!file.getParentFile().exists())
      file.getParentFile().mkdirs();
    if (file.exists())
      file.delete();
    FileChannel channel = null;
    FileOutputStream stream = null;
    try
    {
      file.createNewFile();
      stream = new FileOutputStream(file);
      channel = stream.getChannel();
      if (channel == null)
        return null;
      List list = new ArrayList();
      // the leading int is a size placeholder, filled in once the chapters are serialized
      ByteBuffer header = putLong(putString(putString(putString(putInt(ByteBuffer.allocate(book.serializedSize()), 0), book.bookId), book.bookName), book.author), book.updateTime);
      // headerSize is the full capacity that serializedSize requested, not the bytes actually put.
      // Every buffer is written whole through array(), so any unused tail is written as zeros and
      // counted in the stored length.
      int headerSize = header.array().length + 0;
      list.add(header);
      // With no chapters nothing is written, so the file just created stays empty.
      if ((book.chapters == null) || (book.chapters.size() <= 0))
      {
        list.add(ByteBuffer.wrap(NovelUtils.intToBytes(0)));
        return null;
      }
      list.add(ByteBuffer.wrap(NovelUtils.intToBytes(book.chapters.size())));
      // totalSize counts every byte to be written: the header, the 4-byte chapter count and each
      // chapter's block size. The header's leading int later receives totalSize - 4, the bytes
      // after that int. For example, a 40-byte header and one 64-byte chapter give 108, which is
      // stored as 104.
      int totalSize = headerSize + 4;
      if (book.chapters != null)
      {
        // Iterates a snapshot of the chapter list; null chapters are skipped and add no bytes.
        for (ChapterInfo chapter : new ArrayList<ChapterInfo>(book.chapters))
        {
          if (chapter != null)
            totalSize += serializeChapter(chapter, list);
        }
      }
      if (list.size() >= 0)
        ((ByteBuffer) list.get(0)).putInt(0, totalSize - 4);
      for (ByteBuffer buffer : (List<ByteBuffer>) list)
        stream.write(buffer.array());
      // force(true) pushes content and metadata to the storage device before the channel is
      // closed.
      channel.force(true);
      channel.close();
      stream.close();
      return list;
    }
    catch (IOException e)
    {
      return null;
    }
    catch (BufferOverflowException e)
    {
      return null;
    }
    finally
    {
      // Closes again on every path, including the early returns; a second close on an already
      // closed stream has no effect.
      try
      {
        if (channel != null)
          channel.close();
        if (stream != null)
          stream.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  /**
   * Appends one chapter's buffers to list and returns their total byte count: the field block, the
   * 4-byte reference count and each reference block. Returns 0 for a null chapter or list.
   */
  private static int serializeChapter(ChapterInfo chapter, List list)
  {
    int total;
    if ((chapter != null) && (list != null))
    {
      // Capacity is each string's getBytes length, plus 4 for the leading int and 4 per string.
      // Another 20 is added here and 16 more at allocation for the five ints and two longs. With
      // every string empty that is 8 + 16 + 20 + 16 = 60 bytes.
      int size;
      if (!TextUtils.isEmpty(chapter.chapterId))
        size = chapter.chapterId.getBytes().length + 8;
      else
        size = 8;
      size += 4;
      if (!TextUtils.isEmpty(chapter.volumeId))
        size += chapter.volumeId.getBytes().length;
      size += 4;
      if (!TextUtils.isEmpty(chapter.chapterName))
        size += chapter.chapterName.getBytes().length;
      size += 4;
      if (!TextUtils.isEmpty(chapter.url))
        size += chapter.url.getBytes().length;
      size += 4;
      if (!TextUtils.isEmpty(chapter.filePath))
        size += chapter.filePath.getBytes().length;
      size += 20;
      ByteBuffer buffer = putInt(putInt(putInt(putInt(putInt(putLong(putLong(putString(putString(putString(putString(putString(putInt(ByteBuffer.allocate(size + 16), 0), chapter.chapterId), chapter.volumeId), chapter.chapterName), chapter.url),
          chapter.filePath), chapter.fileOffset), chapter.fileLength), chapter.startIndex), chapter.endIndex), chapter.state), chapter.retryCount), chapter.isSelected() ? 1 : 0);
      list.add(buffer);
      total = buffer.array().length + 0;
      // When paragraphs is null, a count of 0 is appended and the block's leading int stays 0.
      if (chapter.paragraphs == null)
      {
        list.add(ByteBuffer.wrap(NovelUtils.intToBytes(0)));
        total += 4;
      }
      else
      {
        list.add(ByteBuffer.wrap(NovelUtils.intToBytes(chapter.paragraphs.size())));
        total += 4;
        for (BookRef ref : (List<BookRef>) chapter.paragraphs)
        {
          int refSize;
          if ((ref != null) && (list != null))
          {
            int refLength;
            // A reference block is its string bytes plus 16: the leading int and three 4-byte
            // string slots. Its leading int is then set to that size minus 4.
            if (!TextUtils.isEmpty(ref.bookId))
              refLength = ref.bookId.getBytes().length + 8;
            else
              refLength = 8;
            refLength += 4;
            if (!TextUtils.isEmpty(ref.bookUrl))
              refLength += ref.bookUrl.getBytes().length;
            refLength += 4;
            if (!TextUtils.isEmpty(ref.coverUrl))
              refLength += ref.coverUrl.getBytes().length;
            ByteBuffer refBuffer = putString(putString(putString(putInt(ByteBuffer.allocate(refLength), 0), ref.bookId), ref.bookUrl), ref.coverUrl);
            list.add(refBuffer);
            refSize = refLength + 0;
            refBuffer.putInt(0, refSize - 4);
          }
          else
          {
            refSize = 0;
          }
          total = refSize + total;
        }
        // The chapter's leading int becomes total - 4, which covers the rest of the field block,
        // the count and all reference blocks.
        buffer.putInt(0, total - 4);
      }
    }
    else
    {
      total = 0;
    }
    return total;
  }
}
