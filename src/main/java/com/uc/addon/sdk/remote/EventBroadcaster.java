/*
 * A RequestSender bound to one IApp that also keeps the Handler given by ClientSession.init.
 */
package com.uc.addon.sdk.remote;

import android.os.Handler;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class EventBroadcaster extends RequestSender implements EventCommands {
  private Handler handler;

  public EventBroadcaster(IApp app, Handler handler) {
    super(app);
    this.handler = handler;
  }


}
