/*
 * Groups the AddonProxy objects of one addon package with its display details and routes their
 * events to the remote addon through a BaseAddon source. Events arrive through dispatch, which
 * queues them on the source's scheduler until the source is loaded; invoke then connects on first
 * use and sends the request. The connection is cached until clearConnection, and setSource must
 * have supplied a source before dispatch or invoke is called.
 */
package com.uc.addon.engine;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

import java.util.ArrayList;

public final class AddonContainer {
   private ArrayList addons;
   private com.uc.addon.sdk.AddonRequester connection;
   private com.uc.addon.sdk.AddonIconListener iconListener;
   String iconName;
   AddonDetail info;
   private String label;
   private String packageName;
   private String filePath;
   BaseAddon source;
   private AddonType addonType;

   /**
    * Copies fields under other names: the info's label becomes packageName (used when connecting),
    * description becomes label, url becomes the current iconName, and iconUrl becomes the detail's
    * path.
    */
   public AddonContainer(AddonComponentInfo addonInfo) {
      this.addons = new ArrayList();
      this.iconListener = new IconCallback(this);
      AddonDetail detail = new AddonDetail();
      detail.path = addonInfo.iconUrl;
      detail.icon = addonInfo.icon;
      detail.largeIcon = addonInfo.largeIcon;
      detail.name = addonInfo.name;
      this.info = detail;
      this.packageName = addonInfo.label;
      this.addonType = addonInfo.type;
      this.label = addonInfo.description;
      this.iconName = addonInfo.url;
      this.filePath = addonInfo.path;
   }

   public final AddonDetail getInfo() {
      return this.info;
   }

   /**
    * Uses the source's type as the version, or -1 while no source is attached.
    */
   public final int getVersion() {
      int version;
      if(this.source != null) {
         version = this.source.getType();
      } else {
         version = -1;
      }

      return version;
   }

   /**
    * A null source is ignored, so once attached a source is never cleared here.
    */
   public final void setSource(BaseAddon source) {
      if(source != null) {
         this.source = source;
      }

   }

   public final void addAddon(AddonProxy addon) {
      if(addon != null) {
         this.addons.add(addon);
      }

   }

   /**
    * Returns a shallow copy, so later addAddon calls do not change a list already handed out.
    */
   public final ArrayList getAddons() {
      return (ArrayList)this.addons.clone();
   }

   /**
    * Reverses the constructor's field mapping; actions holds one IntentFilter per proxy in
    * insertion order, while name, icons and iconUrl are not carried back.
    */
   public final AddonComponentInfo toAddonInfo() {
      AddonComponentInfo addonInfo = new AddonComponentInfo();
      addonInfo.label = this.packageName;
      addonInfo.path = this.filePath;
      addonInfo.description = this.label;
      addonInfo.url = this.iconName;
      ArrayList filters = new ArrayList();

      for(int index = 0; index < this.addons.size(); ++index) {
         filters.add(((AddonProxy)this.addons.get(index)).getFilter());
      }

      addonInfo.actions = filters;
      addonInfo.type = this.addonType;
      return addonInfo;
   }

   public final void dispatch(String event, BaseArg arg, IValueCallback callback) {
      if(!this.source.isLoaded()) {
         ContainerDispatchTask task = new ContainerDispatchTask(this, event, arg, callback);
         this.source.schedule(task);
      } else {
         this.invoke(event, arg, callback);
      }

   }

   public final void ensureLoaded() {
      if(this.source != null) {
         this.bindConnection(this.source);
      }

   }

   /**
    * The stat is reported under the addon's name only after request returns normally; any
    * Throwable from the request or the reporting is swallowed. With no source or a failed connect
    * the connection stays null and nothing is sent.
    */
   final void invoke(String event, BaseArg arg, IValueCallback callback) {
      this.bindConnection(this.source);
      if(this.connection != null) {
         try {
            this.connection.request(event, arg, callback);
            StatsListener reporter = EngineContext.getAdapter().getSettingsStore();
            if(reporter != null) {
               reporter.onStat(this.info.name, reporter.getStatCode());
            }
         } catch (Throwable ignored) {
            // delivery failures are ignored
         }

      }
   }

   private void bindConnection(BaseAddon addon) {
      if(this.connection == null && addon != null) {
         this.connection = addon.connect(this.packageName, this.iconListener);
      }

   }

   public final long getTimeStamp() {
      long timeStamp;
      if(this.source != null) {
         timeStamp = this.source.getInfo().timeStamp;
      } else {
         timeStamp = -1L;
      }

      return timeStamp;
   }

   /**
    * Each bitmap is recycled and its reference nulled, so a second call skips it and later readers
    * of the shared detail see null.
    */
   public final void recycleIcons() {
      if(this.info.icon != null) {
         this.info.icon.recycle();
         this.info.icon = null;
      }

      if(this.info.largeIcon != null) {
         this.info.largeIcon.recycle();
         this.info.largeIcon = null;
      }

   }

   public final void clearConnection() {
      this.connection = null;
   }
}
