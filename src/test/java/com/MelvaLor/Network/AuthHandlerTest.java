package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebViewCore;
import com.sun.net.httpserver.HttpServer;
import com.uc.widget.dialog.CustomDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A 401 with a Basic or Digest challenge asks the user in the login dialog and repeats the request with the credentials. */
@RunWith(RobolectricTestRunner.class)
public class AuthHandlerTest
{
    private static void editTexts(View view, List<android.widget.EditText> out)
    {
        if (view instanceof android.widget.EditText) {
            out.add((android.widget.EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                editTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void basicChallengeGoesThroughLoginDialog() throws Exception
    {
        List<String> auths = login("Basic realm=\"vault\"");
        assertEquals("null", auths.get(0));
        assertEquals("Basic YWxpY2U6czNjcmV0", auths.get(1));
    }

    @Test
    public void digestChallengeOfferingSeveralQopGoesThroughLoginDialog() throws Exception
    {
        List<String> auths = login("Digest realm=\"vault\", nonce=\"n1\", qop=\"auth,auth-int\"");
        assertTrue(auths.get(1), auths.get(1).startsWith("Digest username=\"alice\", realm=\"vault\", nonce=\"n1\""));
        assertTrue(auths.get(1), auths.get(1).contains("qop=auth,"));
    }

    /** Serves a 401 with the given challenge, fills the login dialog and returns the Authorization values the server saw. */
    private static List<String> login(final String challenge) throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Boot.idle(500);
        final List<String> auths = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/secret", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            auths.add(String.valueOf(auth));
            byte[] body = (auth == null ? "denied" : "welcome").getBytes("ISO-8859-1");
            if (auth == null) {
                exchange.getResponseHeaders().add("WWW-Authenticate", challenge);
            }
            exchange.sendResponseHeaders(auth == null ? 401 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/secret";
            Field core = WebViewCore.class.getDeclaredField("coreThreadHandler");
            core.setAccessible(true);
            ((Handler) core.get(null)).post(() -> new LoadListener(url, 1, false, false).requestURL("GET",
                    new String[0], new String[0], null, 0, false, 0, false, false));
            Dialog login = null;
            for (int i = 0; i < 400 && login == null; i++) {
                Thread.sleep(50);
                Boot.idle(50);
                Dialog latest = ShadowDialog.getLatestDialog();
                login = latest instanceof CustomDialog && latest.isShowing() ? latest : null;
            }
            assertNotNull("no login dialog", login);
            assertEquals(1, auths.size());
            List<android.widget.EditText> fields = new ArrayList<>();
            editTexts(login.getWindow().getDecorView(), fields);
            assertEquals(2, fields.size());
            fields.get(0).setText("alice");
            fields.get(1).setText("s3cret");
            login.findViewById(CustomDialog.yesButtonId).performClick();
            for (int i = 0; i < 400 && auths.size() < 2; i++) {
                Thread.sleep(50);
                Boot.idle(50);
            }
            assertEquals(2, auths.size());
            return auths;
        } finally {
            server.stop(0);
        }
    }
}
