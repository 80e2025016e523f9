/*
 * A RequestSender bound to one IApp that also keeps the client's AppConnection, a main-looper
 * Handler and a private lock object.
 */
package com.uc.addon.sdk.remote;

import android.os.Handler;
import android.os.Looper;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class ConnectionHandler extends RequestSender implements ConnectionCommands {
   private AppConnection session;
   private Handler mainHandler;
   private Object lock;

   public ConnectionHandler(IApp app, AppConnection session) {
      super(app);
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.lock = new Object();
      this.session = session;
   }
}
