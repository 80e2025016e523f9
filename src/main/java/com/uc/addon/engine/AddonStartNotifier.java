/*
 * Posted by AddonManager.removeAddon for the removed wrapper. On run it copies the listener list
 * and calls addAddon with that wrapper on each non-null listener.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class AddonStartNotifier implements Runnable {

  final AddonManager owner;
  final AddonWrapper addon;

  AddonStartNotifier(AddonManager o, AddonWrapper ctx) {
    owner = o;
    addon = ctx;
  }

  @Override
  public final void run() {
    ArrayList listeners = owner.getListeners();
    for (int i = 0; i < listeners.size(); i++) {
      AddonListener listener = (AddonListener) listeners.get(i);
      if (listener != null) {
        listener.addAddon(addon);
      }
    }
  }
}
