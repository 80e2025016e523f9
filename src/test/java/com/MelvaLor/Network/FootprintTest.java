package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;

import com.MelvaLor.Network.footprint.FootprintCollector;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebViewCore;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With user-experience stats joined ("JoinUeImprovement"), a page load from the engine is counted
 * by the footprint thread under its host, and the referrer-to-page host pair too.
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest
{
    private static int count(String mapName, String key) throws Exception
    {
        Field field = FootprintCollector.class.getDeclaredField(mapName);
        field.setAccessible(true);
        Map map = (Map) field.get(null);
        synchronized (map) {
            Integer value = (Integer) map.get(key);
            return value == null ? 0 : value.intValue();
        }
    }

    @Test
    public void pageLoadIsCountedUnderItsHostAndReferrer() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Boot.idle(500);
        SettingModel.setValueByKey("JoinUeImprovement", "1");
        Thread.sleep(300);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes("ISO-8859-1"));
            exchange.close();
        });
        server.start();
        try {
            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fp";
            int hosts = count("hostCounts", "127.0.0.1");
            int prints = count("hostPrintCounts", "ref.example>127.0.0.1");
            Field core = WebViewCore.class.getDeclaredField("coreThreadHandler");
            core.setAccessible(true);
            ((Handler) core.get(null)).post(() -> new LoadListener(url, 1, false, false).requestURL("GET",
                    new String[] {"Referer"}, new String[] {"http://ref.example/a"}, null, 0, false, 0, false, false));
            for (int i = 0; i < 400 && count("hostCounts", "127.0.0.1") == hosts; i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals(hosts + 1, count("hostCounts", "127.0.0.1"));
            assertEquals(prints + 1, count("hostPrintCounts", "ref.example>127.0.0.1"));
        } finally {
            server.stop(0);
        }
    }
}
