package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.main.Boot;
import com.sun.net.httpserver.HttpServer;
import com.uc.util.CommonUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest
{
    /**
     * After the boot, an uncaught exception goes to CrashHandler: the Java crash report lands in
     * the data folder's crash/ as a compressed *_java.log.jm holding the trace, and is offered to
     * the upload URL the CrashUploadUrl file names (a refusing loopback server, so it stays),
     * under a name that carries no IMEI, since the upload is plain HTTP.
     */
    @Test
    public void uncaughtExceptionIsWrittenToTheCrashFolderAndOfferedForUpload() throws Exception
    {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Shadows.shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        Boot.start(null);
        Boot.idle(11000);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(String.valueOf(handler), handler instanceof CrashHandler);

        final AtomicInteger posts = new AtomicInteger();
        final AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            posts.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try
        {
            String dataDir = AppContext.getApplicationContext().getApplicationInfo().dataDir;
            File plain = new File(dataDir, "url.txt");
            Files.write(plain.toPath(), ("http://127.0.0.1:" + server.getAddress().getPort() + "/log")
                    .getBytes(StandardCharsets.UTF_8));
            new File(dataDir, "UCMobile/userdata").mkdirs();
            assertTrue(CommonUtils.encodeFile(plain.getPath(), dataDir + "/UCMobile/userdata/CrashUploadUrl", false));

            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));

            File report = null;
            for (File file : new File(dataDir, "crash").listFiles())
            {
                if (file.getName().endsWith("_java.log.jm"))
                {
                    report = file;
                }
            }
            assertNotNull("no java crash report", report);
            String text = CommonUtils.decodeFile(report.getPath());
            assertTrue(text, text.contains("Message: boom in test"));
            assertTrue(text.contains("java.lang.IllegalStateException"));
            assertEquals(1, posts.get());
            assertTrue(body.get().contains("_java.log.jm\""));
            assertFalse(body.get().contains("356938035643809"));
        }
        finally
        {
            server.stop(0);
        }
    }
}
