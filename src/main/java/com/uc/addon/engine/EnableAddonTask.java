/*
 * Worker-thread task that enables one wrapper through the engine's AddonManager, doing nothing
 * when the manager is null.
 */
package com.uc.addon.engine;

final class EnableAddonTask implements Runnable {

    final AddonWrapper addon;
    final AddonEngine engine;

    EnableAddonTask(AddonEngine engine, AddonWrapper addon)
    {
        this.engine = engine;
        this.addon = addon;
    }

    @Override
    public final void run()
    {
        if (engine.addonList != null)
            engine.addonList.enableAddon(addon);
    }
}
