/*
 * Holds one account's values through plain getters and setters: an id, a name, a nickname, an icon
 * URL, a ticket, a password value and a remember-password flag. getPlatformServiceList does not
 * read these fields. Instead it builds AccountInfoHolder entries from the "op_service" parameter.
 * getErrorMsg maps numeric error codes to string resources.
 */
package com.uc.browser.account;

import com.uc.browser.UcParamManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class UserPlatformInfo {
   public static final String DEFAULT_PW = "6767676767";
   /**
    * Every field starts as null or false, so each getter returns that value until its setter has
    * been called.
    */
   private String mTicket = null;
   private boolean mIsRemeberPassword = false;
   private String mUserId = null;
   private String mUserIconUrl = null;
   private String mUserName = null;
   private String mUserNickName = null;
   private String mUserPw = null;

   public String getUserId() {
      return this.mUserId;
   }

   public String getUserPw() {
      return this.mUserPw;
   }

   public String getUserName() {
      return this.mUserName;
   }

   public String getUserNickName() {
      return this.mUserNickName;
   }

   public String getUserIconUrl() {
      return this.mUserIconUrl;
   }

   public String getTicket() {
      return this.mTicket;
   }

   public boolean isRememberPassword() {
      return this.mIsRemeberPassword;
   }

   /**
    * Parses a parameter in which entries are separated by "||" and fields within an entry by ",".
    * Only the first three fields are used (name, ticket, icon URL). For example,
    * "A,t1,a.png||B,t2,b.png||C" gives holders A and B and skips C. The method returns null when
    * the parameter is absent. It returns an empty list when no entry has three fields.
    */
   public List getPlatformServiceList() {
      List services = null;
      String param = UcParamManager.getParam("op_service");
      if(param != null) {
         // The pipes are escaped because split takes a regular expression, in which an unescaped |
         // means alternation.
         String[] entries = param.split("\\|\\|");
         if(entries != null) {
            services = new ArrayList(1);

            for(int i = 0; i < entries.length; ++i) {
               // String.split drops trailing empty strings, so "A,t1," yields only two fields and
               // that entry is skipped.
               String[] fields = entries[i].split(",");
               if(fields != null && fields.length >= 3) {
                  AccountInfoHolder holder = new AccountInfoHolder(this);
                  holder.setName(fields[0]);
                  holder.setTicket(fields[1]);
                  holder.setIconUrl(fields[2]);
                  services.add(holder);
               }
            }
         }
      }

      return services;
   }

   public void setUserId(String userId) {
      this.mUserId = userId;
   }

   public void setUserPw(String userPw) {
      this.mUserPw = userPw;
   }

   public void setUserName(String userName) {
      this.mUserName = userName;
   }

   public void setUserNickName(String userNickName) {
      this.mUserNickName = userNickName;
   }

   public void setUserIconUrl(String userIconUrl) {
      this.mUserIconUrl = userIconUrl;
   }

   public void setTicket(String ticket) {
      this.mTicket = ticket;
   }

   public void setRemeberPasswordSetting(boolean rememberPassword) {
      this.mIsRemeberPassword = rememberPassword;
   }

   /**
    * Each listed code selects its own string resource. Any other code falls through to the same
    * resource as 40098, so getErrorMsg(40098) and getErrorMsg(12345) return the same text.
    */
   public static String getErrorMsg(int errorCode) {
      String message;
      switch(errorCode) {
      case 1001:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(65);
         break;
      case 1002:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(66);
         break;
      case 1003:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(67);
         break;
      case 1008:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(73);
         break;
      case 40022:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(68);
         break;
      case 40098:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(72);
         break;
      case 40099:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(71);
         break;
      case 50065:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(70);
         break;
      case 50068:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(74);
         break;
      case 50069:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(75);
         break;
      case 50072:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(69);
         break;
      case 100000001:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(76);
         break;
      case 100000002:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(77);
         break;
      case 100000003:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(78);
         break;
      case 100000004:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(79);
         break;
      case 100000005:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(80);
         break;
      default:
         ThemeManager.getInstance().getCurrentTheme();
         message = ResourceProvider.getString(72);
         break;
      }

      return message;
   }
}
