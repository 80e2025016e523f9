package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * The engine's web storage (databases and application caches) per origin. The origins are read
 * natively on the core thread; createHandler marks that thread.
 */
public final class WebStorage {
    private static WebStorage sInstance;
    private Handler mHandler;

    private WebStorage() {
    }

    public static synchronized WebStorage getInstance() {
        if (sInstance == null) {
            sInstance = new WebStorage();
        }
        return sInstance;
    }

    /** WebStorage answers no asynchronous queries, so the UI thread needs no handler. */
    void createUIHandler() {
    }

    synchronized void createHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
    }

    /**
     * The origins with their quota and usage. On the core thread they are read at once; from
     * another thread the read runs on the core thread and this waits for it.
     */
    Collection getOriginsSync() {
        if (mHandler == null || Looper.myLooper() == mHandler.getLooper()) {
            return readOrigins();
        }
        final Collection[] result = new Collection[1];
        synchronized (result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (result) {
                        result[0] = readOrigins();
                        result.notify();
                    }
                }
            });
            while (result[0] == null) {
                try {
                    result.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
        return result[0];
    }

    private static Collection readOrigins() {
        ArrayList origins = new ArrayList();
        Set names = nativeGetOrigins();
        if (names != null) {
            for (Iterator it = names.iterator(); it.hasNext();) {
                String origin = (String) it.next();
                origins.add(new WebStorageOrigin(origin, nativeGetQuotaForOrigin(origin),
                        nativeGetUsageForOrigin(origin)));
            }
        }
        return origins;
    }

    static native Set nativeGetOrigins();

    static native long nativeGetUsageForOrigin(String origin);

    static native long nativeGetQuotaForOrigin(String origin);
}
