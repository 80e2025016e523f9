/*
 * Offers static wrappers over ModelAgent channel 21 for app-center data. Reads call getDataSyn
 * with a single string selector, and actions call executeCommand with a sub-command, so equal
 * numbers mean different things in the two kinds of call.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.homepage.AppCenterData;

public class AppCenterModel {
   /**
    * GET_APP_LIST and DEL_APP both equal 3, and REQUEST_FOR_BATCH_APPS and GET_APP both equal 4;
    * they only stay apart because one is a read selector and the other a command code.
    */
   private static final int GET_UPDATE_ADDR = 1;
   private static final int REQUEST_FOR_APP = 1;
   private static final int REQUEST_FOR_ICON = 2;
   private static final int GET_APP_LIST = 3;
   private static final int DEL_APP = 3;
   private static final int REQUEST_FOR_BATCH_APPS = 4;
   private static final int GET_APP = 4;
   private static final int IS_EXCEED_MAX_NUM = 2;

   public static String getUpdateAppCenterAddr() {
      Object[] args = new Object[]{String.valueOf(1)};
      return (String)ModelAgent.getInstance().getDataSyn(21, args);
   }

   /**
    * The reply is cast directly to AppCenterData; a null reply is returned as null.
    */
   public static final AppCenterData getAppList() {
      Object[] args = new Object[]{String.valueOf(3)};
      return (AppCenterData)ModelAgent.getInstance().getDataSyn(21, args);
   }

   public static void requestForApp(String appId) {
      Object[] args = new Object[]{appId};
      ModelAgent.getInstance().executeCommand(21, 1, args);
   }

   /**
    * Both arrays are passed as they are, as the two command arguments; their pairing by index is
    * left to the receiver.
    */
   public static void requestForIcon(String[] appIds, String[] iconUrls) {
      Object[] args = new Object[]{appIds, iconUrls};
      ModelAgent.getInstance().executeCommand(21, 2, args);
   }

   public static void delApp() {
      Object[] args = new Object[0];
      ModelAgent.getInstance().executeCommand(21, 3, args);
   }

   public static void requestForBatchApps(String appIds) {
      Object[] args = new Object[]{appIds};
      ModelAgent.getInstance().executeCommand(21, 4, args);
   }
}
