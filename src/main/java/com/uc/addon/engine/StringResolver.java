/*
 * Resolves string references against a map filled by putString, and builds relative paths to an
 * addon's strings resource file.
 */
package com.uc.addon.engine;

import java.util.HashMap;

public final class StringResolver {
   private HashMap strings = new HashMap();

   public final void putString(String key, String value) {
      if(key != null && value != null) {
         this.strings.put(key, value);
      }

   }

   public final String getString(String reference) {
      String result;
      if(reference == null) {
         result = null;
      } else {
         String key = reference.trim();
         // "@string/name" references are looked up by their bare name
         if(key.startsWith("@string/")) {
            int length = key.length();
            int slashIndex = key.lastIndexOf("/");
            if(slashIndex != -1) {
               key = key.substring(slashIndex + 1, length);
            }
         }

         String value = (String)this.strings.get(key);
         if(value == null) {
            value = key;
         }

         result = unescape(value);
      }

      return result;
   }

   public static String unescape(String text) {
      if(text != null) {
         text = text.replaceAll("\\\\n", "\n");
      }

      return text;
   }

   /**
    * Storage type 0 uses the prefix, for example id "abc" and prefix "en" give
    * "UCMobile/addon/BuiltinAddons/res/abc/en_strings.xml"; type 2 ignores the prefix. A null id,
    * a null prefix for type 0, or any other type gives null.
    */
   public static String buildResourcePath(String addonId, int storageType, String namePrefix) {
      String path;
      if(addonId != null && storageType != -1) {
         switch(storageType) {
            case 0:
               if(namePrefix == null) {
                  path = null;
               } else {
                  path = "UCMobile/addon/BuiltinAddons/res/" + addonId + "/" + namePrefix + "_strings.xml";
               }
               break;
            case 2:
               path = "addon/res/" + addonId + "/strings.xml";
               break;
            default:
               path = null;
         }
      } else {
         path = null;
      }

      return path;
   }
}
