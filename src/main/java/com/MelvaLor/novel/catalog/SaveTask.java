/*
 * Thread that writes its catalog to path through CatalogFile.writeCatalog. The returned buffers
 * and any IOException from creating the CatalogFile are discarded.
 */
package com.MelvaLor.novel.catalog;

import com.MelvaLor.novel.store.model.NovelBook;

import java.io.IOException;

final class SaveTask extends Thread
{
  final String path;
  final NovelBook catalog;

  SaveTask(String path, NovelBook catalog)
  {
    this.path = path;
    this.catalog = catalog;
  }

  @Override
  public final void run()
  {
    try
    {
      new CatalogFile(this.path).writeCatalog(this.catalog);
    }
    catch (IOException e)
    {
    }
  }
}
