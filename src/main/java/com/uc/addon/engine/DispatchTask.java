/*
 * Runnable that holds one event with its argument and callback, and replays them through
 * AddonProxy.deliver when run, either inline or through the AddonManager.
 */
package com.uc.addon.engine;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class DispatchTask implements Runnable {
   final AddonProxy owner;
   final String event;
   final BaseArg arg;
   final IValueCallback callback;

   DispatchTask(AddonProxy owner, String event, BaseArg arg, IValueCallback callback) {
      this.owner = owner;
      this.event = event;
      this.arg = arg;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.owner.deliver(this.event, this.arg, this.callback);
   }
}
