/*
 * Keeps an ordered list of WindowItems and tells listeners about changes. insertWindow and
 * removeWindow change the list and dispatch event 0 or 1 with the index; items dispatch 2 through
 * notifyUpdated. Each event goes to every listener in registration order. When CloudSyncManager is
 * initialized, the event is also applied there as a tab add, remove or upsert.
 */
package com.uc.browser.webwindow;

import com.uc.browser.cloudsync.CloudSyncManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class WindowList {
   private ArrayList listeners = new ArrayList();
   /**
    * windows is the indexed list that every lookup uses; items is only iterated.
    */
   ArrayList windows = new ArrayList();
   ArrayList items = new ArrayList();

   public final void addListener(WindowChangeListener listener) {
      this.listeners.add(listener);
   }

   public final int getCount() {
      return this.windows.size();
   }

   /**
    * index follows ArrayList.add rules, 0 to getCount(); anything else throws
    * IndexOutOfBoundsException before any event is sent.
    */
   public final void insertWindow(int index, WindowItem item) {
      this.windows.add(index, item);
      this.notifyChanged();
      this.dispatchEvent(0, index, item);
   }

   public final WindowItem getWindow(int index) {
      return (WindowItem)this.windows.get(index);
   }

   private void notifyChanged() {
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         iterator.next();
      }

      this.toString();
   }

   public final int indexOf(WindowItem item) {
      int result;
      for(int index = 0; index < this.windows.size(); ++index) {
         if(this.windows.get(index) == item) {
            result = index;
            return result;
         }
      }

      result = -1;
      return result;
   }

   final void dispatchEvent(int type, int index, WindowItem item) {
      Iterator iterator = this.listeners.iterator();

      while(true) {
         // Adding or removing a listener from inside a callback makes this iterator throw
         // ConcurrentModificationException.
         while(iterator.hasNext()) {
            WindowChangeListener listener = (WindowChangeListener)iterator.next();
            listener.onWindowChanged(type, index, item);
         }

         if(CloudSyncManager.isInitialized()) {
            switch(type) {
            case 0:
               CloudSyncManager.addTab(index, item);
               break;
            case 1:
               CloudSyncManager.removeTabAt(index);
               break;
            case 2:
               CloudSyncManager.upsertTab(index, item);
            }
         }

         this.toString();
         return;
      }
   }

   public final void removeWindow(int index) {
      this.windows.remove(index);
      this.notifyChanged();
      // Removal events carry a null item, so listeners get only the index the window had.
      this.dispatchEvent(1, index, (WindowItem)null);
   }

   public final void removeListener(WindowChangeListener listener) {
      this.listeners.remove(listener);
   }

   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer("{");

      String text;
      // Each item gets a trailing comma, e.g. two items give "{A,B,}" and an empty list gives
      // "{}".
      for(Iterator iterator = this.windows.iterator(); iterator.hasNext(); buffer.append(text + ",")) {
         WindowItem item = (WindowItem)iterator.next();
         text = String.valueOf(item);
      }

      buffer.append("}");
      return buffer.toString();
   }
}
