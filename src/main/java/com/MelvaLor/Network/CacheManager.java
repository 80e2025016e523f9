/*
 * Runs the HTTP disk cache: decides which responses may be stored, works out their expiry times,
 * and streams bodies into files named from URL hashes. Native code creates an entry per load id,
 * appends bytes and then saves or drops it. Rows are kept through CacheDatabase and files through
 * CachePath, and bulk deletion is handed to CacheRemover. A periodic tick ends pending
 * transactions, cleans paths and trims the cache when space is low. Every public entry point is
 * gated on the shared active flag, which is true only after enable() and while not paused;
 * counters gathered in stats are sent and zeroed by reportAndReset.
 */
package com.MelvaLor.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.StringRecord;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CacheManager {
    /**
     * Derived flag read by almost every entry point; recomputed only in updateActive() as started
     * && unpaused.
     */
    private static boolean active;
    private static boolean unpaused;
    private static boolean started;
    /**
     * Lets requestInit() send its message at most once per process.
     */
    private static boolean pendingInit;
    /**
     * Index into stats.sourceCounts and stats.sourceTimes; the op* values 0 to 4 pick the slots
     * reported as qst, qit, qut, qdt and qtrt.
     */
    public static int opQuery;
    public static int opInsert;
    public static int opUpdate;
    public static int opDelete;
    public static int opTransaction;
    public static int opSlotCount;
    /**
     * Passed to CachePath.checkAllowed by isThirdPartyAllowed; changed only through setStatSource.
     */
    private static short statSource;
    private static CacheStats stats;
    /**
     * Maps a native load id to the CacheEntry being written, from createCacheFile until
     * saveCacheFile or removeCacheFile removes it.
     */
    private static Map openFiles;
    /**
     * Keeps periodicTick's initial remover message to one send; onLoadFinished also sets it, which
     * stops that send.
     */
    private static boolean bootSent;
    /**
     * While true, periodicTick does nothing but the initial send; set when a trimmed file list is
     * handed to the remover and cleared by clearLoadPending().
     */
    private static boolean loadPending;
    /**
     * FIFO of deferred work, drained in time slices by runPendingTasks.
     */
    private static LinkedList pendingTasks;
    private static long lastCleanup;
    private static long lastCheck;
    private static long lastOpTime;
    private static Handler handler;
    private static final Pattern mimeTypePattern;

    /**
     * Does nothing while inactive. When no trim is in flight it ends the pending transaction on
     * every call, runs path cleanup at most every 15 minutes (900000 ms), and checks free space at
     * most once a second. On low space it passes one fifth of the total size to trimCache, so 50
     * MB of content gives 10 MB. A non-null file list goes to the remover, and trimming pauses
     * until clearLoadPending() runs.
     */
    static void periodicTick() {
        long now;
        long freeSpace;
        List files;
        if (active) {
            if (!bootSent) {
                bootSent = true;
                CacheRemover.getInstance().sendEmptyMessage(102);
            }
            if (!loadPending) {
                now = SystemClock.elapsedRealtime();
                if (lastCleanup + 900000 < now) {
                    lastCleanup = now;
                    CachePath.cleanup();
                }
                // Pending touches are written before the transaction is ended so that they are
                // committed with it.
                CacheDatabase.flushPendingTouches();
                CacheDatabase.endTransaction();
                if (lastCheck + 1000 <= now) {
                    lastCheck = now;
                    if (CachePath.isLowSpace()) {
                        freeSpace = CacheDatabase.getTotalSize() * 1L / 5L;
                        files = CacheDatabase.trimCache(freeSpace);
                        if (files != null) {
                            loadPending = true;
                            CacheRemover.getInstance().obtainMessage(102, files).sendToTarget();
                        }
                    }
                }
            }
        }
    }

    static {
        active = false;
        unpaused = true;
        started = false;
        pendingInit = true;
        opQuery = 0;
        opInsert = 1;
        opUpdate = 2;
        opDelete = 3;
        opTransaction = 4;
        opSlotCount = 5;
        statSource = (short) 0;
        stats = new CacheStats();
        openFiles = new HashMap();
        bootSent = false;
        loadPending = false;
        pendingTasks = new LinkedList();
        // Both timers start at class load, so the first cleanup happens 15 minutes later and the
        // first space check after one second.
        lastCleanup = SystemClock.elapsedRealtime();
        lastCheck = SystemClock.elapsedRealtime();
        lastOpTime = 0;
        // Anchored on both ends, so the whole trimmed value must be one type/subtype token,
        // optionally with an x- prefix; parameters must already be stripped.
        mimeTypePattern = Pattern.compile("^((?:[xX]-)?[a-zA-Z\\*]+/[\\w\\+\\*-]+[\\.[\\w\\+-]+]*)$");
    }

    public static Handler getHandler() {
        return handler;
    }

    public static CacheStats getStats() {
        return stats;
    }

    /**
     * The idle handler goes onto the calling thread's message queue, so this must run on a thread
     * that has a Looper.
     */
    public static void initHandler() {
        handler = new CacheMessageHandler();
        Looper.myQueue().addIdleHandler(new CacheIdleHandler());
    }

    public static void startWorker(Context ctx) {
        CacheInitThread thread = new CacheInitThread(ctx);
        // Priority 1 is Thread.MIN_PRIORITY, which keeps initialization from competing with the
        // calling threads.
        thread.setPriority(1);
        thread.start();
    }

    /**
     * Runs queued tasks in order until the queue is empty or 30 ms have passed. The deadline is
     * checked only before a task starts, so one long task can overrun it; whatever remains waits
     * for the next call.
     */
    public static void runPendingTasks() {
        long deadline = 30 + System.currentTimeMillis();
        while (pendingTasks.size() > 0 && deadline > System.currentTimeMillis()) {
            ((Runnable) pendingTasks.removeFirst()).run();
        }
    }

    public static void postTask(Runnable task) {
        pendingTasks.add(task);
    }

    public static boolean isThirdPartyAllowed(Context ctx) {
        return CachePath.checkAllowed(ctx, statSource, "3rd");
    }

    static boolean isInitialized() {
        return active;
    }

    /**
     * Ends the pending transaction and returns its result; returns false without touching the
     * database while inactive.
     */
    static boolean isReady() {
        if (!active) {
            return false;
        }
        return CacheDatabase.endTransaction();
    }

    /**
     * Holds the stats lock, builds one record of the counters, sends it as core_cache_opt and
     * zeroes every reported counter. With send false nothing is read or reset. It returns true
     * whenever the block completes, so the result does not show whether anything was sent.
     */
    public static boolean reportAndReset(boolean send) {
        boolean success = false;
        synchronized (stats) {
            if (send) {
                long[] sizes = CacheDatabase.getSizes();
                // Histogram slots 0 and 1 are reported together (F, hi, fhs), and O, hf and ohs
                // report what remains after slots 0, 1, 3, 4 and 6 are taken away from the totals.
                // Values divided by 1048576 are integer-divided, so 3145728 becomes 3. Every
                // average checks for a zero count first, so an idle period reports 0 instead of
                // dividing by zero; for example sourceTimes[opInsert]=900 and
                // sourceCounts[opInsert]=3 give qit 300.
                long count = CacheDatabase.getEntryCount();

                // Build the stats string
                String statsString = String.format("F:%d,C:%d,J:%d,I:%d,O:%d,h3:%d,hc:%d,hj:%d,hi:%d,hf:%d,ho:%d,T0:%d,T1:%d,CC:%d,chs:%d,jhs:%d,ihs:%d,fhs:%d,ohs:%d,P:%d,pd:%.2f,qit:%d,qst:%d,qdt:%d,qut:%d,qtrt:%d,clt:%.1f,nlc:%d,nlt:%.2f,pvs:%d,tc:%d,ts:%.2f,nc:%d,rs:%.2f,fne:%d,cc:%d,cj:%d,ci:%d,cf:%d,co:%d,ccs:%.2f,cjs:%.2f,cis:%.2f,cfs:%.2f,cos:%.2f,fh:%d,tt:%d,mtt:%d,cct:%d",
                        stats.sizeHistogram[0] + stats.sizeHistogram[1],
                        stats.sizeHistogram[3],
                        stats.sizeHistogram[4],
                        stats.sizeHistogram[6],
                        stats.openCount - stats.sizeHistogram[0] - stats.sizeHistogram[1]
                                - stats.sizeHistogram[3] - stats.sizeHistogram[4] - stats.sizeHistogram[6],
                        stats.missCount,
                        stats.sizeHistogramHits[3],
                        stats.sizeHistogramHits[4],
                        stats.sizeHistogramHits[6],
                        stats.sizeHistogramHits[0] + stats.sizeHistogramHits[1],
                        stats.evictCount - stats.sizeHistogramHits[3] - stats.sizeHistogramHits[4]
                                - stats.sizeHistogramHits[6] - stats.sizeHistogramHits[0] - stats.sizeHistogramHits[1],
                        sizes[0] / 1048576L,
                        sizes[1] / 1048576L,
                        count,
                        stats.timeHistogram[3] / 1048576L,
                        stats.timeHistogram[4] / 1048576L,
                        stats.timeHistogram[6] / 1048576L,
                        (stats.timeHistogram[0] + stats.timeHistogram[1]) / 1048576L,
                        (stats.totalReadTime - stats.timeHistogram[3] - stats.timeHistogram[4]
                                - stats.timeHistogram[6] - stats.timeHistogram[0] - stats.timeHistogram[1]) / 1048576L,
                        stats.errorCount,
                        stats.errorCount > 0 ? (float) stats.lastAccessTime / stats.errorCount : 0.0,
                        stats.sourceCounts[opInsert] > 0 ? stats.sourceTimes[opInsert] / stats.sourceCounts[opInsert] : 0L,
                        stats.sourceCounts[opQuery] > 0 ? stats.sourceTimes[opQuery] / stats.sourceCounts[opQuery] : 0L,
                        stats.sourceCounts[opDelete] > 0 ? stats.sourceTimes[opDelete] / stats.sourceCounts[opDelete] : 0L,
                        stats.sourceCounts[opUpdate] > 0 ? stats.sourceTimes[opUpdate] / stats.sourceCounts[opUpdate] : 0L,
                        stats.sourceCounts[opTransaction] > 0 ? stats.sourceTimes[opTransaction] / stats.sourceCounts[opTransaction] : 0L,
                        stats.fileReadCount > 0 ? (float) stats.maxSize / stats.fileReadCount : 0.0,
                        stats.writeCount,
                        stats.writeCount > 0 ? (float) stats.writeBytes / stats.writeCount : 0.0,
                        stats.startTime / 1048576L,
                        stats.receivedBytes,
                        stats.elapsedTime / 1.048576E06F,
                        stats.deleteCount,
                        stats.deleteTime / 1.048576E06F,
                        stats.freeCount,
                        stats.errorHistogram[0],
                        stats.errorHistogram[2],
                        stats.errorHistogram[3],
                        stats.errorHistogram[1],
                        stats.errorHistogram[4],
                        stats.errorHistogramTime[0] / 1.048576E06F,
                        stats.errorHistogramTime[2] / 1.048576E06F,
                        stats.errorHistogramTime[3] / 1.048576E06F,
                        stats.errorHistogramTime[1] / 1.048576E06F,
                        stats.errorHistogramTime[4] / 1.048576E06F,
                        stats.loadCount,
                        stats.callCount,
                        stats.maxDelay,
                        stats.totalSize);
                if (send) {
                    new StringRecord(StatType.CORE_STAT, "core_cache_opt", statsString, "|").flush();
                }

                // Reset everything
                stats.openCount = 0;

                // Clears indexes 0 through 16, so all three histogram arrays need at least 17
                // slots.
                for (int i = 0; i <= 16; i++) {
                    stats.sizeHistogram[i] = 0;
                    stats.sizeHistogramHits[i] = 0;
                    stats.timeHistogram[i] = 0;
                }

                stats.fileReadCount = 0;
                stats.evictCount = 0;
                stats.errorCount = 0;
                stats.totalReadTime = 0;
                stats.missCount = 0;

                for (int i = 0; i < stats.sourceCounts.length; i++) {
                    stats.sourceCounts[i] = 0;
                    stats.sourceTimes[i] = 0;
                }

                stats.lastAccessTime = 0;
                stats.maxSize = 0;
                stats.writeCount = 0;
                stats.writeBytes = 0;
                stats.receivedBytes = 0;
                stats.elapsedTime = 0;
                stats.maxDelay = 0;
                stats.totalSize = 0;
                stats.callCount = 0;
                stats.startTime = 0;
                stats.freeCount = 0;
                stats.deleteTime = 0;
                stats.loadCount = 0;
                stats.deleteCount = 0;

                // Uses the length of errorHistogramTime for both arrays, so errorHistogram must be
                // at least as long.
                for (int i = 0; i < stats.errorHistogramTime.length; i++) {
                    stats.errorHistogramTime[i] = 0;
                    stats.errorHistogram[i] = 0;
                }
            }

            success = true;
        }
        return success;
    }

    /**
     * Asks the remover to scan for and delete every cache file, once no row refers to them.
     */
    static void removeAllCacheFiles() {
        CacheRemover.getInstance().sendEmptyMessage(101);
    }

    public static void flushDisk() {
        // Uses the throttled flush, so calling this often does not write on every call.
        CacheDatabase.flushPendingTouchesThrottled();
    }

    static void clearLoadPending() {
        loadPending = false;
    }

    /**
     * When active, wipes every database row, resets paths and asks the remover to delete all
     * files. Setting bootSent stops periodicTick from sending its own initial remover message
     * afterwards. Each wipe adds one to totalSize, which is reported as cct.
     */
    static void onLoadFinished() {
        if (active) {
            bootSent = true;
            CacheDatabase.clearAll();
            CachePath.resetPaths();
            CacheRemover.getInstance().sendEmptyMessage(101);
            stats.totalSize += 1;
        }
    }

    /**
     * Caching becomes active only if it is also unpaused. For example, enable() followed by
     * setPaused(true) leaves active false, and a later setPaused(false) makes it true.
     */
    public static synchronized void enable() {
        started = true;
        updateActive();
    }

    public static synchronized void setPaused(boolean paused) {
        unpaused = !paused;
        updateActive();
    }

    public static synchronized void setStatSource(short source) {
        statSource = source;
    }

    private static void updateActive() {
        active = started && unpaused;
    }

    /**
     * Same code test as isCacheableStatus, but always false while inactive; codes 7 and below and
     * code 14 pass, and 8 to 13 and anything above 14 fail.
     */
    public static boolean shouldCache(int code) {
        if (!active) {
            return false;
        }
        return code <= 7 || code == 14;
    }

    public static boolean isCacheableStatus(int code) {
        return code <= 7 || code == 14;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Asks the database directly without checking active, so it answers even while caching is
     * paused.
     */
    @Jni
    public static boolean checkCacheWithoutLoading(String url) {
        return CacheDatabase.containsUrl(url);
    }

    @Jni
    public static boolean checkCacheFile(String url, boolean checkExpiry, boolean dummy) {
        if (!active) {
            return false;
        }
        return CacheDatabase.isCached(url, checkExpiry, dummy);
    }

    @Jni
    public static void createCacheFile(int id, String url, int stage, HashMap headers, String mimeType) {
        if (!active) {
            return;
        }
        switch (stage) {
            case 200:
            case 301:
            case 302:
            case 307:
                if (url.substring(0, 7).toLowerCase().startsWith("http://")) {
                    HeaderSink sink = new HeaderSink();
                    int count = headers.size();
                    Iterator iter = headers.entrySet().iterator();
                    // Iterates size() times instead of using hasNext(), so the map must not change
                    // while it is being copied.
                    for (int i = 0; i < count; i++) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        sink.setHeader((String) entry.getKey(), (String) entry.getValue());
                    }
                    CacheEntry newEntry = storeEntry(url, stage, sink, mimeType, true, 16);
                    if (newEntry != null) {
                        openFiles.put(id, newEntry);
                    }
                }
                break;
        }
    }

    @Jni
    public static void appendCacheFile(int id, byte[] data) {
        if (!active) {
            return;
        }
        CacheEntry entry = (CacheEntry) openFiles.get(id);
        if (entry != null) {
            entry.appendData(data, data.length, true);
        }
    }

    @Jni
    public static void saveCacheFile(int id) {
        if (!active) {
            return;
        }
        CacheEntry entry = (CacheEntry) openFiles.remove(id);
        if (entry != null) {
            entry.finishLoading();
        }
    }

    @Jni
    public static void removeCacheFile(int id) {
        if (!active) {
            return;
        }
        CacheEntry entry = (CacheEntry) openFiles.remove(id);
        if (entry != null) {
            entry.cancelLoading();
        }
    }

    // Sends the init message once, and only while caching is active.
    public static boolean requestInit() {
        boolean sent = false;
        if (active && pendingInit) {
            pendingInit = false;
            CacheEventHandler.getInstance().sendEmptyMessage(109);
            sent = true;
        }
        return sent;
    }

    @Jni
    public static String parseMimeType(String contentType, String url) {
        String mimeType = "";
        if (contentType != null) {
            if (contentType != null) {
                String body = contentType;
                int start = body.indexOf(';');
                if (start >= 0) {
                    body = body.substring(0, start);
                }
                String body2 = body.trim();
                try {
                    Matcher matcher = mimeTypePattern.matcher(body2);
                    mimeType = matcher.find() ? matcher.group(1) : resolveMimeType(url, body2);
                } catch (IllegalStateException e) {
                    mimeType = resolveMimeType(url, body2);
                }
            }
            mimeType = mimeType.toLowerCase();
            if ("text/plain".equals(mimeType) || "application/octet-stream".equals(mimeType)) {
                String platformType = MimeTypes.getInstance().getExtensionForMimeType(MimeTypes.getFileExtension(url));
                if (platformType != null) {
                    // The looked-up type is returned as it stands and is not lowercased.
                    return platformType;
                }
            } else if ("application/vnd.wap.xhtml+xml".equals(mimeType)) {
                mimeType = "application/xhtml+xml";
            }
        } else {
            mimeType = resolveMimeType(url, "");
        }
        return mimeType;
    }

    @Jni
    public static long parseExpires(int code, String expires, String cacheControl, String pragma, String lastModified, String defaultMime) {
        long expiry = -1;
        if (expires != null) {
            try {
                expiry = DateParser.parseDate(expires);
            } catch (IllegalArgumentException e) {
                if ("-1".equals(expires) || "0".equals(expires)) {
                    expiry = 0;
                } else {
                    new StringBuilder("illegal expires: ").append(expires).toString();
                }
            }
        }
        if (cacheControl != null) {
            // Splitting on spaces as well as commas means "max-age = 60" gives a bare "max-age"
            // token with no separator, and that token is ignored.
            String[] directives = cacheControl.toLowerCase().split("[ ,;]");
            for (int i = 0; i < directives.length; i++) {
                if ("no-store".equals(directives[i])) {
                    return expiry;
                }
                if ("no-cache".equals(directives[i])) {
                    expiry = 0;
                } else if (directives[i].startsWith("max-age")) {
                    // 61 is '=' and 58 is ':', so both "max-age=60" and "max-age:60" give 60
                    // seconds, which is now plus 60000 ms. A negative number is ignored.
                    int eqPos = directives[i].indexOf(61);
                    if (eqPos < 0) {
                        eqPos = directives[i].indexOf(58);
                    }
                    if (eqPos > 0) {
                        String maxAgeStr = directives[i].substring(eqPos + 1);
                        try {
                            long seconds = Long.parseLong(maxAgeStr);
                            if (seconds >= 0) {
                                expiry = System.currentTimeMillis() + seconds * 1000;
                            }
                        } catch (NumberFormatException e) {
                            if ("1d".equals(maxAgeStr)) {
                                expiry = System.currentTimeMillis() + 86400000;
                            } else {
                                String msg = directives[i];
                                new StringBuilder("exception in parseHeaders for max-age:").append(msg.substring(eqPos + 1)).toString();
                                expiry = 0;
                            }
                        }
                    }
                }
            }
        }
        if (pragma != null && "no-cache".equals(pragma)) {
            expiry = 0;
        }
        if (expiry == -1) {
            if (code == 301) {
                expiry = Long.MAX_VALUE;
            } else if (code == 302 || code == 307) {
                expiry = 0;
            } else if (lastModified == null) {
                // With no Last-Modified, a null or text/html defaultMime gets expiry 0; any other
                // type is kept for one day.
                if (defaultMime != null && !defaultMime.startsWith("text/html")) {
                    expiry = System.currentTimeMillis() + 86400000;
                } else {
                    expiry = 0;
                }
            } else {
                // Expiry is one fifth of the time since Last-Modified, counted from now: a page
                // last modified 10 days ago expires in 2 days. An unparseable date keeps now plus
                // one day, and a future date is used as it stands.
                expiry = System.currentTimeMillis() + 86400000;
                try {
                    expiry = DateParser.parseDate(lastModified);
                } catch (IllegalArgumentException e) {
                    new StringBuilder("illegal lastModified: ").append(lastModified).toString();
                }
                long now = System.currentTimeMillis();
                if (now - expiry > 0) {
                    expiry = ((now - expiry) / 5) + System.currentTimeMillis();
                }
            }
        }
        return expiry;
    }

    /**
     * Returns the row only if its data can be served. Rows with bytes written need an existing
     * file; a missing file returns null but the row is kept. Rows with no body are valid only for
     * 301, 302 and 307, and any other row with no body is deleted.
     */
    static CacheEntry loadEntry(String url) {
        CacheEntry entry = CacheDatabase.getEntry(url);
        if (entry == null) {
            return null;
        }
        if (entry.getBytesWritten() != 0 && entry.filePath != null) {
            String path = CachePath.resolvePath(entry.filePath, entry.storageType);
            if (path == null) {
                return null;
            }
            File cacheFile = new File(path);
            if (!cacheFile.exists()) {
                return null;
            }
        } else if (!isRedirectCode(entry.statusCode)) {
            CacheDatabase.removeEntry(url);
            return null;
        }
        entry.url = url;
        return entry;
    }

    /**
     * Returns the started entry or null. 303 responses and redirects that set cookies are never
     * stored. When mandatory is true, every refusal also deletes any older row for the url.
     */
    static CacheEntry storeEntry(String url, int code, HeaderSink sink, String mimeType, boolean mandatory, int count) {
        CacheEntry entry = null;
        assert active;
        if (code == 303) {
            if (mandatory) {
                CacheDatabase.removeEntry(url);
            }
        } else if (isRedirectCode(code) && !sink.getSetCookies().isEmpty()) {
            if (mandatory) {
                CacheDatabase.removeEntry(url);
            }
        } else if (sink.getContentLength() >= 0 && sink.getContentLength() <= 64) {
            int queryIndex = url.indexOf(63);
            int queryLen = queryIndex >= 0 ? url.length() - queryIndex : 0;
            if (queryLen > 100) {
                stats.deleteCount++;
            } else {
                entry = buildEntry(code, sink, mimeType, count);
                if (entry == null) {
                    if (mandatory) {
                        CacheDatabase.removeEntry(url);
                    }
                } else {
                    entry.url = url;
                    // The mime type is stored as the entry's cacheKey before loading starts.
                    entry.cacheKey = mimeType;
                    entry.startLoading();
                }
            }
        } else {
            entry = buildEntry(code, sink, mimeType, count);
            if (entry == null) {
                if (mandatory) {
                    CacheDatabase.removeEntry(url);
                }
            } else {
                entry.url = url;
                entry.cacheKey = mimeType;
                entry.startLoading();
            }
        }
        return entry;
    }

    /**
     * Re-evaluates headers from a 304 answer for an existing file. If they are no longer
     * cacheable, the row and its file are deleted; the NullPointerException catch covers a null
     * file path. Otherwise only the stored expiry fields are updated.
     */
    static void finishFile(String url, String file, HeaderSink sink, String mimeType, int count) {
        CacheEntry entry = buildEntry(304, sink, mimeType, count);
        if (entry == null) {
            CacheDatabase.removeEntry(url);
            try {
                File path = new File(file);
                path.delete();
            } catch (NullPointerException e) {
            }
        } else {
            CacheDatabase.updateExpires(url, entry.etag, entry.cacheTime);
        }
    }

    static void persistEntry(CacheEntry entry) {
        CacheDatabase.saveEntry(entry);
    }

    /**
     * The entry was served without asking the server, so the recorded request (with its
     * conditional headers) is issued again in the background and its answer updates the entry.
     * The time until that answer is summed in lastAccessTime (reported as pd).
     */
    static void persistRecord(CacheRecord record) {
        if (!active || record.url == null) {
            return;
        }
        NetworkManager.getInstance().doRequest(record.url, record.requestUrl == null ? "GET" : record.requestUrl,
                false, record.headers, record.formData, record.files, record.fileTotalLen, record.postBody,
                new CacheRevalidator(record), 1, 0);
    }

    /**
     * Names the file as the zero-padded 8-digit hex of url.hashCode(). If the name is taken, the
     * url's own row is checked once: when that row has bytes written, its file name is reused and
     * the loop stops. Otherwise the hash is raised by one until a free name is found. Overflow
     * wraps, so 7fffffff is followed by 80000000.
     */
    public static void assignFile(String url, CacheEntry entry) {
        int hash = url.hashCode();
        StringBuffer buf = new StringBuffer(8);
        appendPaddedHex(hash, buf);
        String name = buf.toString();
        String dir = CachePath.getDirectory(entry.storageType);
        File f = new File(dir, name);
        boolean maybeExisting = true;
        while (f.exists()) {
            if (maybeExisting) {
                CacheEntry existing = CacheDatabase.getEntry(url);
                if (existing != null && existing.getBytesWritten() > 0) {
                    if (!name.equals(existing.filePath)) {
                        name = existing.filePath;
                        f = new File(dir, name);
                    }
                    break;
                }
                maybeExisting = false;
            }
            StringBuffer b2 = new StringBuffer(8);
            hash++;
            appendPaddedHex(hash, b2);
            name = b2.toString();
            f = new File(dir, name);
        }
        entry.filePath = name;
        entry.cacheFile = f;
    }

    /**
     * Integer.toHexString gives 1 to 8 digits and negative values always give 8, so zeros are
     * added only for shorter results; for example 0x1a2b becomes "00001a2b".
     */
    private static void appendPaddedHex(int value, StringBuffer buf) {
        String hex = Integer.toHexString(value);
        switch (hex.length()) {
            case 1:
                buf.append("0000000");
                break;
            case 2:
                buf.append("000000");
                break;
            case 3:
                buf.append("00000");
                break;
            case 4:
                buf.append("0000");
                break;
            case 5:
                buf.append("000");
                break;
            case 6:
                buf.append("00");
                break;
            case 7:
                buf.append("0");
                break;
        }
        buf.append(hex);
    }

    /**
     * 303 is left out because storeEntry refuses it before this test is reached.
     */
    private static boolean isRedirectCode(int code) {
        return code == 301 || code == 302 || code == 307;
    }

    private static CacheEntry buildEntry(int code, HeaderSink sink, String mimeType, int count) {
        String etag;
        // With count 14, a non-empty Access-Control-Allow-Origin makes the response uncacheable.
        if (14 == count && !TextUtils.isEmpty(sink.getAccessControlAllowOrigin())) {
            return null;
        }
        if (!CachePath.isStorable(mimeType, sink.getContentLength())) {
            return null;
        }
        if ("text/cache-manifest".equals(mimeType)) {
            return null;
        }
        CacheEntry entry = new CacheEntry();
        // The contentLength field receives the creation time, and blockSize receives count.
        entry.contentLength = System.currentTimeMillis();
        entry.blockSize = count;
        String location = sink.getLocation();
        if (location != null) {
            entry.cacheControl = location;
        }
        boolean hasCacheControl = false;
        entry.cacheTime = -1;
        entry.etag = sink.getExpires();
        if (entry.etag != null) {
            try {
                entry.cacheTime = DateParser.parseDate(entry.etag);
            } catch (IllegalArgumentException e) {
                if (!"-1".equals(entry.etag) && !"0".equals(entry.etag)) {
                    new StringBuilder("illegal expires: ").append(entry.etag).toString();
                } else {
                    entry.cacheTime = 0;
                }
            }
        }
        etag = sink.getLastModified();
        if (etag != null && etag.length() > 0) {
            entry.contentType = etag;
        }
        etag = sink.getEtag();
        if (etag != null && etag.length() > 0) {
            entry.contentEncodingHeader = etag;
        }
        etag = sink.getCacheControl();
        if (etag != null) {
            String[] directives = etag.toLowerCase().split("[ ,;]");
            for (int i = 0; i < directives.length; i++) {
                if ("no-store".equals(directives[i])) {
                    return null;
                }
                // private changes only the 301 default below: it stops a 301 with no other expiry
                // from being kept forever.
                if ("private".equals(directives[i])) {
                    hasCacheControl = true;
                }
                if ("no-cache".equals(directives[i])) {
                    entry.cacheTime = 0;
                    hasCacheControl = true;
                } else if (directives[i].startsWith("max-age")) {
                    // max-age first forces cacheTime to 0, so only a valid positive value, or zero
                    // when count is nonzero, sets a new time. Zero gives cacheTime = now, which
                    // then fails the freshness test and needs a validator.
                    entry.cacheTime = 0;
                    int eqPos = directives[i].indexOf(61);
                    if (eqPos < 0) {
                        eqPos = directives[i].indexOf(58);
                    }
                    if (eqPos > 0) {
                        String maxAgeStr = directives[i].substring(eqPos + 1);
                        try {
                            long seconds = Long.parseLong(maxAgeStr);
                            if (seconds > 0 || (0 == seconds && count != 0)) {
                                entry.cacheTime = (1000 * seconds) + System.currentTimeMillis();
                            }
                        } catch (NumberFormatException e) {
                            if ("1d".equals(maxAgeStr)) {
                                entry.cacheTime = System.currentTimeMillis() + 86400000;
                            } else {
                                String msg = directives[i];
                                new StringBuilder("exception in parseHeaders for max-age:").append(msg.substring(eqPos + 1)).toString();
                                entry.cacheTime = 0;
                            }
                        }
                    }
                }
            }
        }
        etag = sink.getPragma();
        if (etag != null) {
            String[] directives2 = etag.toLowerCase().split("[ ,;]");
            for (int i = 0; i < directives2.length; i++) {
                if ("no-cache".equals(directives2[i])) {
                    entry.cacheTime = 0;
                    break;
                }
            }
        }
        long now = System.currentTimeMillis();
        if (entry.cacheTime == -1) {
            // A 301 with a private directive and no expiry stays at -1 here, and is then dropped
            // as a stale redirect.
            if (code == 301) {
                if (!hasCacheControl) {
                    entry.cacheTime = Long.MAX_VALUE;
                }
            } else if (code == 302 || code == 307) {
                entry.cacheTime = 0;
            } else if (entry.contentType == null) {
                boolean isHtmlish = false;
                if (mimeType != null) {
                    // HTML-like and JSON bodies without Last-Modified get cacheTime 0, so they
                    // survive only if they carry an ETag; other types, including a null mimeType,
                    // are kept for one day.
                    if (mimeType.startsWith("text/html") || mimeType.equals("application/xhtml+xml") || mimeType.equals("text/vnd.wap.wml") || mimeType.equals("application/vnd.wap.xhtml+xml") || mimeType.equals("application/json")) {
                        isHtmlish = true;
                    }
                }
                if (isHtmlish) {
                    entry.cacheTime = 0;
                } else {
                    entry.cacheTime = now + 86400000;
                }
            } else {
                long lastModified = now + 86400000;
                try {
                    lastModified = DateParser.parseDate(entry.contentType);
                } catch (IllegalArgumentException e) {
                    new StringBuilder("illegal lastModified: ").append(entry.contentType).toString();
                }
                // An unparseable Last-Modified leaves now plus one day, which gives a negative
                // age, so that date is used. A date 10 days old gives 2 days of freshness.
                long age = now - lastModified;
                if (age > 0) {
                    entry.cacheTime = (age / 5) + now;
                } else {
                    entry.cacheTime = lastModified;
                }
            }
        }
        // Stale redirects are dropped outright. Other stale responses are kept only if
        // Last-Modified or an ETag allows later revalidation.
        if (entry.cacheTime <= now) {
            switch (code) {
                case 301:
                case 302:
                case 307:
                    return null;
                default:
                    if (entry.contentType == null && entry.contentEncodingHeader == null) {
                        return null;
                    }
                    break;
            }
        }
        entry.statusCode = code;
        // Copies Content-Type, Content-Encoding, Content-Disposition,
        // X-Permitted-Cross-Domain-Policies and the declared length into the entry.
        entry.expires = sink.getContentType();
        entry.lastModifiedHeader = sink.getContentEncoding();
        entry.contentEncoding = sink.getContentDisposition();
        entry.contentLanguage = sink.getXPermittedCrossDomainPolicies();
        entry.maxSize = sink.getContentLength();
        // For 200 responses, an empty declared body is dropped, as is a stale body of 1 to 127
        // bytes or a stale response with count 0. An unknown, negative length passes the first two
        // checks.
        if (entry.statusCode == 200) {
            if (entry.maxSize == 0) {
                return null;
            }
            if (entry.maxSize > 0 && entry.maxSize < 128 && entry.cacheTime == 0) {
                return null;
            }
            if (count == 0 && 0 == entry.cacheTime) {
                return null;
            }
        }
        return entry;
    }

    /**
     * A valid URL with a non-empty but unmatched type gives "", so parseMimeType returns an empty
     * type. Otherwise the URL's extension lookup is used unless it yields application/xhtml+xml,
     * and text/html is the fallback.
     */
    private static String resolveMimeType(String url, String mime) {
        if (UrlUtils.isUrl(url) && mime.length() != 0) {
            return "";
        }
        String detected = MimeTypes.getInstance().getExtensionForMimeType(MimeTypes.getFileExtension(url));
        if (detected != null && !detected.equals("application/xhtml+xml")) {
            return detected;
        }
        return "text/html";
    }

    /**
     * Only message 1001 is handled: its obj must be a CacheEntry, and it is finished here on the
     * handler's thread. Any other message is ignored.
     */
    public static void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                ((CacheEntry) msg.obj).finishWriting();
                break;
            default:
                break;
        }
    }
}
