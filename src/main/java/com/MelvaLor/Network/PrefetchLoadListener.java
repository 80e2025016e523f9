package com.MelvaLor.Network;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A load started ahead of the page asking for it (NetworkManager.requestUrl). What arrives is kept
 * until a matching page load takes it over; then the kept events are replayed to that load and
 * the later ones passed straight on.
 */
public final class PrefetchLoadListener implements LoadCallback {
    private final Context context;
    private final String url;
    private final String method;
    private final boolean mainFrame;
    private final boolean sniff;
    private final RequestTiming timing = new RequestTiming();
    private final ArrayList events = new ArrayList();
    private RequestHandler requestHandler;
    private LoadCallback target;
    private boolean cancelled = false;
    private boolean failed = false;

    public PrefetchLoadListener(Context context, String url, String method, boolean mainFrame, boolean sniff) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.mainFrame = mainFrame;
        this.sniff = sniff;
        this.timing.markQueued();
    }

    /**
     * Same URL, method, frame kind and sniffing.
     */
    final synchronized boolean matches(String url, String method, boolean mainFrame, boolean sniff) {
        return !this.cancelled && this.target == null && this.url.equals(url) && this.method.equals(method)
                && this.mainFrame == mainFrame && this.sniff == sniff;
    }

    /**
     * Hands the prefetch to the load. False when it failed or was cancelled.
     */
    final synchronized boolean takeOver(LoadCallback callback) {
        if (this.cancelled || this.failed || this.target != null) {
            return false;
        }
        this.target = callback;
        callback.markFromPrefetch();
        callback.setRequestHandler(this.requestHandler);
        for (int i = 0; i < this.events.size(); i++) {
            ((Runnable) this.events.get(i)).run();
        }
        this.events.clear();
        return true;
    }

    final synchronized void cancel() {
        this.cancelled = true;
        this.events.clear();
        if (this.requestHandler != null && this.target == null) {
            this.requestHandler.cancel();
        }
    }

    private synchronized void post(Runnable event) {
        if (this.target != null) {
            event.run();
        } else if (!this.cancelled) {
            this.events.add(event);
        }
    }

    @Override
    public final String getReferer() {
        return null;
    }

    @Override
    public final boolean isProxySecondConnect() {
        return false;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getRequestUrl() {
        return this.method;
    }

    @Override
    public final boolean isMainFrame() {
        return this.mainFrame;
    }

    @Override
    public final void markFromPrefetch() {
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final synchronized boolean isAborted() {
        return this.cancelled || (this.target != null && this.target.isAborted());
    }

    @Override
    public final void setResponse(final HeaderSink response) {
        post(new Runnable() {
            public void run() {
                target.setResponse(response);
            }
        });
    }

    @Override
    public final void onStatusLine(final int httpMajor, final int httpMinor, final int code, final String reason) {
        post(new Runnable() {
            public void run() {
                target.onStatusLine(httpMajor, httpMinor, code, reason);
            }
        });
    }

    @Override
    public final void onError(final int errorCode, final String message) {
        synchronized (this) {
            this.failed = this.target == null;
        }
        post(new Runnable() {
            public void run() {
                target.onError(errorCode, message);
            }
        });
    }

    @Override
    public final void onData(final byte[] data, final int len) {
        post(new Runnable() {
            public void run() {
                target.onData(data, len);
            }
        });
    }

    @Override
    public final void onFinished() {
        post(new Runnable() {
            public void run() {
                target.onFinished();
            }
        });
    }

    /**
     * A prefetch never reads from the cache.
     */
    @Override
    public final void onStreamClosed() {
    }

    @Override
    public final boolean isForceRefreshFlag() {
        return false;
    }

    @Override
    public final void onStats(final int type, final Bundle data) {
        post(new Runnable() {
            public void run() {
                target.onStats(type, data);
            }
        });
    }

    @Override
    public final synchronized void setRequestHandler(RequestHandler handler) {
        this.requestHandler = handler;
    }

    @Override
    public final synchronized RequestTiming getTiming() {
        return this.target != null ? this.target.getTiming() : this.timing;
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
    public final void setFailCount(final int count) {
        post(new Runnable() {
            public void run() {
                target.setFailCount(count);
            }
        });
    }
}
