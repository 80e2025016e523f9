/*
 * Flush step scheduled by BatchDispatcher: while holding the token list's lock it clears the
 * tokens, passes a copy of the pending items to the listener, then clears the items.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class BatchFlushTask implements Runnable {
   final BatchDispatcher owner;

   BatchFlushTask(BatchDispatcher owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      synchronized(this.owner.pendingTokens) {
         java.util.Iterator iterator = this.owner.pendingTokens.iterator();

         while(iterator.hasNext()) {
            Object token = iterator.next();
         }

         this.owner.pendingTokens.clear();
         if(this.owner.listener != null) {
            BatchListener listener = this.owner.listener;
            // A copy is passed because the items list is cleared as soon as the callback returns.
            ArrayList items = (ArrayList)this.owner.pendingItems.clone();
            listener.onBatch(items);
         }

         this.owner.pendingItems.clear();
      }

   }
}
