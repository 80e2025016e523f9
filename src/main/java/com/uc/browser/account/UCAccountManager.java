/*
 * A lazily created singleton that sends account commands to ModelAgent under model id 38 and turns
 * that model's onNotify callbacks into listener events. Static methods send sub-commands 1 to 4,
 * read URLs from UcParamManager, and read account state from AccountDataHelper. onNotify maps each
 * result's action and result code to event codes 101 to 105. Along the way it stores or clears the
 * "AccountTicket" setting. Listeners are kept in a SparseArray under caller-chosen int keys.
 */
package com.uc.browser.account;

import android.util.SparseArray;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.AccountModelCallBackData;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.ThirdpartPlatformData;
import com.uc.browser.UcParamManager;

import java.util.List;

public final class UCAccountManager implements ModelAgentListener {
   private static UCAccountManager instance = null;
   /**
    * Putting a listener under a key that already exists replaces the earlier listener, so each key
    * holds at most one.
    */
   private SparseArray listeners = null;

   private UCAccountManager() {
      this.listeners = new SparseArray();
   }

   public static UCAccountManager getInstance() {
      if(instance == null) {
         instance = new UCAccountManager();
      }

      return instance;
   }

   public final void addListener(int key, AccountEventListener listener) {
      if(this.listeners != null && listener != null) {
         this.listeners.put(key, listener);
      }

   }

   /**
    * Text before the prefix is dropped because indexOf finds the prefix anywhere in the string.
    * For example, "x" + prefix + "abc" sends only "abc" as the single argument of sub-command 3. A
    * URL without the prefix sends nothing.
    */
   public static void handleLoginCallback(String url) {
      if(url != null) {
         int index = url.indexOf("UCCloud://ext:cs:userlogin:");
         if(index >= 0) {
            // skip the 27-character prefix
            index += 27;
            Object[] args = new Object[]{url.substring(index)};
            ModelAgent.getInstance().executeCommand(38, 3, args);
         }
      }

   }

   public final void notifyEvent(int arg) {
      this.dispatchEvent(101, arg, -1);
   }

   /**
    * Calls every listener in index order; SparseArray keeps its keys sorted, so the lowest key is
    * notified first. Callers pass -1 as the code when there is no result code to report.
    */
   private void dispatchEvent(int event, int arg, int code) {
      int size = this.listeners.size();

      for(int i = 0; i < size; ++i) {
         ((AccountEventListener)this.listeners.valueAt(i)).onAccountEvent(event, arg, code);
      }

   }

   public static void registerAccount(String userName, String password, boolean rememberPassword, boolean autoLogin) {
      // The two booleans travel as the strings "true" or "false", not as Boolean objects.
      Object[] args = new Object[]{userName, password, String.valueOf(rememberPassword), String.valueOf(autoLogin)};
      ModelAgent.getInstance().executeCommand(38, 1, args);
   }

   public static void logout() {
      Object[] args = new Object[0];
      ModelAgent.getInstance().executeCommand(38, 2, args);
   }

   public static int getLoginState() {
      return AccountDataHelper.getAccountStatus();
   }

   public static String getRegServerUrl() {
      return UcParamManager.getParam("op_reg_server_url");
   }

   public static String getForgetPasswordUrl() {
      return UcParamManager.getParam("op_forget_psw_url");
   }

   public static List getThirdpartPlatformList() {
      // A synchronous read with the single argument "1". It returns null when the model returns no
      // data.
      Object[] args = new Object[]{String.valueOf(1)};
      ThirdpartPlatformData data = (ThirdpartPlatformData)ModelAgent.getInstance().getDataSyn(38, args);
      return data != null ? data.getThirdpartPlatformList() : null;
   }

   public static UserPlatformInfo getUserPlatformInfo() {
      return AccountDataHelper.getLastLoginAccount();
   }

   public static String getUserAccountUrl() {
      return UcParamManager.getParam("op_user_acnt_url");
   }

   public static void syncAccount() {
      ModelAgent.getInstance().executeCommand(38, 4, null);
   }

   @Override
   public final void onNotify(int modelId, int action, Object result) {
      if(modelId == 38 && result != null) {
         AccountModelCallBackData data = (AccountModelCallBackData)result;
         switch(action) {
         case 0:
            // Action 0 with code 20000 sends event 101 carrying data.type, then copies the current
            // account's ticket into the setting if an account exists.
            if(20000 == data.resultCode) {
               this.notifyEvent(data.type);
               UserPlatformInfo info = getUserPlatformInfo();
               if(info != null) {
                  SettingModel.setU3ValueByKey("AccountTicket", info.getTicket());
               }
               break;
            }

            // For any other code, type 2 clears the stored ticket before event 102 reports the
            // type and the code.
            if(2 == data.type) {
               SettingModel.setU3ValueByKey("AccountTicket", "");
            }

            this.dispatchEvent(102, data.type, data.resultCode);
            break;
         case 1:
            // Action 1 with code 20000 sends event 103 and clears the stored ticket. Any other
            // code sends event 104 with the code.
            if(20000 == data.resultCode) {
               this.dispatchEvent(103, data.type, -1);
               SettingModel.setU3ValueByKey("AccountTicket", "");
            } else {
               this.dispatchEvent(104, data.type, data.resultCode);
            }
            break;
         case 2:
            // Action 2 reacts only to code 20000, sending event 105 with that code as its
            // argument. Other codes dispatch nothing and leave the setting unchanged.
            if(20000 == data.resultCode) {
               this.dispatchEvent(105, data.resultCode, -1);
               UserPlatformInfo info = getUserPlatformInfo();
               if(info != null) {
                  SettingModel.setU3ValueByKey("AccountTicket", info.getTicket());
               }
            }
            break;
         default:
            break;
         }
      }

   }
}
