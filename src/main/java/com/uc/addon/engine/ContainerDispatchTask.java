package com.uc.addon.engine;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

/**
 * A dispatch held until the container's addon is loaded.
 */
final class ContainerDispatchTask implements Runnable {
   final AddonContainer owner;
   final String event;
   final BaseArg arg;
   final IValueCallback callback;

   ContainerDispatchTask(AddonContainer owner, String event, BaseArg arg, IValueCallback callback) {
      this.owner = owner;
      this.event = event;
      this.arg = arg;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.owner.invoke(this.event, this.arg, this.callback);
   }
}
