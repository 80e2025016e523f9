package com.uc.addon.adapter;

/**
 * Told once the permission dialog is gone.
 */
public interface DismissedListener {
    void onDismissed();
}
