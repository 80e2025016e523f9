/*
 * Relays the page-save result from the browser to the addon's IValueCallback as a SimpleArg
 * bundle. onResult sends the given string, and onComplete sends null in field a. A null callback
 * makes both methods no-ops, and a RemoteException is dropped.
 */
package com.uc.addon.sdk;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.browser.webwindow.ResultCallback;

final class SavePageCallback
    implements ResultCallback
{
    final IValueCallback callback;
    final AddonRemoteServer owner;

    SavePageCallback(AddonRemoteServer addonremoteserver, IValueCallback ivaluecallback)
    {
        owner = addonremoteserver;
        callback = ivaluecallback;
    }

    @Override
    public final void onResult(String s)
    {
        SimpleArg simplearg = new SimpleArg();
        simplearg.a = s;
        Bundle bundle = new Bundle();
        simplearg.toBundle(bundle);
        if (callback != null)
        {
            try
            {
                callback.onReceiveValue(bundle);
            }
            catch (RemoteException remoteexception) { }
        }
    }

    /**
     * The addon tells completion from a result only by field a being null, so a null string passed
     * to onResult looks the same as completion.
     */
    @Override
    public final void onComplete()
    {
        SimpleArg simplearg = new SimpleArg();
        simplearg.a = null;
        Bundle bundle = new Bundle();
        simplearg.toBundle(bundle);
        if (callback != null)
        {
            try
            {
                callback.onReceiveValue(bundle);
            }
            catch (RemoteException remoteexception) { }
        }
    }
}
