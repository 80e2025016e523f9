/*
 * Runs on the Handler thread and feeds every item of a BatchedList to a consumer while holding the
 * list's lock. During delivery, batching is set so that re-entrant adds are queued. Afterwards
 * either all items are cleared, or the queued removals and then the queued additions are applied.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import java.util.Iterator;

final class PostedUpdate
  implements Runnable
{
  final BatchedList owner;
  final ItemConsumer consumer;

  PostedUpdate(BatchedList list, ItemConsumer consumer)
  {
    this.owner = list;
    this.consumer = consumer;
  }

  @Override
  public final void run()
  {
    synchronized (this.owner)
    {
      try
      {
        this.owner.batching = true;
        
        Iterator i = this.owner.items.iterator();
        while (i.hasNext()) {
          this.consumer.consume(i.next());
        }
        

        // apply the changes queued during delivery
        if (!this.owner.clearRequested)
        {
          i = this.owner.removals.iterator();
          while (i.hasNext()) {
            this.owner.items.remove(i.next());
          }
          

          i = this.owner.additions.iterator();
          while (i.hasNext()) {
            this.owner.items.add(i.next());
          }
        }
        else {
          this.owner.items.clear();
        }
        
        this.owner.clearRequested = false;
        this.owner.removals.clear();
        this.owner.additions.clear();
      }
      finally {
        // Reset in finally so that, if a consumer throws, later adds still go straight into the
        // list instead of being queued.
        this.owner.batching = false;
      }
    }
  }
}
