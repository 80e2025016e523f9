/*
 * Keeps one in-memory account object for each of four sharing platforms, addressed by the ids 0 to
 * 3 that getAccount maps, and keeps them in step with persistent storage. The singleton loads all
 * four when it is first built; updateAccount merges values from an auth-result Bundle,
 * clearAccount blanks them, and recordAuthError counts failures, and each of these then hands the
 * account to saveAccount. saveAccount posts a runnable to a handler on a background looper, so
 * writes happen later and off the calling thread, going to SettingFlags for type-0 accounts and to
 * the "shr_plf_pref" preferences otherwise.
 */
package com.uc.browser.sharesend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingFlags;
import com.uc.util.BackgroundThreads;

import java.util.ArrayList;

public final class ShareAccountManager {
   /**
    * Created lazily by getInstance and kept for the life of the process.
    */
   private static ShareAccountManager instance = null;
   /**
    * Bound to the BackgroundThreads looper, so every save runs on that thread in the order it was
    * posted.
    */
   private Handler handler;
   /**
    * Application context; SavePreferencesRunnable reads it to open the preferences file.
    */
   Context context;
   /**
    * Raw list guarded by its own monitor; addListener keeps each listener at most once.
    */
   private ArrayList listeners = new ArrayList();
   private SinaPlatform sinaAccount;
   private TencentPlatform tencentAccount;
   private QzonePlatform qzoneAccount;
   private RenrenPlatform renrenAccount;

   /**
    * Loading here creates the four account objects that updateAccount and clearAccount later
    * change in place without creating them.
    */
   private ShareAccountManager() {
      this.handler = new Handler(BackgroundThreads.getLooper());
      this.context = AppContext.getApplicationContext();
      this.loadAccountsFromPrefs();
   }

   /**
    * Synchronized so that two threads making the first call still share a single instance.
    */
   public static synchronized ShareAccountManager getInstance() {
      if(instance == null) {
         instance = new ShareAccountManager();
      }

      return instance;
   }

   /**
    * A listener already in the list (by equals) is ignored, so repeated registration has no
    * effect.
    */
   public final void addListener(ShareListener listener) {
      synchronized(this.listeners) {
         if(!this.listeners.contains(listener)) {
            this.listeners.add(listener);
         }
      }
   }

   /**
    * Reads each platform's stored fields and pushes them into the existing account object,
    * creating it only when the field is null, so a second call refreshes the same objects that
    * callers already hold. Sina values come from SettingFlags, while Tencent, Qzone and Renren
    * values come from the "shr_plf_pref" file. Missing or unparsable numbers become 0 through the
    * parse helpers. Any exception is swallowed, so platforms after the failing step keep their
    * previous state.
    */
   public final void loadAccountsFromPrefs() {
      try {
         SharedPreferences prefs = this.context.getSharedPreferences("shr_plf_pref", 0);
         String sinaToken = SettingFlags.getStringValue("sina_token", (String)null);
         // Expiry is stored as text; a missing key yields "0" and text that is not a number also
         // yields 0.
         long sinaExpires = (long)parseLongOrZero(SettingFlags.getStringValue("sina_expires", "0"));
         String sinaUid = SettingFlags.getStringValue("sina_uid", (String)null);
         // The stored error count is passed to setMode; it is the same counter that
         // recordAuthError raises and resets.
         int errorCount = parseIntOrZero(SettingFlags.getStringValue("sina_error_time", "0"));
         if(this.sinaAccount == null) {
            this.sinaAccount = new SinaPlatform();
         }

         String logText = "setupSinaPlatformData token = " + sinaToken + "\n expires = " + sinaExpires + "\n uid = " + sinaUid;
         ShareUtils.doNothing();
         this.sinaAccount.setSummary(sinaToken);
         this.sinaAccount.setExpireTime(sinaExpires);
         this.sinaAccount.setUid(sinaUid);
         // Loads the error count for Sina; the same errorCount variable is reused for each later
         // platform.
         this.sinaAccount.setMode(errorCount);
         // From here on the values come from the preferences file rather than SettingFlags.
         String tencentToken = prefs.getString("tencent_token", (String)null);
         long expires = (long)parseLongOrZero(prefs.getString("tencent_expires", "0"));
         String tencentOpenId = prefs.getString("tencent_openid", (String)null);
         String tencentOpenKey = prefs.getString("tencent_openkey", (String)null);
         String tencentRefreshToken = prefs.getString("tencent_refreshtoken", (String)null);
         String tencentUsername = prefs.getString("tencent_username", (String)null);
         errorCount = parseIntOrZero(prefs.getString("tencent_error_time", "0"));
         if(this.tencentAccount == null) {
            this.tencentAccount = new TencentPlatform();
         }

         this.tencentAccount.setSummary(tencentToken);
         this.tencentAccount.setExpireTime(expires);
         this.tencentAccount.setOpenId(tencentOpenId);
         this.tencentAccount.setOpenKey(tencentOpenKey);
         this.tencentAccount.setRefreshToken(tencentRefreshToken);
         this.tencentAccount.setUsername(tencentUsername);
         this.tencentAccount.setMode(errorCount);
         logText = "setupQweiboPlatformData token = " + tencentToken + "\n expires = " + expires + "\n openId = " + tencentOpenId + "\n openKey = " + tencentOpenKey + "\n userName = " + tencentUsername;
         ShareUtils.doNothing();
         String qzoneToken = prefs.getString("qzone_token", (String)null);
         expires = (long)parseLongOrZero(prefs.getString("qzone_expires", "0"));
         String qzoneAlbumId = prefs.getString("qzone_albumid", (String)null);
         String qzoneOpenId = prefs.getString("qzone_openid", (String)null);
         errorCount = parseIntOrZero(prefs.getString("qzone_error_time", "0"));
         if(this.qzoneAccount == null) {
            this.qzoneAccount = new QzonePlatform();
         }

         this.qzoneAccount.setSummary(qzoneToken);
         this.qzoneAccount.setExpireTime(expires);
         this.qzoneAccount.setOpenId(qzoneOpenId);
         this.qzoneAccount.setAlbumId(qzoneAlbumId);
         this.qzoneAccount.setMode(errorCount);
         logText = "setupQzonePlatformData token = " + qzoneToken + "\n expires = " + expires + "\n openId = " + qzoneOpenId;
         ShareUtils.doNothing();
         // Renren keeps a refresh token and a session key and secret in addition to the common
         // token, expiry and error count.
         String renrenToken = prefs.getString("renren_token", (String)null);
         expires = (long)parseLongOrZero(prefs.getString("renren_expires", "0"));
         String renrenRefreshToken = prefs.getString("renren_refreshtoken", (String)null);
         String renrenSessionKey = prefs.getString("renren_sessionkey", (String)null);
         String renrenSessionSecret = prefs.getString("renren_sessionsecret", (String)null);
         errorCount = parseIntOrZero(prefs.getString("renren_error_time", "0"));
         if(this.renrenAccount == null) {
            this.renrenAccount = new RenrenPlatform();
         }

         this.renrenAccount.setSummary(renrenToken);
         this.renrenAccount.setExpireTime(expires);
         this.renrenAccount.setRefreshToken(renrenRefreshToken);
         this.renrenAccount.setSessionKey(renrenSessionKey);
         this.renrenAccount.setSessionSecret(renrenSessionSecret);
         this.renrenAccount.setMode(errorCount);
         logText = "setupRenrenPlatformData token = " + renrenToken + "\n expires = " + expires + "\n sessionKey = " + renrenSessionKey + "\n sessionSecret = " + renrenSessionSecret + "\n";
         ShareUtils.doNothing();
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Returns the parsed value, or 0 when parsing throws; for example "3600" gives 3600, while
    * null, "" or "12a" give 0.
    */
   private static long parseLongOrZero(String value) {
      long fallback = 0L;

      try {
         long parsed = Long.parseLong(value);
         return parsed;
      } catch (Exception e) {
         return fallback;
      }
   }

   /**
    * Same as parseLongOrZero but for int; text beyond the int range, such as "3000000000", also
    * gives 0.
    */
   private static int parseIntOrZero(String value) {
      int fallback = 0;

      try {
         int parsed = Integer.parseInt(value);
         return parsed;
      } catch (Exception e) {
         return fallback;
      }
   }

   /**
    * Maps 0 to Sina, 1 to Tencent, 2 to Qzone and 3 to Renren; any other id returns null.
    */
   public final ShareItem getAccount(int platformId) {
      return (ShareItem)(platformId == 0?this.sinaAccount:(platformId == 1?this.tencentAccount:(platformId == 2?this.qzoneAccount:(platformId == 3?this.renrenAccount:null))));
   }

   /**
    * The params are fetched now on the caller's thread, but the write happens later on the handler
    * thread. Type 0 goes to SettingFlags and every other type goes to the preferences file, which
    * mirrors where loadAccountsFromPrefs reads Sina and the other platforms from.
    */
   private void saveAccount(ShareItem account) {
      RequestParams params = account.getParams();
      if(account.getType() == 0) {
         this.handler.post(new SaveSettingsRunnable(this, params));
      } else {
         this.handler.post(new SavePreferencesRunnable(this, params));
      }
   }

   /**
    * Merges an auth result into the in-memory account for the given platform, then queues a save.
    * Only keys present in the Bundle replace stored values; a missing key leaves the old value in
    * place. expires_in is a relative count of seconds turned into an absolute time in
    * milliseconds: with "7200" at current time T the stored expiry becomes T + 7,200,000. An id
    * outside 0 to 3 changes nothing and saves nothing. The Bundle must not be null.
    */
   public final void updateAccount(int platformId, Bundle data) {
      boolean updated = false;
      if(platformId == 0) {
         updated = true;
         String token = data.getString("access_token");
         String expiresIn = data.getString("expires_in");
         long expiresSeconds = (long)parseLongOrZero(expiresIn);
         long expireTime = 0L;
         // A zero, negative, missing or unparsable expires_in leaves expireTime at 0, and the
         // check at the setter below then keeps the previously stored expiry.
         if(expiresSeconds > 0L) {
            expireTime = expiresSeconds * 1000L + System.currentTimeMillis();
         }

         String uid = data.getString("uid");
         String logText = "updateSinaWeiboData token = " + token + "\n expires = " + expiresIn + "\n uid = " + uid;
         ShareUtils.doNothing();
         // A null token keeps the token already held rather than erasing it.
         if(token != null) {
            this.sinaAccount.setSummary(token);
         }

         if(expireTime > 0L) {
            this.sinaAccount.setExpireTime(expireTime);
         }

         if(uid != null) {
            this.sinaAccount.setUid(uid);
         }

         this.saveAccount(this.sinaAccount);
      } else if(platformId == 2) {
         updated = true;
         String token = data.getString("access_token");
         String expiresIn = data.getString("expires_in");
         long expiresSeconds = (long)parseLongOrZero(expiresIn);
         long expireTime = 0L;
         if(expiresSeconds > 0L) {
            expireTime = expiresSeconds * 1000L + System.currentTimeMillis();
         }

         String openId = data.getString("openid");
         if(token != null) {
            this.qzoneAccount.setSummary(token);
         }

         if(expireTime > 0L) {
            this.qzoneAccount.setExpireTime(expireTime);
         }

         if(openId != null) {
            this.qzoneAccount.setOpenId(openId);
         }

         String logText = "updateQzoneData token = " + token + "\n expires = " + expiresIn + "\n openId = " + openId;
         ShareUtils.doNothing();
         this.saveAccount(this.qzoneAccount);
      } else if(platformId == 3) {
         updated = true;
         String token = data.getString("access_token");
         long expiresSeconds = (long)parseLongOrZero(data.getString("expires_in"));
         long expireTime = 0L;
         if(expiresSeconds > 0L) {
            expireTime = expiresSeconds * 1000L + System.currentTimeMillis();
         }

         String sessionKey = data.getString("session_key");
         String sessionSecret = data.getString("session_secret");
         String refreshToken = data.getString("refresh_token");
         if(token != null) {
            this.renrenAccount.setSummary(token);
         }

         if(expireTime > 0L) {
            this.renrenAccount.setExpireTime(expireTime);
         }

         if(refreshToken != null) {
            this.renrenAccount.setRefreshToken(refreshToken);
         }

         if(sessionKey != null) {
            this.renrenAccount.setSessionKey(sessionKey);
         }

         if(sessionSecret != null) {
            this.renrenAccount.setSessionSecret(sessionSecret);
         }

         this.saveAccount(this.renrenAccount);
      } else if(platformId == 1) {
         updated = true;
         String token = data.getString("access_token");
         String expiresIn = data.getString("expires_in");
         long expiresSeconds = (long)parseLongOrZero(expiresIn);
         long expireTime = 0L;
         if(expiresSeconds > 0L) {
            expireTime = expiresSeconds * 1000L + System.currentTimeMillis();
         }

         String openId = data.getString("openid");
         String openKey = data.getString("openkey");
         String refreshToken = data.getString("refresh_token");
         String userName = data.getString("name");
         String logText = "updateSinaWeiboData token = " + token + "\n expires = " + expiresIn + "\n userName = " + userName + " openId = " + openId + "\n openKey = " + openKey + "\nrefreshToken = " + refreshToken;
         ShareUtils.doNothing();
         if(token != null) {
            this.tencentAccount.setSummary(token);
         }

         if(expireTime > 0L) {
            this.tencentAccount.setExpireTime(expireTime);
         }

         if(openId != null) {
            this.tencentAccount.setOpenId(openId);
         }

         if(openKey != null) {
            this.tencentAccount.setOpenKey(openKey);
         }

         if(refreshToken != null) {
            this.tencentAccount.setRefreshToken(refreshToken);
         }

         if(userName != null) {
            this.tencentAccount.setUsername(userName);
         }

         this.saveAccount(this.tencentAccount);
      }

      if(updated) {
         synchronized(this.listeners) {
            // iterates the listeners without notifying any of them
            for (Object listener : this.listeners) {
            }
         }
      }

   }

   /**
    * Blanks the account's text fields with "" rather than null and sets the expiry and error count
    * to 0 before saving. Because both save runnables skip only null values, the empty strings are
    * written and overwrite what was stored. Returns false, touching nothing, for an id outside 0
    * to 3.
    */
   public final boolean clearAccount(int platformId) {
      boolean cleared = true;
      if(platformId == 0) {
         this.sinaAccount.setSummary("");
         this.sinaAccount.setMode(0);
         this.sinaAccount.setExpireTime(0L);
         this.sinaAccount.setUid("");
         this.saveAccount(this.sinaAccount);
      } else if(platformId == 2) {
         this.qzoneAccount.setSummary("");
         this.qzoneAccount.setExpireTime(0L);
         this.qzoneAccount.setMode(0);
         this.qzoneAccount.setAlbumId("");
         this.qzoneAccount.setOpenId("");
         // Qzone additionally clears its album name, which load and update never set.
         this.qzoneAccount.setAlbumName("");
         this.saveAccount(this.qzoneAccount);
      } else if(platformId == 3) {
         this.renrenAccount.setSummary("");
         this.renrenAccount.setExpireTime(0L);
         this.renrenAccount.setMode(0);
         this.renrenAccount.setRefreshToken("");
         this.renrenAccount.setSessionKey("");
         this.renrenAccount.setSessionSecret("");
         this.saveAccount(this.renrenAccount);
      } else if(platformId == 1) {
         this.tencentAccount.setSummary("");
         this.tencentAccount.setMode(0);
         this.tencentAccount.setExpireTime(0L);
         this.tencentAccount.setOpenId("");
         this.tencentAccount.setOpenKey("");
         this.tencentAccount.setRefreshToken("");
         this.tencentAccount.setUsername("");
         this.saveAccount(this.tencentAccount);
      } else {
         cleared = false;
      }

      return cleared;
   }

   /**
    * On success the error count is reset to 0 and saved. On failure the count is raised by one and
    * saved, until a failure arrives with the count already at 4 or more; that failure clears the
    * whole account instead. Tracing from 0: four failures give 1, 2, 3, 4, and the fifth calls
    * clearAccount, which also sets the count back to 0. An id outside 0 to 3 does nothing.
    */
   public final void recordAuthError(int platformId, boolean success) {
      ShareItem account = this.getAccount(platformId);
      if(account != null) {
         if(success) {
            account.setMode(0);
            this.saveAccount(account);
         } else {
            // The value read through getFlags is treated as the error counter that setMode writes.
            int errorCount = account.getFlags();
            if(errorCount >= 4) {
               this.clearAccount(platformId);
            } else {
               int nextCount = errorCount + 1;
               account.setMode(nextCount);
               this.saveAccount(account);
            }
         }
      }

   }
}
