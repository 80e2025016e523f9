/*
 * Thread that removes path, and for a directory everything under it, through
 * CatalogFiles.deleteRecursively.
 */
package com.MelvaLor.novel.catalog;

import java.io.File;

final class DeleteTask extends Thread
{
  final String path;

  DeleteTask(String path)
  {
    this.path = path;
  }

  @Override
  public final void run()
  {
    CatalogFiles.deleteRecursively(new File(this.path));
  }
}
