/*
 * Gives the engine's AddonEngineAccess view to callers of getListener. Invoke and refresh calls
 * only post tasks and return at once. Lookups and the wrapper list are read directly from the
 * engine's AddonManager on the caller's thread.
 */
package com.uc.addon.engine;

import java.util.ArrayList;
import java.util.Iterator;

final class EngineListener implements AddonEngineAccess {

    final AddonEngine engine;

    EngineListener(AddonEngine addonengine)
    {
        engine = addonengine;
    }

    @Override
    public final boolean invokeAddon(AddonComponentInfo info, AddonProxy proxy)
    {
        // Returns true even for an unknown add-on, because the lookup happens later in the posted
        // task.
        AddonWorker.getInstance();
        AddonWorker.post(new InvokeAddonTask(this, info, proxy));
        return true;
    }

    @Override
    public final boolean invokeAddonValue(String addonId, String receiverName)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new InvokeValueTask(this, addonId, receiverName));
        return true;
    }

    @Override
    public final void refreshAddon(String addonId)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new RefreshAddonTask(this, addonId));
    }

    @Override
    public final AddonWrapper getAddon(String addonId)
    {
        return engine.addonList.getAddon(addonId);
    }

    /**
     * Returns the first wrapper in the snapshot whose priority equals type, or null. Type 0
     * returns null without scanning. For example, with priorities 2 and 5, type 5 returns the
     * second wrapper.
     */
    @Override
    public final AddonWrapper findAddonByType(int type)
    {
        AddonManager addonmanager = engine.addonList;
        if (type != 0)
        {
            Iterator iterator = addonmanager.getAddonsSnapshot().iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                AddonWrapper addonwrapper = (AddonWrapper)iterator.next();
                if (type == addonwrapper.getPriority())
                    return addonwrapper;
            } while (true);
        }
        return null;
    }

    @Override
    public final ArrayList getAddons()
    {
        return engine.addonList.getAddonsSnapshot();
    }

    @Override
    public final void flush()
    {
        engine.addonList.scheduleSave();
    }
}
