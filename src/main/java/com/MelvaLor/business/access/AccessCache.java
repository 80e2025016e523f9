package com.MelvaLor.business.access;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The access verdicts already worked out, by resource and page address. 2 means "not decided".
 */
public final class AccessCache {
    public static final int UNDECIDED = 2;

    private static AccessCache sInstance = null;

    private final HashMap<String, HashMap<String, Integer>> mVerdicts =
            new HashMap<String, HashMap<String, Integer>>();

    private AccessCache() {
    }

    public static synchronized AccessCache getInstance() {
        if (sInstance == null) {
            sInstance = new AccessCache();
        }
        return sInstance;
    }

    public synchronized int getAccess(String resource, String mainUrl) {
        HashMap<String, Integer> byUrl = mVerdicts.get(resource);
        Integer verdict = byUrl == null ? null : byUrl.get(mainUrl);
        return verdict == null ? UNDECIDED : verdict.intValue();
    }

    public synchronized void putAccess(String resource, String mainUrl, int verdict) {
        HashMap<String, Integer> byUrl = mVerdicts.get(resource);
        if (byUrl == null) {
            byUrl = new HashMap<String, Integer>();
            mVerdicts.put(resource, byUrl);
        }
        byUrl.put(mainUrl, Integer.valueOf(verdict));
    }

    /**
     * Forgets every verdict of the resource or page address named by key, so they are asked for
     * again.
     */
    public synchronized void clear(String key) {
        mVerdicts.remove(key);
        Iterator<HashMap<String, Integer>> iterator = mVerdicts.values().iterator();
        while (iterator.hasNext()) {
            HashMap<String, Integer> byUrl = iterator.next();
            byUrl.remove(key);
            if (byUrl.isEmpty()) {
                iterator.remove();
            }
        }
    }
}
