/*
 * Passes bundles on to a NetworkMessageHandler: dispatch reads the strings under arg1 and arg2 and
 * hands them to postAjaxData, and it drops null bundles. wrap keeps a single shared instance, so
 * only the handler given on the first call is ever used and later arguments are ignored.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

public final class CallbackBridge
        implements BundleDispatcher
{

    private static CallbackBridge instance = null;
    private com.MelvaLor.webkit.NetworkMessageHandler proxy;

    private CallbackBridge(com.MelvaLor.webkit.NetworkMessageHandler networkmessagehandler)
    {
        // A null handler fails right here, at construction, rather than later in dispatch.
        if (networkmessagehandler == null)
        {
            throw new IllegalStateException("The ListenerCallbackProxy should no be null!");
        } else
        {
            proxy = networkmessagehandler;
            return;
        }
    }

    public static CallbackBridge wrap(com.MelvaLor.webkit.NetworkMessageHandler networkmessagehandler)
    {
        if (instance == null)
            instance = new CallbackBridge(networkmessagehandler);
        return instance;
    }

    @Override
    public final void dispatch(Bundle bundle)
    {
        if (bundle != null)
        {
            String s = bundle.getString("arg1");
            String s1 = bundle.getString("arg2");
            proxy.postAjaxData(s, s1);
        }
    }
}
