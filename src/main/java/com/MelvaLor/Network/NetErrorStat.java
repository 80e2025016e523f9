/*
 * Collects network request and error statistics while the UBISiNetWorkErrorStaticSwitch setting is
 * on, and does nothing otherwise. onRequestFinished tallies each finished request into per-host
 * success and failure counters, split by Wi-Fi versus mobile, and records operator-keyed tags
 * through StatBuffer. reportErrorCode and reportResponseCode append a detail line to statRecorder
 * and bump the host's error counter. flushStats turns the host counters into one line for
 * statRecorder and empties them.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.StringRecord;
import com.MelvaLor.statemonitor.StateChangeDispatcher;
import com.MelvaLor.webkit.WebSettings;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class NetErrorStat {
    private static NetErrorStat instance;
    private final int flushThreshold = 100;
    private boolean enabled = false;
    private StatBuffer logger = new StatBuffer(this);
    /**
     * Requests seen since the last statRecorder flush; it counts from 0 up to 100, then resets.
     */
    private int eventCount;
    /**
     * Receives reportError detail lines and flushStats summaries; it is flushed on every 101st
     * finished request.
     */
    private StringRecord statRecorder = new StringRecord(StatType.CORE_STAT, "mob_err", "", "|");
    // host name -> int[5] counters, indexed by the slot constants below
    private Map hostStats = new LinkedHashMap(32);
    private final int slotCount = 5;
    private final int slotPassWifi = 0;
    private final int slotPassMobile = 1;
    private final int slotFailWifi = 2;
    private final int slotFailMobile = 3;
    private final int slotError = 4;

    private synchronized void recordStat(String key) {
        this.logger.add(key);
    }

    public static synchronized NetErrorStat getInstance() {
        NetErrorStat netErrorStat;
        synchronized (NetErrorStat.class) {
            if (instance == null) {
                instance = new NetErrorStat();
            }
            netErrorStat = instance;
        }
        return netErrorStat;
    }

    private NetErrorStat() {
        reloadSwitch();
    }

    /**
     * Re-reads the on/off switch. onRequestFinished, both report methods and flushStats do nothing
     * while it is off.
     */
    public final void reloadSwitch() {
        this.enabled = WebSettings.getInstance().getBoolValue("UBISiNetWorkErrorStaticSwitch");
    }

    /**
     * Increments the error slot only for a host that already has counters from countRequest; an
     * error for a host countRequest has not yet seen is dropped.
     */
    private synchronized void countError(ConnectRequest req) {
        if (req.isHostStatEnabled()) {
            String host = req.getTargetAddress().getHostName();
            int[] h = (int[]) this.hostStats.get(host);
            if (h != null) {
                h[4] = h[4] + 1;
                this.hostStats.put(host, h);
            }
        }
    }

    /**
     * Picks the slot from success and Wi-Fi: success on Wi-Fi is 0, success on mobile is 1,
     * failure on Wi-Fi is 2, anything else is 3. A new host starts with five zeros, and hosts keep
     * insertion order.
     */
    private synchronized void countRequest(ConnectRequest req) {
        if (req.isHostStatEnabled()) {
            String host = req.getTargetAddress().getHostName();
            int[] h = (int[]) this.hostStats.get(host);
            if (h == null) {
                h = new int[5];
            }
            boolean c = req.isSuccessful();
            boolean b = NetworkStateMonitor.getInstance().isWifi();
            int i = 3;
            if (c && b) {
                i = 0;
            } else if (c && !b) {
                i = 1;
            } else if (!c && b) {
                i = 2;
            }
            h[i] = h[i] + 1;
            this.hostStats.put(host, h);
        }
    }

    public final void onRequestFinished(ConnectRequest context) {
        if (this.enabled) {
            countRequest(context);
            synchronized (this) {
                // The counter reaches 100 after 100 calls, so the 101st call flushes and restarts
                // the count at 0.
                if (this.eventCount >= 100) {
                    this.eventCount = 0;
                    this.statRecorder.flush();
                } else {
                    this.eventCount++;
                }
            }
            // Operator type 0, or any value other than 1 or 2, gets h_48 plus h_58 on success or
            // h_57 on failure; types 1 and 2 get a single tag each.
            switch (NetworkStateMonitor.getInstance().getOperatorType()) {
                case 0:
                    recordStat("h_48");
                    if (context.isSuccessful()) {
                        recordStat("h_58");
                        return;
                    } else {
                        recordStat("h_57");
                        return;
                    }
                case 1:
                    recordStat("h_49");
                    return;
                case 2:
                    recordStat("h_50");
                    return;
                default:
                    recordStat("h_48");
                    if (context.isSuccessful()) {
                        recordStat("h_58");
                        return;
                    } else {
                        recordStat("h_57");
                        return;
                    }
            }
        }
    }

    /**
     * Builds a semicolon-separated line, appends it to statRecorder, records tags and counts a
     * host error, but only while the network is reported available. Example: a failed request on
     * Wi-Fi with no connection, retry 0 and failCount 3 gives
     * ec:<code>;sp:4;nt:3;rt:0;fc:3;ct:-1;nc:1;pr:0;fg:..;cut:..;dp:..;ht:null and also records
     * h_266.
     */
    private synchronized void reportError(String head, int code, ConnectRequest context) {
        boolean succ = context.isSuccessful();
        int rt = context.getRetryCount();
        boolean nc = NetworkStateMonitor.getInstance().isNetworkAvailable();
        if (nc) {
            boolean pr = NetworkStateMonitor.getInstance().isSystemProxySet();
            int fc = context.failCount;
            int ct = context.getConnection() != null ? context.getConnection().getConnectTime() : -1;
            String dp = context.getDetailInfo();
            String ht;
            if (context.getConnection() != null) {
                ht = context.getConnection().getAddress().getHostName();
            } else {
                ht = "null";
            }
            StringBuilder sb = new StringBuilder();
            // nt is 4 for success and 3 for failure.
            int nt = succ ? 4 : 3;
            int nc2 = nc ? 1 : 0;
            int pr2 = pr ? 1 : 0;
            int sp = NetworkStateMonitor.getInstance().getOperatorType();
            // On Wi-Fi, sp reports 4 instead of the operator type.
            if (NetworkStateMonitor.getInstance().isWifi()) {
                sp = 4;
            }
            sb.append(head).append(code).append(";sp:").append(sp).append(";nt:").append(nt).append(";rt:").append(rt).append(";fc:").append(fc).append(";ct:").append(ct).append(";nc:").append(nc2).append(";pr:").append(pr2);
            int fg = StateChangeDispatcher.getInstance().isForeground() ? 1 : 0;
            int cut = WebSettings.getInstance().isOffnetEnable() && WebSettings.getInstance().isOffnetOn() ? 1 : 0;
            sb.append(";fg:").append(fg).append(";cut:").append(cut);
            // Inside this block nc2 is 1, so dp is always added, while ht appears only for
            // failures.
            if (nc2 == 1) {
                sb.append(";dp:").append(dp);
                if (!succ) {
                    sb.append(";ht:").append(ht);
                }
            }
            String msg = " onNetError info=" + sb.toString();
            this.statRecorder.append(sb.toString());
            switch (NetworkStateMonitor.getInstance().getOperatorType()) {
                case 0:
                    recordStat("h_45");
                    if (succ) {
                        recordStat("h_54");
                    } else {
                        recordStat("h_53");
                    }
                    break;
                case 1:
                    recordStat("h_46");
                    break;
                case 2:
                    recordStat("h_47");
                    break;
                default:
                    recordStat("h_45");
                    if (succ) {
                        recordStat("h_54");
                    } else {
                        recordStat("h_53");
                    }
                    break;
            }
            // Extra tag when no retries were made and failCount is exactly 3.
            if (context.getRetryCount() == 0 && context.failCount == 3) {
                recordStat("h_266");
            }
            countError(context);
        }
    }

    public final void reportErrorCode(int errorCode, ConnectRequest context) {
        if (this.enabled) {
            reportError("ec:", errorCode, context);
        }
    }

    public final void reportResponseCode(int statusCode, ConnectRequest context) {
        if (this.enabled) {
            reportError("rc:", statusCode, context);
        }
    }

    /**
     * Writes each host that has a five-slot array as ;ht:host followed by its non-zero counters
     * only; for example, a.com with {2,0,1,0,1} gives ;ht:a.com;pw:2;dw:1;er:1. It then appends
     * the whole line, which is empty if there are no hosts, and clears all counters.
     */
    public final synchronized void flushStats() {
        if (this.enabled) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry entry : (Set<Map.Entry>) this.hostStats.entrySet()) {
                int[] h = (int[]) entry.getValue();
                if (!(h == null || h.length != 5)) {
                    sb.append(";ht:").append((String) entry.getKey());
                    if (h[0] > 0) {
                        sb.append(";pw:").append(h[0]);
                    }
                    if (h[1] > 0) {
                        sb.append(";pm:").append(h[1]);
                    }
                    if (h[2] > 0) {
                        sb.append(";dw:").append(h[2]);
                    }
                    if (h[3] > 0) {
                        sb.append(";dm:").append(h[3]);
                    }
                    if (h[4] > 0) {
                        sb.append(";er:").append(h[4]);
                    }
                }
            }
            this.statRecorder.append(sb.toString());
            this.hostStats.clear();
        }
    }
}
