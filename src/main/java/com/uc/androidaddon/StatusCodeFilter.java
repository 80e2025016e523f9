/*
 * Queries the remote state of every item and returns the positions whose state is 1 or falls in
 * 1002 through 1006; e.g. states [0, 1003, -1, 1] give [1, 3].
 */
package com.uc.androidaddon;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

final class StatusCodeFilter implements ListCommand {

    final VideoAddonController addon;

    StatusCodeFilter(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final Object execute(List items) {
        List<Integer> indexes = new ArrayList<Integer>();
        // A disabled or missing service, a RemoteException or a null answer yields an empty list,
        // so callers never receive null.
        if (addon.serviceDisabled || addon.remoteService == null)
            return indexes;
        int[] states = null;
        try {
            states = addon.remoteService.queryStates(items);
        } catch (RemoteException re) {
            return indexes;
        }
        if (states != null) {
            for (int i = 0; i < states.length; ++i) {
                switch (states[i]) {
                case 1:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                    indexes.add(i);
                    break;
                }
            }
        }
        return indexes;
    }
}
