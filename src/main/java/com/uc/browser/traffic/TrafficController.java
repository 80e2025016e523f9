/*
 * Routes dispatcher messages and app events about data-usage statistics: it renders a local HTML
 * page of traffic figures, opens or refreshes it in web windows, resets counters, builds a share
 * intent, and starts or toggles the statistics manager. Rendering reads a bundled template from
 * assets, fills its #name# placeholders from the TrafficCounters singleton, and writes the result
 * to the path held in trafficPageUrl. writePage must therefore run before any window loads or
 * reloads that URL. The AccessKey built in the constructor supplies the enabled flag, both when
 * stats start and whenever an EVENT_TYPE_12 event arrives.
 */
package com.uc.browser.traffic;

import android.content.Intent;
import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.browser.share.ShareContentUtil;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.AccessKey;
import com.uc.util.IoUtils;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.toast.ToastManager;
import com.uc.data.ini.TextConfigBase;
import com.uc.data.service.BinaryFile;

import java.io.InputStream;

public final class TrafficController extends DefaultWindowListener {
    /**
     * Source of the enabled flag passed to TrafficStatsManager; built in the constructor from the
     * inherited context.
     */
    private AccessKey trafficReporter = null;
    /**
     * Points at a writable copy named index1.html under the data directory, separate from the
     * asset index.html it is generated from. The language segment is fixed when the controller is
     * constructed, and refreshTrafficPages finds windows by comparing their current URL to this
     * exact string.
     */
    private String trafficPageUrl = StringUtils.concat("file://", GlobalConst.gDataDir, "/UCMobile/traffic/" + Utilities.getSystemLanguage() + "/index1.html");

    public TrafficController() {
        EventDispatcher.getInstance();
        // This registration is what makes notify run for EVENT_TYPE_12, keeping the stats
        // manager's enabled state in step with trafficReporter.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_12);
        this.trafficReporter = new AccessKey(mContext);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each branch handles one message code; any other code is ignored.
        if (msg.what == 1238) {
            // The cache is flushed and 1239 is sent before the page is written and opened.
            CacheFlusher.flush();
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(1239);
            openTrafficPage();
        } else if (msg.what == 1240) {
            // Zeroes and persists every counter, then rewrites any open traffic page so it shows
            // the cleared figures before the toast appears.
            TrafficCounters.getInstance().reset();
            refreshTrafficPages();
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().refresh();
            toastManager.showToast(ResourceProvider.getString(743), 0);
        } else if (msg.what == 1241) {
            ThemeManager.getInstance().refresh();
            String shareTitle = ResourceProvider.getString(744);
            // String 1595 has its placeholders filled with the formatted lifetime saving and the
            // download URL; string 1583 is then prefixed.
            String shareContent = ResourceProvider.getString(1595).replaceAll("#totalsaved#", TrafficCounters.getInstance().getFormattedSaved()).replaceAll("#downloadurl#", ShareContentUtil.getDownloadUrl());
            shareContent = ResourceProvider.getString(1583) + shareContent;
            ShareContentUtil shareContentUtil = ShareContentUtil.obtain();
            shareContentUtil.setContent(shareContent);
            shareContentUtil.setMimeType("text/plain");
            shareContentUtil.setTitle(shareTitle);
            shareContentUtil.setShareType(3);
            shareContentUtil.setUrl(ShareContentUtil.getDownloadUrl());
            // The intent travels as the object of message 1126 for another handler to act on, and
            // a custom stat is recorded afterwards.
            Intent shareIntent = shareContentUtil.buildIntent();
            Message shareMsg = Message.obtain();
            shareMsg.what = 1126;
            shareMsg.obj = shareIntent;
            MessageDispatcher messageDispatcher2 = mDispatcher;
            MessageDispatcher.sendMessage(shareMsg);
            StatsModel.addCustomStats("lfz_007");
        } else if (msg.what == 1242) {
            EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_32));
        } else if (msg.what == 1243) {
            refreshTrafficPages();
        } else if (msg.what == 1305) {
            SettingFlags.setFlag("F7D816C00C05960DDACDDD36F410B4D7", true);
        } else if (msg.what == 1306) {
            openTrafficPage();
        } else if (msg.what == 1604) {
            MessageDispatcher messageDispatcher3 = mDispatcher;
            MessageDispatcher.sendMessage(1606);
            // The stats type and enabled flag are set before start, so the manager begins with the
            // reporter's current state.
            TrafficStatsManager.getInstance().setStatsType(StatsType.browserStats);
            TrafficStatsManager.getInstance().setEnabled(this.trafficReporter.isEnabled());
            TrafficStatsManager.getInstance().start();
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // Records traffic and sends 1605 synchronously, then still falls through to the base
        // handler, whose return value the caller gets.
        if (msg.what == 1608) {
            TrafficStatsManager.getInstance().recordTraffic(true);
            mDispatcher.sendSync(1605);
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public final void onNotify(int provider, int what, Object args) {
        // Only provider 7, event 1 is handled. args must be an Object[] whose first two entries
        // are Integers, flow type then byte count; anything else throws. Flow type 0 maps to
        // "ytbll", 1 to "gjfxzll", and any other value passes a null key with the count.
        if (provider == 7) {
            switch (what) {
                case 1:
                    Object[] objects = (Object[]) args;
                    Integer flowTypeObj = (Integer) objects[0];
                    Integer trafficObj = (Integer) objects[1];
                    int flowType = flowTypeObj.intValue();
                    int traffic = trafficObj.intValue();
                    String keys[] = {"ytbll", "gjfxzll"};
                    StatsModel.addTrafficStat(flowType >= 0 && flowType < keys.length ? keys[flowType] : null, traffic);
                    return;
                default:
                    return;
            }
        }
    }

    // Regenerates the traffic page in every open window that currently shows it
    private void refreshTrafficPages() {
        WebWindow window;
        // The window count is reread on each pass, and a window that is not a WebWindow is
        // skipped.
        for (int i = 0; i < mWindowMgr.getWindowCount(); i++) {
            BaseWindow window2 = mWindowMgr.getWindowAt(i);
            if (window2 != null && (window2 instanceof WebWindow)) {
                window = (WebWindow) window2;
                if (this.trafficPageUrl.equals(window.getCurrentUrl())) {
                    // The file is rewritten for every matching window before that window reloads,
                    // so each reload reads fresh figures.
                    writePage(this.trafficPageUrl);
                    window.reload();
                }
            }
        }
    }

    /**
     * The file is written first, then 1140 is dispatched synchronously with load type 3, so the
     * load happens only after the file exists.
     */
    private void openTrafficPage() {
        writePage(this.trafficPageUrl);
        String url = this.trafficPageUrl;
        LoadUrlParams urlParams = new LoadUrlParams();
        urlParams.url = url;
        urlParams.loadType = 3;
        Message message = new Message();
        message.what = 1140;
        message.obj = urlParams;
        mDispatcher.dispatchSync(message);
    }

    private static void writePage(String filePath) {
        String htmlContent = buildPageHtml();
        BinaryFile file = new BinaryFile(filePath.substring("file://".length()));
        TextConfigBase config = new TextConfigBase();
        config.setContent(htmlContent);
        try {
            file.write(config);
        } catch (Exception e) {
        }
    }

    // Fills the placeholders of the bundled page template with the current traffic figures
    private static String buildPageHtml() {
        InputStream inputStream = null;
        String html = "";
        try {
            // Reads the language-specific template from the app assets. If opening or reading
            // fails, the catch returns whatever html holds, so either an empty string or a partly
            // filled template gets written.
            inputStream = mContext.getResources().getAssets().open("UCMobile/traffic/" + Utilities.getSystemLanguage() + "/index.html");
            html = Utilities.readStreamToString(inputStream);
            TrafficCounters stats = TrafficCounters.getInstance();
            String total = stats.getFormattedSaved();
            // The formatted total always ends in a two-letter unit, so the last two characters are
            // split off. For 1572864 bytes, "1.5MB" gives unit "MB" and number "1.5".
            String unit = total.substring(total.length() - 2);
            String saved = total.replace(unit, "");
            String daytraffic = TrafficCounters.formatTraffic(stats.getCurDayTraffic());
            String totalTraffic = TrafficCounters.formatTraffic(stats.getTotalTraffic());
            long totalTrafficLen = stats.getTotalUcproxyTraffic() + stats.getTotalSaved();
            // This is the saved share of proxied plus saved traffic, as a truncated integer
            // percent. 300 saved against 700 proxied gives 100*300/1000 = 30. A zero total yields
            // 0 rather than dividing by zero.
            int saveTrafficPercent = totalTrafficLen > 0 ? (int) ((100 * stats.getTotalSaved()) / totalTrafficLen) : 0;
            String savePercent = String.valueOf(saveTrafficPercent) + "%";
            // replaceAll treats each replacement as a regex replacement string, so a $ or
            // backslash in a value would be interpreted.
            html = html.replaceAll("#totaltraffic#", totalTraffic);
            html = html.replaceAll("#totalsaved#", saved);
            html = html.replaceAll("#unit#", unit);
            html = html.replaceAll("#savepercent#", savePercent);
            html = html.replaceAll("#todaytraffic#", daytraffic);
            // Quick-mode state selects the tip colour, tip string 872 or 873, and the button class
            // btn_mode_o or btn_mode_c.
            if (SettingModel.isQuickMode()) {
                html = html.replaceAll("#QuickModeTipTxtColor#", "green");
                ThemeManager.getInstance().refresh();
                html = html.replaceAll("#QuickModeTipTxt#", ResourceProvider.getString(872));
                html = html.replaceAll("#QuickModeCurState#", "btn_mode_o");
            } else {
                html = html.replaceAll("#QuickModeTipTxtColor#", "");
                ThemeManager.getInstance().refresh();
                html = html.replaceAll("#QuickModeTipTxt#", ResourceProvider.getString(873));
                html = html.replaceAll("#QuickModeCurState#", "btn_mode_c");
            }
        } catch (Exception e) {
            return html;
        } finally {
            // The stream is closed on every path, including the early return from the catch.
            IoUtils.closeQuietly(inputStream);
        }
        return html;
    }

    @Override
    public final void notify(AppEvent event) {
        // The reporter's flag is reread on each EVENT_TYPE_12, so the stats manager follows
        // changes made elsewhere.
        if (event.type == EventDispatcher.EVENT_TYPE_12) {
            TrafficStatsManager.getInstance().updateEnabled(this.trafficReporter.isEnabled());
        }
    }
}
