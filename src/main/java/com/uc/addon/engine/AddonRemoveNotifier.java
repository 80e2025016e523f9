/*
 * Posted by AddonEventBridge when a bind fails. On run it copies the listener list and calls
 * clearAll on each non-null listener.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class AddonRemoveNotifier implements Runnable {

  final AddonManager owner;
  final AddonWrapper addon;

  AddonRemoveNotifier(AddonManager o, AddonWrapper ctx) {
    owner = o;
    addon = ctx;
  }

  @Override
  public final void run() {
    ArrayList listeners = owner.getListeners();
    for (int i = 0; i < listeners.size(); i++) {
      AddonListener listener = (AddonListener) listeners.get(i);
      if (listener != null) {
        AddonWrapper addon = this.addon;
        listener.clearAll();
      }
    }
  }
}
