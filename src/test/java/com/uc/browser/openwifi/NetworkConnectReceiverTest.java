package com.uc.browser.openwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.MelvaLor.main.Boot;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Open Wi-Fi (receiver + AuthOpenWifiService): a Wi-Fi connect starts the service, whose check of
 * the auth URL is redirected by a portal (a loopback server, reached as the HTTP proxy), so the
 * login notification is posted with the network's name.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectReceiverTest
{
    @Test
    public void redirectedAuthUrlPostsTheLoginNotification() throws Exception
    {
        HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/auth")) {
                exchange.getResponseHeaders().add("Location", "http://openwifi.example/login");
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        portal.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            WifiInfo info = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            Shadows.shadowOf(info).setSSID("CafeNet");
            Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

            Boot.start(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Boot.idle(100);

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification login = null;
            for (int i = 0; i < 400 && login == null; i++) {
                Thread.sleep(50);
                login = Shadows.shadowOf(nm).getNotification(0x1b207);
            }
            assertNotNull(login);
            assertEquals(app.getString(com.MelvaLor.bp.R.string.openwifi_connected_tip), login.tickerText.toString());
            Intent open = Shadows.shadowOf(login.contentIntent).getSavedIntent();
            assertEquals(app.getString(com.MelvaLor.bp.R.string.openwifi_auth_url), open.getStringExtra("openurl"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            portal.stop(0);
        }
    }
}
