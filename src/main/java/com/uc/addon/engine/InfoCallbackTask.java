/*
 * Runs on the engine handler to pass a copy of the container's proxy list to an AddonListCallback.
 */
package com.uc.addon.engine;

final class InfoCallbackTask implements Runnable {
   final AddonContainer owner;
   final AddonListCallback callback;

   InfoCallbackTask(AddonContainer owner, AddonListCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.callback.onAddonsLoaded(this.owner.getAddons());
   }
}
