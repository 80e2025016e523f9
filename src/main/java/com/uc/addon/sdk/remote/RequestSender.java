/*
 * Base for the command objects in ClientSession: it keeps one IApp and sends it requests as an
 * action string plus a Bundle built from a BaseArg, with no callback.
 */
package com.uc.addon.sdk.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IApp;

public class RequestSender {
   private IApp app;

   public RequestSender(IApp app) {
      this.app = app;
   }

   // Returns 0 on success, 1 if the arguments are invalid, 2 if the remote call failed.
   protected final int request(String action, BaseArg arg) {
      IApp app = this.app;
      // A null app throws rather than returning one of the three codes.
      if(app == null) {
         throw new IllegalArgumentException("app can\'t be null");
      } else if(arg != null && !arg.checkArgs()) {
         return 1;
      } else {
         // A null arg skips checkArgs and sends a null Bundle.
         Bundle bundle = null;
         if(arg != null) {
            bundle = new Bundle();
            arg.toBundle(bundle);
         }

         try {
            app.request(action, bundle, null);
            return 0;
         } catch (RemoteException e) {
            return 2;
         }
      }
   }
}
