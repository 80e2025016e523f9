/*
 * Turns each AddonWrapper bind result into changes to the manager's list and calls to listeners. A
 * failed bind removes the wrapper and posts a remove notice, and a successful bind adds the
 * wrapper if it is absent and reports it to every listener.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class AddonEventBridge implements AddonEventListener {

  final AddonManager owner;

  AddonEventBridge(AddonManager o) {
    owner = o;
  }

  @Override
  public final void onBindFailed(AddonWrapper addon) {
    if (addon != null) {
      synchronized (owner.addons) {
          owner.addons.remove(addon);
      }
      EngineContext.getHandler().post(new AddonRemoveNotifier(owner, addon));
    }
  }

  @Override
  public final void onBound(AddonWrapper addon) {
    if (addon != null) {
      synchronized (owner.addons) {
          if (!owner.addons.contains(addon)) {
              owner.addons.add(addon);
          }
      }
      ArrayList listeners = owner.getListeners();
      for (int i = 0; i < listeners.size(); i++) {
        AddonListener listener = (AddonListener) listeners.get(i);
        if (listener != null) {
          AddonState state = AddonState.NORMAL;
          // Wrappers created by EngineCallback.onAddonAdded have ready set to false, so a newly
          // installed addon is reported as NEW and any other as NORMAL.
          listener.addAddonWithState(addon, addon.ready ? AddonState.NORMAL : AddonState.NEW);
        }
      }
      if (addon.getAddonInfo().status == -2) {
        owner.disableAddon(addon);
      }
    }
  }
}
