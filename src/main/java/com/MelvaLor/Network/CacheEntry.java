/*
 * Holds one cached response's headers and body state and drives its path from network to cache
 * file. startLoading creates a ChunkedInputStream, appendData fills it while the total stays
 * within 1 MiB, and finishLoading posts an EntryDispatchTask. flushToFile writes the buffer to a
 * file placed by CachePath and, once loading has finished, closes the file and sends message 1001
 * to CacheManager's handler. openInputStream reads that file back for 200 responses. The state
 * field, checked by asserts, records how far this sequence has gone.
 */
package com.MelvaLor.Network;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheEntry {
    private InputStream inputStream;
    File cacheFile;
    private long bytesWritten;
    int storageType;
    EntryState state;
    long lastUpdateTime;
    String cacheKey;
    OutputStream outputStream;
    long maxSize;
    int blockSize;
    String url;
    String filePath;
    Long lastModified;
    String mimeType;
    String charset;
    String contentEncoding;
    String contentLanguage;
    long contentLength;
    long cacheTime;
    private final int okStatus;
    String etag;
    String cacheControl;
    int statusCode;
    String expires;
    String contentType;
    String contentEncodingHeader;
    String lastModifiedHeader;
    private ChunkedInputStream writeBuffer;

    /**
     * Defaults: maxSize -1 means no declared size, so only bytesWritten counts in the size checks,
     * and lastUpdateTime 0 keeps isFresh false until refreshExpiry runs.
     */
    CacheEntry() {
        this.okStatus = 200;
        this.state = EntryState.NONE;
        this.lastUpdateTime = 0;
        this.maxSize = -1;
        this.blockSize = 16;
    }

    public final boolean isFresh() {
        return this.lastUpdateTime > 0;
    }

    public final void refreshExpiry() {
        // Expiry is one hour (3,600,000 ms) from now; isFresh only checks that this value is
        // positive, not that it is still ahead of the clock.
        this.lastUpdateTime = System.currentTimeMillis() + 3600000;
    }

    @Override
    protected void finalize() {
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e) {
            }
            this.inputStream = null;
        }
    }

    public final void writeHeaders(HeaderSink hs) {
        if (!TextUtils.isEmpty(this.cacheControl)) {
            hs.setLocation(this.cacheControl);
        }
        if (!TextUtils.isEmpty(this.expires)) {
            hs.setContentType(this.expires);
        }
        if (!TextUtils.isEmpty(this.lastModifiedHeader)) {
            hs.setContentEncoding(this.lastModifiedHeader);
        }
        if (!TextUtils.isEmpty(this.etag)) {
            hs.setExpires(this.etag);
        }
        if (!TextUtils.isEmpty(this.contentEncoding)) {
            hs.setContentDisposition(this.contentEncoding);
        }
        if (!TextUtils.isEmpty(this.contentLanguage)) {
            hs.setXPermittedCrossDomainPolicies(this.contentLanguage);
        }
        if (!TextUtils.isEmpty(this.contentType)) {
            hs.setLastModified(this.contentType);
        }
        if (!TextUtils.isEmpty(this.contentEncodingHeader)) {
            hs.setEtag(this.contentEncodingHeader);
        }
    }

    public final long getBytesWritten() {
        return this.bytesWritten;
    }

    public final void setBytesWritten(long bytesWritten) {
        this.bytesWritten = bytesWritten;
    }

    public final boolean hasUrl() {
        return this.url != null;
    }

    public final InputStream openInputStream() {
        InputStream stream = null;
        // Only status 200 has a body file; any other status returns null. A missing file removes
        // the database entry for this url and returns null; a successful open counts one file read
        // in the shared stats.
        if (this.statusCode == 200) {
            File f = new File(CachePath.resolvePath(this.filePath, this.storageType));
            long start = System.currentTimeMillis();
            try {
                stream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                CacheDatabase.removeEntry(this.url);
                return stream;
            }
            CacheStats stats = CacheManager.getStats();
            long elapsed = System.currentTimeMillis() - start;
            stats.fileReadCount++;
        }
        return stream;
    }

    public final boolean startLoading() {
        this.state = EntryState.LOADING_FROM_NETWORK;
        this.writeBuffer = new ChunkedInputStream();
        return true;
    }

    public final void appendData(byte[] data, int len, boolean direct) {
        assert this.state == EntryState.LOADING_FROM_NETWORK;
        // Every byte is counted, even after the buffer is dropped, so the size checks here and in
        // flushToFile see the full response size.
        this.bytesWritten += (long) len;
        if (this.writeBuffer != null) {
            // The buffer is kept only while the larger of maxSize and bytesWritten is at most
            // 1,048,576. Example: with maxSize -1, chunks of 614,400 and 512,000 bytes give
            // 1,126,400, so the second call clears and drops the buffer and the response is not
            // cached.
            if (Math.max(this.maxSize, this.bytesWritten) <= 1048576) {
                this.writeBuffer.append(data, len, direct);
            } else if (this.writeBuffer != null) {
                this.writeBuffer.clear();
                this.writeBuffer = null;
            }
        }
    }

    public final void finishLoading() {
        // An empty 200 body is not cached: the buffer is released and the database entry removed.
        // With no buffer (cancelled or over the size limit) nothing is dispatched.
        if (this.bytesWritten == 0 && this.statusCode == 200) {
            finishWriting();
            CacheDatabase.removeEntry(this.url);
        } else if (this.writeBuffer != null) {
            this.state = EntryState.NETWORK_LOADING_FINISHED;
            assert this.writeBuffer.getLength() == this.bytesWritten;
            // The dispatch task hands this entry to CacheEventHandler as message 152, moving the
            // rest of the work onto that handler's thread.
            CacheManager.postTask(new EntryDispatchTask(this));
        }
    }

    public final void cancelLoading() {
        if (this.writeBuffer != null) {
            this.writeBuffer.clear();
            this.writeBuffer = null;
            this.state = EntryState.NETWORK_LOADING_CANCELED;
        }
    }

    public final void finishWriting() {
        assert this.state == EntryState.NETWORK_LOADING_FINISHED;
        this.state = EntryState.CACHE_FILE_WRITTEN_AND_DATA_FREED;
        this.writeBuffer.clear();
        this.writeBuffer = null;
    }

    public final boolean flushToFile() {
        boolean flushed = false;
        if (this.writeBuffer != null) {
            // Storage is chosen for the larger of the declared and received sizes, so a known
            // large maxSize is accounted for before all bytes arrive.
            long size = Math.max(this.maxSize, this.bytesWritten);
            int type = CachePath.selectStorage(this.cacheKey, this.blockSize, size);
            if (type < 0) {
                // A negative type means CachePath found no suitable storage; message 108 reports
                // this and false is returned.
                CacheEventHandler.getInstance().sendEmptyMessage(108);
            } else {
                this.storageType = type;
                // Non-200 entries only record the storage type and report success without writing
                // a file.
                if (this.statusCode != 200) {
                    flushed = true;
                } else {
                    // The stream is opened once and kept across calls while loading continues, so
                    // later flushes append to the same file.
                    if (this.outputStream == null) {
                        CacheManager.assignFile(this.url, this);
                        try {
                            this.outputStream = new FileOutputStream(this.cacheFile);
                        } catch (FileNotFoundException e) {
                            // If the storage is no longer available, give up; otherwise message
                            // 109 is sent and the open is retried once.
                            if (!CachePath.isStorageAvailable(this.storageType)) {
                                return flushed;
                            }
                            CacheEventHandler.getInstance().sendEmptyMessage(109);
                            try {
                                this.outputStream = new FileOutputStream(this.cacheFile);
                            } catch (FileNotFoundException e2) {
                                return flushed;
                            }
                        } catch (Exception e3) {
                            return flushed;
                        }
                    }
                    this.writeBuffer.writeTo(this.outputStream);
                    // Only after the whole body has arrived is the file closed and message 1001
                    // sent with this entry; a failed close drops the stream and returns false.
                    if (this.state == EntryState.NETWORK_LOADING_FINISHED) {
                        try {
                            this.outputStream.close();
                        } catch (IOException e4) {
                            this.outputStream = null;
                            return flushed;
                        }
                        this.outputStream = null;
                        CacheManager.getHandler().obtainMessage(1001, this).sendToTarget();
                    }
                    flushed = true;
                }
            }
        }
        return flushed;
    }
}
