package com.MelvaLor.webkit;

import android.os.Bundle;

/**
 * Takes the core's ajax page-view reports and hands each on as one {time, size} entry, the form
 * the "Ajax_Pv_Key" listener sorts and counts.
 */
final class AjaxPvStats implements StatBundleHandler
{
    private static AjaxPvStats instance;

    public static AjaxPvStats getInstance()
    {
        if (instance == null)
            instance = new AjaxPvStats();
        return instance;
    }

    @Override
    public final void deliverResult(StatDispatcher dispatcher, Bundle bundle)
    {
        if (bundle != null)
        {
            // arg3 carries the request time and arg4 the data length.
            Object[] entry = new Object[] { Integer.valueOf(bundle.getInt("arg3")), Integer.valueOf(bundle.getInt("arg4")) };
            dispatcher.forwardArgs(new Object[] { entry });
        }
    }
}
