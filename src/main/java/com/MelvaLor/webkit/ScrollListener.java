/*
 * Single-method callback that takes two int values through onScrolled.
 */
package com.MelvaLor.webkit;

public interface ScrollListener {
    void onScrolled(int i, int i2);
}
