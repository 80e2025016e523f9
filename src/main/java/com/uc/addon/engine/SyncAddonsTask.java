/*
 * Worker-thread body for flush, running syncAddons.
 */
package com.uc.addon.engine;

final class SyncAddonsTask implements Runnable {

    final AddonEngine engine;

    SyncAddonsTask(AddonEngine addonengine)
    {
        engine = addonengine;
    }

    @Override
    public final void run()
    {
        engine.syncAddons();
    }
}
