/*
 * Reports either a failure code and message, or success with an adapter.
 */
package com.uc.addon.adapter;

public interface ErrorCallback {
    void onFailed(int code, String message);

    void onSuccess(AddonBookmarkAdapter addonBookmarkAdapter);
}
