package com.uc.browser.network.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Network diagnosis: checks that a network is up, then requests the URL and sorts a failure by
 * its cause, so the check dialog can tell "no network" from a blocked connection.
 */
public final class NetworkProber
{
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_NETWORK = 1;
    public static final int ERROR_DNS = 2;
    public static final int ERROR_CONNECT_TIMEOUT = 3;
    public static final int ERROR_READ_TIMEOUT = 4;
    public static final int ERROR_HTTP_STATUS = 5;
    public static final int ERROR_CONNECTION_REFUSED = 6;
    public static final int ERROR_NO_PERMISSION = 7;
    public static final int ERROR_IO = 8;

    private static final int TIMEOUT = 10000;
    private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su" };

    private final Context context;

    public NetworkProber(Context context)
    {
        this.context = context;
    }

    public final ProbeResult diagnose(String url)
    {
        if (!isConnected())
        {
            return new ProbeResult(ERROR_NO_NETWORK);
        }
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            int code = conn.getResponseCode();
            return new ProbeResult(code >= 400 ? ERROR_HTTP_STATUS : ERROR_NONE);
        }
        catch (UnknownHostException e)
        {
            return new ProbeResult(ERROR_DNS);
        }
        catch (SocketTimeoutException e)
        {
            // A connect timeout leaves no connection; a read timeout comes after it was made.
            return new ProbeResult(isConnectTimeout(e) ? ERROR_CONNECT_TIMEOUT : ERROR_READ_TIMEOUT);
        }
        catch (ConnectException e)
        {
            return new ProbeResult(ERROR_CONNECTION_REFUSED);
        }
        catch (NoRouteToHostException e)
        {
            return new ProbeResult(ERROR_CONNECTION_REFUSED);
        }
        catch (SecurityException e)
        {
            return new ProbeResult(ERROR_NO_PERMISSION);
        }
        catch (IOException e)
        {
            String message = e.getMessage();
            if (message != null && (message.contains("EACCES") || message.contains("EPERM")))
            {
                return new ProbeResult(ERROR_NO_PERMISSION);
            }
            return new ProbeResult(ERROR_IO);
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

    /**
     * Flushes the firewall rules that block the browser. This needs root: without su, or when the
     * command fails, it returns -1.
     */
    public final int resetIptables()
    {
        String su = null;
        for (String path : SU_PATHS)
        {
            if (new File(path).exists())
            {
                su = path;
                break;
            }
        }
        if (su == null)
        {
            return -1;
        }
        try
        {
            Process process = Runtime.getRuntime().exec(new String[] { su, "-c", "iptables -F" });
            return process.waitFor() == 0 ? 0 : -1;
        }
        catch (IOException e)
        {
            return -1;
        }
        catch (InterruptedException e)
        {
            return -1;
        }
    }

    private boolean isConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static boolean isConnectTimeout(SocketTimeoutException e)
    {
        String message = e.getMessage();
        return message != null && message.toLowerCase().contains("connect");
    }
}
