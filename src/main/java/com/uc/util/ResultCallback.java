/*
 * A single-method callback that hands a DelayedTask to its listener.
 */
package com.uc.util;

public interface ResultCallback {
    void onResult(DelayedTask task);
}
