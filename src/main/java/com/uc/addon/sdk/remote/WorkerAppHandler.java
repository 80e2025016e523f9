/*
 * A RequestSender bound to one IApp that also makes a Handler on the main looper, whatever thread
 * constructs it.
 */
package com.uc.addon.sdk.remote;

import android.os.Handler;
import android.os.Looper;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class WorkerAppHandler extends RequestSender implements WorkerCommands {
   private Handler mainHandler;

   public WorkerAppHandler(IApp app) {
      super(app);
      this.mainHandler = new Handler(Looper.getMainLooper());
   }
}
