/*
 * Decides whether to show an add-on recommendation for the page carried by an Intent and reports
 * the result to the page window. buildRecommendItems starts a chain of RecommendTask steps, each
 * posted as a message to RecommendHandler and run on a later pass of its thread: load settings,
 * daily limit, location cooldown, per-add-on limit, download state, then a show or install report
 * and finally recordShowCount. The limits read and write timestamps and counters in the
 * pref_rec_count SharedPreferences, and the recommendation itself is cached from the Intent.
 */
package com.uc.browser.addon.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.AddonDispatcher;
import com.uc.util.StringUtils;
import com.uc.browser.addon.mgr.AddonRecommendInfo;
import com.uc.browser.addon.mgr.Location;

import java.util.ArrayList;

public final class RecommendController extends AddonDispatcher {
    RecommendTask currentTask;
    protected final int stateCode;

    private AddonRecommendInfo recommendInfo;
    private Intent intent;
    /**
     * Default limits, overridable by loadSettings: one day for the global browser counter, three
     * days between shows per location category, seven days before an add-on may reach allNum
     * shows, and maxClientNum shows per day overall.
     */
    private final long dayMillis;
    private int maxClientNum;
    private final String browserKey;
    private final String browserCountKey;
    private final String countSuffix;
    private final String timesSuffix;
    private long typeDayMillis;
    private long typeTimes;
    private long oneDayMillis;
    private int oneTimes;
    private int allNum;
    private Handler handler;

    public RecommendController() {
        this.stateCode = 0;
        this.intent = null;
        this.dayMillis = 86400000L;
        this.maxClientNum = 3;
        this.browserKey = "browser";
        this.browserCountKey = "browser_count";
        this.countSuffix = "_count";
        this.timesSuffix = "_times";
        this.typeDayMillis = 259200000L;
        this.typeTimes = 1L;
        this.oneDayMillis = 604800000L;
        this.oneTimes = 1;
        this.allNum = 2;
        // RecommendHandler is built with no Looper, so it binds to the constructing thread's
        // Looper and every task runs on that thread.
        this.handler = new RecommendHandler(this);
    }

    /**
     * A null intent is ignored. Clearing the cached info makes getRecommendInfo read the new
     * intent; the chain then runs asynchronously from LoadSettingsTask.
     */
    public final void buildRecommendItems(Intent intent) {
        if (intent != null) {
            this.intent = intent;
            this.recommendInfo = null;
            this.postTask(new LoadSettingsTask(this, (byte) 0));
        }
    }

    /**
     * Throws when the info is null, which ends the chain in its caller. Needs buildRecommendItems
     * to have set the intent and an AutoDownloadManager to exist, since getInstance returns the
     * last one built. Any nonzero wifi flag allows auto download.
     */
    AddonDownloadState requestDownloadState(AddonRecommendInfo ari) throws Exception {
        if (ari == null) {
            throw new Exception(this.getClass().getName() + "RecommandState null");
        }

        RecommendRequest request = new RecommendRequest();
        request.wifi = ari.wifi != 0;
        request.url = ari.url;
        request.addonId = ari.addon_id;
        request.dataString = this.intent.getDataString();
        return AutoDownloadManager.getInstance().queryDownloadState(request);
    }

    /**
     * Every task goes through the handler as message 0, the only code RecommendHandler acts on.
     */
    final void postTask(RecommendTask recommendTask) {
        this.handler.sendMessage(this.handler.obtainMessage(0, recommendTask));
    }

    /**
     * Sends message 1505 with the recommendation's id, detail text, size and URLs to the page
     * window and logs stat C8; nothing happens without a page window or a recommendation.
     */
    public final void reportShow() {
        if (this.pageWindow != null && this.getRecommendInfo() != null) {
            AddonRecommendation ai = new AddonRecommendation();
            ai.id = this.getRecommendInfo().addon_id;
            ai.downDetail = this.getRecommendInfo().down_detail;
            ai.bytes = this.getRecommendInfo().bytes;
            ai.downloadUrl = this.getRecommendInfo().url;
            ai.linkUrl = this.getRecommendInfo().page;
            Message msg = new Message();
            msg.what = 1505;
            msg.obj = ai;
            this.pageWindow.sendMessage(msg);
            StatsModel.addAddonSpacStat(ai.id, "C8");
        }
    }

    /**
     * Like reportShow but with message 1506 and stat C12, adding the APK path from a fresh
     * download-state query. If that query throws, neither the message nor the stat is sent.
     */
    final void reportInstall() {
        if (this.pageWindow != null && this.getRecommendInfo() != null) {
            AddonRecommendation ai = new AddonRecommendation();
            ai.id = this.getRecommendInfo().addon_id;
            ai.installDetail = this.getRecommendInfo().install_detail;
            try {
                ai.apkPath = this.requestDownloadState(this.getRecommendInfo()).getApkPath();
                Message msg = new Message();
                msg.what = 1506;
                msg.obj = ai;
                this.pageWindow.sendMessage(msg);
                StatsModel.addAddonSpacStat(ai.id, "C12");
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stamps the current time for the add-on, for the global browser key and for each non-empty
     * location category, and adds one to the global and per-add-on counts. Counts are read from
     * the stored preferences, not the pending editor, so each call adds exactly one.
     */
    public final void recordShowCount() {
        AddonRecommendInfo ari = this.getRecommendInfo();
        if (ari != null) {
            Context context = AppContext.getContext();

            if (context != null) {
                SharedPreferences pref = context.getSharedPreferences("pref_rec_count", 0);
                SharedPreferences.Editor editor = pref.edit();

                editor.putLong(ari.addon_id + "_times", System.currentTimeMillis());
                editor.putLong("browser", System.currentTimeMillis());

                for (Location l : (ArrayList<Location>) ari.locations) {
                    if (!StringUtils.isEmpty(l.category)) {
                        editor.putLong(l.category + "_times", System.currentTimeMillis());
                    }
                }

                int browserCount = pref.getInt("browser_count", 0);
                editor.putInt("browser_count", ++browserCount);
                int count = pref.getInt(ari.addon_id + "_count", 0);
                editor.putInt(ari.addon_id + "_count", ++count);
                editor.commit();
            }
        }
    }

    /**
     * Returns false without a recommendation or context. If more than oneDayMillis has passed
     * since the add-on's last show, its count must stay under allNum, otherwise under oneTimes.
     * With the defaults, one earlier show three days ago gives 1 < 1, false; eight days ago it
     * gives 1 < 2, true. The count is not reset here.
     */
    public final boolean isWithinShowLimit() {
        AddonRecommendInfo ari = this.getRecommendInfo();
        if (ari != null) {
            Context context = AppContext.getContext();
            if (context != null) {
                SharedPreferences pref = context.getSharedPreferences("pref_rec_count", 0);
                long times = pref.getLong(ari.addon_id + "_times", 0L);
                int count = pref.getInt(ari.addon_id + "_count", 0);
                return System.currentTimeMillis() - times > oneDayMillis ? count < allNum : count < oneTimes;
            }
        }
        return false;
    }

    /**
     * True as soon as one location with a category was last shown more than typeDayMillis ago; a
     * category never shown reads 0, so it counts as cooled down. No locations, or only empty
     * categories, give false.
     */
    public final boolean isLocationCooldownOver() {
        AddonRecommendInfo ari = this.getRecommendInfo();
        if (ari != null) {
            Context context = AppContext.getContext();
            if (context != null) {
                SharedPreferences pref = context.getSharedPreferences("pref_rec_count", 0);
                for (Location location : (ArrayList<Location>) ari.locations) {
                    if (!StringUtils.isEmpty(location.category)) {
                        long times = pref.getLong(location.category + "_times", 0L);
                        pref.getInt(location.category + "_count", 0);
                        if (System.currentTimeMillis() - times > typeDayMillis) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Caches the first recommendation from the inherited getRecommendInfos; an empty list leaves
     * null, so the lookup repeats on the next call.
     */
    final AddonRecommendInfo getRecommendInfo() {
        if (this.recommendInfo == null) {
            ArrayList<AddonRecommendInfo> recommendInfolsit = getRecommendInfos(intent);
            this.recommendInfo = recommendInfolsit.size() > 0 ? recommendInfolsit.get(0) : null;
        }
        return this.recommendInfo;
    }

    /**
     * Each setting overrides its default only when non-empty; a non-numeric value throws out of
     * this method. Day counts become milliseconds, so a value of 5 gives 432000000.
     */
    public final void loadSettings() {
        String value = SettingModel.getValueByKey("addon_rec_client_num");
        if (!StringUtils.isEmpty(value)) {
            this.maxClientNum = Integer.valueOf(value);
        }

        value = SettingModel.getValueByKey("addon_rec_type_times");
        if (!StringUtils.isEmpty(value)) {
            this.typeTimes = Integer.valueOf(value);
        }

        value = SettingModel.getValueByKey("addon_rec_type_day");
        if (!StringUtils.isEmpty(value)) {
            this.typeDayMillis = 1000L * 60 * 60 * 24 * Long.valueOf(value);
        }

        value = SettingModel.getValueByKey("addon_rec_all_num");
        if (!StringUtils.isEmpty(value)) {
            this.allNum = Integer.valueOf(value);
        }

        value = SettingModel.getValueByKey("addon_rec_one_times");
        if (!StringUtils.isEmpty(value)) {
            this.oneTimes = Integer.valueOf(value);
        }

        value = SettingModel.getValueByKey("addon_rec_one_day");
        if (!StringUtils.isEmpty(value)) {
            this.oneDayMillis = 1000L * 60 * 60 * 24 * Long.valueOf(value);
        }
    }

    /**
     * Returns false without a context. Once more than a day has passed since the last recorded
     * show, the browser count is removed and true is returned; the timestamp itself is refreshed
     * only by recordShowCount. Within the day, the stored count must be below maxClientNum.
     */
    public final boolean canShowToday() {
        boolean b = false;
        Context context = AppContext.getContext();
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("pref_rec_count", 0);
            long times = pref.getLong("browser", 0L);
            int count = pref.getInt("browser_count", 0);

            if (System.currentTimeMillis() - times > dayMillis) {
                pref.edit().remove("browser_count").commit();
                return true;
            } else {
                return count < maxClientNum;
            }
        }

        return b;
    }
}
