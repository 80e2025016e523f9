/*
 * Callback type with a single no-argument method, onComplete, that returns nothing.
 */
package com.MelvaLor.webkit;

public interface CompletionCallback {
    public void onComplete();
}
