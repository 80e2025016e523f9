/*
 * A RequestSender bound to one IApp and typed as AppInfoCommands, with no members of its own.
 */
package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class AppInfoHandler extends RequestSender implements AppInfoCommands {
   public AppInfoHandler(IApp app) {
      super(app);
   }
}
