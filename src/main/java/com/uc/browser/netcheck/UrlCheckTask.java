/*
 * Runs one NetworkProber diagnosis of a url on AsyncTask's background thread and passes the result
 * to the handler of SecurityScanController as message 1002, with the request code in arg1.
 */
package com.uc.browser.netcheck;

import android.os.AsyncTask;

import com.uc.browser.network.probe.NetworkProber;

final class UrlCheckTask extends AsyncTask
{
    final int code;
    final String url;
    final SecurityScanController owner;

    UrlCheckTask(SecurityScanController securityscancontroller, String url, int code)
    {
        super();
        owner = securityscancontroller;
        this.url = url;
        this.code = code;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return (new NetworkProber(SecurityScanController.mContext)).diagnose(url);
    }

    protected final void onPreExecute()
    {
    }

    protected final void onPostExecute(Object obj)
    {
        // ScanMessageHandler acts only when this payload is a ProbeResult.
        owner.handler.sendMessage(owner.handler.obtainMessage(1002, code, 0, obj));
        super.onPostExecute(obj);
    }
}
