/*
 * Static helpers for catalog storage. They load and save catalogs through CatalogFile, read a byte
 * range of a file, unpack gzip files, delete trees on a background thread, and build per-book
 * paths under the storage root's Downloads/novels/ folder. The per-book file names all derive from
 * ShelfBook.buildCacheKey(title, author), so the folder and the .ucnovel, .info and .uczip names
 * of one book share one key. Failures are swallowed and reported as null or false.
 */
package com.MelvaLor.novel.catalog;

import android.text.TextUtils;

import com.MelvaLor.novel.store.model.DownloadProgress;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.framework.resources.AppWindow;
import com.uc.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class CatalogFiles
{
  /**
   * Returns null if the CatalogFile cannot be created or readCatalog yields nothing.
   */
  public static NovelBook loadCatalog(String path)
  {
    NovelBook book = null;
    try
    {
      book = new CatalogFile(path).readCatalog();
    }
    catch (IOException e)
    {
    }
    return book;
  }

  /**
   * With async set, the SaveTask thread is started. Otherwise its run() executes on the calling
   * thread and blocks until the write ends.
   */
  public static void saveCatalog(NovelBook book, String path, boolean async)
  {
    Thread thread = new SaveTask(path, book);
    if (async)
      thread.start();
    else
      thread.run();
  }

  /**
   * Returns null for an empty path, a missing file, a negative length, a read error or an
   * OutOfMemoryError. An explicit end is inclusive: start 10 and end 19 give 10 bytes.
   */
  public static byte[] readBytes(String path, int start, int end)
  {
    byte[] result = null;
    if (!TextUtils.isEmpty(path))
    {
      File file = new File(path);
      if (file.exists())
      {
        try
        {
          int length;
          // -1 as start reads the whole file; 0 or -1 as end reads up to the end of the file
          if (-1 == start)
          {
            length = (int) file.length();
            start = 0;
          }
          else if ((end != 0) && (-1 != end))
          {
            length = end - start + 1;
          }
          else
          {
            length = (int) file.length() - start;
          }
          if (length >= 0)
          {
            byte[] data = new byte[length];
            try (FileInputStream stream = new FileInputStream(path))
            {
              stream.skip(start);
              // Only one skip and one read are made; if read returns fewer bytes than length, the
              // rest of the array stays zero.
              if (stream.read(data, 0, length) >= 0)
                result = data;
            }
          }
        }
        catch (FileNotFoundException e)
        {
        }
        catch (IOException e)
        {
        }
        catch (OutOfMemoryError e)
        {
        }
      }
    }
    return result;
  }

  /**
   * Delegates to a NovelFileSerializer rooted at directory and returns its save result.
   */
  public static DownloadProgress requestCatalog(String name, String directory, byte[] data)
  {
    return new NovelFileSerializer(directory).save(name, data);
  }

  /**
   * Creates the target's parent directories even when source is missing. Returns true only after
   * the whole gzip stream has been copied; on failure a partly written target may remain.
   */
  public static boolean unzipFile(String source, String target)
  {
    GZIPInputStream input = null;
    FileOutputStream output = null;
    boolean result = false;
    File targetFile = new File(target);
    if (!targetFile.getParentFile().exists())
      targetFile.getParentFile().mkdirs();
    if (new File(source).exists())
    {
      try
      {
        input = new GZIPInputStream(new FileInputStream(source));
        output = new FileOutputStream(target);
        // Copies in 64 KiB chunks until read reports the end of the stream.
        byte[] buffer = new byte[65536];
        while (true)
        {
          int read = input.read(buffer, 0, buffer.length);
          if (read == -1)
            break;
          output.write(buffer, 0, read);
        }
        result = true;
      }
      catch (FileNotFoundException e)
      {
      }
      catch (IOException e)
      {
      }
      finally
      {
        IoUtils.closeQuietly(input);
        IoUtils.closeQuietly(output);
      }
    }
    return result;
  }

  /**
   * Returns the started thread so the caller can join it, or null for an empty path.
   */
  public static Thread deleteAsync(String path)
  {
    Thread thread;
    if (TextUtils.isEmpty(path))
    {
      thread = null;
    }
    else
    {
      thread = new DeleteTask(path);
      thread.start();
    }
    return thread;
  }

  /**
   * Deletes depth-first, so children go before their directory. The first child that cannot be
   * deleted stops the walk and returns false, leaving the rest in place. Returns false for a null
   * or missing file.
   */
  public static boolean deleteRecursively(File file)
  {
    boolean deleted = false;
    if ((file != null) && (file.exists()))
    {
      if (file.isDirectory())
      {
        String[] names = file.list();
        if ((names != null) && (names.length > 0))
        {
          for (int i = 0; i < names.length; i++)
          {
            if (!deleteRecursively(new File(file, names[i])))
              return deleted;
          }
        }
      }
      deleted = file.delete();
    }
    return deleted;
  }

  public static String getCatalogPath(String title, String author)
  {
    return getDownloadDir(title, author) + getCatalogFileName(title, author);
  }

  /**
   * Without both a title and an author, returns the shared novels folder with no per-book
   * subfolder, so getCatalogPath then places the file directly in it.
   */
  public static String getDownloadDir(String title, String author)
  {
    String dir = AppWindow.getStorageRoot() + "Downloads/novels/";
    return (!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(author)) ? dir + ShelfBook.buildCacheKey(title, author) + "/" : dir;
  }

  public static String getCatalogFileName(String title, String author)
  {
    return ShelfBook.buildCacheKey(title, author) + ".ucnovel";
  }

  public static String getInfoFileName(String title, String author)
  {
    return ShelfBook.buildCacheKey(title, author) + ".info";
  }

  public static String getZipFileName(String title, String author)
  {
    return ShelfBook.buildCacheKey(title, author) + ".uczip";
  }
}
