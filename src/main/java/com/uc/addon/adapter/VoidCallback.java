/*
 * A task with no arguments and no result.
 */
package com.uc.addon.adapter;

public interface VoidCallback {
    void execute();
}
