/*
 * Runnable posted to the addon worker thread that hands a freshly created wrapper and its install
 * action to the engine's applyAction.
 */
package com.uc.addon.engine;

final class AddAddonTask implements Runnable {

  final EngineCallback owner;
  final AddonWrapper addon;
  final AddonAction info;

  AddAddonTask(EngineCallback callback, AddonWrapper target, AddonAction addonAction) {
    owner = callback;
    addon = target;
    info = addonAction;
  }

  @Override
  public final void run() {
    owner.owner.applyAction(addon, info);
  }
}
