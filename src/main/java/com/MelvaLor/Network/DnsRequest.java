/*
 * Builds the POST request for a lookup and also serves as the handoff point between the calling
 * thread and the query thread. One constructor encodes a single host with an IP family, the other
 * a list of hosts for preloading. Both go through buildRequest, which pads short bodies, encodes
 * them with InnerCodec and then Base64, and attaches the result as the entity. The caller then
 * blocks in waitResponse while the thread stores its result with setResponse and wakes it with
 * notifyResponse.
 */
package com.MelvaLor.Network;

import android.util.Base64;

import com.MelvaLor.utils.CodecAlgorithms;
import com.MelvaLor.utils.InnerCodec;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpHost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;

class DnsRequest {
    private final boolean useCache = false;
    private final boolean encrypt = true;
    /**
     * Monitor shared by waitResponse and notifyResponse.
     */
    private final Object lock = new Object();
    private BasicHttpRequest request = null;
    private DnsResponse response;
    /**
     * Bodies shorter than this many characters are padded before encoding.
     */
    private final int paddedLength = 128;

    /**
     * Returns after notifyResponse or after 10 seconds, whichever comes first; an interrupt also
     * just returns, so callers treat a null getResponse as failure.
     */
    final void waitResponse() {
        synchronized (lock) {
            try {
                lock.wait(10000);
            } catch (InterruptedException e) {
            }
        }
    }

    final void notifyResponse() {
        synchronized (lock) {
            lock.notify();
        }
    }

    final BasicHttpRequest getRequest() {
        return request;
    }

    /**
     * Must follow construction, because it writes to the request built there; a null host adds no
     * header.
     */
    final void setHostHeader(HttpHost host) {
        assert (request != null);
        if (host != null) {
            request.addHeader("Host", host.getHostName());
        }
    }

    final void setResponse(DnsResponse response) {
        this.response = response;
    }

    final DnsResponse getResponse() {
        return response;
    }

    /**
     * The body is serverMode, a pipe, the host, an underscore and the family; mode 99, host a.b
     * and family v4 give 99|a.b_v4.
     */
    DnsRequest(String host, String ipFamily) {
        response = null;
        buildRequest(String.valueOf(UcDnsManager.serverMode) + "|" + host
                + "_" + ipFamily, false);
    }

    /**
     * Each host is added as a pipe, the host and a trailing underscore, so with mode 99 the hosts
     * a and b give 99|a_|b_; an empty list sends 999| instead.
     */
    DnsRequest(ArrayList hosts) {
        response = null;
        String runtime;

        if (hosts.size() > 0) {
            runtime = String.valueOf(UcDnsManager.serverMode);
            Iterator iterator = hosts.iterator();

            while (iterator.hasNext()) {
                runtime += "|" + (String) iterator.next() + "_";
            }
        } else {
            runtime = "999|";
        }

        buildRequest(runtime, true);
    }

    /**
     * If either encoding step yields nothing, the method returns early and the request keeps its
     * headers but gets no Content-Length or entity.
     */
    private void buildRequest(String body, boolean isPreload) {
        String codedBody = null;
        byte codedBytes[] = null;

        assert (body != null);
        request = new BasicHttpEntityEnclosingRequest("POST",
                "/httpdns/request");
        request.addHeader("User-Agent", WebSettings.getInstance()
                .getUserAgentString());
        request.addHeader("Content-Type", "application/octet-stream");
        // Asks the server to close after one reply; the query thread opens a new socket for every
        // lookup.
        request.addHeader("Connection", "close");
        String encodeFlag = "1";
        request.addHeader("UC-Encoding", encodeFlag);
        assert (body != null && body.length() > 0);

        // Short bodies are padded before encoding.
        String paddedBody = body;
        if (body.length() < paddedLength) {
            // Appends 24 spaces, so the 9-character 99|a.b_v4 becomes 33 characters; bodies of 128
            // or more characters are sent unpadded.
            paddedBody = body + "                        ";
        }

        codedBytes = InnerCodec.encode(paddedBody.getBytes(),
                CodecAlgorithms.CODEC_ALGORITHM_M9);
        if (codedBytes == null || codedBytes.length == 0) {
            LevelLogWriter
                    .logMessage("UCDNSRequest: Failed to encode the body with compression method.");
            codedBody = null;
        } else {
            byte[] encoded = Base64.encode(codedBytes,
                    0);

            if (encoded == null || encoded.length == 0) {
                LevelLogWriter
                        .logMessage("UCDNSRequest: Failed to encode the body.");
                codedBody = null;
            } else {
                codedBody = new String(encoded);
            }
        }

        if (codedBody == null || codedBody.length() == 0) {
            return;
        }
        LevelLogWriter.logMessage("UCDNSRequest: body=" + body + " [Encoded]:"
                + codedBody);

        // Base64 text is ASCII, so its character count equals the byte count sent as the entity.
        String contentLength = "" + codedBody.length();
        request.addHeader("Content-Length", contentLength);
        // Only list-based preload requests carry this extra header.
        if (isPreload) {
            request.addHeader("UC-OwnedSites", "1");
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(
                codedBody.getBytes());
        // Marks the start of the body so a later reset() rewinds to it; ByteArrayInputStream
        // ignores the limit value.
        stream.mark(2147483647);
        ((BasicHttpEntityEnclosingRequest) request)
                .setEntity(new InputStreamEntity(stream, codedBody.length()));
    }
}
