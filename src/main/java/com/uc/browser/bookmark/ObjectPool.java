/*
 * Keeps a first-in, first-out list of reusable objects: subclasses supply create() and isUsable(),
 * take() hands out the oldest usable pooled object or a new one, and offer() and addAll() put
 * objects back.
 */
package com.uc.browser.bookmark;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ObjectPool {
   public ObjectPool() {
      this.items = new ArrayList();
   }

   public abstract Object create();

   public abstract boolean isUsable(Object item);

   // Takes pooled objects until a usable one is found, creating one when none is pooled.
   public final Object take() {
      Object item = null;
      // The loop first tests null, so the subclass's isUsable decides whether null may be
      // returned; pooled items that fail the test are removed and not put back.
      while(!this.isUsable(item)) {
         item = null;
         if(this.items.size() != 0) {
            item = this.items.remove(0);
         }

         if(item == null) {
            item = this.create();
         }
      }

      return item;
   }

   public final void offer(Object item) {
      if(item != null) {
         this.items.add(item);
      }

   }

   /**
    * Unlike offer, nulls in the collection are stored; take() later drops such an entry and calls
    * create().
    */
   public final void addAll(Collection collection) {
      this.items.addAll(collection);
   }

   ArrayList items = null;
}
