/*
 * Callback run once the menu panel's second tab has been filled and laid out.
 */
package com.uc.framework;

public interface OnMenuBuiltListener {
    void onMenuBuilt();
}
