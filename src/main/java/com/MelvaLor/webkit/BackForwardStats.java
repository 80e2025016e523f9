package com.MelvaLor.webkit;

import android.os.Bundle;

/**
 * Hands the core's back/forward reports on to the statistics listener as they come.
 */
final class BackForwardStats implements StatBundleHandler
{
    private static BackForwardStats instance;

    public static BackForwardStats getInstance()
    {
        if (instance == null)
            instance = new BackForwardStats();
        return instance;
    }

    @Override
    public final void deliverResult(StatDispatcher dispatcher, Bundle bundle)
    {
        if (bundle != null)
            dispatcher.forwardTextArg(bundle);
    }
}
