/*
 * Adapts a ServiceAddon's bound remote service to AddonConnection. Connect and disconnect events
 * are forwarded to the remote side only while the binder is alive, and RemoteExceptions are
 * dropped. Requesters it creates send through the same ServiceAddon.
 */
package com.uc.addon.engine;

import android.os.RemoteException;

import com.uc.addon.sdk.AddonConnection;
import com.uc.addon.sdk.AddonRequester;
import com.uc.addon.sdk.ExtensionCallback;
import com.uc.addon.sdk.remote.protocol.IApp;

final class AddonEngineCallback implements AddonConnection
{

    final ServiceAddon connector;

    public AddonEngineCallback(ServiceAddon serviceaddon)
    {
        connector = serviceaddon;
    }

    @Override
    public final void onConnected(Object obj)
    {
        // The remote call happens only while the service binder is alive. A RemoteException from
        // the service is swallowed.
        if (connector.isServiceAlive())
            try
            {
                connector.service.onConnected((IApp)obj);
            }
            catch (RemoteException remoteexception) { }
    }

    /**
     * Same guard and exception handling as onConnected.
     */
    @Override
    public final void onDisconnected()
    {
        if (connector.isServiceAlive())
            try
            {
                connector.service.onDisConnected();
            }
            catch (RemoteException remoteexception) { }
    }

    /**
     * Each call returns a new requester carrying this extension name and callback.
     */
    @Override
    public final AddonRequester createRequest(String s1, ExtensionCallback s2)
    {
        return new ExtensionRequest(connector, s1, s2);
    }
}
