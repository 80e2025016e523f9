/*
 * Serves requests that arrive as Bundles. Each method decodes its argument with SimpleArg. It then
 * either forwards work to the BrowserController as a Message or answers a query through
 * LauncherAppCenterModel. A query answer is written as a BooleanCallbackArg into a fresh Bundle
 * and passed to the caller's IValueCallback. With a null callback the answer is computed and then
 * dropped, and a RemoteException from the callback is ignored.
 */
package com.uc.addon.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.BooleanCallbackArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.NavigationItem;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.browser.BrowserController;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.util.StringUtils;

public final class AppCenterAddonHandler implements NavigationCommands {
   private BrowserController target;

   public AppCenterAddonHandler(BrowserController target) {
      this.target = target;
   }

   @Override
   public final void addNavigationItem(Bundle bundle) {
      SimpleArg arg = new SimpleArg();
      arg.fromBundle(bundle);
      NavigationItem item = (NavigationItem)arg.a;
      // All four checks must pass or the request is dropped with no reply: arg.a must decode to a
      // non-null NavigationItem, its a and b must be non-empty, and its c must be non-null.
      if(item != null && !StringUtils.isEmpty(item.a) && !StringUtils.isEmpty(item.b) && item.c != null) {
         Bitmap bitmap = item.c;
         String title = item.a;
         String url = item.b;
         Bundle data = new Bundle();
         data.putString("title", title);
         data.putString("url", url);
         data.putInt("id", -1);
         data.putParcelable("bitmap", bitmap);
         // The message carries a Bundle as obj, not the NavigationItem itself, so whatever handles
         // what 1323 reads the string keys set above.
         Message message = Message.obtain();
         message.what = 1323;
         message.obj = data;
         this.target.sendMessage(message);
      }
   }

   @Override
   public final void checkRecordUrl(Bundle bundle, IValueCallback callback) {
      String url;
      // A null bundle is treated as an empty url, which is still looked up rather than rejected.
      if(bundle != null) {
         url = bundle.getString("url");
      } else {
         url = "";
      }

      boolean hasRecord = LauncherAppCenterModel.hasRecordUrl(url);
      BooleanCallbackArg result = new BooleanCallbackArg();
      result.a = hasRecord;
      if(callback != null) {
         Bundle resultBundle = new Bundle();
         result.toBundle(resultBundle);

         try {
            callback.onReceiveValue(resultBundle);
         } catch (RemoteException e) {
            ;
         }
      }

   }

   @Override
   public final void sendRecordId(Bundle bundle) {
      SimpleArg arg = new SimpleArg();
      arg.fromBundle(bundle);
      // arg.a is passed on unchecked as the message object, with both int arguments 0.
      this.target.sendMessage(1236, 0, 0, arg.a);
   }

   @Override
   public final void checkRecordId(Bundle bundle, IValueCallback callback) {
      SimpleArg arg = new SimpleArg();
      arg.fromBundle(bundle);
      // arg.a must hold an Integer because it is cast and unboxed, so a missing value throws
      // NullPointerException before any reply; the record exists when getRecordById returns
      // non-null.
      boolean hasRecord = LauncherAppCenterModel.getRecordById(((Integer)arg.a).intValue()) != null;
      BooleanCallbackArg result = new BooleanCallbackArg();
      result.a = hasRecord;
      if(callback != null) {
         Bundle resultBundle = new Bundle();
         result.toBundle(resultBundle);

         try {
            callback.onReceiveValue(resultBundle);
         } catch (RemoteException e) {
            ;
         }
      }

   }
}
