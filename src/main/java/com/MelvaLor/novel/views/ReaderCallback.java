/*
 * Single-method callback; implementers run their action when onAction is invoked.
 */
package com.MelvaLor.novel.views;

public interface ReaderCallback {
    public void onAction();
}
