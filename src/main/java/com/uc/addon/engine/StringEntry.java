/*
 * Mutable pair of strings; AddonMeta stores these by key and ignores entries whose key is null.
 */
package com.uc.addon.engine;

public final class StringEntry {
   String key;
   String value;

   public final String getKey() {
      return this.key;
   }

   public final String getValue() {
      return this.value;
   }

   public final void setKey(String key) {
      this.key = key;
   }

   public final void setValue(String value) {
      this.value = value;
   }
}
