package com.uc.addon.engine;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listener handed out by AddonEngine. Invoke and refresh calls are queued on AddonWorker and
 * return before the work runs.
 */
final class EngineListener implements AddonEngineAccess {

    final AddonEngine engine;

    EngineListener(AddonEngine addonengine)
    {
        engine = addonengine;
    }

    @Override
    public final boolean invokeAddon(AddonComponentInfo addoninfo, AddonProxy addondetail)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new InvokeAddonTask(this, addoninfo, addondetail));
        // Always returns true, even if the addon is gone by the time the task runs.
        return true;
    }

    @Override
    public final boolean invokeAddonValue(String s, String s1)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new InvokeValueTask(this, s, s1));
        return true;
    }

    @Override
    public final void refreshAddon(String s)
    {
        AddonWorker.getInstance();
        AddonWorker.post(new RefreshAddonTask(this, s));
    }

    @Override
    public final AddonWrapper getAddon(String s)
    {
        return engine.addonList.getAddon(s);
    }

    @Override
    public final AddonWrapper findAddonByType(int i)
    {
        AddonManager addonmanager = engine.addonList;
        // Type 0 never matches. Otherwise this returns the first addon in the snapshot whose
        // priority equals the type, or null.
        if (i != 0)
        {
            Iterator iterator = addonmanager.getAddonsSnapshot().iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                AddonWrapper addonwrapper = (AddonWrapper)iterator.next();
                if (i == addonwrapper.getPriority())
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
        // Only schedules a save, unlike AddonEngine.flush, which rescans.
        engine.addonList.scheduleSave();
    }
}
