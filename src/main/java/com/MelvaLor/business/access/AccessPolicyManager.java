package com.MelvaLor.business.access;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The access policies set at run time: addresses made accessible on a page (appendAccessiblePolicy)
 * answer 0 (accessible); anything else is left to the installed checker (2, not decided).
 */
public final class AccessPolicyManager {
    private static final int OP_APPEND = 2;
    private static final int OP_REMOVE = 4;
    private static final int ACCESSIBLE = 0;

    private static AccessPolicyManager sInstance = null;

    private final HashMap<String, HashSet<String>> mAccessible =
            new HashMap<String, HashSet<String>>();

    private AccessPolicyManager() {
    }

    public static synchronized AccessPolicyManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccessPolicyManager();
        }
        return sInstance;
    }

    public synchronized int checkAccess(String url, String mainUrl) {
        HashSet<String> urls = mAccessible.get(mainUrl);
        return urls != null && urls.contains(url) ? ACCESSIBLE : AccessCache.UNDECIDED;
    }

    /**
     * op 2 appends the address to the page's accessible ones, op 4 removes it; the cached verdicts
     * of the page are dropped. False for another op or when nothing changed.
     */
    public synchronized boolean updatePolicy(int op, String mainUrl, String url) {
        if (mainUrl == null || url == null) {
            return false;
        }
        boolean changed = false;
        HashSet<String> urls = mAccessible.get(mainUrl);
        if (op == OP_APPEND) {
            if (urls == null) {
                urls = new HashSet<String>();
                mAccessible.put(mainUrl, urls);
            }
            changed = urls.add(url);
        } else if (op == OP_REMOVE && urls != null) {
            changed = urls.remove(url);
        }
        if (changed) {
            AccessCache.getInstance().clear(mainUrl);
        }
        return changed;
    }
}
