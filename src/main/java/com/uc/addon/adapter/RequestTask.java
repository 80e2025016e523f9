/*
 * Carries one add-on request from the binder thread to the adapter's handler thread. When run, it
 * checks the calling process's permission for the request name before running the ActionTask that
 * performs the request.
 */
package com.uc.addon.adapter;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.engine.PermissionState;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class RequestTask implements Runnable {
    final AppStub owner;
    final int callingPid;
    final String requestName;
    final Bundle extras;
    final IValueCallback callback;

    RequestTask(AppStub stub, int callingPid, String requestName, Bundle extras, IValueCallback callback) {
        this.owner = stub;
        this.callingPid = callingPid;
        this.requestName = requestName;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Without a permission checker or an engine, the request is dropped and the callback gets
        // no reply.
        if (this.owner.owner.permissionManager == null) {
            return;
        }
        if (this.owner.owner.engine != null) {
            PermissionRequestManager.getInstance().setListener(this.owner.owner.permissionManager);

            GeolocationPermissionsCallback callback = new ActionTask(this.owner.owner, this.requestName, this.extras, this.callback);

            PermissionState state = this.owner.owner.permissionManager.checkPermission(this.callingPid, this.requestName);
            // Undeclared or always-prohibited requests do not run; if a callback exists, it is
            // answered with an empty Bundle.
            if (state == PermissionState.NODECLARE || state == PermissionState.ALWAL_PROHIBIT) {
                String TAG = AddonAdapter.TAG;
                StringBuilder append = new StringBuilder("permission denied state  == >  ");
                append.append(state);
                if (this.callback != null) {
                    try {
                        this.callback.onReceiveValue(new Bundle());
                    } catch (RemoteException e) {
                    }
                }
            } else if (state == PermissionState.PROHIBIT) {
                // Ask the user before running the request
                String permissionId = PermissionTable.getOverridePermission(this.requestName);
                // Goes through PermissionRequestManager with the override permission id and the
                // ActionTask as callback. If no add-on matches the pid, nothing runs and no reply
                // is sent.
                if (this.owner.owner.engine.findAddonByType(this.callingPid) != null) {
                    PermissionRequestManager.getInstance().request(this.owner.owner.context, this.owner.owner.engine.findAddonByType(this.callingPid), permissionId, callback);
                }
            } else if (state == PermissionState.ALLOW || state == PermissionState.ALWAYS_ALLOW) {
                // Allowed states run the action at once, on this thread.
                callback.execute();
            }
        }
    }
}
