/*
 * Static helpers for the open Wi-Fi flow: one reports whether Wi-Fi is connected, the other
 * requests a url and reports whether the final address differs from it.
 */
package com.uc.browser.openwifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public final class WifiNetworkUtil
{
    public static boolean isWifiConnected(Context context)
    {
        boolean bConnectedWifi = false;
        try
        {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure, such as no Wi-Fi NetworkInfo on the device, leaves the result false.
            NetworkInfo.State wifiState = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            bConnectedWifi = (NetworkInfo.State.CONNECTED == wifiState);
        }
        catch (Exception e)
        {
        }

        return bConnectedWifi;
    }

    public static int checkAuthUrl(String urlStr)
    {
        int ret = -1;
        try
        {
            URL httpUrl = new URL(urlStr);
            HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // The code itself is unused; calling it performs the request and follows redirects,
            // after which getURL gives the final address.
            connection.getResponseCode();

            URL url = connection.getURL();
            // Exact string comparison: any change in the final url, even a trailing slash, returns
            // 1, and the same url leaves -1.
            if (null != url && !urlStr.equals(url.toString()))
            {
                ret = 1;
            }
        }
        catch (SocketTimeoutException e)
        {
            // A connect or read timeout returns 2; every other exception keeps -1.
            ret = 2;
        }
        catch (Exception e)
        {
        }

        return ret;
    }
}
