/*
 * Converts between JSON text and the catalog model. It builds request bodies from records or from
 * a title and author, and parses the server's update-list, catalog, search and info responses into
 * model objects. Parsers return null for a null response, for a status other than the expected
 * one, or for a missing section. A JSONException midway generally returns what was filled so far.
 * Several parsers store JSON keys in fields with unrelated names, so callers must read the fields
 * by this mapping rather than by their names.
 */
package com.MelvaLor.novel.catalog;

import android.text.TextUtils;

import com.MelvaLor.novel.store.model.BookMeta;
import com.MelvaLor.novel.store.model.BookRef;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.CatalogUpdateInfo;
import com.MelvaLor.novel.store.model.NovelBook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogJson
{
  /**
   * Writes each CatalogRecord's six fields as one object in a "list" array. Returns null for a
   * null list or on a JSONException.
   */
  public static String toJson(List list)
  {
    String json;
    if (list == null)
    {
      json = null;
    }
    else
    {
      JSONObject object = new JSONObject();
      JSONArray array = new JSONArray();
      json = null;
      try
      {
        for (CatalogRecord record : (List<CatalogRecord>) list)
        {
          JSONObject item = new JSONObject();
          item.put("title", record.title);
          item.put("author", record.author);
          item.put("ckey", record.ckey);
          item.put("cid", record.cid);
          item.put("cname", record.cname);
          item.put("time", record.time);
          array.put(item);
        }
        object.put("list", array);
        json = object.toString();
      }
      catch (JSONException e)
      {
      }
    }
    return json;
  }

  /**
   * Returns entries only when status is "1" and "data" exists. The list is created before the
   * loop, so a malformed item stops parsing and returns the entries before it. A non-array "data"
   * yields an empty list.
   */
  public static List parseUpdateList(String response)
  {
    List list = null;
    if (response != null)
    {
      try
      {
        JSONObject object = new JSONObject(response);
        String status = object.optString("status");
        if (!status.equals("1"))
        {
          String message = "NovelCatalogUpdateResopnseDecoder.parseResponseData status is: " + status;
        }
        else if (object.has("data"))
        {
          list = new ArrayList();
          JSONArray data = object.getJSONArray("data");
          for (int i = 0; i < data.length(); i++)
          {
            JSONObject item = data.getJSONObject(i);
            BookEntry entry = new BookEntry();
            entry.title = item.optString("title");
            entry.author = item.optString("author");
            entry.url = item.optString("furl");
            entry.size = item.optInt("fsize");
            entry.time = item.optLong("ftime");
            // The chapter count and the server time go into the entry's PageCursor as pageIndex
            // and timestamp.
            entry.stats.pageIndex = item.optInt("chapters");
            entry.stats.timestamp = item.optLong("time");
            list.add(entry);
          }
        }
      }
      catch (JSONException e)
      {
      }
    }
    return list;
  }

  /**
   * Returns null if title or author is empty. A null ckey, cid or cname is left out, because
   * org.json's put removes a key given a null value.
   */
  public static String buildRecordJson(String title, String author, int type, String ckey, String cid, String cname, long time)
  {
    String json = null;
    if ((!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(author)))
    {
      JSONObject object = new JSONObject();
      try
      {
        object.put("title", title);
        object.put("author", author);
        object.put("type", type);
        object.put("ckey", ckey);
        object.put("cid", cid);
        object.put("cname", cname);
        object.put("time", time);
        json = object.toString();
      }
      catch (JSONException e)
      {
      }
    }
    return json;
  }

  /**
   * Requires status "1", an "info" object and a "type" key inside it. title goes to bookId, author
   * to bookName and type to currentIndex. Type 0 also reads the cover into author and parses
   * chapters, type 1 reads chapters only, type 2 reads the cover only, and any other type reads
   * neither. updateTime is the last chapter's fileOffset, which holds that chapter's "time".
   */
  public static NovelBook parseCatalog(String response)
  {
    NovelBook book = null;
    long startTime = System.currentTimeMillis();
    if (response != null)
    {
      try
      {
        JSONObject object = new JSONObject(response);
        String status = object.optString("status");
        if (!status.equals("1"))
        {
          String message = "NovelCatalogResponseDecoder.parseResponseData status is: " + status;
        }
        else if (object.has("info"))
        {
          JSONObject info = object.optJSONObject("info");
          if (info.has("type"))
          {
            book = new NovelBook();
            book.bookId = info.optString("title");
            book.bookName = info.optString("author");
            book.currentIndex = info.optInt("type");
            switch (book.currentIndex)
            {
            case 0:
              {
                book.author = info.optString("cover");
                long expired = info.optLong("expired");
                book.chapters = parseChapters(object.optJSONArray("data"), expired);
                break;
              }
            case 1:
              {
                long expired = info.optLong("expired");
                book.chapters = parseChapters(object.optJSONArray("data"), expired);
                break;
              }
            case 2:
              book.author = info.optString("cover");
              break;
            default:
              break;
            }
            if (book.chapters != null)
            {
              int size = book.chapters.size();
              if (size > 0)
              {
                ChapterInfo lastChapter = (ChapterInfo) book.chapters.get(size - 1);
                if (lastChapter != null)
                  book.updateTime = lastChapter.fileOffset;
              }
            }
          }
        }
      }
      catch (JSONException e)
      {
      }
      String message = "end parseResponseData used: " + (System.currentTimeMillis() - startTime);
    }
    return book;
  }

  /**
   * Each item becomes a ChapterInfo holding one BookRef built from hname, host and hurl. ckey,
   * cid, cname and url fill chapterId, volumeId, chapterName and url; time goes to fileOffset, and
   * expired goes to every chapter's fileLength. Items with an empty url are dropped, and a
   * malformed item ends the loop, keeping the chapters before it.
   */
  private static List parseChapters(JSONArray array, long expired)
  {
    List list;
    if (array == null)
    {
      list = null;
    }
    else
    {
      list = new ArrayList();
      try
      {
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          ChapterInfo chapter = new ChapterInfo();
          chapter.chapterId = item.optString("ckey");
          chapter.volumeId = item.optString("cid");
          chapter.chapterName = item.optString("cname");
          chapter.url = item.optString("url");
          chapter.fileOffset = item.optLong("time");
          chapter.paragraphs = new ArrayList();
          chapter.fileLength = expired;
          BookRef ref = new BookRef();
          ref.bookId = item.optString("hname");
          ref.bookUrl = item.optString("host");
          // An empty hname falls back to host; for example, hname "" and host "h" give bookId "h".
          if ((TextUtils.isEmpty(ref.bookId)) && (!TextUtils.isEmpty(ref.bookUrl)))
            ref.bookId = ref.bookUrl;
          ref.coverUrl = item.optString("hurl");
          chapter.paragraphs.add(ref);
          if (!TextUtils.isEmpty(chapter.url))
            list.add(chapter);
        }
      }
      catch (JSONException e)
      {
      }
    }
    return list;
  }

  /**
   * Requires status "200". A missing "rows" gives an empty list, and a malformed row returns the
   * rows parsed before it. Keys are stored as id to title, bookname to author, new_chapter to
   * coverUrl, state to chapterCount and auxiliary to latestChapter.
   */
  public static List parseSearchResults(String response)
  {
    List list = null;
    if (response == null)
      return null;
    try
    {
      JSONObject object = new JSONObject(response);
      String keyword = "wd is: " + object.optString("wd");
      String status = object.optString("status");
      if (!status.equals("200"))
      {
        String message = "stauts is: " + status;
      }
      else
      {
        List results = new ArrayList();
        try
        {
          if (object.has("rows"))
          {
            JSONArray rows = object.getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++)
            {
              BookMeta meta = new BookMeta();
              JSONObject item = rows.getJSONObject(i);
              meta.title = item.optString("id");
              meta.author = item.optString("bookname");
              meta.category = item.optString("category");
              meta.coverUrl = item.optString("new_chapter");
              meta.chapterCount = item.optInt("state");
              meta.latestChapter = item.optString("auxiliary");
              results.add(meta);
            }
          }
        }
        catch (JSONException e)
        {
          return results;
        }
        list = results;
      }
    }
    catch (JSONException e)
    {
    }
    return list;
  }

  /**
   * Returns null if title or author is empty.
   */
  public static String buildQueryJson(String title, String author)
  {
    String json = null;
    if ((!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(author)))
    {
      JSONObject object = new JSONObject();
      try
      {
        object.put("title", title);
        object.put("author", author);
        json = object.toString();
      }
      catch (JSONException e)
      {
      }
    }
    return json;
  }

  /**
   * Reads status as an int and requires it to equal 1; "info" must also exist. info's title and
   * author go to url and path. The optional "data" object's url, size and time go to name, state
   * and size.
   */
  public static CatalogUpdateInfo parseNovelInfo(String response)
  {
    CatalogUpdateInfo task = null;
    if (response != null)
    {
      try
      {
        JSONObject object = new JSONObject(response);
        int status = object.optInt("status");
        if (status != 1)
        {
          String message = "NovelCatalogUpdateResopnseDecoder.parseResponseData status is: " + status;
        }
        else if (object.has("info"))
        {
          JSONObject info = object.optJSONObject("info");
          task = new CatalogUpdateInfo();
          task.url = info.optString("title");
          task.path = info.optString("author");
          if (object.has("data"))
          {
            JSONObject data = object.optJSONObject("data");
            task.name = data.optString("url");
            task.state = data.optInt("size");
            task.size = data.optLong("time");
          }
        }
      }
      catch (JSONException e)
      {
      }
    }
    return task;
  }
}
