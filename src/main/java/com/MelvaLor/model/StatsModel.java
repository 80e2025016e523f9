package com.MelvaLor.model;

import com.MelvaLor.jnibridge.IModelAgentInterface;
import com.MelvaLor.jnibridge.ModelAgent;

import java.util.HashMap;

/**
 * The stats collector. Counts and texts are kept per key (StatsKeysDef) by the stats model
 * (ModelAgent channel 15), which persists them. Until setModelAgentListener is called, stats are
 * dropped. Record-like stats are texts of "field|field|...;" records, as "llmx" is.
 */
public class StatsModel {

    private static final int ADD_COUNT = 0;
    private static final int SET_TEXT = 1;
    private static final int APPEND_TEXT = 2;
    private static final int SAVE_DATA = 3;

    private static IModelAgentInterface mModelAgent = null;

    /**
     * Traffic not yet reported per key, below one block of 1024 (TrafficParamsGetter).
     */
    public static HashMap mTrafficMap = new HashMap();

    public static void setModelAgentListener(IModelAgentInterface modelAgent) {
        mModelAgent = modelAgent;
    }

    public static void addCustomStats(String key) {
        addCustomStats(key, 1);
    }

    public static void addCustomStats(String key, int count) {
        if (key != null && key.length() != 0 && mModelAgent != null) {
            mModelAgent.executeCommand(15, ADD_COUNT, new Object[] { key, Integer.valueOf(count) });
        }
    }

    public static void addFunStateStats(String key) {
        addCustomStats(key);
    }

    public static void addMenuStats(String key) {
        addCustomStats(key);
    }

    /**
     * Counted per add-on and action, e.g. "adb_3".
     */
    public static void addAddonSpacStat(String addonId, String action) {
        addCustomStats(addonId + "_" + action);
    }

    public static void addAddonMgrStat(String addonId, String action) {
        addCustomStats("mgr_" + addonId + "_" + action);
    }

    public static void addInputStats(int inputType) {
        addCustomStats("input_" + inputType);
    }

    /**
     * Counted per home page item and screen (1-based), e.g. "hp_12_2".
     */
    public static void addHomePageClick(int refId, int screen) {
        addCustomStats("hp_" + refId + "_" + screen);
    }

    /**
     * As above, with clicks on an item that shows a message counted apart ("hp_12_2_msg").
     */
    public static void addHomePageClick(int refId, int screen, boolean withMessage) {
        addCustomStats("hp_" + refId + "_" + screen + (withMessage ? "_msg" : ""));
    }

    public static void addAdCount(String adId) {
        addCustomStats("ad_" + adId);
    }

    public static void addExtStats(String url) {
        addCustomStats(url);
    }

    public static void increasePv() {
        addCustomStats("pv");
    }

    /**
     * A null key (an unknown flow type) is dropped.
     */
    public static void addTrafficStat(String key, int traffic) {
        addCustomStats(key, traffic);
    }

    /**
     * Traffic is summed per key and reported later, in whole blocks of 1024.
     */
    public static void asyncAddTrafficStat(String key, int traffic) {
        if (key != null && mModelAgent != null) {
            ModelAgent.getInstance().executeCommandAsync(15, ADD_COUNT,
                    new TrafficParamsGetter(key, traffic));
        }
    }

    public static String getShellSelfStats(String key) {
        String value = null;
        if (mModelAgent != null) {
            Object obj = mModelAgent.getDataSyn(15, new Object[] {
                    String.valueOf(ShellStatsType.STATS_GET_SHELL_SELF_DATA.ordinal()), key });
            if (obj instanceof String) {
                value = (String) obj;
            }
        }
        return value == null ? "" : value;
    }

    public static void setShellSelfStats(String key, String value) {
        if (mModelAgent != null) {
            mModelAgent.executeCommand(15, SET_TEXT, new Object[] { key, value });
        }
    }

    public static void addShellSelfStats(String key, String value) {
        if (mModelAgent != null) {
            mModelAgent.executeCommand(15, APPEND_TEXT, new Object[] { key, value });
        }
    }

    public static void saveData() {
        if (mModelAgent != null) {
            mModelAgent.executeCommand(15, SAVE_DATA, new Object[] { "" });
        }
    }

    /**
     * Crash state n (e.g. 3 foreground, 4 background) is kept as "1" or "0".
     */
    public static void changeCrashState(int state, boolean on) {
        setShellSelfStats("crash_" + state, on ? "1" : "0");
    }

    public static void resetCrashFlags() {
        for (int state = 0; state <= 4; state++) {
            setShellSelfStats("crash_" + state, "0");
        }
    }

    public static void notifyLoadInfo(String url) {
        setShellSelfStats("load_info", url);
    }

    public static void addErrorPage(int level, String desc, String failUrl) {
        addRecord("error_page", new String[] { String.valueOf(level), desc, failUrl });
    }

    public static void addDnsStats(String userName, String agent, int port) {
        addRecord("dns", new String[] { userName, agent, String.valueOf(port) });
    }

    public static void alipaySetValue(String time, String callbackUrl, String orderInfo) {
        addRecord("alipay_pay", new String[] { time, callbackUrl, orderInfo });
    }

    public static void addAlipayStats(String resultStatus, String memo, String result,
            String callbackUrl) {
        addRecord("alipay_result", new String[] { resultStatus, memo, result, callbackUrl });
    }

    public static void addAliUrlStats(String date, String url, String referer, String httpCode,
            String newLocation, String title) {
        addRecord("ali_url", new String[] { date, url, referer, httpCode, newLocation, title });
    }

    public static void putDownloadTaskStats(String... fields) {
        addRecord("dl_task", fields);
    }

    private static void addRecord(String key, String[] fields) {
        StringBuilder record = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                record.append('|');
            }
            record.append(fields[i] == null ? "" : fields[i]);
        }
        record.append(';');
        addShellSelfStats(key, record.toString());
    }
}
