/*
 * Serves a cached response from its file as a stream load: init opens the entry's file and reports
 * a status line with the stored status code, readData forwards one read per call to the source,
 * and buildHeaders copies the entry's stored headers.
 */
package com.MelvaLor.Network;

import java.io.IOException;

final class StreamReadTask extends StreamLoadTask {
    CacheEntry resource;

    StreamReadTask(LoadCallback callback, CacheEntry resource) {
        super(callback);
        this.resource = resource;
    }

    @Override
    protected final boolean init() {
        this.stream = this.resource.openInputStream();
        // The resume offset is the entry's byte count; when the status is not 200 or the file is
        // missing the stream is null and readData ends at once.
        this.resumeOffset = this.resource.getBytesWritten();
        this.source.onStatusLine(1, 1, this.resource.statusCode, "OK");
        return true;
    }

    @Override
    protected final boolean readData() {
        boolean atEnd = true;
        if (this.stream != null) {
            try {
                int read = this.stream.read(this.buffer);
                if (read > 0) {
                    this.source.onData(this.buffer, read);
                    // Only the stream's end (-1) ends the data; a shorter read may come before it.
                    atEnd = false;
                }
            } catch (IOException e) {
                // A read error is reported to the source as -13 and ends the data.
                this.source.onError(-13, e.getMessage());
            }
        }
        return atEnd;
    }

    @Override
    protected final void buildHeaders(HeaderSink hs) {
        this.resource.writeHeaders(hs);
    }

    @Override
    protected final void finalize() {
        if (this.stream != null) {
            try {
                this.stream.close();
                this.stream = null;
            } catch (IOException stopSS) {
            }
        }
    }
}
