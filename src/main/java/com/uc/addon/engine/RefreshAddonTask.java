/*
 * Pauses the add-on with the given id. A null or empty id, or an id with no wrapper, returns
 * without acting.
 */
package com.uc.addon.engine;

final class RefreshAddonTask implements Runnable {

    final String addonId;
    final EngineListener listener;

    RefreshAddonTask(EngineListener enginelistener, String s)
    {
        listener = enginelistener;
        addonId = s;
    }

    @Override
    public final void run()
    {
        AddonWrapper addon;
lookup:
        {
            AddonManager addonmanager = listener.engine.addonList;
            String s = addonId;
            if (s != null && s.length() != 0)
            {
                addon = addonmanager.getAddon(s);
                // Leaving the labeled block by break is the only path that reaches pause; every
                // other path returns.
                if (addon != null)
                    break lookup;
            }
            return;
        }
        addon.pause();
    }
}
