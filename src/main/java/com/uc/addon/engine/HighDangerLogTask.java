/*
 * Posted by discardAddon after the wrapper has been removed; builds a message naming the discarded
 * add-on's id.
 */
package com.uc.addon.engine;

final class HighDangerLogTask implements Runnable {

    final AddonWrapper addon;
    final AddonEngine engine;

    HighDangerLogTask(AddonEngine addonengine, AddonWrapper addonwrapper)
    {
        engine = addonengine;
        addon = addonwrapper;
    }

    @Override
    public final void run()
    {
        (new StringBuilder("Ignored high danger Addon ")).append(addon.getAddonInfo().id).toString();
    }
}
