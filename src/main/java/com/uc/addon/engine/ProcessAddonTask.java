/*
 * Acts on a wrapper according to its status: 0 removes it from the registry by id, 1 to 3 hand the
 * id to AddonInstaller, and any other status does nothing. A null wrapper, info or id is ignored.
 */
package com.uc.addon.engine;

final class ProcessAddonTask implements Runnable {

    final AddonWrapper addon;
    final AddonEngine engine;

    ProcessAddonTask(AddonEngine addonengine, AddonWrapper addonwrapper)
    {
        engine = addonengine;
        addon = addonwrapper;
    }

    @Override
    public final void run()
    {
        if (addon == null || addon.getAddonInfo() == null || addon.getAddonInfo().id == null)
            return;
        // Status is read once, so the switch acts on a single value.
        int i = addon.getStatus();
        String s = addon.getAddonInfo().id;
        switch (i)
        {
        default:
            return;

        case 0:
            engine.addonList.removeAddon(s);
            return;

        case 1:
        case 2:
        case 3:
            AddonInstaller.install(engine.context, s);
            break;
        }
    }
}
