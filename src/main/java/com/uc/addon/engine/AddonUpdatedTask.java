/*
 * Runs on the addon worker after a package update and asks the engine's addon list to restoreAddon
 * by package name.
 */
package com.uc.addon.engine;

final class AddonUpdatedTask implements Runnable {

  final EngineCallback owner;
  final AddonAction info;

  AddonUpdatedTask(EngineCallback callback, AddonAction addonAction) {
    owner = callback;
    info = addonAction;
  }

  @Override
  public final void run() {
    owner.owner.addonList.restoreAddon(info.packageName);
  }
}
