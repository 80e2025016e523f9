/*
 * Metadata of an addon package, plus a permission list and a map of StringEntry objects keyed by
 * their key. Entries arrive through putEntry, which keeps the first entry for each key and locks
 * the map while it checks and inserts.
 */
package com.uc.addon.engine;

import java.util.ArrayList;
import java.util.HashMap;

public final class AddonMeta {
   public String id;
   public String title;
   public String packageName;
   public String versionName;
   public int versionCode;
   public String description;
   public String iconPath;
   public String downloadUrl;
   public String signature;
   public String category;
   public boolean builtin;
   public long fileSize;
   public String homepage;
   public String url;
   public String minVersion;
   public String author;
   private ArrayList permissions;
   private HashMap entries;

   public AddonMeta() {
      this.entries = new HashMap();
   }

   /**
    * Returns the live map, not a copy, so callers see later putEntry additions.
    */
   public final HashMap getEntries() {
      return this.entries;
   }

   final void setEntries(HashMap entries) {
      this.entries = entries;
   }

   final void putEntry(StringEntry entry) {
      if(entry != null) {
         // The map can be null after setEntries(null), so it is recreated before use.
         if(this.entries == null) {
            this.entries = new HashMap();
         }

         String key = entry.key;
         if(key != null) {
            synchronized(this.entries) {
               if(!this.entries.containsKey(key)) {
                  this.entries.put(key, entry);
               }
            }
         }
      }
   }

    public final ArrayList getPermissions() {
        return this.permissions;
    }

    public final void setPermissions(ArrayList permissions) {
        this.permissions = permissions;
    }
}
