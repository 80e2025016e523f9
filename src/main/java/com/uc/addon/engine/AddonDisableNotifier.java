/*
 * Posted to the main handler by disableAddon. On run it copies the listener list and calls
 * updateAddon with the disabled wrapper on each non-null listener.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class AddonDisableNotifier implements Runnable {

  final AddonManager owner;
  final AddonWrapper addon;

  AddonDisableNotifier(AddonManager o, AddonWrapper ctx) {
    owner = o;
    addon = ctx;
  }

  @Override
  public final void run() {
    ArrayList listeners = owner.getListeners();
    for (int i = 0; i < listeners.size(); i++) {
      AddonListener listener = (AddonListener) listeners.get(i);
      if (listener != null) {
        listener.updateAddon(addon);
      }
    }
  }
}
