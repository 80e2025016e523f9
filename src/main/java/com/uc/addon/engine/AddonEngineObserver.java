package com.uc.addon.engine;

/**
 * Observer of the engine's load (0) and start (1) passes.
 */
public interface AddonEngineObserver {
    void onAddonEvent(int event);
}
