/*
 * Singleton that counts heartbeat events into a SingleStatRecord and tracks a per-day beat total.
 * The total is stored twice: as a serialized StringRecord read back through SerializeUtil, and in
 * the SharedPreferences file HB_LOCAL. The first getDailyCount call validates and reconciles both
 * copies, and recordHeartBeat saves the running total every 50 beats. Any storage failure pins the
 * count at 50000, above NetworkHeartBeat's default limit of 2500, which stops further beats.
 */
package com.MelvaLor.Network;

import android.content.SharedPreferences;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.SerializeUtil;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.business.stat.core.record.StringRecord;
import com.MelvaLor.webkit.UCMobileWebKit;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartBeatStats {
    private static HeartBeatStats instance;
    /**
     * Day key in yyyy-MM-dd; a change of this string is what starts a new daily count.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SharedPreferences prefs = null;
    private SingleStatRecord stat;
    private int dailyCount;
    /**
     * Beat count seen at the previous hit, so "hhbt" is counted at most once per beat.
     */
    private int lastHitCount;
    /**
     * Status from the last setLastStatus call; -1 until one is made, which statKey maps to code
     * -1.
     */
    private int lastStatus;
    /**
     * Makes getDailyCount run its storage check only once per process.
     */
    private boolean checked;

    public static synchronized HeartBeatStats getInstance() {
        if (instance == null) {
            instance = new HeartBeatStats();
        }
        return instance;
    }

    private HeartBeatStats() {
        stat = new SingleStatRecord(StatType.CORE_STAT, "HeartBeat");
        dailyCount = 0;
        lastHitCount = 0;
        lastStatus = -1;
        checked = false;
    }

    /**
     * delay is the time tryConnect measured, or -1 when the firing only closed the socket, so the
     * ctT and ctTot counters cover measured attempts only. On every 50th beat the stats are
     * flushed and the total is saved; if the stored day is not today, the count restarts at 0
     * under today's date.
     */
    public final void recordHeartBeat(int delay, int interval) {
        stat.addCounter("hbt", 1);
        if (delay > 0) {
            stat.addCounter("ctT", 1);
            stat.addCounter("ctTot", delay);
        }
        stat.addCounter("ivlTot", interval);
        dailyCount++;
        if (dailyCount >= 50 && dailyCount % 50 == 0) {
            stat.flush();
            try {
                String today = dateFormat.format(new Date());
                if (loadValue("HB_RECORD_DATE", "").equals(today)) {
                    saveValue("HB_TOTAL", "" + dailyCount);
                } else {
                    dailyCount = 0;
                    saveValue("HB_RECORD_DATE", today);
                    saveValue("HB_TOTAL", "0");
                }
            } catch (Exception e) {
                // The counter name is "A" plus the exception message, for example "ANtEq" when the
                // two stored copies disagree.
                stat.addCounter("A" + e.getMessage(), 1);
                stat.flush();
                try {
                    dailyCount = 50000;
                    saveValue("HB_TOTAL", "50000");
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Each hit adds 0.5 to the shared score. Counters are bumped only on a qualifying mobile
     * network while the 3-second active window is open, with the per-status key built from
     * lastStatus, for example "S1H".
     */
    public final void recordHit() {
        NetworkHeartBeat.getInstance().addScore(0.5f);
        if (NetworkHeartBeat.getInstance().isOnMobileNetwork()) {
            if (NetworkHeartBeat.getInstance().isHeartBeatActive()) {
                stat.addCounter("hbmrt", 1);
                int beatCount = NetworkHeartBeat.getInstance().getBeatCount();
                if (lastHitCount != beatCount) {
                    stat.addCounter("hhbt", 1);
                    lastHitCount = beatCount;
                }
                stat.addCounter(statKey(lastStatus, StatKind.HIT), 1);
            }
        }
    }

    public final void setLastStatus(int status) {
        lastStatus = status;
        stat.addCounter(statKey(lastStatus, StatKind.TOTAL), 1);
    }

    /**
     * Statuses 1 to 5 keep their number, -100 (sent on resume) becomes 6, and anything else
     * becomes -1; for example status 3 with HIT gives "S3H", and 7 with TOTAL gives "S-1T".
     */
    private static String statKey(int status, StatKind kind) {
        int code = -1;
        switch (status) {
            case -100:
                code = 6;
                break;
            case 1:
                code = 1;
                break;
            case 2:
                code = 2;
                break;
            case 3:
                code = 3;
                break;
            case 4:
                code = 4;
                break;
            case 5:
                code = 5;
                break;
            default:
                code = -1;
        }
        return kind == StatKind.HIT ? "S" + code + "H" : "S" + code + "T";
    }

    /**
     * On the first call only, a failed storage check pins the count at 50000. Otherwise, when the
     * stored day is today, the stored total is added to the in-memory count; on a new day, today
     * and the current count are written. An exception during this step pins the count at 50000 as
     * well.
     */
    public final int getDailyCount() {
        if (!checked) {
            checked = true;
            if (!checkStorage()) {
                try {
                    dailyCount = 50000;
                    saveValue("HB_TOTAL", "50000");
                } catch (Exception ignored) {
                }
            } else {
                try {
                    String today = dateFormat.format(new Date());
                    if (loadValue("HB_RECORD_DATE", "").equals(today)) {
                        dailyCount += parseInt(loadValue("HB_TOTAL", "0"), 0);
                    } else {
                        saveValue("HB_RECORD_DATE", today);
                        saveValue("HB_TOTAL", "" + dailyCount);
                    }
                } catch (Exception e) {
                    stat.addCounter("B" + e.getMessage(), 1);
                    stat.flush();
                    try {
                        dailyCount = 50000;
                        saveValue("HB_TOTAL", "50000");
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return dailyCount;
    }

    /**
     * Returns def for null or non-numeric text, so "12a" gives def.
     */
    private static int parseInt(String str, int def) {
        int result = def;
        if (str == null) {
            return result;
        } else {
            try {
                return Integer.valueOf(str);
            } catch (Exception ignored) {
                return def;
            }
        }
    }

    /**
     * Verifies that preferences round-trip, then reconciles the two copies. For the date, a
     * missing serialized copy takes the local value; otherwise the serialized value is written
     * back to both. A date lying a full day or more beyond now fails with "DtNOK", because the
     * division truncates toward zero. For the total, the larger copy wins, and a copy missing on
     * either side counts as 50000. Any exception message is counted and the method returns false.
     */
    private boolean checkStorage() {
        boolean valid = true;
        try {
            putLocal("CHECK", "OK");
            if (!getLocal("CHECK", "_null").equals("OK")) {
                throw new Exception("IOErr");
            }

            Date now = new Date();
            String shared = SerializeUtil.resolveOrDefault("HB_RECORD_DATE", "_null");
            String local = getLocal("HB_RECORD_DATE", "_null");
            if (!shared.equals(local)) {
                if (shared.equals("_null")) {
                    shared = local;
                } else if (local.equals("_null")) {
                    // preserve shared
                }
                saveValue("HB_RECORD_DATE", shared);
            }
            if (!shared.equals("_null")) {
                Date d = dateFormat.parse(shared);
                // 86400000 is the number of milliseconds in a day, so this gives whole days since
                // the stored date.
                int lastNum = (int) ((now.getTime() - d.getTime()) / 86400000L);
                if (lastNum < 0) {
                    throw new Exception("DtNOK");
                }
            }

            shared = SerializeUtil.resolveOrDefault("HB_TOTAL", "50000");
            local = getLocal("HB_TOTAL", "50000");
            if (!shared.equals(local)) {
                int sharedValue = parseInt(shared, 50000);
                int localValue = parseInt(local, 50000);
                int newValue = Math.max(sharedValue, localValue);
                saveValue("HB_TOTAL", "" + newValue);
            }
        } catch (Exception e) {
            stat.addCounter(e.getMessage(), 1);
            stat.flush();
            valid = false;
        }
        return valid;
    }

    /**
     * Writes the serialized record only for a non-empty key, but always writes the local
     * preference.
     */
    private synchronized void saveValue(String key, String value) throws Exception {
        if (key != null && !key.equals("")) {
            new StringRecord(StatType.CORE_SERIALIZE, key, value).flush();
        }
        putLocal(key, value);
    }

    // Values are stored twice; the serialized copy and the local copy must agree.
    private synchronized String loadValue(String key, String def) throws Exception {
        String shared = SerializeUtil.resolveOrDefault(key, def);
        String local = getLocal(key, def);
        if (shared.equals(local)) {
            return shared;
        } else {
            throw new Exception("NtEq");
        }
    }

    private static void putLocal(String key, String value) throws Exception {
        ensurePrefs();
        // commit writes synchronously, so the getLocal call that follows in checkStorage reads the
        // new value.
        prefs.edit().putString(key, value).commit();
    }

    private static String getLocal(String key, String def) throws Exception {
        ensurePrefs();
        return prefs.getString(key, def);
    }

    /**
     * Fetches the preferences lazily on first use; any failure getting the context is reported as
     * "CGEr".
     */
    private static void ensurePrefs() throws Exception {
        if (prefs == null) {
            try {
                prefs = UCMobileWebKit.getInstance().getContext().getSharedPreferences("HB_LOCAL", 0);
            } catch (Exception e) {
                throw new Exception("CGEr");
            }
        }
    }
}
