/*
 * Runs one remote lookup on its own thread: it opens a socket to the chosen server, sends the
 * request built by DnsRequest, reads one block of the reply and parses it into a DnsResponse.
 * Progress is a small state loop: 0 connects and sends, 1 or 2 reads, and 3 ends the loop. The
 * result is handed back in two ways. It is stored on the DnsRequest, whose waiting caller is woken
 * by notifyResponse at the end of every run, and, when a listener was given, it is passed to the
 * listener's onResult. Connection and send failures, and read failures that reach the outer
 * handler, go through onFailure, which tells the listener and the shared stats.
 */
package com.MelvaLor.Network;

import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.params.BasicHttpParams;

final class DnsQueryThread extends Thread {
    /**
     * Each connect() call creates a new one and binds it to the opened socket; the read phase uses
     * it and then closes it.
     */
    DnsConnection connection = null;
    private DnsRequest request = null;
    private HttpHost host = null;
    private Exception error = null;
    private NetworkCallback listener = null;
    /**
     * Connect timeout in milliseconds when no listener is set; the 20 s longTimeout applies when
     * one is.
     */
    private static int shortTimeout = 5000;
    private static int longTimeout = 20000;

    /**
     * Returns false when there is no host, or after a failed connect, in which case onFailure has
     * already run; returns true only with connection bound to a connected socket.
     */
    private boolean connect() throws IOException {
        if (host == null) {
            return false;
        }
        connection = null;
        connection = new DnsConnection();
        // Socket settings handed to the connection: 8 KB buffers, zero linger, and Nagle disabled
        // so the small request goes out at once.
        BasicHttpParams params = new BasicHttpParams();
        params.setIntParameter("http.socket.buffer-size", 8192);
        params.setIntParameter("http.socket.linger", 0);
        params.setBooleanParameter("http.tcp.nodelay", true);
        Socket socket = new Socket();
        try {
            int timeout;
            if (listener != null) {
                timeout = longTimeout;
            } else {
                timeout = shortTimeout;
            }
            socket.connect(
                    new InetSocketAddress(host.getHostName(), host.getPort()),
                    timeout);
        } catch (Exception exception) {
            // On this path the socket is closed here, because it was never bound to connection.
            socket.close();
            error = exception;
            LevelLogWriter.logMessage("UCDNS:Failed to open the connection.");
            onFailure();
            return false;
        }
        connection.bind(socket, params);
        return true;
    }

    /**
     * Walks the states until 3, then always wakes any thread waiting on the request, whether the
     * lookup succeeded or not.
     */
    @Override
    public final void run() {
        // 10 is Android's background thread priority level.
        android.os.Process.setThreadPriority(10);
        int state = 0;
        while (state != 3) {
            switch (state) {
                case 0: {
                    try {
                        if (connect()) {
                            BasicHttpRequest httpRequest = request
                                    .getRequest();
                            connection.sendRequestHeader(httpRequest);
                            // DnsRequest always builds a BasicHttpEntityEnclosingRequest, so this
                            // cast holds for requests it creates.
                            HttpEntityEnclosingRequest entityRequest = (HttpEntityEnclosingRequest) httpRequest;
                            connection.sendRequestEntity(entityRequest);
                            connection.flush();
                            state = 1;
                        } else {
                            state = 3;
                        }
                    } catch (Exception exception) {
                        error = exception;
                        onFailure();
                        state = 3;
                    }
                    break;
                }
                case 1:
                case 2: {
                    try {
                        int statusCode;
                        HeaderSink headers = new HeaderSink();
                        // Skip informational (1xx) responses.
                        do {
                            statusCode = connection
                                    .receiveResponseHeader(headers).getStatusCode();
                        } while (statusCode < 200);
                        HttpEntity entity = null;
                        // Statuses 204, 205 and 304 carry no body, so no entity is read and the
                        // response stays null.
                        if (statusCode >= 200 && statusCode != 204
                                && statusCode != 304 && statusCode != 205) {
                            entity = connection.receiveResponseEntity(headers);
                        }
                        DnsResponse response = null;
                        if (entity != null) {
                            InputStream inputStream = entity.getContent();
                            try {
                                // Only one read of at most 1400 bytes is made; a reply spread over
                                // several reads is parsed from its first block alone.
                                byte[] buffer = new byte[1400];
                                int recvLength = inputStream.read(buffer,
                                        0, buffer.length);
                                if (recvLength > 0) {
                                    response = new DnsResponse();
                                    LevelLogWriter.logMessage("UCDNS::UCDNSProcess: Received the resolving result");
                                    // A parse error is kept in error, but the listener still gets
                                    // onResult with whatever records were parsed before the error.
                                    Exception e = response
                                            .parse(buffer);
                                    if (e != null) {
                                        error = e;
                                    }
                                    if (listener != null) {
                                        listener.onResult(response);
                                    }
                                }
                            } catch (EOFException err) {
                                error = err;
                            } catch (IOException ioException) {
                                error = ioException;
                                // An I/O error on a 200 reply is rethrown to the outer catch,
                                // which runs onFailure; on other statuses it is only recorded.
                                if (statusCode == 200) {
                                    throw ioException;
                                }
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                        error = e;
                                    }
                                }
                            }
                        }
                        // Null when there was no body or the first read returned nothing, so the
                        // waiting caller sees no result.
                        request.setResponse(response);
                        connection.close();
                    } catch (Exception exception) {
                        onFailure();
                        error = exception;
                    }
                    // Whether reading succeeded or failed, the read phase is the last one.
                    state = 3;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // Paired with DnsRequest.waitResponse, which otherwise returns only when its 10 s timeout
        // runs out.
        request.notifyResponse();
        LevelLogWriter.logMessage("UCDNSProcess.processUCDNS: Exception="
                + error);
    }

    /**
     * Reports a failed lookup to the listener's onFinish and counts it in DnsStat.
     */
    private void onFailure() {
        if (listener != null) {
            listener.onFinish();
        }
        DnsStat.getInstance().onUcDnsConnectFailed();
    }

    /**
     * host must be non-null for connect() to proceed; a null listener selects the 5 s connect
     * timeout and skips the onResult and onFinish callbacks.
     */
    DnsQueryThread(HttpHost host, DnsRequest request,
            NetworkCallback listener) {
        this.host = host;
        this.request = request;
        this.listener = listener;
        this.setName("ucdns");
    }
}
