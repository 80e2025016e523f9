package com.MelvaLor.Network;

import android.content.Context;
import android.os.Bundle;

/**
 * What the request queue, its connections and the cache loaders report a load to. LoadListener
 * implements it. An async callback queues its messages until pumpMessages runs them, so such a
 * load runs on a queue of its own and the caller waits for it.
 */
interface LoadCallback {
    String getReferer();

    boolean isProxySecondConnect();

    String getUrl();

    /** The HTTP method of the load. */
    String getRequestUrl();

    boolean isMainFrame();

    void markFromPrefetch();

    Context getContext();

    boolean isAsync();

    boolean isAborted();

    void setResponse(HeaderSink response);

    void onStatusLine(int httpMajor, int httpMinor, int code, String reason);

    void onError(int errorCode, String message);

    void onData(byte[] data, int len);

    void onFinished();

    /** A cache read (StreamLoadTask) has closed its file. */
    void onStreamClosed();

    boolean isForceRefreshFlag();

    void onStats(int type, Bundle data);

    void setRequestHandler(RequestHandler handler);

    RequestTiming getTiming();

    void pumpMessages();

    boolean isIgnoreCache();

    void onUploadProgress(int fileIndex, int fileCount, long sent, long total);

    void setPreConnect(int value);

    void setFailCount(int count);
}
