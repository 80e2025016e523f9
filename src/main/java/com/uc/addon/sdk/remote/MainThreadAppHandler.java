/*
 * A RequestSender bound to one IApp that also makes a Handler on the main looper, whatever thread
 * constructs it.
 */
package com.uc.addon.sdk.remote;

import android.os.Handler;
import android.os.Looper;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class MainThreadAppHandler extends RequestSender implements MainThreadCommands {
  private Handler mainHandler;

  public MainThreadAppHandler(IApp app) {
    super(app);
    mainHandler = new Handler(Looper.getMainLooper());
  }
}
