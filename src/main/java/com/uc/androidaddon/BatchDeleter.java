/*
 * List command that forwards its items to the remote service's deleteTasks and returns null
 * whether the service is missing or disabled, the call succeeds or a RemoteException occurs.
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import java.util.List;

final class BatchDeleter implements ListCommand {

    final VideoAddonController addon;

    BatchDeleter(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final Object execute(List items) {
        if (addon.serviceDisabled || addon.remoteService == null)
            return null;
        try {
            addon.remoteService.deleteTasks(items);
        } catch (RemoteException e) {
        }
        return null;
    }
}
