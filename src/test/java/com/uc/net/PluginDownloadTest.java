package com.uc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.UpgradeModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A background plug-in download (UpgradeModel.downloadPlugin, mode 0): the upgrade model asks the
 * upgrade server for the plug-in's address, UpgradeController fetches it with FileDownloader over
 * SyncHttpClient, which follows the server's redirect, and records the saved file (named from the
 * address given) for the product.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest
{
    @Test
    public void downloadFollowsRedirectAndSavesThePlugin() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/check", ex -> reply(ex, 200, base + "/dl/plugin.apk\n"));
        server.createContext("/dl/plugin.apk", ex -> {
            ex.getResponseHeaders().add("Location", base + "/files/v2.bin");
            reply(ex, 302, "");
        });
        server.createContext("/files/v2.bin", ex -> reply(ex, 200, "plugin bytes"));
        server.start();
        File dir = Files.createTempDirectory("plugins").toFile();
        try
        {
            SettingModel.setValueByKey("UpgradeServerUrl", base + "/check");
            SettingModel.setValueByKey("SavePath", dir.getPath());
            UpgradeModel.downloadPlugin(null, "testplugin", "", "", 0);
            for (int i = 0; i < 400 && UpgradeModel.getUpgradeFile("testplugin") == null; i++)
            {
                Thread.sleep(50);
                Boot.idle(50);
            }
            String path = UpgradeModel.getUpgradeFile("testplugin");
            assertNotNull(path);
            assertEquals(new File(dir, "plugin.apk").getPath(), new File(path).getPath());
            assertEquals("plugin bytes", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        }
        finally
        {
            server.stop(0);
        }
    }

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException
    {
        byte[] bytes = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
