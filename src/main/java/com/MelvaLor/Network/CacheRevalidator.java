package com.MelvaLor.Network;

import android.content.Context;
import android.os.Bundle;

/**
 * The load behind CacheManager.persistRecord: the request of an entry that was served from the
 * cache is issued again with its conditional headers. A 304 extends the stored entry, a 200
 * replaces it through the normal store path, anything else leaves it alone.
 */
final class CacheRevalidator implements LoadCallback {
    private final CacheRecord record;
    private final RequestTiming timing = new RequestTiming();
    private RequestHandler requestHandler;
    private HeaderSink response;
    private CacheEntry writer;
    private int statusCode;
    private boolean done;

    CacheRevalidator(CacheRecord record) {
        this.record = record;
    }

    @Override
    public final String getReferer() {
        return this.record.headers == null ? null : (String) this.record.headers.get("Referer");
    }

    @Override
    public final boolean isProxySecondConnect() {
        return false;
    }

    @Override
    public final String getUrl() {
        return this.record.url;
    }

    @Override
    public final String getRequestUrl() {
        return this.record.requestUrl == null ? "GET" : this.record.requestUrl;
    }

    @Override
    public final boolean isMainFrame() {
        return false;
    }

    @Override
    public final void markFromPrefetch() {
    }

    @Override
    public final Context getContext() {
        return LoadListener.sContext;
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final synchronized boolean isAborted() {
        return this.done;
    }

    @Override
    public final synchronized void setResponse(HeaderSink response) {
        this.response = response;
        if (this.statusCode == 200 && CacheManager.isActive()) {
            String mimeType = CacheManager.parseMimeType(response.getContentType(), this.record.url);
            this.writer = CacheManager.storeEntry(this.record.url, 200, response, mimeType, true, 16);
        }
    }

    @Override
    public final synchronized void onStatusLine(int httpMajor, int httpMinor, int code, String reason) {
        this.statusCode = code;
    }

    @Override
    public final synchronized void onError(int errorCode, String message) {
        if (this.writer != null) {
            this.writer.cancelLoading();
            this.writer = null;
        }
        this.done = true;
    }

    @Override
    public final synchronized void onData(byte[] data, int len) {
        if (this.writer != null) {
            this.writer.appendData(data, len, false);
        }
    }

    @Override
    public final synchronized void onFinished() {
        if (this.done) {
            return;
        }
        this.done = true;
        if (this.statusCode == 304 && this.response != null && CacheManager.isActive()) {
            CacheEntry entry = this.record.entry;
            entry.refreshExpiry();
            CacheManager.finishFile(this.record.url, CachePath.getFullPath(entry.filePath, entry.storageType),
                    this.response, entry.cacheKey, 16);
        } else if (this.writer != null) {
            this.writer.finishLoading();
        }
        this.writer = null;
        CacheStats stats = CacheManager.getStats();
        synchronized (stats) {
            stats.lastAccessTime += System.currentTimeMillis() - this.record.time;
        }
    }

    @Override
    public final void onStreamClosed() {
    }

    @Override
    public final boolean isForceRefreshFlag() {
        return false;
    }

    @Override
    public final void onStats(int type, Bundle data) {
    }

    @Override
    public final synchronized void setRequestHandler(RequestHandler handler) {
        this.requestHandler = handler;
    }

    @Override
    public final RequestTiming getTiming() {
        return this.timing;
    }

    @Override
    public final void pumpMessages() {
    }

    @Override
    public final boolean isIgnoreCache() {
        return false;
    }

    @Override
    public final void onUploadProgress(int fileIndex, int fileCount, long sent, long total) {
    }

    @Override
    public final void setPreConnect(int value) {
    }

    @Override
    public final void setFailCount(int count) {
    }
}
