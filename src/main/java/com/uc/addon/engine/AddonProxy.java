/*
 * Represents one action an addon handles, identified by an addon id and an IntentFilter, and
 * forwards events to the AddonContainer it is attached to. dispatch wraps each event in a
 * DispatchTask; events found in deferredEvents go through the AddonManager, others run on the
 * calling thread, and the task ends in deliver, which passes the event to the container. Version,
 * timestamp and resource queries fall back to -1 or null until setContainer has attached a
 * container.
 */
package com.uc.addon.engine;

import android.content.IntentFilter;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.framework.AddonManager;
import com.uc.util.StringUtils;

public class AddonProxy {
   // Events that are handed to the AddonManager instead of being run directly.
   public static String[] deferredEvents;
   protected AddonContainer container;
   private IntentFilter filter;
   private String addonId;
   private boolean enabled = true;

   public AddonProxy(String addonId, IntentFilter filter) {
      this.addonId = addonId;
      this.filter = filter;
   }

   /**
    * Compares the event against each deferred name null-safely; for example "event_download" is
    * handed to the AddonManager, while any other name runs the task at once. If no AddonManager
    * instance exists, a deferred event is not delivered.
    */
   public final void dispatch(String event, BaseArg arg, IValueCallback callback) {
      DispatchTask task = new DispatchTask(this, event, arg, callback);
      String[] events = deferredEvents;
      int count = events.length;
      int index = 0;

      boolean deferred;
      while(true) {
         if(index >= count) {
            deferred = false;
            break;
         }

         String candidate = events[index];
         if(StringUtils.isEqualNullSafe(event, candidate)) {
            deferred = true;
            break;
         }

         ++index;
      }

      if(!deferred) {
         task.run();
      } else {
         AddonManager manager = AddonManager.getInstance();
         if(manager != null) {
            manager.runAddonTask(this, task);
         }

      }
   }

   public final void deliver(String event, BaseArg arg, IValueCallback callback) {
      if(this.container != null) {
         this.container.dispatch(event, arg, callback);
      }

   }

   /**
    * Returns the filter's first action, so the filter must hold at least one.
    */
   public final String getAction() {
      return this.filter.getAction(0);
   }

   public final int getVersion() {
      int version;
      if(this.container != null) {
         version = this.container.getVersion();
      } else {
         version = -1;
      }

      return version;
   }

   public final IntentFilter getFilter() {
      return this.filter;
   }

   /**
    * A null container is ignored, so an attached container is never detached here.
    */
   protected final void setContainer(AddonContainer container) {
      if(container != null) {
         this.container = container;
      }

   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public AddonDetail getResource() {
      AddonDetail detail;
      if(this.container != null) {
         detail = this.container.getInfo();
      } else {
         detail = null;
      }

      return detail;
   }

   public final String getAddonId() {
      return this.addonId;
   }

   public final long getTimeStamp() {
      long timeStamp;
      if(this.container != null) {
         timeStamp = this.container.getTimeStamp();
      } else {
         timeStamp = -1L;
      }

      return timeStamp;
   }

   /**
    * Recycles the container's icon bitmaps, which every proxy of that container shares through
    * getResource.
    */
   public void release() {
      if(this.container != null) {
         this.container.recycleIcons();
      }

   }

   static {
      String[] events = new String[4];
      events[0] = "event_camera_invoke";
      events[1] = "event_download";
      events[2] = "event_translate";
      events[3] = "command_event_video_expand";
      deferredEvents = events;
   }
}
