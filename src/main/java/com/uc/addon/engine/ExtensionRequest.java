/*
 * Sends one request to an add-on's remote service. The optional BaseArg is written into a new
 * Bundle, which is tagged with this requester's extension name. A RemoteException from the call is
 * dropped.
 */
package com.uc.addon.engine;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.sdk.AddonRequester;
import com.uc.addon.sdk.ExtensionCallback;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class ExtensionRequest implements AddonRequester {

    private String extensionName;
    private ExtensionCallback callback;
    final ServiceAddon connector;

    public ExtensionRequest(ServiceAddon serviceaddon, String s, ExtensionCallback s1)
    {
        connector = serviceaddon;
        extensionName = s;
        callback = s1;
    }

    @Override
    public final void request(String s, BaseArg basearg, IValueCallback ivaluecallback)
    {
        Bundle bundle = new Bundle();
        if (basearg != null)
            basearg.toBundle(bundle);
        // Written after toBundle, so this name replaces any value the argument put under the same
        // key.
        bundle.putString("key_extension_name", extensionName);
        try
        {
            connector.service.request(s, bundle, ivaluecallback);
        }
        catch (RemoteException remoteexception) { }
    }
}
