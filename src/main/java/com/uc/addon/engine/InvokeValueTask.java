/*
 * Finds the wrapper by name on the worker thread and passes it the second string through
 * handleAction. A missing wrapper is a no-op.
 */
package com.uc.addon.engine;

final class InvokeValueTask implements Runnable {

    final String name;
    final String value;
    final EngineListener listener;

    InvokeValueTask(EngineListener enginelistener, String s, String s1)
    {
        listener = enginelistener;
        name = s;
        value = s1;
    }

    @Override
    public final void run()
    {
        AddonWrapper addon = listener.engine.addonList.getAddon(name);
        if (addon != null)
            addon.handleAction(value);
    }
}
