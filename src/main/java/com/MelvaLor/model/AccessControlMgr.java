/*
 * Answers access questions for named resources and plugins, and edits access policies, all through
 * ModelAgent channel 16. Reads send a selector first: "0" for resources and "1" for plugins.
 * Writes use sub-command 0 to append and 1 to remove. isResourceAccessible handles two resources
 * locally before it falls back to getAccessible. A separate, purely local check tests a host
 * against two static lists that the static initializer fills when the class is first used.
 */
package com.MelvaLor.model;

import android.text.TextUtils;

import com.MelvaLor.bridge.AccessChecker;
import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.AddonManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccessControlMgr implements AccessChecker {
   /**
    * RESULT_OK, RESULT_DENY and RESULT_UNKNOWN name the values 0, 1 and 2 that the methods below
    * return as plain int literals.
    */
   public static final byte RESULT_OK = 0;
   public static final byte RESULT_DENY = 1;
   public static final byte RESULT_UNKNOWN = 2;
   /**
    * These four private codes hold the same values as the literal selectors and sub-commands
    * written inline in the calls below.
    */
   private static final int IS_RESOURCE_ACCESSIBLE = 0;
   private static final int IS_PLUGIN_ACCESSIBLE = 1;
   private static final int APPEND_ACCESSIBLE_POLICY = 0;
   private static final int REMOVE_ACCESSIBLE_POLICY = 1;
   public static final String RESOURCE_FLVCD_WHITELIST = "ResFlvCdWhiteList";
   public static final String RESOURCE_QVOD_SNIFF_BLACKLIST = "ResQvodBlackList";
   public static final String RESOURCE_DOWNLOAD_MODE = "ResDownloadModeList";
   public static final String RESOURCE_IMAGE_MODE_READER_WHITELIST = "ResImageModeList";
   public static final String RESOURCE_ClOUD_SAFE = "ResCloudSafe";
   public static final String RESOURCE_ALIPAY_BLACK_LIST = "ResAlipayBlackList";
   public static final String RESOURCE_REVERT_BAIDU_CONVERTING = "ResRevertBaiduConverting";
   public static final String RESOURCE_DIRECT_WAP = "ResDirectWap";
   public static final String RESOURCE_BAIDU_VIDEO = "ResBaiduVideoList";
   public static final String RESOURCE_NET_DISK = "ResNetDisk";
   public static final String RESOURCE_APPCENTER_ID_BLACKLIST = "ResAppcenterIdBlackList";
   public static final String RESOURCE_ADDON_SIGNATURE = "ResAddonSignature";
   public static final String RESOURCE_INTER_SPECIAL_SITE_UA_LIST = "ResInterSpecialSiteUAList";
   public static final String RESOURCE_READ_MODE_LIST = "ResReadModeList";
   public static final String RESOURCE_REMOTE_VIDEO_SNIFF_WHITELIST = "ResRemoteVideoSniffList";
   public static final String RESOURCE_HTML5_VIDEO = "ResHtml5Video";
   public static final String RESOURCE_HTML5_READER = "ResH5Reader";
   public static final String RESOURCE_WEB_AC_LIST = "ResWebAcList";
   public static final String RESOURCE_HTTPS = "ResHttps";
   private static final String VIDEO_MGMT_ADDON_INTL_PACKAGE_NAME = "com.ucaddon.videomgmtaddonintl";
   /**
    * Raw lists of String suffixes and exact host names, filled once by the static initializer and
    * only read afterwards.
    */
   private static final List mPartialMatchinglist = new ArrayList();
   private static final List mFullMatchinglist = new ArrayList();

   /**
    * Both strings must be non-null and non-empty before the bridge is asked; otherwise it returns
    * 2 without a call. The selector "0" is sent as a string in the first argument slot.
    */
   public static int getAccessible(String resource, String target) {
      // Without a resource and a target the result stays unknown (2)
      int result;
      if (resource != null && !"".equals(resource)) {
         if (target != null && !"".equals(target)) {
            Object[] args = new Object[]{String.valueOf(0), resource, target};
            result = ModelAgent.getInstance().getIntDataSync(16, args);
         } else {
            result = 2;
         }
      } else {
         result = 2;
      }

      return result;
   }

   @Override
   public int isResourceAccessible(String resource, String target) {
      int result;
      // The offline video button is answered without the bridge: 0 by default. On international
      // builds it is 2 when no add-on with the video-management package id is installed.
      if(!TextUtils.isEmpty(resource) && resource.equals("ResHtml5OfflineVideoButton")) {
          result = 0;
          // International builds need the video management add-on for this button
          if(SettingModel.isInternationalVersion()) {
              AddonWrapper addon = this.getMatchAddon("com.ucaddon.videomgmtaddonintl");
              if(addon == null) {
                  result = 2;
              } else {
                  result = 0;
              }
          }
      } else if("ResReadModeList".equals(resource)) {
          // The read-mode list is consulted only on international builds with the preload switch
          // on; in every other case the answer is 0.
          if(SettingModel.isInternationalVersion() && SettingModel.getBooleanValueByKey("preload_read_mode_whitelist_switch")) {
              result = getAccessible(resource, target);
          } else {
              result = 0;
          }
      } else {
          result = getAccessible(resource, target);
      }

      return result;
   }

   @Override
   public int isPluginAccessible(String plugin, String target) {
      // The selector "1" marks a plugin query; plugin and target are passed unchecked, unlike in
      // getAccessible.
      Object[] args = new Object[]{String.valueOf(1), plugin, target};
      Integer data = (Integer)ModelAgent.getInstance().getDataSyn(16, args);
      int result;
      // A null reply from the bridge is treated as 0, so an unanswered plugin query counts as
      // accessible.
      if (data != null) {
         result = data;
      } else {
         result = 0;
      }

      return result;
   }

   /**
    * Sends the policy number as a string after resource and target. It returns true whether or not
    * a ModelAgent instance exists.
    */
   public boolean appendAccessiblePolicy(String resource, String target, int policy) {
      Object[] args = new Object[]{resource, target, String.valueOf(policy)};
      if (ModelAgent.getInstance() != null) {
         ModelAgent.getInstance().executeCommand(16, 0, args);
      }

      return true;
   }

   /**
    * Mirrors appendAccessiblePolicy with sub-command 1 and no policy argument; it always returns
    * true.
    */
   public boolean removeAccessiblePolicy(String resource, String target) {
      Object[] args = new Object[]{resource, target};
      if (ModelAgent.getInstance() != null) {
         ModelAgent.getInstance().executeCommand(16, 1, args);
      }

      return true;
   }

   /**
    * Scans the add-on list in order and returns the first add-on whose info id equals the package
    * name. It returns null when the list is null or nothing matches.
    */
   private AddonWrapper getMatchAddon(String addonPackageName) {
       List allAddons = AddonManager.getInstance().getAllAddons();
       AddonWrapper addon;
       if(allAddons != null) {
           Iterator iterator = allAddons.iterator();

           do {
               if(!iterator.hasNext()) {
                   return null;
               }

               addon = (AddonWrapper)iterator.next();
           } while(!addon.getAddonInfo().id.equals(addonPackageName));

           return addon;
       } else {
           return null;
       }
   }

   /**
    * Unlike isResourceAccessible, this checks only the preload switch, not the international flag;
    * with the switch off it returns 0.
    */
   public static int isDomainAndKeywordInReadModeWhiteList(String domain) {
      return SettingModel.getBooleanValueByKey("preload_read_mode_whitelist_switch") ? getAccessible("ResReadModeList", domain) : 0;
   }

   public static boolean isHostInUCInternalDomain(String host) {
      // Null, empty or whitespace-only hosts return false. Otherwise the suffix list is tried
      // first, then an exact match against the full list.
      if (host != null && host.length() != 0 && host.trim().length() != 0) {
         Iterator iterator = mPartialMatchinglist.iterator();

         do {
            if (!iterator.hasNext()) {
               iterator = mFullMatchinglist.iterator();

               do {
                  if (!iterator.hasNext()) {
                     return false;
                  }
               } while (!host.equalsIgnoreCase((String)iterator.next()));

               return true;
            }
         } while (!host.endsWith((String)iterator.next()));

         return true;
      } else {
         return false;
      }
   }

   static {
      // The isEmpty guards mean the lists are filled only if nothing has already added to them.
      if (mPartialMatchinglist.isEmpty()) {
         mPartialMatchinglist.add(".site-a.example");
         mPartialMatchinglist.add(".site-b.example");
         mPartialMatchinglist.add(".site-c.example");
         mPartialMatchinglist.add(".site-d.example");
         mPartialMatchinglist.add(".site-e.example");
         mPartialMatchinglist.add(".site-f.example");
         mPartialMatchinglist.add(".site-g.example");
         mPartialMatchinglist.add(".site-h.example");
         mPartialMatchinglist.add(".site-i.example");
         mPartialMatchinglist.add(".site-j.example");
         mPartialMatchinglist.add(".site-k.example");
         mPartialMatchinglist.add(".site-l.example");
         mPartialMatchinglist.add(".site-m.example");
         mPartialMatchinglist.add(".site-n.example");
         mPartialMatchinglist.add(".site-o.example");
         mPartialMatchinglist.add(".site-p.example");
         mPartialMatchinglist.add(".site-q.example");
         mPartialMatchinglist.add(".site-r.example");
      }

      // The exact-match list holds the bare forms of four of the suffixes, so those four base
      // hosts match as well as their subdomains.
      if (mFullMatchinglist.isEmpty()) {
         mFullMatchinglist.add("site-k.example");
         mFullMatchinglist.add("site-l.example");
         mFullMatchinglist.add("site-m.example");
         mFullMatchinglist.add("site-r.example");
      }

   }
}
