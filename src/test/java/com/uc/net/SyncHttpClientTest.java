package com.uc.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The download client against a loopback server: it follows a redirect and answers Digest auth. */
@RunWith(RobolectricTestRunner.class)
public class SyncHttpClientTest
{
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/old", ex -> {
            ex.getResponseHeaders().add("Location", base + "/new");
            reply(ex, 302, "");
        });
        server.createContext("/new", ex -> reply(ex, 200, "moved here"));
        server.createContext("/secret", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && digestMatches(auth, ex.getRequestMethod(), "joe", "pw"))
            {
                reply(ex, 200, "welcome");
                return;
            }
            ex.getResponseHeaders().add("WWW-Authenticate",
                    "Digest realm=\"files\", nonce=\"abc123\", qop=\"auth\", opaque=\"op\"");
            reply(ex, 401, "no");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    @Test
    public void followsRedirect() throws Exception
    {
        SyncHttpClient client = new SyncHttpClient();
        HttpRequestInfo request = client.createRequest(base + "/old");
        request.setMethod("GET");
        HttpResponseInfo response = client.execute(request);
        assertEquals(200, response.getStatusCode());
        assertEquals("moved here", read(response.getStream()));
    }

    @Test
    public void answersDigestChallenge() throws Exception
    {
        SyncHttpClient client = new SyncHttpClient();
        // The client's credential fields (user name in url, password in userAgent).
        client.url = "joe";
        client.userAgent = "pw";
        HttpRequestInfo request = client.createRequest(base + "/secret");
        request.setMethod("GET");
        HttpResponseInfo response = client.execute(request);
        assertEquals(200, response.getStatusCode());
        assertEquals("welcome", read(response.getStream()));
    }

    private static boolean digestMatches(String header, String method, String user, String password)
    {
        Map<String, String> p = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(\"([^\"]*)\"|[^,\\s]+)").matcher(header.substring("Digest ".length()));
        while (m.find())
        {
            p.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
        }
        String ha1 = md5(user + ":files:" + password);
        String ha2 = md5(method + ":" + p.get("uri"));
        String expected = md5(ha1 + ":abc123:" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2);
        return user.equals(p.get("username")) && "/secret".equals(p.get("uri")) && expected.equals(p.get("response"));
    }

    private static String md5(String s)
    {
        try
        {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1")))
            {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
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

    private static String read(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; in != null && (n = in.read(buf)) > 0;)
        {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
