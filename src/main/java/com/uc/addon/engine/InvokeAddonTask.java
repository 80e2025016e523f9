/*
 * Finds the wrapper named by the component info on the worker thread and dispatches the proxy and
 * info to it. An unknown name does nothing.
 */
package com.uc.addon.engine;

final class InvokeAddonTask implements Runnable {

    final AddonComponentInfo info;
    final AddonProxy detail;
    final EngineListener listener;

    InvokeAddonTask(EngineListener enginelistener, AddonComponentInfo addoninfo, AddonProxy addondetail)
    {
        listener = enginelistener;
        info = addoninfo;
        detail = addondetail;
    }

    @Override
    public final void run()
    {
        AddonWrapper addon = listener.engine.addonList.getAddon(info.name);
        if (addon != null)
            addon.dispatch(detail, info);
    }
}
