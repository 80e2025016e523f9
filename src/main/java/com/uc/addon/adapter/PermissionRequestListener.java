package com.uc.addon.adapter;

/**
 * Told by the permission dialog what became of a request: the choice to remember, the grant to
 * pass on, and its removal from the queue.
 */
public interface PermissionRequestListener {
    void onRequestResult(PermissionRequest request, String result);

    void onRequestRemoved(PermissionRequest request);

    void notifyCallbacks(PermissionRequest request);
}
