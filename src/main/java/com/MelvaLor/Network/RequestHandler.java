package com.MelvaLor.Network;

import android.util.Base64;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import org.apache.http.HttpHost;

/**
 * The handle a load keeps on its queued request: it follows redirects and answers login
 * challenges by queueing a new request for the same load, and cancels it.
 */
public final class RequestHandler {
    private static final int MAX_REDIRECT_COUNT = 16;

    private final RequestQueue queue;
    private String url;
    private ParsedUrl parsedUrl;
    private String method;
    private final Map headers;
    private InputStream body;
    private long bodyLength;
    private ConnectRequest request;
    private int redirectCount = 0;
    private int timeout = 0;

    RequestHandler(RequestQueue queue, String url, ParsedUrl parsedUrl, String method, Map headers,
            InputStream body, long bodyLength, ConnectRequest request) {
        this.queue = queue;
        this.url = url;
        this.parsedUrl = parsedUrl;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.bodyLength = bodyLength;
        this.request = request;
    }

    public final String getMethod() {
        return this.method;
    }

    /**
     * The Authorization value this request sends, or null.
     */
    public final String getAuthorization() {
        return this.headers == null ? null : (String) this.headers.get("Authorization");
    }

    public final int getRedirectCount() {
        return this.redirectCount;
    }

    public final void setRedirectCount(int count) {
        this.redirectCount = count;
    }

    /**
     * Queues the request for the redirect target. A 302 or 303 after a POST becomes a GET without
     * body. False, and the request cancelled, once too many redirects were followed.
     */
    public final boolean checkRedirect(String redirectTo, int statusCode, Map cacheHeaders) {
        this.redirectCount++;
        if (this.redirectCount == MAX_REDIRECT_COUNT) {
            cancel();
            return false;
        }
        if (this.url.startsWith("https:") && redirectTo.startsWith("http:")) {
            this.headers.remove("Referer");
        }
        String oldHost = this.parsedUrl.host;
        this.url = redirectTo;
        try {
            this.parsedUrl = new ParsedUrl(redirectTo);
        } catch (RuntimeException e) {
            return false;
        }
        if (oldHost == null || !oldHost.equalsIgnoreCase(this.parsedUrl.host)) {
            this.headers.remove("Authorization");
        }
        this.headers.remove("Cookie");
        String newMethod = this.method;
        if ((statusCode == 302 || statusCode == 303) && "POST".equals(this.method)) {
            newMethod = "GET";
        }
        if (!"POST".equals(newMethod)) {
            this.headers.remove("Content-Type");
            this.body = null;
            this.bodyLength = 0;
        }
        this.method = newMethod;
        if (cacheHeaders != null) {
            this.headers.putAll(cacheHeaders);
        }
        queueNewRequest();
        return true;
    }

    /**
     * Basic login: "user:password" in Base64.
     */
    public final void applyAuth(boolean isProxy, String username, String password) {
        String token = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        this.headers.put(isProxy ? "Proxy-Authorization" : "Authorization", "Basic " + token);
        queueNewRequest();
    }

    /**
     * Digest login (MD5, qop "auth" when offered).
     */
    public final void applyDigestAuth(boolean isProxy, String username, String password, String realm,
            String nonce, String qop, String algorithm, String opaque) {
        String uri = this.parsedUrl.path;
        String nc = "00000001";
        String cnonce = Long.toHexString(new SecureRandom().nextLong());
        boolean auth = qop != null && ("," + qop.replace(" ", "") + ",").contains(",auth,");
        String ha1 = md5(username + ":" + realm + ":" + password);
        String ha2 = md5(this.method + ":" + uri);
        String response = auth ? md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2)
                : md5(ha1 + ":" + nonce + ":" + ha2);
        StringBuilder value = new StringBuilder("Digest username=\"").append(username)
                .append("\", realm=\"").append(realm)
                .append("\", nonce=\"").append(nonce)
                .append("\", uri=\"").append(uri)
                .append("\", response=\"").append(response).append('"');
        if (algorithm != null) {
            value.append(", algorithm=").append(algorithm);
        }
        if (opaque != null) {
            value.append(", opaque=\"").append(opaque).append('"');
        }
        if (auth) {
            value.append(", qop=auth, nc=").append(nc).append(", cnonce=\"").append(cnonce).append('"');
        }
        this.headers.put(isProxy ? "Proxy-Authorization" : "Authorization", value.toString());
        queueNewRequest();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("ISO-8859-1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void queueNewRequest() {
        if (this.request != null) {
            this.request.cancel();
        }
        if (this.body != null) {
            try {
                this.body.reset();
            } catch (java.io.IOException e) {
            }
        }
        LoadCallback callback = this.request.getLoadListener();
        HttpHost host = new HttpHost(this.parsedUrl.host, this.parsedUrl.port, this.parsedUrl.scheme);
        this.request = this.queue.queueNewRequest(this.method, host, this.parsedUrl.path, this.body, this.bodyLength,
                callback, this.headers, this.request.getRequestType());
    }

    public final void cancel() {
        if (this.request != null) {
            this.request.cancel();
        }
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Waits, at most the timeout set, for the current request to complete.
     */
    public final void start() {
        if (this.request != null) {
            this.request.waitUntilDone(this.timeout);
        }
    }

    public final boolean isDone() {
        return this.request == null || this.request.isDone();
    }
}
