/*
 * Records the bind state of a ServiceAddon. On connect it stores the IAddon proxy and a callback,
 * marks the add-on connected and looks up its pid. It then sends the adapter payload, announces
 * the connection and runs any pending callback. On disconnect it clears the proxy, the callback
 * and the connected flag.
 */
package com.uc.addon.engine;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.uc.addon.sdk.remote.protocol.IAddon;

final class AddonServiceConnection implements ServiceConnection
{

    final ServiceAddon owner;

    AddonServiceConnection(ServiceAddon serviceaddon)
    {
        owner = serviceaddon;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        owner.engineCallback = null;
        owner.service = null;
        owner.connected = false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The service must be set before the callback is built and used, because
        // AddonEngineCallback calls it through connector.service.
        owner.service = IAddon.Stub.asInterface(ibinder);
        owner.engineCallback = new AddonEngineCallback(owner);
        owner.connected = true;

        owner.servicePid = owner.findServicePid(componentname.getPackageName());
        // A pid of 0 is treated as a failed lookup.
        if (owner.servicePid == 0)
        {
            new StringBuilder("getAddonTokenByPackageName error token = ")
                    .append(owner.servicePid)
                    .toString();
        }

        owner.engineCallback.onConnected(EngineContext.getAdapter().getPayload());
        // The add-on counts as loaded whether it was bound at boot or for a pending callback.
        ServiceAddon.notifyConnected(owner);
        // The pending callback runs last, once the service and connection state are in place; it
        // is not cleared here.
        if (owner.pendingCallback != null)
        {
            owner.pendingCallback.onReady();
        }
    }
}
