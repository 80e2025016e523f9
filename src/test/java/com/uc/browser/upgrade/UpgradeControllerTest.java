package com.uc.browser.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.MelvaLor.model.SettingModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The browser upgrade check (module 51, message 1255) asks the upgrade server set in the
 * settings; its offer opens the upgrade window.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeControllerTest
{
    @Test
    public void anOfferedUpgradeOpensTheUpgradeWindow() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work, which pops windows opened before it
        final byte[] answer = ("2\n\nsysBrowser\n0\n1\n0\nhttp://127.0.0.1/new.apk\nicon\n\n9.9\n"
                + "http://127.0.0.1/new.apk\nmd5\n9.9\nOK\nCancel\n").getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException
            {
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        try
        {
            SettingModel.setValueByKey("UpgradeServerUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/check");
            MessageDispatcher.sendMessage(1255);
            for (int i = 0; i < 400 && !(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof UpgradeWindow); i++)
            {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof UpgradeWindow);
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void aShortAnswerOpensNothing() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        // four lines: no auto-upgrade field and nothing to download
        Loopback server = new Loopback("/", exchange -> "2\n\nsysBrowser\n0\n".getBytes("UTF-8"));
        try
        {
            SettingModel.setValueByKey("UpgradeServerUrl", server.url("/check"));
            MessageDispatcher.sendMessage(1255);
            Boot.waitFor(() -> !server.requests.isEmpty());
            Thread.sleep(300);
            Boot.idle(500);
            assertFalse(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof UpgradeWindow);
        }
        finally
        {
            server.stop();
        }
    }
}
