package com.uc.addon.engine;

/**
 * Observer of the engine's load (0) and start (1) passes.
 */
public interface AddonAction2 {
    void onAddonEvent(int event);
}
