/*
 * Plain holder for one update-list item that CatalogJson.parseUpdateList fills from JSON.
 */
package com.MelvaLor.novel.catalog;

import com.MelvaLor.novel.store.model.PageCursor;

public final class BookEntry
{
  public String author;
  public PageCursor stats = new PageCursor();
  public int size;
  public long time;
  public String title;
  public String url;
}
