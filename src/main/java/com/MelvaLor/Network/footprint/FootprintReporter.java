package com.MelvaLor.Network.footprint;

import android.net.ParseException;
import android.os.SystemClock;

import com.MelvaLor.Network.DnsResolver;
import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.Network.ParsedUrl;
import com.MelvaLor.Network.ReferrerStore;
import com.MelvaLor.Network.UcDnsManager;
import com.MelvaLor.Network.UrlUtils;
import com.MelvaLor.utils.NetMediaUtils;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.LinkedHashMap;

/**
 * Tracks referrer hosts for DNS prefetch and persists them. getInstance is unsynchronized; the
 * shown callers run on the footprint handler thread.
 */
public final class FootprintReporter extends StatsBase {

    private static FootprintReporter instance = null;

    private ReferrerStore store;
    private LinkedHashMap hostExpiry;
    private long lastFlushTime = 0L;
    private boolean initialized = false;

    public FootprintReporter() {
        super();
        this.store = new ReferrerStore();
        this.hostExpiry = new LinkedHashMap();
        this.lastFlushTime = 0L;
        this.initialized = false;
        boolean flag = LevelLogWriter.isEnabled();
        // Stored referrers are loaded only when user-experience stats are on.
        if (WebSettings.getInstance().getUserExperienceStatsState()) {
            this.store.load();
        }
    }

    public static FootprintReporter getInstance() {
        if (instance == null) {
            instance = new FootprintReporter();
        }
        return instance;
    }

    public final void addUrl(String url) {
        // Invalid or unparseable URLs are dropped.
        if (! UrlUtils.isValidUrl(url))
        {
            boolean flag = LevelLogWriter.isEnabled();
            return;
        }
        ParsedUrl pu = null;
        try
        {
            pu = new ParsedUrl(url);
        }
        catch (ParseException e)
        {
            boolean flag = LevelLogWriter.isEnabled();
            return;
        }
        if (! this.initialized)
        {
            // If no prefetch has run yet, the first URL triggers one.
            this.ensureLoaded();
        }
        if (! NetMediaUtils.isEmpty(pu.host))
        {
            this.store.addReferrer(pu.host);
            flushIfDue(false);
        }
    }

    public final void ensureLoaded() {
        this.initialized = true;
        String dns = NetworkStateMonitor.getInstance().getDnsServer();
        boolean needReload = true;
        // Prefetch is skipped while the entry for the current DNS server, set by recordHost, has
        // not expired.
        if (this.hostExpiry.containsKey(dns) && ((Long) this.hostExpiry.get(dns)).longValue() > SystemClock.uptimeMillis()) {
        	boolean flag = LevelLogWriter.isEnabled();
            needReload = false;
        }
        if (needReload) {
            boolean flag = LevelLogWriter.isEnabled();
            DnsResolver.getInstance().prefetch(this.store.getReferrers(), UcDnsManager.typeDefault);
        } else {
            boolean flag = LevelLogWriter.isEnabled();
        }
    }

    public final void recordHost(String record) {
        String dns = NetworkStateMonitor.getInstance().getDnsServer();
        // Marks the current DNS server as fresh for one hour (3600000 ms).
        this.hostExpiry.put(dns, Long.valueOf(SystemClock.uptimeMillis() + 3600000L));
        boolean flag = LevelLogWriter.isEnabled();
        // The store is seeded only when it is empty.
        if (!this.store.isEmpty())
        {
            flag = LevelLogWriter.isEnabled();
            return;
        }
        flag = LevelLogWriter.isEnabled();
        this.store.addReferrers(record);
        this.flushIfDue(false);
    }

    public final void forceFlush() {
        boolean flag = LevelLogWriter.isEnabled();
        this.flushIfDue(true);
    }

    private void flushIfDue(boolean forceFlush) {
        // lastFlushTime holds the earliest next save time, not the last one. A save at uptime 1000
        // ms blocks unforced saves until 301000 ms.
        if (this.lastFlushTime < SystemClock.uptimeMillis() || forceFlush)
        {
        	boolean flag = LevelLogWriter.isEnabled();
            this.store.save();
        	this.lastFlushTime = SystemClock.uptimeMillis() + 300000L;
        	flag = LevelLogWriter.isEnabled();
        }
    }
}
