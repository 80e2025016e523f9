/*
 * Sends stat events to the remote app as "action_stat" requests.
 */
package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.StatArg;

public final class StatHandler extends RequestSender implements StatCommands {
  public StatHandler(IApp app) {
    super(app);
  }

  @Override
  public final void stat(String first, String second) {
    StatArg arg = new StatArg();
    arg.a = first;
    arg.b = second;
    arg.c = true;
    // c is always true here, and the status code returned by request is not checked.
    this.request("action_stat", arg);
  }
}
