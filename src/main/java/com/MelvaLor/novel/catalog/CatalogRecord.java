/*
 * Plain holder for one record that CatalogJson.toJson writes as a JSON object.
 */
package com.MelvaLor.novel.catalog;

public final class CatalogRecord
{
  public String author;
  public String cid;
  public String ckey;
  public String cname;
  public long time;
  public String title;
}
