/*
 * Worker-thread body for scanAddons, running sweepAddons.
 */
package com.uc.addon.engine;

final class ScanAddonsTask implements Runnable {

    final AddonEngine engine;

    ScanAddonsTask(AddonEngine addonengine)
    {
        engine = addonengine;
    }

    @Override
    public final void run()
    {
        engine.sweepAddons();
    }
}
