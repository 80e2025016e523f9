package com.MelvaLor.webkit;

/**
 * UiMemoryListener calls onLowMemory only for non-released level changes, and onMemoryReported
 * after each idle report.
 */
public interface MemoryEventListener {

    /**
     * Called when memory is low.
     *
     * @param newLevel the new memory level of webkit
     */
    public void onLowMemory(int newLevel);

    /**
     * Called when memory report is finished
     */
    public void onMemoryReported();
}
