/*
 * Runs on the addon worker when a package is removed. It resets the package's stored settings,
 * then removes the package from the engine's addon list by package name.
 */
package com.uc.addon.engine;

import com.uc.addon.adapter.AddonSettingsStore;

final class AddonRemovedTask implements Runnable {

  final EngineCallback owner;
  final AddonAction info;

  AddonRemovedTask(EngineCallback callback, AddonAction addonAction) {
    owner = callback;
    info = addonAction;
  }

  @Override
  public final void run() {
    AddonSettingsStore.resetSettings(info.packageName);
    owner.owner.addonList.removeAddon(info.packageName);
  }
}
