/*
 * Controls the ad filter feature: it turns browser events into stored statistics, opens the filter
 * window on request and passes on its toggle changes. Page filter events and popup intercept
 * events each add to a running total in SettingModel and record the host in AdvFilterSiteStore,
 * which the window reads later. Setting changes leave as message 1370 with a key and value bundle.
 * When the "adb" addon goes missing, AdBlockStateChecker turns ad blocking off and sets a flag;
 * message 1375 uses that flag to turn it back on.
 */
package com.uc.browser.advfilter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.AddonManager;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.toolbar.ToolbarItem;

public final class AdvFilterManager extends DefaultWindowListener implements AdvFilterCallback {

    /**
     * Created lazily by message 1373 and cleared on window exit; while it is null, the event
     * handlers skip refreshing it.
     */
    AdvFilterWindow advFilterWindow = null;
    /**
     * Bound to the main looper, so refreshTask runs on the UI thread whichever thread raised the
     * addon event.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable refreshTask = new AdBlockStateChecker(this);

    @Override
    public final void notify(AppEvent appEvent) {
        if (appEvent != null) {
            if (EventDispatcher.EVENT_TYPE_34 == appEvent.type) {
                Object obj = appEvent.data;
                // Nothing is counted or recorded while the IsNoFootmark setting is on. A page with
                // an empty host or zero filtered items is ignored. Otherwise its count is added to
                // the total, e.g. a stored total of 40 plus a page count of 3 stores 43.
                if (!SettingModel.getBooleanValueByKey("IsNoFootmark") && obj != null) {
                    AdvFilterPageInfo advFilterPageInfo = (AdvFilterPageInfo) obj;
                    if (!StringUtils.isEmpty(advFilterPageInfo.host) && advFilterPageInfo.filterCount != 0) {
                        AdvFilterSiteInfo advFilterSiteInfo = new AdvFilterSiteInfo();
                        advFilterSiteInfo.host = advFilterPageInfo.host;
                        advFilterSiteInfo.filterCount = advFilterPageInfo.filterCount;
                        advFilterSiteInfo.title = advFilterPageInfo.title;
                        int advFilterCount = SettingModel.getAdvFilterCount();
                        int i = advFilterCount + advFilterPageInfo.filterCount;
                        SettingModel.setAdvFilterCount(i);
                        AdvFilterSiteStore.getInstance().recordSite(advFilterSiteInfo);
                    }
                }
            }
            // Each popup intercept counts as exactly one filtered item, both in the popup total
            // and in the site record.
            if (EventDispatcher.EVENT_TYPE_35 == appEvent.type) {
                Object obj2 = appEvent.data;
                if (!SettingModel.getBooleanValueByKey("IsNoFootmark") && obj2 != null) {
                    PopupInterceptInfo popupInterceptInfo = (PopupInterceptInfo) obj2;
                    if (!StringUtils.isEmpty(popupInterceptInfo.host)) {
                        AdvFilterSiteInfo advFilterSiteInfo2 = new AdvFilterSiteInfo();
                        advFilterSiteInfo2.host = popupInterceptInfo.host;
                        advFilterSiteInfo2.filterCount = 1;
                        advFilterSiteInfo2.title = popupInterceptInfo.title;
                        int advPopupInterceptCount = SettingModel.getAdvPopupInterceptCount();
                        SettingModel.setAdvPopupInterceptCount(advFilterSiteInfo2.filterCount + advPopupInterceptCount);
                        AdvFilterSiteStore.getInstance().recordSite(advFilterSiteInfo2);
                    }
                }
            }
            // The event data is a setting key; only the two ad block toggles make the open window
            // reload its values.
            if (EventDispatcher.EVENT_TYPE_9 == appEvent.type) {
                Object obj3 = appEvent.data;
                if (this.advFilterWindow != null && obj3 != null) {
                    String str = (String) obj3;
                    if ("AdvFilterForce".equals(str) || "EnableAdBlock".equals(str)) {
                        this.advFilterWindow.refreshSettingValues();
                    }
                }
            }
            if (EventDispatcher.EVENT_TYPE_37 == appEvent.type) {
                // Registers a new observer each time this event arrives.
                AddonManager.getInstance().registerCallback(new AdvFilterRefreshCallback(this));
            }
            // Runs for every non-null event, after whichever branches above matched.
            super.notify(appEvent);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (message.what == 1376) {
        }
        return null;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null) {
            if (1373 == message.what) {
                if (this.advFilterWindow == null) {
                    this.advFilterWindow = new AdvFilterWindow(this.mContext, this);
                }
                // The same window is pushed again on each request until onWindowExitEvent clears
                // it.
                this.mWindowMgr.pushWindow(this.advFilterWindow, true);
            } else if (1374 == message.what) {
                // Only sends EnableAdBlock "0" as an update message, without writing SettingModel,
                // and sets the same flag that AdBlockStateChecker sets.
                sendSettingUpdate("EnableAdBlock", "0");
                SettingFlags.setFlag("D0BEF8B76C3F4A5512B5ADBFE0F0D38C", true);
            } else if (1375 == message.what) {
                // Only when that flag is set is EnableAdBlock written back to "1" and
                // AdvFilterForce "0" sent. The flag is cleared either way, so a second 1375
                // changes nothing.
                if (SettingFlags.getFlag("D0BEF8B76C3F4A5512B5ADBFE0F0D38C")) {
                    SettingModel.setValueByKey("EnableAdBlock", "1");
                    sendSettingUpdate("AdvFilterForce", "0");
                }
                SettingFlags.setFlag("D0BEF8B76C3F4A5512B5ADBFE0F0D38C", false);
            }
        }
    }

    @Override
    public final void onWindowExitEvent(boolean exitFlag) {
        super.onWindowExitEvent(exitFlag);
        // Dropping the reference makes the next 1373 build a new window with freshly loaded
        // content.
        this.advFilterWindow = null;
    }

    @Override
    public final void unregisterFromMsgDispatcher() {
    }

    @Override
    public final String translate(String key) {
        // Window rows read their current values straight from SettingModel through this method.
        return SettingModel.getValueByKey(key);
    }

    @Override
    public final void onSettingChanged(String key, String value) {
        // Other keys are ignored. The change is sent out first, then one stat is logged per key
        // and state: "4" or "5" when a toggle turns on, "0" or "1" when it turns off.
        if ("EnableAdBlock".equals(key) || "AdvFilterForce".equals(key)) {
            sendSettingUpdate(key, value);
            if ("1".equals(value)) {
                if ("EnableAdBlock".equals(key)) {
                    StatsModel.addAddonSpacStat("adb", "4");
                }
                if ("AdvFilterForce".equals(key)) {
                    StatsModel.addAddonSpacStat("adb", "5");
                    return;
                }
                return;
            }
            if ("EnableAdBlock".equals(key)) {
                StatsModel.addAddonSpacStat("adb", "0");
            }
            if ("AdvFilterForce".equals(key)) {
                StatsModel.addAddonSpacStat("adb", "1");
            }
        }
    }

    @Override
    public final void onToolbarAction(ToolbarItem item) {
        // Item 30058 is the toolbar entry that AdvFilterWindow adds; it opens a confirm dialog
        // whose listener clears the statistics.
        if (30058 == item.getItemId()) {
            ThemeManager.getInstance().getResourceProvider();
            String str = ResourceProvider.getString(1277);
            ThemeManager.getInstance().getResourceProvider();
            String iconName = ResourceProvider.getString(272);
            BaseDialog createDialog = SimpleDialog.createWithText(this.mContext, str).setTitleButton();
            createDialog.setIconName(iconName);
            createDialog.setButtonListener(new AdvFilterDialogListener(this));
            createDialog.show();
        }
    }

    /**
     * Puts the key and value into a Bundle under fixed names and dispatches it as message 1370.
     */
    private static void sendSettingUpdate(String key, String value) {
        Message obtin = Message.obtain();
        obtin.what = 1370;
        Bundle bundle = new Bundle();
        bundle.putString("bundle_setting_update_key", key);
        bundle.putString("bundle_setting_update_value", value);
        obtin.obj = bundle;
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendMessage(obtin);
    }
}
