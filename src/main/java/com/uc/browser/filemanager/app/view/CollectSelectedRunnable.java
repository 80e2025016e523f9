/*
 * Walks the grid adapter's items and gathers every selected file into the shared results list. For
 * a selected directory it adds the directory itself and then every entry that store.query returns
 * for its path and type, with 101 as the third argument. After the scan it posts a
 * DeferredLoadTask wrapping this runnable to the view's handler, so the next step runs on the
 * handler's thread with the filled list. ImageGridView posts it to FileManager when sendMessage
 * receives what 1.
 */
package com.uc.browser.filemanager.app.view;

import android.os.Handler;

import com.uc.browser.filemanager.core.FileQueryService;

import java.util.Iterator;
import java.util.List;

final class CollectSelectedRunnable implements Runnable {
  final ImageGridView host;
  final List results;
  final FileQueryService store;
   CollectSelectedRunnable(ImageGridView host,List results,FileQueryService store)
  {
    super();
    this.host = host;
    this.results = results;
    this.store = store;
  }

  @Override
  public final void run()
  {
    for(Iterator iterator = host.adapter.getItems().iterator(); iterator.hasNext();)
    {
      FileItem item = (FileItem)iterator.next();
      if(item.getFile().isSelected())
      {
        boolean isDir = item.getFile().isDirectory();
        if(isDir)
        {
          results.add(item.getFile());
          String s = item.getFile().getPath();
          int s1 = item.getFile().getType();
          int color = 101;
          for(Iterator iterator1 = store.query(s, s1, color); iterator1.hasNext();)
          {
            Object entry = iterator1.next();
            results.add(entry);
          }

        } else
        {
          results.add(item.getFile());
        }
      }
    }

    // The handler was created in ImageGridView's constructor, so the follow-up leaves
    // FileManager's thread and returns to the thread that built the view.
    Handler handler = host.handler;
    Runnable task = new DeferredLoadTask(this);
    handler.post(task);
  }
}
