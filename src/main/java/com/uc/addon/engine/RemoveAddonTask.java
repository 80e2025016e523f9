/*
 * Worker-thread task that disables one wrapper, doing nothing when the engine's manager is null.
 */
package com.uc.addon.engine;

final class RemoveAddonTask implements Runnable {

    final AddonWrapper addon;
    final AddonEngine engine;

    RemoveAddonTask(AddonEngine addonengine, AddonWrapper addonwrapper)
    {
        engine = addonengine;
        addon = addonwrapper;
    }

    @Override
    public final void run()
    {
        if (engine.addonList != null)
            engine.addonList.disableAddon(addon);
    }
}
