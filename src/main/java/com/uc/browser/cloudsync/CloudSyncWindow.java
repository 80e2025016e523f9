/*
 * Drives the cloud sync settings screen. Message 1442 builds a CloudSyncSettingWindow panel and
 * pushes it when the account is in login state 2002; otherwise it sends message 1444. The getters
 * read each sync setting into a working copy and a saved copy. setStateListener records edits in
 * the working copies, and onWindowExitEvent writes back only those that differ from the saved
 * ones. Sync progress lives in pendingState, which close and onSyncEvent set and DelayedResetTask
 * returns to 0 on the handler.
 */
package com.uc.browser.cloudsync;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.account.AccountEventListener;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.homepage.HomePageLauncherWrapper;
import com.uc.browser.settings.SettingItemView;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

import java.util.List;

public final class CloudSyncWindow extends DefaultWindowListener implements AccountEventListener, ToolbarClickListener, CloudSyncTabs {
    /**
     * Sync progress shown on the panel: 0 when idle, 1 after close starts a sync, 2 or 3 after
     * sync events 101 or 102; it is read by the panel update calls and cleared by
     * DelayedResetTask.
     */
    int pendingState = 0;
    /**
     * Created lazily on message 1442 and set to null on window exit, so each showing gets a fresh
     * panel.
     */
    CloudSyncSettingWindow panel;
    /**
     * A single shared instance, so removeCallbacks in scheduleReset can cancel an earlier posting
     * of it.
     */
    private Runnable resetTask = new DelayedResetTask(this);
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * this window.
     */
    private Handler handler = new Handler();
    /**
     * Saved copies hold the values last loaded from CloudSyncModel; -1 means never loaded.
     */
    private int savedBookmarkSetting = -1;
    private int savedCloudTabSetting = -1;
    private int savedMyNavSetting = -1;
    private String savedWifiSetting;
    /**
     * Working copies hold the user's edits; -1, or an empty wifi string, means nothing to write on
     * exit.
     */
    private int bookmarkSyncSetting = -1;
    private int cloudTabSyncSetting = -1;
    private String wifiSettingValue;
    private int myNavSyncSetting = -1;
    /**
     * Set by any edit of the four sync options and cleared after onWindowExitEvent has written
     * them.
     */
    private boolean settingsChanged = false;

    public CloudSyncWindow() {
        // Registers for account events and sync events, which arrive through onAccountEvent and
        // onSyncEvent.
        UCAccountManager.getInstance().addListener(6, this);
        CloudSyncController.getInstance().registerListener(0, this);
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1443) {
        }
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
        UserPlatformInfo uai;
        if (msg.what == 1442) {
            UCAccountManager.getInstance();
            uai = UCAccountManager.getUserPlatformInfo();
            // The panel is reused while this window lives, and refreshSettings(true) reloads it on
            // every request.
            if (this.panel == null) {
                this.panel = new CloudSyncSettingWindow(this.mContext, this);
            }
            this.panel.refreshSettings(true);
            UCAccountManager.getInstance();
            // The panel is shown only with login state 2002 and known user info; otherwise 1444 is
            // sent with 1442 as its first argument and -1 where onAccountEvent passes an error
            // code.
            if (UCAccountManager.getLoginState() == 2002 && uai != null) {
                this.mWindowMgr.pushWindow(this.panel, true);
                return;
            }
            MessageDispatcher messageDispatcher = this.mDispatcher;
            MessageDispatcher.sendMessage(1444, 1442, -1, null);
        }
    }

    @Override
    public final void setStateListener(SettingItemView settingItem) {
        // The four option keys only record the new value, which is persisted on window exit; the
        // remaining keys act at once.
        if ("raidobtnkey_cloud_sync_setting_bookmark".equals(settingItem.getKey())) {
            this.settingsChanged = true;
            this.bookmarkSyncSetting = settingItem.getIntValue();
        } else if ("raidobtnkey_cloud_sync_setting_cloudtab".equals(settingItem.getKey())) {
            this.settingsChanged = true;
            this.cloudTabSyncSetting = settingItem.getIntValue();
        } else if ("raidobtnkey_cloud_sync_setting_syncinwlan".equals(settingItem.getKey())) {
            this.settingsChanged = true;
            this.wifiSettingValue = settingItem.getValue();
        } else if ("raidobtnkey_cloud_sync_setting_mynav".equals(settingItem.getKey())) {
            this.settingsChanged = true;
            this.myNavSyncSetting = settingItem.getIntValue();
        } else if ("btnkey_cloud_sync_setting_openbookmark".equals(settingItem.getKey())) {
            StatsModel.addCustomStats("wee_9");
            MessageDispatcher messageDispatcher = this.mDispatcher;
            MessageDispatcher.sendMessage(1036);
        } else if ("btnkey_cloud_sync_setting_opencloudtab".equals(settingItem.getKey())) {
            StatsModel.addCustomStats("wee_10");
            MessageDispatcher messageDispatcher2 = this.mDispatcher;
            MessageDispatcher.sendMessage(1448);
        } else if ("btnkey_cloud_sync_setting_rcover_record".equals(settingItem.getKey())) {
            // With no last login account nothing is opened; with one, its ticket is appended as
            // the st parameter only when it is non-empty.
            UserPlatformInfo uai = AccountDataHelper.getLastLoginAccount();
            if (uai != null) {
                String st = uai.getTicket();
                if (!TextUtils.isEmpty(st)) {
                    showWebPage("https://api.cloud.example/cas/?uc_param_str=frpfvesscpmilaprnisieiutst&target_client_id=37&target_redirect_uri=http%3a%2f%2fdisk.cloud.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint&client_id=72&st=" + st);
                    return;
                }
                showWebPage("https://api.cloud.example/cas/?uc_param_str=frpfvesscpmilaprnisieiutst&target_client_id=37&target_redirect_uri=http%3a%2f%2fdisk.cloud.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint&client_id=72");
            }
        } else if ("btnkey_cloud_sync_setting_opencloudnavi".equals(settingItem.getKey())) {
            SettingFlags.setFlag("A4C4FB0216B1E07788F45EACFC6016C9", true);
            StatsModel.addCustomStats("wee_11");
            // Pops to the root window first so the current window checked next is the root one.
            this.mWindowMgr.popToRootWindow(false);
            // True when the home page launcher is already scrolled to its first screen
            boolean launcherAtOrigin = false;
            WebWindow window = (WebWindow) this.mWindowMgr.getCurrentWindow();
            if (window != null) {
                HomePageLauncherWrapper homePageLauncherWrapper = window.getHomeView();
                if (homePageLauncherWrapper != null && homePageLauncherWrapper.getLauncherOffset() == 0) {
                    launcherAtOrigin = true;
                }
            }
            // Off the home page, 1218 is sent at once if a home window exists; otherwise 1035 is
            // sent, followed 50 ms later by 1218 if the launcher was at its first screen. On the
            // home page, 1218 is sent only when the launcher is at its first screen.
            if (window == null || !window.isHomePage()) {
                if (this.mWindowMgr.hasHomeWindow()) {
                    MessageDispatcher messageDispatcher3 = this.mDispatcher;
                    MessageDispatcher.sendMessage(1218);
                } else {
                    MessageDispatcher messageDispatcher4 = this.mDispatcher;
                    MessageDispatcher.sendMessage(1035);
                    if (launcherAtOrigin) {
                        MessageDispatcher messageDispatcher5 = this.mDispatcher;
                        MessageDispatcher.sendMessage(1218, 50L);
                    }
                }
            } else if (launcherAtOrigin) {
                MessageDispatcher messageDispatcher6 = this.mDispatcher;
                MessageDispatcher.sendMessage(1218);
            }
            MessageDispatcher messageDispatcher7 = this.mDispatcher;
            // Message 1602 is queued 1000 ms after the navigation steps above, then a toast with
            // string 1817 is shown.
            MessageDispatcher.sendMessage(1602, 1000L);
            ToastManager instance = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            instance.showToast(ResourceProvider.getString(1817), 0);
        }
    }

    @Override
    public final void open() {
        showWebPage(CloudSyncModel.getCloudHelpUrl());
    }

    /**
     * Opens url in a new, user-triggered window with open type 17 by dispatching message 1141
     * synchronously, so the load request is handled before this returns.
     */
    private static void showWebPage(String url) {
        LoadUrlParams param = new LoadUrlParams();
        param.newWindow = true;
        param.userTriggered = true;
        param.url = url;
        param.openType = 17;
        Message msg = new Message();
        msg.what = 1141;
        msg.obj = param;
        mDispatcher.dispatchSync(msg);
    }

    @Override
    public final String getTitle() {
        // The title is string 1363 followed either by the last sync time cut at its final colon
        // (x:y:z gives x:y) or, when there is no time or no colon, by string 1376.
        String sLastSyncTime = CloudSyncModel.getLastSyncTime(0);
        ThemeManager.getInstance().getTheme();
        String result = ResourceProvider.getString(1363);
        StringBuilder text = new StringBuilder(result);
        if (TextUtils.isEmpty(sLastSyncTime)) {
            ThemeManager.getInstance().getTheme();
            text.append(ResourceProvider.getString(1376));
        } else {
            int pos = sLastSyncTime.lastIndexOf(":");
            if (pos < 0) {
                ThemeManager.getInstance().getTheme();
                text.append(ResourceProvider.getString(1376));
            } else {
                text.append(sLastSyncTime.substring(0, pos));
            }
        }
        return text.toString();
    }

    @Override
    public final int getSyncState() {
        // Each of these four getters overwrites both the working and the saved copy, so calling
        // one discards any unsaved edit of that option.
        this.bookmarkSyncSetting = CloudSyncModel.getSyncSetting(1);
        this.savedBookmarkSetting = this.bookmarkSyncSetting;
        return this.savedBookmarkSetting;
    }

    @Override
    public final int getItemCount() {
        this.cloudTabSyncSetting = CloudSyncModel.getSyncSetting(2);
        this.savedCloudTabSetting = this.cloudTabSyncSetting;
        return this.savedCloudTabSetting;
    }

    @Override
    public final String getSummary() {
        // Defaults to "0" and is trimmed, so the exit comparison with the edited value is not
        // thrown off by surrounding spaces.
        this.wifiSettingValue = CloudSyncModel.getSettingsFormKey("wifisetting", "0").trim();
        this.savedWifiSetting = this.wifiSettingValue;
        return this.savedWifiSetting;
    }

    @Override
    public final int getErrorCode() {
        this.myNavSyncSetting = CloudSyncModel.getSyncSetting(8);
        this.savedMyNavSetting = this.myNavSyncSetting;
        return this.savedMyNavSetting;
    }

    @Override
    public final List getItems() {
        return CloudSyncModel.loadDevices();
    }

    @Override
    public final void onWindowExitEvent(boolean byUser) {
        // Persist any changed sync settings and confirm with a toast
        if (this.settingsChanged) {
            boolean needShowToast = false;
            // An edit made before its getter ever ran meets a saved copy of -1 and is therefore
            // written.
            if (!(this.bookmarkSyncSetting == -1 || this.bookmarkSyncSetting == this.savedBookmarkSetting)) {
                CloudSyncModel.setSyncSetting(1, this.bookmarkSyncSetting);
                needShowToast = true;
            }
            if (!(this.cloudTabSyncSetting == -1 || this.cloudTabSyncSetting == this.savedCloudTabSetting)) {
                CloudSyncModel.setSyncSetting(2, this.cloudTabSyncSetting);
                needShowToast = true;
            }
            if (!(this.myNavSyncSetting == -1 || this.myNavSyncSetting == this.savedMyNavSetting)) {
                CloudSyncModel.setSyncSetting(8, this.myNavSyncSetting);
                needShowToast = true;
            }
            // Turning the wifi option to "0" also logs the wlan_off stat.
            if (!TextUtils.isEmpty(this.wifiSettingValue) && !this.wifiSettingValue.equals(this.savedWifiSetting)) {
                CloudSyncModel.setSettingsFormKey("wifisetting", this.wifiSettingValue);
                if (this.wifiSettingValue.equals("0")) {
                    StatsModel.addCustomStats("wlan_off");
                }
                needShowToast = true;
            }
            // saveCloudSyncSetting and the confirmation toast (string 769) happen once, and only
            // when at least one option was written.
            if (needShowToast) {
                CloudSyncModel.saveCloudSyncSetting();
                ToastManager instance = ToastManager.getInstance();
                ThemeManager.getInstance().getTheme();
                instance.showToast(ResourceProvider.getString(769), 0);
            }
            this.settingsChanged = false;
        }
        // Hidden and dropped whether or not settings changed; message 1464 follows and the base
        // class handles the rest of the exit.
        if (this.panel != null) {
            this.panel.setVisibility(4);
        }
        this.panel = null;
        MessageDispatcher messageDispatcher = this.mDispatcher;
        MessageDispatcher.sendMessage(1464);
        super.onWindowExitEvent(byUser);
    }

    @Override
    public final void refresh() {
        // Runs the full exit path first, which saves edits and drops the panel, and then sends
        // 1445.
        onWindowExitEvent(true);
        MessageDispatcher messageDispatcher = this.mDispatcher;
        MessageDispatcher.sendMessage(1445);
    }

    @Override
    public final void onAccountEvent(int type, int params, int errorCode) {
        switch (type) {
            case 102:
                // Account event 102 with params 2 and error 50065 closes this window and resends
                // 1444 for 1442, carrying that error code.
                if (params == 2 && errorCode == 50065) {
                    onWindowExitEvent(true);
                    MessageDispatcher messageDispatcher = this.mDispatcher;
                    MessageDispatcher.sendMessage(1444, 1442, errorCode, null);
                    return;
                }
                return;
            case 103:
                // Account event 103 clears the panel's settings if a panel is showing.
                if (this.panel != null) {
                    this.panel.clearSettings();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSyncEvent(int syncState, int opState, int errorCode) {
        switch (syncState) {
            // Only sync state 0 is handled; op states 101 and 102 show states 2 and 3 for 2000 ms
            // before the reset task clears them.
            case 0:
                switch (opState) {
                    case 101:
                        this.pendingState = 2;
                        if (this.panel != null) {
                            this.panel.updateSyncState(this.pendingState);
                        }
                        scheduleReset(2000);
                        return;
                    case 102:
                        this.pendingState = 3;
                        if (this.panel != null) {
                            this.panel.updateSyncState(this.pendingState);
                        }
                        scheduleReset(2000);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Removing the pending task first keeps at most one reset queued, so a sync event's 2000 ms
     * reset replaces close's 180000 ms one.
     */
    private void scheduleReset(long delay) {
        this.handler.removeCallbacks(this.resetTask);
        this.handler.postDelayed(this.resetTask, delay);
    }

    @Override
    public final void close() {
        // Starts a sync only when idle and a panel exists; if no sync event arrives, the reset
        // task returns the state to 0 after 180000 ms (three minutes).
        if (this.pendingState == 0 && this.panel != null) {
            this.pendingState = 1;
            this.panel.updateSyncState(this.pendingState);
            CloudSyncController.getInstance().notifySyncStatus(1);
            scheduleReset(180000);
        }
    }

    @Override
    public final void reset() {
        showWebPage("http://help.cloud.example/help?display=phone");
    }

    @Override
    public final void onWindowStateChange(byte windowEvent) {
        switch (windowEvent) {
            // Window events 1 and 2 push the current pendingState back to the panel so it matches
            // progress made while it was not shown.
            case 1:
            case 2:
                if (this.panel != null) {
                    this.panel.updateSyncState(this.pendingState);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
