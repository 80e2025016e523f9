/*
 * Routes web page statistics to a set of buffers. General counters always go through GeneralStat.
 * The page-statistics buffers and their feature flags are set up lazily, the first time
 * reportWebView finds the "pbstat" setting equal to 1, and the methods that feed those buffers
 * check the flags, so they record nothing before then. Several events build a one-off
 * MultiStatRecord and flush it at once. Callers reach the single instance through getInstance and
 * InstanceHolder.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;

public class WebStatManager {
    private GeneralStat generalStat;
    private PbFixStat fixStat;
    private PbReadStat readStat;
    private WwwReadStat wwwStat;
    private AdbPagesStat adbPagesStat;
    private AdbRulesStat adbRulesStat;
    private AdbAppPagesStat adbAppPagesStat;
    private AdbAppRulesStat adbAppRulesStat;
    /**
     * Once set, this flag is never cleared in this class. The five flags below are read from
     * settings only at the moment it turns true.
     */
    private boolean pbEnabled;
    private boolean scriptErrEnabled;
    private boolean xpErrEnabled;
    private boolean readWwwEnabled;
    private boolean adbEnabled;
    private boolean adbAppEnabled;

    /**
     * Package-private entry used by InstanceHolder. It delegates to the private constructor and
     * ignores the byte.
     */
    WebStatManager(byte unused) {
        this();
    }

    /**
     * Only GeneralStat is created up front. The page and ad-block buffers stay null until page
     * statistics turn on.
     */
    private WebStatManager() {
        this.generalStat = null;
        this.fixStat = null;
        this.readStat = null;
        this.wwwStat = null;
        this.adbPagesStat = null;
        this.adbRulesStat = null;
        this.adbAppPagesStat = null;
        this.adbAppRulesStat = null;
        this.pbEnabled = false;
        this.scriptErrEnabled = false;
        this.xpErrEnabled = false;
        this.readWwwEnabled = false;
        this.adbEnabled = false;
        this.adbAppEnabled = false;
        this.generalStat = new GeneralStat();
    }

    public static WebStatManager getInstance() {
        return InstanceHolder.mManager;
    }

    /**
     * Synchronized on the manager, so concurrent calls add to GeneralStat one at a time.
     */
    public final synchronized void reportGeneral(String field) {
        this.generalStat.reportGeneral(field);
    }

    public final void reportWebView(int event, WebView webview) {
        assert webview != null;
        // A null URL, or one starting with "ext:lp:", skips the whole method, general counters
        // included.
        String url = webview.getUrl();
        if (!isInvalidUrl(url)) {
            WebSettings settings = WebSettings.getInstance();
            assert settings != null;
            // While the flag is false, "pbstat" is re-read on every call, so a later settings
            // change takes effect on the next event. Once the flag is true, the buffers and
            // sub-flags are fixed.
            if (!this.pbEnabled) {
                this.pbEnabled = settings.getIntValue("pbstat") == 1;
                if (this.pbEnabled) {
                    this.fixStat = new PbFixStat();
                    this.readStat = new PbReadStat();
                    this.wwwStat = new WwwReadStat();
                    this.scriptErrEnabled = settings.getIntValue("u3pb_scterr") == 1;
                    this.xpErrEnabled = settings.getIntValue("u3pb_sxperr") == 1;
                    this.readWwwEnabled = settings.getIntValue("u3pb_s_read_www") == 1;
                    this.adbEnabled = settings.getIntValue("u3pb_s_adb") == 1;
                    this.adbAppEnabled = settings.getIntValue("u3pb_s_adbapp") == 1;
                    if (this.adbEnabled) {
                        if (this.adbPagesStat == null) {
                            this.adbPagesStat = new AdbPagesStat();
                        }
                        if (this.adbRulesStat == null) {
                            this.adbRulesStat = new AdbRulesStat();
                        }
                    }
                    if (this.adbAppEnabled) {
                        if (this.adbAppPagesStat == null) {
                            this.adbAppPagesStat = new AdbAppPagesStat();
                        }
                        if (this.adbAppRulesStat == null) {
                            this.adbAppRulesStat = new AdbAppRulesStat();
                        }
                    }
                }
            }
            // The ad-block general counters do not depend on page statistics being enabled.
            if (settings.getEnableAdBlock()) {
                reportGeneral("monhtj_1");
                if (settings.getUcProxyMobileNetWork() && settings.getUcProxyWifi()) {
                    reportGeneral("monhtj_2");
                }
            }
            // Event 2 also counts the host in PbFixStat, and event 4 may send a wide-page record.
            // Any other event value adds only the ad-block and font counters.
            if (event == 2) {
                if (this.pbEnabled) {
                    String host = getHost2(url);
                    this.fixStat.reportFix(host);
                }
                reportGeneral("monhtj_25");
            } else if (event == 1) {
                reportGeneral("monhtj_26");
            } else if (event == 4) {
                int width = webview.getContentWidth();
                // Pages with a content width of at least 600 are sent at once as a single "pbwap"
                // record carrying the URL and the width. A width of 980 is sent and a width of 360
                // is not.
                if (this.pbEnabled && width >= 600) {
                    MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "pbwap");
                    SingleStatRecord singleRecord = statEvent.newSingleRecord();
                    singleRecord.putString("url", url);
                    singleRecord.putCounter("w", width);
                    statEvent.addRecord(singleRecord);
                    statEvent.flush();
                }
                reportGeneral("monhtj_27");
            }
            int ucCustomFontSize = settings.getUcCustomFontSize();
            // isFontAdjustEnabled() selects counter 15 or 16. Counter 22 or 23 is added only when the custom font
            // size is exactly 100.
            if (webview.isFontAdjustEnabled()) {
                reportGeneral("monhtj_15");
                if (ucCustomFontSize == 100) {
                    reportGeneral("monhtj_22");
                }
            } else {
                reportGeneral("monhtj_16");
                if (ucCustomFontSize == 100) {
                    reportGeneral("monhtj_23");
                }
            }
        }
    }

    /**
     * Counts of zero or less record nothing. The buckets are 1 to 2, 3, 4, 5, 6 to 10, 11 to 20,
     * 21 to 30, 31 to 50, and above 50. A count of 7 increments "monhtj_4", and a count of 64
     * increments "monhtj_8".
     */
    public final void reportCount(int count, String url) {
        if (count > 0) {
            if (this.pbEnabled) {
                this.readStat.reportRead(url);
            }
            if (count > 0 && count <= 2) {
                reportGeneral("monhtj_3_1");
            } else if (count <= 3) {
                reportGeneral("monhtj_3_2");
            } else if (count <= 4) {
                reportGeneral("monhtj_3_3");
            } else if (count <= 5) {
                reportGeneral("monhtj_3_4");
            } else if (count <= 10) {
                reportGeneral("monhtj_4");
            } else if (count <= 20) {
                reportGeneral("monhtj_5");
            } else if (count <= 30) {
                reportGeneral("monhtj_6");
            } else if (count <= 50) {
                reportGeneral("monhtj_7");
            } else {
                reportGeneral("monhtj_8");
            }
        }
    }

    /**
     * Both flags are required. readWwwEnabled can only turn true in the same step that creates
     * wwwStat.
     */
    public final void reportWwwRead(String url, boolean readWww) {
        if (this.pbEnabled && this.readWwwEnabled) {
            this.wwwStat.reportWww(url, readWww);
        }
    }

    public final void reportLayoutChange(String action, WebView webview) {
        // A layout change sends one "pbchange" record holding the URL, the settings layout style
        // as "lm" and the view mode as "alm". Invalid URLs, or disabled page statistics, send
        // nothing.
        if (action.equals("LayoutStyle")) {
            if (this.pbEnabled && !isInvalidUrl(webview.getUrl())) {
                MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "pbchange");
                SingleStatRecord singleRecord = statEvent.newSingleRecord();
                singleRecord.putString("url", webview.getUrl());
                singleRecord.putCounter("lm", WebSettings.getInstance().getLayoutStyle());
                singleRecord.putCounter("alm", webview.getViewMode());
                statEvent.addRecord(singleRecord);
                statEvent.flush();
            }
        } else if ((action.equals("UCFontSizeFloat") || action.equals("UCCustomFontSize")) && this.pbEnabled && !isInvalidUrl(webview.getUrl())) {
            MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "pbfontset");
            SingleStatRecord singleRecord = statEvent.newSingleRecord();
            singleRecord.putString("url", webview.getUrl());
            singleRecord.putCounter("alm", webview.getViewMode());
            if (webview.isFontAdjustEnabled()) {
                singleRecord.putCounter("uil", 1);
                singleRecord.putCounter("fs", WebSettings.getInstance().getUcCustomFontSize());
            } else {
                singleRecord.putCounter("uil", 2);
                singleRecord.putCounter("fs", (int) (10.0f * WebSettings.getInstance().getUcFontSize()));
            }
            statEvent.addRecord(singleRecord);
            statEvent.flush();
        }
    }

    public final void reportAdb(String pageUrl, String rule, int rules, int blocks) {
        // The rule is reported before the page. AdbRulesStat drops an empty rule, but the page is
        // still recorded.
        if (this.pbEnabled && this.adbEnabled) {
            this.adbRulesStat.reportAdbRule(rule);
            this.adbPagesStat.reportAdbPage(pageUrl, rules, blocks);
        }
    }

    public final void reportAdbApp(String pageUrl, String rule, int rules, int blocks) {
        // Same order as reportAdb, but using the app ad-block buffers and the adbAppEnabled flag.
        if (this.pbEnabled && this.adbAppEnabled) {
            this.adbAppRulesStat.reportAdbAppRule(rule);
            this.adbAppPagesStat.reportAdbAppPage(pageUrl, rules, blocks);
        }
    }

    /**
     * Falls back to the whole string when java.net.URL rejects it, for example an input with no
     * scheme such as "host/path".
     */
    private static String getHost2(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * Pages whose URL starts with "ext:lp:" are treated the same as a null URL.
     */
    private static boolean isInvalidUrl(String url) {
        return url == null || url.startsWith("ext:lp:");
    }

    /**
     * scriptErrEnabled is set only when page statistics turn on, so nothing is reported before
     * that. Each call then sends one "u3pb_cterr" record at once.
     */
    public final void reportScriptError(String resourceType, String actualType, String host) {
        if (this.scriptErrEnabled) {
            MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "u3pb_cterr", "h", "rt", "at");
            SingleStatRecord singleRecord = statEvent.newSingleRecord();
            singleRecord.putString("rt", resourceType);
            singleRecord.putString("at", actualType);
            singleRecord.putString("h", host);
            singleRecord.putCounter("pv", 1);
            statEvent.addRecord(singleRecord);
            statEvent.flush();
        }
    }

    /**
     * The URL is cut to its first 128 characters, and one record is flushed immediately per call.
     */
    public final void reportXpError(String url, int width, int errType) {
        if (this.xpErrEnabled) {
            MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "u3pb_xperr", "u", "w", "e");
            SingleStatRecord singleRecord = statEvent.newSingleRecord();
            if (url.length() > 128) {
                url = url.substring(0, 128);
            }
            singleRecord.putString("u", url);
            singleRecord.putCounter("w", width);
            singleRecord.putCounter("e", errType);
            singleRecord.putCounter("pv", 1);
            statEvent.addRecord(singleRecord);
            statEvent.flush();
        }
    }

    /**
     * Static and gated on the "u3pb_s_zyfz" setting at every call, not on the page-statistics
     * flags.
     */
    public static void reportZyfz(int size) {
        if (WebSettings.getInstance().getIntValue("u3pb_s_zyfz") != 0) {
            MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "u3pb_zyfz");
            SingleStatRecord singleRecord = statEvent.newSingleRecord();
            singleRecord.putCounter("length", size);
            statEvent.addRecord(singleRecord);
            statEvent.flush();
        }
    }

    /**
     * Scales are stored as integer percentages, truncated, so a font scale of 1.256 becomes 125.
     */
    public static void reportZoomScale(float fontScale, float imageScale) {
        if (WebSettings.getInstance().getIntValue("u3pb_sqzsf") != 0) {
            MultiStatRecord statEvent = new MultiStatRecord(StatType.CORE_STAT, "u3pb_qzsf_bl");
            SingleStatRecord singleRecord = statEvent.newSingleRecord();
            singleRecord.putCounter("fs", (int) (100.0f * fontScale));
            singleRecord.putCounter("is", (int) (100.0f * imageScale));
            statEvent.addRecord(singleRecord);
            statEvent.flush();
        }
    }
}
