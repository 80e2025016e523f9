package com.MelvaLor.Network;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.DefaultHttpClientConnection;
import org.apache.http.impl.io.ChunkedInputStream;
import org.apache.http.impl.io.ContentLengthInputStream;
import org.apache.http.impl.io.IdentityInputStream;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.params.HttpParams;
import org.apache.http.util.CharArrayBuffer;

/**
 * An HTTP client connection over a bound socket whose response headers go into a HeaderSink
 * instead of header objects. Folded header lines are joined before they are parsed.
 */
final class DnsConnection extends DefaultHttpClientConnection {
    private SessionInputBuffer inBuffer;

    @Override
    protected SessionInputBuffer createSessionInputBuffer(Socket socket, int bufferSize, HttpParams params)
            throws IOException {
        this.inBuffer = super.createSessionInputBuffer(socket, bufferSize, params);
        return this.inBuffer;
    }

    /**
     * Reads the status line and the headers.
     */
    final StatusLine receiveResponseHeader(HeaderSink headers) throws IOException, HttpException {
        assertOpen();
        CharArrayBuffer current = new CharArrayBuffer(64);
        if (this.inBuffer.readLine(current) == -1) {
            throw new NoHttpResponseException("The target server failed to respond");
        }
        StatusLine statusLine = BasicLineParser.DEFAULT.parseStatusLine(current, new ParserCursor(0, current.length()));
        CharArrayBuffer previous = null;
        while (true) {
            if (current == null) {
                current = new CharArrayBuffer(64);
            } else {
                current.clear();
            }
            if (this.inBuffer.readLine(current) == -1 || current.length() < 1) {
                break;
            }
            char first = current.charAt(0);
            if ((first == ' ' || first == '\t') && previous != null) {
                int start = 0;
                while (start < current.length() && (current.charAt(start) == ' ' || current.charAt(start) == '\t')) {
                    start++;
                }
                previous.append(' ');
                previous.append(current, start, current.length() - start);
            } else {
                if (previous != null) {
                    headers.parseHeader(previous);
                }
                previous = current;
                current = null;
            }
        }
        if (previous != null) {
            headers.parseHeader(previous);
        }
        return statusLine;
    }

    /**
     * The body as the headers frame it: chunked (transfer length -2), by content length, or up to
     * the end of the stream.
     */
    final HttpEntity receiveResponseEntity(HeaderSink headers) {
        BasicHttpEntity entity = new BasicHttpEntity();
        long transferLength = headers.getTransferLength();
        long contentLength = headers.getContentLength();
        if (transferLength == -2) {
            entity.setChunked(true);
            entity.setContentLength(-1);
            entity.setContent(new ChunkedInputStream(this.inBuffer));
        } else if (transferLength == -1 || contentLength < 0) {
            entity.setChunked(false);
            entity.setContentLength(-1);
            entity.setContent(new IdentityInputStream(this.inBuffer));
        } else {
            entity.setChunked(false);
            entity.setContentLength(contentLength);
            entity.setContent(new ContentLengthInputStream(this.inBuffer, contentLength));
        }
        if (headers.getContentType() != null) {
            entity.setContentType(headers.getContentType());
        }
        if (headers.getContentEncoding() != null) {
            entity.setContentEncoding(headers.getContentEncoding());
        }
        return entity;
    }
}
