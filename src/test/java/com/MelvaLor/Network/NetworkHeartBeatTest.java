package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebSettings;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebEventListener;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The mobile heartbeat: with a heartbeat interval set and the phone in the foreground on a 3G
 * (UMTS) connection, the engine's network-change callback makes NetworkHeartBeat request a beat,
 * and the heartbeat thread opens a connection to the foxy server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkHeartBeatTest
{
    @Test
    public void networkChangeOn3gConnectsToTheServer() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()))
        {
            server.setSoTimeout(8000);
            WebSettings.getInstance().setFoxyServerAddress("127.0.0.1:" + server.getLocalPort());
            WebSettings.getInstance().setIntValue("NETWORK_HEARTBEAT_INTERVAL", 1);
            WebSettings.getInstance().setIntValue("NETWORK_HEARTBEAT_SCENE_DELAY", 0);
            NetworkInfo umts = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true,
                    NetworkInfo.State.CONNECTED);
            Shadows.shadowOf(umts).setExtraInfo("cmnet");
            ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            Shadows.shadowOf(cm).setActiveNetworkInfo(umts);

            new WebEventListener().onEvent();
            Boot.idle(200);

            assertTrue(NetworkHeartBeat.getInstance().getBeatCount() > 0);
            try (Socket beat = server.accept())
            {
                assertTrue(beat.isConnected());
                assertEquals(server.getLocalPort(), HeartBeatController.getInstance().serverAddress.getPort());
            }
        }
    }
}
