/*
 * Drives the settings screen. handleMessage builds the SettingsWindow lazily on message 1049 and
 * consumes replies such as the save-path chooser result. The SettingsHost callbacks route row
 * edits into applySetting and open the clear-data, reset and app-message dialogs, whose listeners
 * call back into this controller. applySetting runs per-key side effects, marks the session as
 * changed, stores the value only when it differs, and cascades the linked ad-filter and proxy
 * keys. translate turns stored values into what rows display. onWindowExitEvent saves once if
 * anything changed and drops the window, which is why later handlers test settingsWindow for null.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.MelvaLor.model.QuickModeSettingMgr;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.language.LanguageList;
import com.uc.browser.language.LanguageOption;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.DownloadPathHelper;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.Button;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

import java.util.List;
import java.util.Vector;

public final class SettingsController extends DefaultWindowListener implements SettingsHost, DialogDismissListener {

    /**
     * Created on the first 1049 message, reused and re-themed on later ones, and set to null on
     * window exit.
     */
    SettingsWindow settingsWindow;
    /**
     * Non-null only between showCheckingDialog and a dismissCheckingDialog that found it showing.
     */
    ContentDialog checkingDialog;
    /** Set when a setting was changed while the settings window was open. */
    private boolean settingChanged = false;
    private QuickModeSettingMgr quickModeSettingMgr = new QuickModeSettingMgr();
    /**
     * Set by ClearDataListener when slots 3 and 5 are both cleared.
     */
    boolean clearOfflineData = false;

    /** Shows the progress dialog while the cleared data is being processed. */
    static void showCheckingDialog(SettingsController window) {
        window.checkingDialog = ContentDialog.create(mContext);
        ContentDialog cdialog = window.checkingDialog;
        ThemeManager.getInstance().prepare();
        cdialog.addContentWithMargins("checking_upgrade_icon.png", ResourceProvider.getString(1200));
        window.checkingDialog.getWrapper().setOnKeyListener(new BackKeyListener(window));
        window.checkingDialog.show();
        // new Handler() binds to the calling thread's Looper, so ResetTask runs on that thread
        // 2000 ms later.
        new Handler().postDelayed(new ResetTask(window), 2000L);
    }

    static void dismissCheckingDialog(SettingsController window) {
        // The dialog is dismissed and the field cleared only while it is showing. A second call,
        // or a call on a hidden dialog, changes nothing.
        if (window.checkingDialog != null && window.checkingDialog.getWrapper().isShowing()) {
            window.checkingDialog.dismiss();
            window.checkingDialog = null;
        }
    }

    static void sendClearOfflineDataMessage() {
        Message msg = new Message();
        msg.what = 1220;
        // The string in obj tells the receiver which screen asked for the offline data to be
        // cleared.
        msg.obj = "FromSettingWindow";
        mDispatcher.sendMessage(msg);
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Only 1315 does any work here: it pushes every setting to the webkit layer, and only once
        // that instance exists. 1490 is accepted and ignored, and null is always returned.
        switch (message.what) {
            case 1315:
                if (UCMobileWebKit.isInstanceCreated()) {
                    SettingModel.setAllValuesToU3Setting();
                }
                break;
            case 1490:
                break;
        }
        
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1049:
                // Reset settingChanged here so the save-and-toast on exit reflects only this
                // visit.
                CacheFlusher.flush();
                if (this.settingsWindow == null) {
                    this.settingsWindow = new SettingsWindow(mContext, this);
                } else {
                    this.settingsWindow.applyTheme();
                }
                this.settingChanged = false;
                // Sync the preload-reader row with the current PrereadOptions value before the
                // window is shown.
                SettingItemView preview = settingsWindow.findItem("PrereadOptions");
                if (preview != null) {
                    updatePreloadReadMode(preview.getValue());
                }
                // An optional item id in obj scrolls the list to that row.
                if (msg.obj != null && msg.obj instanceof String) {
                    String itemId = (String) msg.obj;
                    this.settingsWindow.scrollToItem(itemId);
                }
                mWindowMgr.pushWindow(this.settingsWindow, true);
                break;
            case 1051:
                // Reply to openSavePathChooser, which registers 1051 as the callback. obj must be a
                // Bundle. The row shows the ellipsized path, but the full path is stored.
                String savePath = ((Bundle) msg.obj).getString("bundle_filechoose_return_path");
                if (savePath != null && settingsWindow != null) {
                    String ellipsizeStr = Utilities.ellipsizeMiddle((CharSequence) savePath).toString();
                    settingsWindow.updateSavePath(ellipsizeStr);
                    applySetting("SavePath", savePath);
                }
                break;
              case 1311:
                  DefaultBrowserManager.getInstance().setFlowActive(true);
                  break;
              case 1313:
                  // translate returns "1" or "0" for this key, depending on whether this app is
                  // currently the default browser.
                  if (this.settingsWindow != null) {
                      String value = this.translate("KEY_DEFAULTBROWSER");
                      this.settingsWindow.updateDefaultBrowser(value);
                  }
                  break;
              case 1315:
                  if (UCMobileWebKit.isInstanceCreated()) {
                      SettingModel.setAllValuesToU3Setting();
                  }
                  break;
              case 1370:
                  if (msg.obj != null) {
                      Bundle bd = (Bundle) msg.obj;
                      String key = bd.getString("bundle_setting_update_key");
                      String value = bd.getString("bundle_setting_update_value");
                      // Both key and value must be non-empty; otherwise the message is dropped.
                      if (!CommonUtils.isEmpty(key) && !CommonUtils.isEmpty(value)) {
                          applySetting(key, value);
                      }
                  }
                  break;
              case 1460:
                  // Any arg1 other than 1 stores "0". Message 1474 is sent after the value is
                  // stored.
                  boolean enable = msg.arg1 == 1;
                  applySetting("SupportReceiveBcMsg", enable ? "1" : "0");
                  mDispatcher.sendMessage(1474);
                  break;
              case 1461:
                  boolean show = msg.arg1 == 1;
                  StatsOptionManager optionManager = StatsOptionManager.getInstance();
                  // This follows the same order as AppMsgToggleListener: read the old value,
                  // record the pending change, apply, then report.
                  String oldValue = SettingModel.getValueByKey("UIShowAppMsgInMyNavi");
                  optionManager.addPendingChange("UIShowAppMsgInMyNavi", CommonUtils.toFlagString(show), oldValue);
                  this.applySetting("UIShowAppMsgInMyNavi", CommonUtils.toFlagString(show));
                  StatsOptionManager.reportOptionState("UIShowAppMsgInMyNavi", show);
                  break;
              case 1489:
                  // arg1 selects one of two language codes; any other value changes nothing.
                  if (msg.arg1 == 0) {
                      this.applySetting("SystemSettingLang", "id");
                  } else if (msg.arg1 == 1) {
                      this.applySetting("SystemSettingLang", "vi");
                  }
                  break;
        }
    }

    @Override
    public final void onWindowExitEvent(boolean isImmediately) {
        // Save once and toast only if some applySetting call happened during this visit.
        if (settingChanged) {
            SettingModel.saveSetting(true);
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().prepare();
            String str = ResourceProvider.getString(769);
            toastManager.showToast(str, 0);
        }
        sendMessageSync(1470);
        super.onWindowExitEvent(isImmediately);
        // Clearing the window after super runs makes late messages such as 1051 or 1313 skip their
        // UI updates.
        settingsWindow = null;
        SettingsManager.reset();
    }

    @Override
    public final String translate(String k) {
        String value = "";
        if (k.equals("SavePath")) {
            // Rows show the middle-ellipsized path, while SettingModel keeps the full one.
            value = Utilities.ellipsizeMiddle((CharSequence) SettingModel.getValueByKey(k)).toString();
        } else if (k.equals("CachePageNumber")) {
            // The stored value is a localized label; it is matched against the four labels to get
            // a row index. For example, a value equal to string 821 yields "1". If nothing
            // matches, the loop falls through and the raw stored value is returned.
            String[] display_Array = new String[4];
            ThemeManager.getInstance().prepare();
            display_Array[0] = ResourceProvider.getString(820);
            ThemeManager.getInstance().prepare();
            display_Array[1] = ResourceProvider.getString(821);
            ThemeManager.getInstance().prepare();
            display_Array[2] = ResourceProvider.getString(822);
            ThemeManager.getInstance().prepare();
            display_Array[3] = ResourceProvider.getString(823);
            value = SettingModel.getValueByKey(k);
            int count = display_Array.length;
            for (int i = 0; i < count; ++i) {
                if (display_Array[i].equals(value)) {
                    return String.valueOf(i);
                }
            }
        } else if (k.equals("SystemSettingLang")) {
            String currentLang = LanguageList.getCurrentLanguage();
            int i = 0;
            // Null entries are skipped but still counted, so the index matches the list position.
            // "" means the current language is not in the list.
            for (LanguageOption op : (List<LanguageOption>) LanguageList.getLanguages()) {
                if (op != null && op.code.equals(currentLang)) {
                    return String.valueOf(i);
                }
                ++i;
            }
            return "";
        } else if (k.equals("KEY_DEFAULTBROWSER")) {
            value = DefaultBrowserManager.getInstance().isSelfDefault() ? String.valueOf(1) : String.valueOf(0);
        } else if ("OpenHWAC".equals(k)) {
            // The value is read from the same flag that applySetting writes for OpenHWAC, not from
            // SettingModel.
            value = SettingFlags.getFlag("f4c5058b3111e016078ea7e7d329cf3a") ? "1" : "0";
        } else if ("ImageQuality".equals(k)) {
            value = String.valueOf(SmartNoImageModel.getImageQualityValue(0));
        } else {
            value = SettingModel.getValueByKey(k);
        }
        return value;
    }

    @Override
    public final void onSettingChanged(String k, String v) {
        applySetting(k, v);
    }

    @Override
    public final void clearData() {
        // The dialog is seeded with the stored ClearDataFlag; the listener gets the dialog so it
        // can read the final checks.
        ClearRecordDialog dialog = ClearRecordDialog.create(mContext, SettingModel.getValueByKey("ClearDataFlag"));
        dialog.setButtonListener(new ClearDataListener(this, dialog));
        dialog.show();
    }

    @Override
    public final void resetSettings() {
        Context context = mContext;
        ThemeManager.getInstance().prepare();
        BaseDialog dialog = SimpleDialog.create(context, ResourceProvider.getString(871));
        ThemeManager.getInstance().prepare();
        String left = ResourceProvider.getString(752);
        ThemeManager.getInstance().prepare();
        dialog.setButtonLabels(left, ResourceProvider.getString(753));
        // Yes is highlighted, and only Yes triggers the reset in ResetSettingListener.
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setButtonListener(new ResetSettingListener(this));
        dialog.show();
    }

    @Override
    public final void openAdFilterSettings() {
        Message msg = new Message();
        msg.what = 1373;
        mDispatcher.sendMessage(msg);
    }

    @Override
    public final void showAppUpdateNotice() {
        // The order SysBar, then MgrTab, must match the indexes AppMsgToggleListener reads back.
        boolean[] initState = new boolean[]{
                SettingModel.getBooleanValueByKey("UIShowAppMsgInSysBar"),
                SettingModel.getBooleanValueByKey("UIShowAppMsgInMgrTab")
            };
        MultiChoiceDialog dialog = MultiChoiceDialog.create(mContext, initState);
        dialog.setButtonListener(new AppMsgToggleListener(this, dialog));
        dialog.show();
    }

    @Override
    public final void openSavePathChooser() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_filechoose_file_path", DownloadPathHelper.getDownloadPath());
        // The chooser replies with message 1051 and a Bundle holding
        // "bundle_filechoose_return_path", which handleMessage consumes.
        bundle.putInt("bundle_filechoose_callback_msg", 1051);
        Message msg = new Message();
        msg.what = 1384;
        msg.arg1 = 1;
        msg.obj = bundle;
        mDispatcher.sendMessage(msg);
    }

    @Override
    public final void setDefaultBrowser(boolean set) {
        if (set) {
            StatsModel.addCustomStats("s_29");
            StatsModel.addCustomStats("default_set");
        } else {
            StatsModel.addCustomStats("default_csl");
        }
        DefaultBrowserManager.getInstance().setFlowActive(set);
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int buttonId) {
    }

    @Override
    public final void onNotify(int category, int event, Object args) {
        if (category == 8) {
            Vector pair = (Vector) args;
            String key = "";
            String value = "";
            // A missing or short vector leaves key and value as "". Event 1 still writes them, but
            // the event is dispatched only for a non-empty key.
            if (pair != null && pair.size() >= 2) {
                key = (String) pair.get(0);
                value = (String) pair.get(1);
            }
            switch (event) {
                case 1:
                    SettingModel.setU3ValueByKey(key, value);
                    if (StringUtils.isNotEmpty(key)) {
                        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
                        AppEvent appEvent = new AppEvent(EventDispatcher.EVENT_TYPE_9, key);
                        eventDispatcher.dispatch(appEvent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void notify(AppEvent appEvent) {
        if (appEvent.type == EventDispatcher.EVENT_TYPE_14) {
            Context context = this.mContext;
            String path = context.getApplicationInfo().dataDir;
            StringBuilder key = new StringBuilder();
            // For example, dataDir "/data/data/p" and language "en" give
            // "/data/data/p/UCMobile/usdata7/en/preload_key". An empty read leaves PrereadLanguage
            // unchanged.
            key.append(path).append("/UCMobile/usdata7/");
            key.append(Utilities.getSystemLanguage()).append("/preload_key");
            String customPageValue = CommonUtils.readFile(key.toString());
            if (!TextUtils.isEmpty(customPageValue)) {
                SettingModel.setValueByKey("PrereadLanguage", customPageValue);
            }
        } else if (appEvent.type == EventDispatcher.EVENT_TYPE_4) {
            boolean e = (Boolean) appEvent.data;
            // The default-browser row is refreshed only for a true event while the window exists
            // and is visible.
            if (e && this.settingsWindow != null && this.settingsWindow.getVisibility() == View.VISIBLE) {
                this.settingsWindow.updateDefaultBrowser(this.translate("KEY_DEFAULTBROWSER"));
            }
        } else if (appEvent.type == EventDispatcher.EVENT_TYPE_12) {
            SettingModel.setUserAgentToU3Setting("XUCBrowserUA", Mobileinfo.getInstance().getXUCBrowserUserAgent());
            SmartNoImageModel.notifyNetWorkStateChange();
        }
    }

    /**
     * The steps run in this order: per-key side effects, settingChanged, storing the value only if
     * it differs, linked-key cascades, then the preload steps, which run even when the value is
     * unchanged.
     */
    public final void applySetting(String k, String v) {
        if ("ImageQuality".equals(k)) {
            int newQuality = Integer.parseInt(v);
            int oldQuality = SmartNoImageModel.getImageQualityValue(0);
            if (newQuality == 0) {
                StatsModel.addCustomStats("knnopic_04");
            }
            // A toast shows only when quality is lowered with smart no-image off. For example,
            // going from old 2 to new 0 shows string 223 and records knnopic_11.
            if (oldQuality > newQuality && !SmartNoImageModel.isEnableSmartNoImage()) {
                if (newQuality == 0) {
                    ToastManager toastManager = ToastManager.getInstance();
                    ThemeManager.getInstance().prepare();
                    toastManager.showToast(ResourceProvider.getString(223), 0);
                    if (!SmartNoImageModel.isEnableSmartNoImage()) {
                        StatsModel.addCustomStats("knnopic_11");
                    }
                } else if (newQuality == 1) {
                    ToastManager toastManager = ToastManager.getInstance();
                    ThemeManager.getInstance().prepare();
                    toastManager.showToast(ResourceProvider.getString(224), 0);
                } else if (newQuality == 2) {
                    ToastManager toastManager = ToastManager.getInstance();
                    ThemeManager.getInstance().prepare();
                    toastManager.showToast(ResourceProvider.getString(225), 0);
                }
            }
            if (SmartNoImageModel.isEnableSmartNoImage()) {
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().prepare();
                String str = ResourceProvider.getString(229);
                toastManager.showToast(str, 0);
            }
            SmartNoImageModel.setImageMode(newQuality, 0);
        } else if ("SystemSettingLang".equals(k)) {
            SettingFlags.setFlag("2D780B80EE2E4F0994004704C882D45D", true);
            SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
            // Failures while sending the widget broadcast are swallowed, so the language is still
            // stored below.
            try {
                Intent intent = new Intent();
                intent.setAction("com.MelvaLor.appwidget");
                // Limiting the intent to this app's own package keeps the broadcast inside the
                // app.
                intent.setPackage(this.mContext.getPackageName());
                intent.putExtra("type", "update_uc_widget");
                Utilities.addIncludeStoppedFlag(intent);
                intent.putExtra("msg", v);
                this.mContext.sendBroadcast(intent);
            } catch (Exception e) {
            }
        } else {
            if ("QualcommSaveBattery".equalsIgnoreCase(k) && "1".equalsIgnoreCase(v)) {
                StatsModel.addCustomStats("a161");
            } else if ("PageEnableIntelligentLayout".equals(k)) {
                if (settingsWindow != null) {
                    // Posting to the window's queue runs the refresh after the current event
                    // finishes.
                    Runnable task = new RefreshTask(this);
                    settingsWindow.post(task);
                }
            } else if ("TaskWifiOnly".equals(k)) {
                if ("1".equals(v) && !StringUtils.isEqualNullSafe(v, SettingModel.getValueByKey("TaskWifiOnly"))) {
                    StatsModel.addCustomStats("sh_01");
                }
            } else if ("EnableForceDefaultVLinkColor".equals(k)) {
                if ("1".equals(v)) {
                    StatsModel.addCustomStats("molj_2");
                }
            } else if ("OpenHWAC".equals(k)) {
                // The flag mirrors v, and translate reads it back for the row.
                if ("1".equals(v)) {
                    SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", true);
                } else {
                    SettingFlags.setFlag("f4c5058b3111e016078ea7e7d329cf3a", false);
                }
                ThemeManager.getInstance().prepare();
                CustomDialog dialog = CustomDialog.create(this.mContext);
                String title = ResourceProvider.getString(1691);
                dialog.addMessage((CharSequence) title);
                String content = ResourceProvider.getString(1692);
                TextView txt = dialog.createTextView((CharSequence) content);
                dialog.addCenteredRow().addView(txt);
                dialog.addCenteredRow().addButtons(ResourceProvider.getString(1693), ResourceProvider.getString(1694));
                int highlight = CustomDialog.yesButtonId;
                dialog.setHighlightButton(highlight);
                Button okBtn = (Button) dialog.findViewById(CustomDialog.yesButtonId);
                okBtn.setOnClickListener(new PrivacyClickListenerAlt(this));
                dialog.show();
            } else if ("EnableSwipeForwardOrBackward".equals(k)) {
                if (!"1".equals(v)) {
                    // Turning swipe navigation off resets its counter and records Gesture_off.
                    SettingFlags.resetCounter("16B39F762DF619E9818B0F4EDAE0C1CB");
                    StatsModel.addCustomStats("Gesture_off");
                }
            }
        }
        // Set even when the value is unchanged, so any call causes a save on exit.
        this.settingChanged = true;
        if ("SystemSettingLang".equals(k)) {
            // custom_language is written whether or not SystemSettingLang itself changed.
            SettingModel.setValueByKey("custom_language", v);
        }
        if (!SettingModel.getValueByKey(k).equals(v)) {
            // Every change is reported except DownloadWifiAutoUpdate being turned on.
            if (!"DownloadWifiAutoUpdate".equals(k) || !"1".equals(v)) {
                StatsOptionManager.reportOption(k);
            }
            if ("ImageQuality".equals(k)) {
                try {
                    // Image quality is stored through SmartNoImageModel; a non-numeric v is
                    // ignored here.
                    int value = Integer.valueOf(v);
                    SmartNoImageModel.setImageMode(value, 0);
                } catch (NumberFormatException e) {
                }
            } else {
                SettingModel.setValueByKey(k, v);
            }
        
            //auto switch setting item
            if ("EnableAdBlock".equals(k)) {
                String adbLevel = SettingModel.getValueByKey("AdvFilterForce");
                if ("1".equals(v)) {
                    String recordLevel = SettingModel.getValueByKey("AdvFilterSwitchRecordForce");
                    if (!StringUtils.isEqualNullSafe(recordLevel, adbLevel)) {
                        this.applySetting("AdvFilterForce", recordLevel);
                    }
                } else {
                    this.applySetting("AdvFilterSwitchRecordForce", adbLevel);
                    this.applySetting("AdvFilterForce", "0");
                }
            } else if ("AdvFilterForce".equals(k)) {
                if ("1".equals(v)) {
                    // EnableAdBlock is written directly rather than through applySetting, so its
                    // own cascade does not run again.
                    SettingModel.setValueByKey("EnableAdBlock", "1");
                    this.quickModeSettingMgr.saveCloundAccIfNeeded();
                    this.applySetting("UCProxyMobileNetwork", "1");
                    this.applySetting("UCProxyWifi", "1");
                } else {
                    this.quickModeSettingMgr.restoreClounAccIfNeeded();
                }
            } else if ("UCProxyMobileNetwork".equals(k) || "UCProxyWifi".equals(k)) {
                // Turning either proxy off disables forced filtering, but cloud acceleration is
                // not restored on this path.
                if ("0".equals(v)) {
                    SettingModel.setValueByKey("AdvFilterForce", "0");
                }
            }
        }
            
        // Outside the international build, the preload row is synced only when the window opens on
        // message 1049.
        if ("PrereadOptions".equals(k) && SettingModel.isInternationalVersion()) {
            this.updatePreloadReadMode(v);
        }
            
        if ("EnablePreloadReadMode".equals(k)) {
            StatsModel.addCustomStats("ydyd_3");
            // EnableSmartReader mirrors this switch. Turning it on also sends message 1482.
            if ("0".equals(v)) {
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().prepare();
                String str = ResourceProvider.getString(1447);
                toastManager.showToast(str, 0);
                SettingModel.setValueByKey("EnableSmartReader", "0");
            } else {
                SettingModel.setValueByKey("EnableSmartReader", "1");
                mDispatcher.sendMessage(1482);
            }
        }
    }

    private void updatePreloadReadMode(String prereadMode) {
        if (this.settingsWindow != null) {
            SettingItemView enablePreload = this.settingsWindow.findItem("EnablePreloadReadMode");
            if (enablePreload != null) {
                // Only modes "1" and "3" keep the row usable. For example, "2" disables the row,
                // sets it to "0" and clears EnableSmartReader. Re-enabling the row does not turn
                // it back on.
                if (!"1".equals(prereadMode) && !"3".equals(prereadMode)) {
                    enablePreload.setEnabled(false);
                    enablePreload.setValue("0");
                    SettingModel.setValueByKey("EnableSmartReader", "0");
                } else {
                    enablePreload.setEnabled(true);
                }
            }
        }
    }

    @Override
    public final void openUserAgentSettings() {
        // While the flag is unset, the request goes to the dispatcher as 1465; otherwise only a
        // long toast is shown.
        if (!SettingFlags.getFlag("2224750DCC2D0A184ACBA3C0DBDCFF28")) {
            mDispatcher.sendMessage(1465);
        }
        else {
            Context context = this.mContext;
            String str;
            ThemeManager.getInstance().prepare();
            str = ResourceProvider.getString(1464);
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public final void onLanguageChanged() {
        String title;
        TextView txt;
        ThemeManager.getInstance().prepare();
        CustomDialog dialog = CustomDialog.create(this.mContext);
        title = ResourceProvider.getString(1614);
        dialog.addMessage((CharSequence) title);
        title = ResourceProvider.getString(1615);
        txt = dialog.createTextView((CharSequence) title);
        dialog.addCenteredRow().addView(txt);
        dialog.addCenteredRow().addButtons(ResourceProvider.getString(1616), ResourceProvider.getString(1617));
        int highlight = CustomDialog.yesButtonId;
        dialog.setHighlightButton(highlight);
        Button okBtn = (Button) dialog.findViewById(CustomDialog.yesButtonId);
        // Only the Yes button gets a listener here; No keeps the dialog's default behaviour.
        okBtn.setOnClickListener(new PrivacyClickListener(this));
        dialog.show();
    }

    @Override
    public final void openCustomFontSize() {
        mDispatcher.sendMessage(1593);
    }
}
