package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * On a connectivity change the network state is read again: Wi-Fi puts HTTP-DNS in its Wi-Fi
 * server mode, a mobile network without a WAP proxy in the net mode, with the APN taken from the
 * quoted extra info.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest
{
    private static void connect(NetworkInfo info) throws Exception
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            Boot.idle(50);
        }
    }

    @Test
    public void connectivityChangeSetsApnAndDnsServerMode() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, UcDnsManager.serverMode);
        assertEquals("wifi", NetworkStateMonitor.getInstance().getDnsServer());

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        Shadows.shadowOf(mobile).setExtraInfo("\"CMNET\"");
        connect(mobile);
        assertEquals(1, UcDnsManager.serverMode);
        assertEquals("cmnet", NetworkStateMonitor.getInstance().getDnsServer());
        assertEquals(3, NetworkStateMonitor.getInstance().getNetworkGeneration());
    }
}
