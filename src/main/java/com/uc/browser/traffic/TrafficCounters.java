/*
 * Holds the process-wide traffic counters as a lazily created singleton. It accumulates bytes by
 * kind, rolls daily and monthly totals over by calendar date, and persists the whole record to a
 * SecureDataStore entry under "traffic"/"data". On first access it loads that entry. If nothing
 * parses, it migrates the legacy encrypted ini file, choosing between the current section and an
 * older KB/seconds section, falls back to zeros, and deletes the old file. addTraffic and
 * shouldPrompt drive flushIfNeeded, which saves after enough direct traffic or on a date rollover.
 * The formatting helpers produce strings ending in a two-letter unit, which the page builder
 * relies on.
 */
package com.uc.browser.traffic;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.LoadRecord;
import com.uc.GlobalConst;
import com.uc.browser.SecureDataStore;
import com.uc.data.ini.IniDocument;
import com.uc.data.service.EncryptedIniFile;
import com.uc.util.FileHelper;
import com.uc.util.StringUtils;

import java.util.Date;

public final class TrafficCounters extends TrafficDataBean {
    /**
     * Both getInstance and loadFromData are static synchronized, so creation and migration are
     * serialized on the class.
     */
    private static TrafficCounters instance = null;
    /**
     * Backing store for save and load; it is assigned only in getInstance.
     */
    private SecureDataStore store = null;

    public static synchronized TrafficCounters getInstance() {
        if (instance == null) {
            instance = new TrafficCounters();
            instance.store = SecureDataStore.create();
            // The store must be assigned before load, which reads through it.
            if (!instance.load()) {
                // Migrate from the legacy ini file, which is deleted afterwards
                String oldFile = GlobalConst.gDataDir + "/UCMobile/userdata/trafficstat.ini";
                EncryptedIniFile iniDataService = new EncryptedIniFile(oldFile);
                try {
                    // loadFromData runs whether reading succeeds or throws; it gets null on
                    // failure. The finally deletes the legacy file either way, so migration is
                    // attempted only once.
                    return loadFromData((IniDocument) iniDataService.read());
                } catch (Exception e) {
                    return loadFromData(null);
                } finally {
                    FileHelper.deleteFile(oldFile);
                }
            }
        }
        return instance;
    }

    private static synchronized TrafficCounters loadFromData(IniDocument iniData) {
        if (instance == null) {
            instance = new TrafficCounters();
        }
        TrafficCounters stats = instance;
        // load is tried again, and only if it still fails is the ini data used. A TrafficData
        // section with at least two entries wins; otherwise TrafficDataBegin is tried. If neither
        // applies, every counter is reset. Nothing is saved here.
        if (!stats.load()) {
            boolean loaded;
            if (iniData != null && iniData.getSectionSize("TrafficData") >= 2) {
                loaded = stats.readTrafficData(iniData);
            } else {
                loaded = stats.readTrafficDataBegin(iniData);
            }
            if (!loaded) {
                stats.resetAll();
            }
        }
        return instance;
    }

    private static long toBytes(String sizeInKb, int multiplier) {
        // Parses a decimal string and scales it, truncating toward zero: "1.5" with multiplier
        // 1024 gives 1536.
        return (long) (StringUtils.toDouble(sizeInKb) * multiplier);
    }

    private synchronized boolean readTrafficData(IniDocument iniData) {
        if (iniData == null) {
            return false;
        }
        if (iniData.getSectionSize("TrafficData") < 2) {
            return false;
        }
        // Values in this section are already in bytes and milliseconds, so every multiplier is 1.
        setCurMonthTraffic(toBytes(iniData.getValue("TrafficData", "CurMonthTraffic"), 1));
        setTotalTraffic(toBytes(iniData.getValue("TrafficData", "TotalTraffic"), 1));
        setLastClearTime(toBytes(iniData.getValue("TrafficData", "LastClearTime"), 1));
        setLastSaveTime(toBytes(iniData.getValue("TrafficData", "LastSaveTime"), 1));
        setTotalSaved(toBytes(iniData.getValue("TrafficData", "TotalSaved"), 1));
        setLastSaved(toBytes(iniData.getValue("TrafficData", "LastSaved"), 1));
        setLastPromptTime(toBytes(iniData.getValue("TrafficData", "LastPromptTime"), 1));
        setPromptCriteria(toBytes(iniData.getValue("TrafficData", "PromptCriteria"), 1));
        setCurDayTraffic(toBytes(iniData.getValue("TrafficData", "CurDayTraffic"), 1));
        setCurDaySaved(toBytes(iniData.getValue("TrafficData", "CurDaySaved"), 1));
        setCurMonthSaved(toBytes(iniData.getValue("TrafficData", "CurMonthSaved"), 1));
        setCurDayUcproxyTraffic(toBytes(iniData.getValue("TrafficData", "CurDayTrafficUnproxy"), 1));
        setCurMonthUcproxyTraffic(toBytes(iniData.getValue("TrafficData", "CurMonthTrafficUnproxy"), 1));
        setTotalUcproxyTraffic(toBytes(iniData.getValue("TrafficData", "TotalTrafficUnproxy"), 1));
        return true;
    }

    // Older format: traffic stored in KB and times in seconds
    private synchronized boolean readTrafficDataBegin(IniDocument iniData) {
        if (iniData == null) {
            return false;
        }
        if (iniData.getSectionSize("TrafficDataBegin") < 2) {
            return false;
        }
        // Byte counters are scaled by 1024 and times by 1000, while the saved counts and prompt
        // criteria are copied unscaled.
        setCurMonthTraffic(toBytes(iniData.getValue("TrafficDataBegin", "CurMonthTraffic"), 1024));
        setTotalTraffic(toBytes(iniData.getValue("TrafficDataBegin", "TotalTraffic"), 1024));
        setLastClearTime(toBytes(iniData.getValue("TrafficDataBegin", "LastClearTime"), 1000));
        setLastSaveTime(toBytes(iniData.getValue("TrafficDataBegin", "LastSaveTime"), 1000));
        setTotalSaved(toBytes(iniData.getValue("TrafficDataBegin", "TotalSaved"), 1));
        setLastSaved(toBytes(iniData.getValue("TrafficDataBegin", "LastSaved"), 1));
        setLastPromptTime(toBytes(iniData.getValue("TrafficDataBegin", "LastPromptTime"), 1000));
        setPromptCriteria(toBytes(iniData.getValue("TrafficDataBegin", "PromptCriteria"), 1));
        setCurDayTraffic(toBytes(iniData.getValue("TrafficDataBegin", "CurDayTraffic"), 1024));
        setCurDaySaved(toBytes(iniData.getValue("TrafficDataBegin", "CurDaySaved"), 1));
        setCurMonthSaved(toBytes(iniData.getValue("TrafficDataBegin", "CurMonthSaved"), 1));
        setCurDayUcproxyTraffic(toBytes(iniData.getValue("TrafficDataBegin", "CurDayTrafficUnproxy"), 1024));
        setCurMonthUcproxyTraffic(toBytes(iniData.getValue("TrafficDataBegin", "CurMonthTrafficUnproxy"), 1024));
        setTotalUcproxyTraffic(toBytes(iniData.getValue("TrafficDataBegin", "TotalTrafficUnproxy"), 1024));
        return true;
    }

    public final void save() {
        store.write("traffic", "data", this);
    }

    private boolean load() {
        // Returns false when nothing is stored or parse rejects the bytes, which sends getInstance
        // into migration.
        byte[] bytes = store.read("traffic", "data");
        return bytes == null ? false : parse(bytes);
    }

    private void flushIfNeeded() {
        // Saves after every 512000 bytes of session direct traffic and moves the mark. With a mark
        // of 100000 and 612000 now, the difference of 512000 triggers a save, and the mark becomes
        // 612000. Proxy and saved traffic do not change curTimeTraffic.
        if (getCurTimeTraffic() - getLastSavedTraffic() >= 512000) {
            checkDateRollover();
            save();
            setLastSavedTraffic(getCurTimeTraffic());
        }
        // This check saves when the date has changed, even without enough new traffic.
        if (checkDateRollover()) {
            save();
        }
    }

    private void resetAll() {
        setCurTimeTraffic(0);
        setCurDayTraffic(0);
        setCurMonthTraffic(0);
        setTotalTraffic(0);
        setCurTimeUcproxyTraffic(0);
        setCurDayUcproxyTraffic(0);
        setCurMonthUcproxyTraffic(0);
        setTotalUcproxyTraffic(0);
        setCurTimeSaved(0);
        setCurDaySaved(0);
        setCurMonthSaved(0);
        setTotalSaved(0);
        // Default prompt criteria is 10485760 bytes, that is 10 x 1024 x 1024.
        setPromptCriteria(10485760);
        setLastSavedTraffic(0);
        // Both timestamps restart at now, so the next rollover check sees the current day and the
        // weekly prompt gap starts over.
        setLastClearTime(System.currentTimeMillis());
        setLastPromptTime(System.currentTimeMillis());
        setLastSaved(0);
    }

    /**
     * Unlike resetAll, which is used during loading, this persists immediately.
     */
    public final void reset() {
        resetAll();
        save();
    }

    private void resetDay() {
        setCurDayTraffic(0);
        setCurDaySaved(0);
        setCurDayUcproxyTraffic(0);
        // Stamping the clear time lets the next check see the current day and skip another reset.
        setLastClearTime(System.currentTimeMillis());
        save();
    }

    // Clears the monthly and daily counters when a new month or day has begun
    private boolean checkDateRollover() {
        boolean rtn = true;
        long nowTime = System.currentTimeMillis();
        Date now = new Date(nowTime);
        Date lastClear = new Date(getLastClearTime());
        // Date's getters use the default time zone. A change from 31 January to 1 February clears
        // the month counters and then, through resetDay, the day counters.
        if (now.getYear() != lastClear.getYear() || now.getMonth() != lastClear.getMonth()) {
            setCurMonthTraffic(0);
            setCurMonthSaved(0);
            setCurMonthUcproxyTraffic(0);
            setLastClearTime(System.currentTimeMillis());
            save();
            resetDay();
        } else if (now.getYear() != lastClear.getYear() || now.getMonth() != lastClear.getMonth() || now.getDate() != lastClear.getDate()) {
            resetDay();
        } else {
            rtn = false;
        }
        // True means counters were cleared and saved; flushIfNeeded uses it to decide whether to
        // save again.
        return rtn;
    }

    public final boolean shouldPrompt() {
        boolean result = true;
        flushIfNeeded();
        long nowTime = System.currentTimeMillis();
        // Prompts only if no prompt time is recorded or at least 604800000 ms (7 days) have
        // passed, and at least 10485760 bytes were saved since the last baseline. promptCriteria
        // is not consulted.
        if (getLastPromptTime() <= 0 || nowTime - getLastPromptTime() >= 604800000) {
            if (getTotalSaved() - getLastSaved() < 10485760) {
                result = false;
            }
            return result;
        }
        return false;
    }

    public static String formatTraffic(long stats) {
        // Zero, one and negative counts all give "0KB".
        if (stats - 1 <= 0) {
            return "0KB";
        }
        String result;
        int point;
        double temp = ((double) stats) / 1024.0d;
        if (temp < 1024.0d) {
            // For KB the fraction is dropped by cutting at the dot and re-appending the last two
            // characters: 1536 bytes gives "1.5KB" and then "1KB".
            result = String.valueOf(temp) + "KB";
            point = result.indexOf(".");
            if (point == -1) {
                return result;
            }
            return StringUtils.concat(result.substring(0, point), result.substring(result.length() - 2));
        }
        double d = temp / 1024.0d;
        if (d < 1024.0d) {
            return trimToThreeDecimals(String.valueOf(d) + "MB");
        }
        d /= 1024.0d;
        if (d < 1024.0d) {
            return trimToThreeDecimals(String.valueOf(d) + "GB");
        }
        d /= 1024.0d;
        // Counts of 1024 TB or more fall back to "0KB".
        if (d >= 1024.0d) {
            return "0KB";
        }
        return trimToThreeDecimals(String.valueOf(d) + "TB");
    }

    private static String trimToThreeDecimals(String temp) {
        int point = temp.indexOf(".");
        if (point == -1) {
            return temp;
        }
        // Keeps at most two digits after the dot, then reattaches the two-letter unit. "1.23456MB"
        // cuts at index 4 to give "1.23MB". "2.0GB" cuts at min(4, 3) = 3 and stays "2.0GB".
        int end = Math.min(point + 3, temp.length() - 2);
        return StringUtils.concat(temp.substring(0, end), temp.substring(temp.length() - 2));
    }

    public final String getFormattedSaved() {
        return formatTraffic(getTotalSaved());
    }

    public final void updatePromptTime() {
        long nowTime = System.currentTimeMillis();
        // Uses the same weekly window as shouldPrompt. Outside that window nothing changes, so a
        // second call within a week keeps the first baseline.
        if (getLastPromptTime() <= 0 || nowTime - getLastPromptTime() >= 604800000) {
            setLastSaved(getTotalSaved());
            setLastPromptTime(System.currentTimeMillis());
        }
    }

    public final boolean addTraffic(LoadRecord type, long traffic) {
        boolean result = false;
        // A negative amount returns false, as does an unmatched record type.
        if (traffic >= 0) {
            if (type == LoadRecord.WAP_TRAFFIC) {
                setCurTimeTraffic(getCurTimeTraffic() + traffic);
                setCurDayTraffic(getCurDayTraffic() + traffic);
                setCurMonthTraffic(getCurMonthTraffic() + traffic);
                setTotalTraffic(getTotalTraffic() + traffic);
                // Only direct traffic runs flushIfNeeded; proxy and saved amounts stay in memory
                // until a later save.
                flushIfNeeded();
                result = true;
                // The stats call takes an int, so the amount is narrowed.
                StatsModel.asyncAddTrafficStat("nhll", (int) traffic);
            } else if (type == LoadRecord.PROXY_TRAFFIC) {
                setCurTimeUcproxyTraffic(getCurTimeUcproxyTraffic() + traffic);
                setCurDayUcproxyTraffic(getCurDayUcproxyTraffic() + traffic);
                setCurMonthUcproxyTraffic(getCurMonthUcproxyTraffic() + traffic);
                setTotalUcproxyTraffic(getTotalUcproxyTraffic() + traffic);
                result = true;
                StatsModel.asyncAddTrafficStat("nhll", (int) traffic);
            } else if (type == LoadRecord.SAVED_TRAFFIC) {
                setCurTimeSaved(getCurTimeSaved() + traffic);
                setCurDaySaved(getCurDaySaved() + traffic);
                setCurMonthSaved(getCurMonthSaved() + traffic);
                setTotalSaved(getTotalSaved() + traffic);
                result = true;
            }
        }
        return result;
    }
}
