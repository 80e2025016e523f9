/*
 * Worker-thread body for start, running drainQueue.
 */
package com.uc.addon.engine;

final class StartEngineTask implements Runnable {

    final AddonEngine engine;

    StartEngineTask(AddonEngine addonengine)
    {
        engine = addonengine;
    }

    @Override
    public final void run()
    {
        engine.drainQueue();
    }
}
