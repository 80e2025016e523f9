/*
 * Reacts to addon package events by posting work to AddonWorker, calling getInstance first so that
 * the worker handler exists. An add creates the wrapper on the calling thread and marks it not
 * ready, so onBound later reports it as NEW.
 */
package com.uc.addon.engine;

final class EngineCallback implements AddonPackageListener {

  final AddonEngine owner;

  private EngineCallback(AddonEngine o) {
    owner = o;
  }

  @Override
  public final void onAddonAdded(AddonAction addonAction) {
    AddonWrapper status = owner.addonList.createAddon();
    status.ready = false;
    AddonWorker.getInstance();
    AddonWorker.post(new AddAddonTask(this, status, addonAction));
  }

  @Override
  public final void onAddonUpdated(AddonAction addonAction) {
    AddonWorker.getInstance();
    AddonWorker.post(new AddonUpdatedTask(this, addonAction));
  }

  @Override
  public final void onAddonRemoved(AddonAction addonAction) {
    AddonWorker.getInstance();
    AddonWorker.post(new AddonRemovedTask(this, addonAction));
  }

  EngineCallback(AddonEngine engine, byte b) {
    this(engine);
  }
}
