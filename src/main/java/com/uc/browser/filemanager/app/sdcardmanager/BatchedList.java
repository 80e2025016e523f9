/*
 * Keeps a duplicate-free list of listeners and feeds each one to a consumer on a Handler thread
 * through PostedUpdate. Items added while such a delivery is running are queued and merged once it
 * ends, so the list is never changed mid-iteration.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedList;

public final class BatchedList
  implements Iterable
{
  LinkedList items = new LinkedList();
  LinkedList removals = new LinkedList();
  LinkedList additions = new LinkedList();
  boolean batching;
  boolean clearRequested;

  public final void addItem(Object o)
  {
    synchronized (this)
    {
      // while items are being delivered, new ones are queued
      if (this.batching)
      {
        if (this.additions.contains(o)) {
          return;
        }
        
        this.additions.add(o);
      }
      else if (!this.items.contains(o))
      {
        this.items.add(o);
      }
    }
  }

  @Override
  public final Iterator iterator()
  {
    return this.items.iterator();
  }

  public final void deliverTo(Handler handler, ItemConsumer consumer)
  {
    handler.post(new PostedUpdate(this, consumer));
  }
}
