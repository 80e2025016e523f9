/*
 * Debounced save posted by scheduleSave. It writes the current snapshot, posts RefreshTask to
 * clear saving, then enqueues a refresh notice into saveTimer.
 */
package com.uc.addon.engine;

final class SaveTask implements Runnable {

  final AddonManager owner;

  SaveTask(AddonManager o) {
    owner = o;
  }

  @Override
  public final void run() {
    AddonsManifestManager store = owner.addonStore;
    AddonsManifestManager.saveAddons(owner.getAddonsSnapshot());
    EngineContext.getHandler().post(owner.refreshTask);
    owner.saveTimer.enqueue(null);
  }
}
