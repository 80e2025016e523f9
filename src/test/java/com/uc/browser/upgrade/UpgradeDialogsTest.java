package com.uc.browser.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uc.framework.MessageDispatcher;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The browser upgrade check (1255) against the upgrade server set in the settings: an answer
 * without a new version shows the "up to date" dialog with the build date; an offer that asks
 * for a prompt (mode 1) shows the offer's notes page in a web content dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogsTest
{
    private static volatile String answer;

    @Test
    public void checkAnswersShowResultAndOfferDialogs() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException
            {
                byte[] body = (exchange.getRequestURI().getPath().endsWith("notes.html")
                        ? "<html><body>9.9</body></html>" : answer).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try
        {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            SettingModel.setValueByKey("UpgradeServerUrl", base + "/check");
            SettingModel.setValueByKey("UBISiBuildSeq", "24031512");
            answer = "2\n\nsysBrowser\n0\n0\n";
            MessageDispatcher.sendMessage(1255);
            Dialog result = await(null);
            assertEquals("(20240315)", ((TextView) result.findViewById(R.id.none_update_result_build_date)).getText().toString());

            answer = "2\n\nsysBrowser\n1\n1\n0\n" + base + "/new.apk\nicon\n" + base + "/notes.html\n9.9\n"
                    + base + "/new.apk\nmd5\n9.9\nOK\nCancel\n";
            MessageDispatcher.sendMessage(1255);
            Dialog offer = await(result);
            assertTrue(offer.isShowing());
            assertTrue(Boot.shows(offer.getWindow().getDecorView(), "OK") != null);
        }
        finally
        {
            server.stop(0);
        }
    }

    /** Waits for a dialog other than the given one to show. */
    private static Dialog await(Dialog before) throws InterruptedException
    {
        for (int i = 0; i < 100; i++)
        {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != before && latest.isShowing())
            {
                return latest;
            }
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("no dialog");
    }

}
