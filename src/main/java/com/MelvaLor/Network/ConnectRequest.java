package com.MelvaLor.Network;

import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;

/**
 * One queued HTTP request: what is sent (method, target, path, headers, body or upload pieces) and
 * the state of its connection attempts. A connection sends it and reads the response into the
 * LoadCallback. A request made from a host alone is a pre-connect and is never sent.
 */
final class ConnectRequest {
    private static final int BUFFER_SIZE = 8192;

    HttpHost target;
    HttpHost proxy;
    HttpHost host;
    volatile boolean cancelled = false;
    boolean cacheFromUcDns = false;
    boolean reportDnsInfo = false;
    int failCount = 0;
    int webViewId = -1;
    private final String method;
    private final String path;
    private InputStream body;
    private final long bodyLength;
    private final Map uploadFormData;
    private final Map uploadFiles;
    private final long uploadTotal;
    private final boolean sniff;
    private final LoadCallback callback;
    private final Map headers;
    private final int priority;
    private final int flags;
    private String ip;
    private int retryCount = 0;
    private boolean willUseUcDns = false;
    private boolean usingUcDns = false;
    private boolean connecting = false;
    private boolean done = false;
    private int statusCode = 0;
    private int errorCode = 0;
    private long bytesSent = 0;
    private long bytesReceived = 0;
    private Connection connection;
    private final Object doneLock = new Object();

    ConnectRequest(String method, HttpHost host, HttpHost proxy, String path, InputStream body, long bodyLength,
            Map uploadFormData, Map uploadFiles, long uploadTotal, boolean sniff, LoadCallback callback, Map headers,
            int priority, int flags) {
        this.method = method;
        this.target = host;
        this.host = host;
        this.proxy = proxy;
        this.path = path;
        this.body = body;
        this.bodyLength = bodyLength;
        this.uploadFormData = uploadFormData;
        this.uploadFiles = uploadFiles;
        this.uploadTotal = uploadTotal;
        this.sniff = sniff;
        this.callback = callback;
        this.headers = headers;
        this.priority = priority;
        this.flags = flags;
        if (body != null) {
            body.mark(Integer.MAX_VALUE);
        }
    }

    /**
     * A pre-connect: only the host is known.
     */
    ConnectRequest(HttpHost host) {
        this(null, host, null, "/", null, 0, null, null, 0, false, null, null, 5, 0);
    }

    /**
     * A main-frame load (type 0) is not ready: it is placed ahead of its host's other loads.
     */
    final boolean isReady() {
        return this.priority != 0;
    }

    final int getRequestType() {
        return this.priority;
    }

    final int getCategory() {
        return this.priority;
    }

    final HttpHost getHost() {
        return this.host;
    }

    final HttpHost getHttpHost() {
        return this.host;
    }

    final HttpHost getTargetAddress() {
        return this.target;
    }

    final String getPath() {
        return this.path;
    }

    final String getMethod() {
        return this.method;
    }

    final String getUrl() {
        return this.host == null ? null : this.host.toURI() + this.path;
    }

    final String getRequestKey() {
        return this.method + " " + getUrl();
    }

    final LoadCallback getLoadListener() {
        return this.callback;
    }

    final LoadCallback getRequestInfo() {
        return this.callback;
    }

    final boolean isProxy() {
        return this.proxy != null;
    }

    final boolean isLogEnabled() {
        return HttpLog.isRequestLogEnabled();
    }

    /**
     * A second connect of the page through the proxy server.
     */
    final boolean isUsingFoxyServer() {
        return this.proxy != null && this.callback != null && this.callback.isProxySecondConnect();
    }

    final boolean willUseUcDns() {
        return this.willUseUcDns;
    }

    final void setWillUseUcDns(boolean use) {
        this.willUseUcDns = use;
    }

    /**
     * The next connect resolves through HTTP-DNS, and the answer is reported to the page.
     */
    final void prepareUcDnsRetry() {
        this.usingUcDns = true;
        this.reportDnsInfo = true;
    }

    final boolean isUsingUcDns() {
        return this.usingUcDns;
    }

    final void setIp(String ip) {
        this.ip = ip;
        if (this.callback != null && this.callback.getTiming() != null) {
            this.callback.getTiming().setRemoteIp(ip);
        }
    }

    final String getIp() {
        return this.ip;
    }

    final int getRetryCount() {
        return this.retryCount;
    }

    final void markConnecting() {
        this.connecting = true;
    }

    final Connection getConnection() {
        return this.connection;
    }

    final void setConnection(Connection connection) {
        this.connection = connection;
    }

    final boolean isHostStatEnabled() {
        return this.callback != null && this.target != null;
    }

    final boolean isSuccessful() {
        return this.errorCode == 0 && this.statusCode > 0 && this.statusCode < 400;
    }

    final String getDetailInfo() {
        return this.connection != null ? this.connection.getState() : "";
    }

    final int getStatusCode() {
        return this.statusCode;
    }

    final long getBytesSent() {
        return this.bytesSent;
    }

    final long getBytesReceived() {
        return this.bytesReceived;
    }

    /**
     * Writes the request line, headers and body. Through a proxy a plain http request names the
     * whole URL.
     */
    final void sendRequest(DnsConnection connection) throws IOException, HttpException {
        String uri = this.path;
        if (this.proxy != null && !"https".equals(this.target.getSchemeName())) {
            uri = this.target.toURI() + this.path;
        }
        boolean upload = this.uploadTotal > 0 && (this.uploadFiles != null || this.uploadFormData != null);
        BasicHttpRequest request;
        if (this.body != null || upload) {
            BasicHttpEntityEnclosingRequest entityRequest = new BasicHttpEntityEnclosingRequest(this.method, uri);
            if (upload) {
                entityRequest.setEntity(new UploadEntity());
            } else {
                entityRequest.setEntity(new InputStreamEntity(this.body, this.bodyLength));
            }
            request = entityRequest;
        } else {
            request = new BasicHttpRequest(this.method, uri);
        }
        int port = this.target.getPort();
        boolean defaultPort = port == -1 || ("https".equals(this.target.getSchemeName()) ? port == 443 : port == 80);
        request.addHeader("Host", defaultPort ? this.target.getHostName() : this.target.toHostString());
        if (this.headers != null) {
            for (Iterator it = this.headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                String name = (String) entry.getKey();
                if (!"Host".equalsIgnoreCase(name)) {
                    request.addHeader(name, (String) entry.getValue());
                }
            }
        }
        if (request instanceof BasicHttpEntityEnclosingRequest && !request.containsHeader("Content-Length")) {
            request.addHeader("Content-Length",
                    String.valueOf(((BasicHttpEntityEnclosingRequest) request).getEntity().getContentLength()));
        }
        RequestTiming timing = this.callback.getTiming();
        if (timing != null) {
            timing.markSendStart();
        }
        connection.sendRequestHeader(request);
        if (request instanceof BasicHttpEntityEnclosingRequest) {
            connection.sendRequestEntity((BasicHttpEntityEnclosingRequest) request);
            this.bytesSent += upload ? this.uploadTotal : this.bodyLength;
        }
        connection.flush();
        if (timing != null) {
            timing.markRequestSent();
        }
    }

    /**
     * Reads the status line, headers and body into the callback; 1xx answers are skipped. Returns
     * whether the connection may carry another request.
     */
    final boolean readResponse(DnsConnection connection) throws IOException, HttpException {
        RequestTiming timing = this.callback.getTiming();
        if (timing != null) {
            timing.markRecvStart();
        }
        HeaderSink headers;
        StatusLine statusLine;
        do {
            headers = new HeaderSink();
            statusLine = connection.receiveResponseHeader(headers);
        } while (statusLine.getStatusCode() < HttpStatus.SC_OK);
        this.statusCode = statusLine.getStatusCode();
        this.callback.onStatusLine(statusLine.getProtocolVersion().getMajor(),
                statusLine.getProtocolVersion().getMinor(), this.statusCode, statusLine.getReasonPhrase());
        this.callback.setResponse(headers);
        boolean hasBody = !"HEAD".equals(this.method) && this.statusCode != HttpStatus.SC_NO_CONTENT
                && this.statusCode != HttpStatus.SC_NOT_MODIFIED && this.statusCode != HttpStatus.SC_RESET_CONTENT;
        if (hasBody) {
            HttpEntity entity = connection.receiveResponseEntity(headers);
            InputStream in = entity.getContent();
            byte[] buffer = new byte[BUFFER_SIZE];
            try {
                int count;
                while (!this.cancelled && (count = in.read(buffer)) != -1) {
                    if (count > 0) {
                        this.bytesReceived += count;
                        this.callback.onData(buffer, count);
                        buffer = new byte[BUFFER_SIZE];
                    }
                }
            } finally {
                // a cancelled body is left unread; the connection is closed instead
                if (!this.cancelled) {
                    in.close();
                }
            }
            if (this.cancelled) {
                return false;
            }
        }
        this.callback.onFinished();
        // version 1.0 keeps the connection only when asked to; a close request always ends it
        int connectionType = headers.getConnectionType();
        if (connectionType == 1) {
            return false;
        }
        return connectionType == 2 || statusLine.getProtocolVersion().greaterEquals(org.apache.http.HttpVersion.HTTP_1_1);
    }

    /**
     * Rewinds the body for another attempt. False when the body cannot be sent again.
     */
    final boolean reset() {
        this.retryCount++;
        this.connecting = false;
        if (this.body != null) {
            try {
                this.body.reset();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    final void setError(int errorCode) {
        this.errorCode = errorCode;
    }

    final void complete() {
        synchronized (this.doneLock) {
            this.done = true;
            this.doneLock.notifyAll();
        }
    }

    final boolean isDone() {
        synchronized (this.doneLock) {
            return this.done;
        }
    }

    /**
     * Waits at most timeout ms for the request to complete.
     */
    final void waitUntilDone(long timeout) {
        long end = SystemClock.elapsedRealtime() + timeout;
        synchronized (this.doneLock) {
            while (!this.done) {
                long left = end - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    return;
                }
                try {
                    this.doneLock.wait(left);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    final void cancel() {
        this.cancelled = true;
        complete();
    }

    /**
     * The upload body: the form pieces (text) and files (bytes) in index order, with progress per
     * file reported to the callback.
     */
    private final class UploadEntity extends AbstractHttpEntity {
        @Override
        public boolean isRepeatable() {
            return true;
        }

        @Override
        public long getContentLength() {
            return uploadTotal;
        }

        @Override
        public InputStream getContent() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isStreaming() {
            return false;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            int pieces = (uploadFormData == null ? 0 : uploadFormData.size()) + (uploadFiles == null ? 0 : uploadFiles.size());
            int fileCount = uploadFiles == null ? 0 : uploadFiles.size();
            int fileIndex = 0;
            long sent = 0;
            for (int i = 0; i < pieces; i++) {
                String key = String.valueOf(i);
                if (uploadFiles != null && uploadFiles.containsKey(key)) {
                    byte[] data = (byte[]) uploadFiles.get(key);
                    InputStream in = new ByteArrayInputStream(data);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (cancelled) {
                            throw new IOException("upload cancelled");
                        }
                        out.write(buffer, 0, count);
                        sent += count;
                        callback.onUploadProgress(fileIndex, fileCount, sent, uploadTotal);
                    }
                    fileIndex++;
                } else if (uploadFormData != null && uploadFormData.containsKey(key)) {
                    byte[] data = ((String) uploadFormData.get(key)).getBytes("UTF-8");
                    out.write(data);
                    sent += data.length;
                }
            }
            out.flush();
        }
    }
}
