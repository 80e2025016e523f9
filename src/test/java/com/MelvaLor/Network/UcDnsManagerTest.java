package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.MelvaLor.business.service.ServiceRouter;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HTTP-DNS warm-up: once the server list (setting ucdns_request_ip) and the core's switch are in,
 * the browser asks the listed DNS server for its preload list, and the server's answer
 * ("domain_ip_ttl|...", Base64 of the M9-coded text; the native stand-in's M9 is the identity)
 * lands in the DNS cache.
 */
@RunWith(RobolectricTestRunner.class)
public class UcDnsManagerTest
{
    @Test
    public void preloadListIsAskedFromTheListedServerAndItsAnswerCached() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // HTTP-DNS stays off for three minutes after the last error (none yet, counted from 0).
        Boot.idle(181000);
        final List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] answer = Base64.encode("m.example.com_192.0.2.7_600|img.example.com_192.0.2.8_300".getBytes(), Base64.NO_WRAP);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String dns = "127.0.0.1:" + server.getAddress().getPort();
            SettingModel.setValueByKey("ucdns_request_ip", dns + "|" + dns + "|" + dns);
            ServiceRouter.getInstance().dispatch(2, "NetworkUCDNS2ControlFlag", "1");
            for (int i = 0; i < 400 && requests.isEmpty(); i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals(1, requests.size());
            assertEquals("POST /httpdns/request", requests.get(0));
            for (int i = 0; i < 400 && DnsCache.lookup("img.example.com") == null; i++) {
                Thread.sleep(50);
            }
            AddressRecord first = DnsCache.lookup("m.example.com");
            AddressRecord second = DnsCache.lookup("img.example.com");
            assertNotNull(first);
            assertNotNull(second);
            assertEquals("192.0.2.7", first.address.getHostAddress());
            assertEquals("192.0.2.8", second.address.getHostAddress());
            assertTrue(first.fromUcDns);
        } finally {
            server.stop(0);
        }
    }
}
