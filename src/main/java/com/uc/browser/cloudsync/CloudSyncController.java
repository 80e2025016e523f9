/*
 * Singleton that, while the account is logged in, sends cloud sync requests to the model agent as
 * command 37 and passes the agent's replies for message 37 on to toolbar listeners keyed by type.
 * The constructor registers it for account events and arms an hourly timer whose callback sets
 * pendingRefresh, so the next startSyncIfNeeded sends a status-3 notification. Account events 101
 * and 105 either send a browser message or post a delayed CloudSyncRetryTask.
 */
package com.uc.browser.cloudsync;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentListener;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.BrowserController;
import com.uc.browser.account.AccountEventListener;
import com.uc.browser.account.UCAccountManager;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DelayedTask;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Vector;

public final class CloudSyncController implements ModelAgentListener, AccountEventListener {
    /**
     * 3,600,000 ms is one hour; used for the first schedule and for each re-schedule in
     * CloudSyncTimerCallback.
     */
    static long syncIntervalMs = 3600000;
    /**
     * Milliseconds (200) before CloudSyncRetryTask runs after account event 101 or 105 outside the
     * domestic-flag build.
     */
    private static long retryDelayMs = 200;
    private static CloudSyncController instance = null;
    private SparseArray listeners = null;
    boolean pendingRefresh = false;
    /**
     * Limits the reset-setting check in requestSync to one run per instance.
     */
    private boolean resetChecked = false;
    private boolean started = false;
    DelayedTask timer = new DelayedTask(new CloudSyncTimerCallback(this));

    private CloudSyncController() {
        this.listeners = new SparseArray();
        UCAccountManager.getInstance().addListener(16, this);
        this.timer.schedule(syncIntervalMs);
    }

    public static CloudSyncController getInstance() {
        if (instance == null) {
            instance = new CloudSyncController();
        }
        return instance;
    }

    /**
     * Only types 0, 1, 2, 8, 16, 32 and 64 are kept; any other type or a null listener is dropped
     * without notice.
     */
    public final void registerListener(int type, ToolbarClickListener listener) {
        if (this.listeners != null && listener != null) {
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 8:
                case 16:
                case 32:
                case 64:
                    this.listeners.put(type, listener);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Does nothing unless the login state is 2002. Outside the domestic-flag build it becomes a
     * type-0 sync request with status as reason; in that build it is only broadcast to listeners
     * as (0, 1001, status).
     */
    public final void notifySyncStatus(int status) {
        UCAccountManager.getInstance();
        if (UCAccountManager.getLoginState() == 2002) {
            if (!Utilities.isDomesticFlagVersion()) {
                requestSync(0, status);
            } else {
                dispatchEvent(0, 1001, status);
            }
        }
    }

    /**
     * SparseArray keys are visited in ascending order, so listeners are called in key order; null
     * entries are skipped.
     */
    private void dispatchEvent(int cmd1, int cmd2, int cmd3) {
        if (this.listeners != null) {
            int i = 0;
            while (i < this.listeners.size()) {
                int key = this.listeners.keyAt(i);
                ToolbarClickListener l = (ToolbarClickListener) this.listeners.get(key);
                if (l != null) {
                    l.onSyncEvent(cmd1, cmd2, cmd3);
                }
                i++;
            }
        }
    }

    /**
     * Sends nothing when not logged in, or when the app is in the background or screen-locked
     * while that switch setting is open. The first request that passes also runs the one-time
     * reset check; each passing request dispatches an EVENT_TYPE_41 app event and sends type and
     * reason as strings to agent command 37/101.
     */
    public final void requestSync(int type, int reason) {
        UCAccountManager.getInstance();
        if (UCAccountManager.getLoginState() == 2002) {
            if (!SystemHelper.isRunnningInBackgroundOrScreenLock() || !SettingModel.isCdOffNetSwitchOpen()) {
                if (!this.resetChecked) {
                    this.resetChecked = true;
                    if (!SettingModel.isFirstInstall() && SettingModel.isNewInstall()) {
                        CloudSyncModel.checkAndResetSetting();
                    }
                }
                EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_TYPE_41));
                Object[] params = {String.valueOf(type), String.valueOf(reason)};
                ModelAgent.getInstance().executeCommand(37, 101, params);
            }
        }
    }

    @Override
    public final void onNotify(int msg, int param, Object ext) {
        // Only message 37 with a Vector of at least two numeric strings is handled; a non-numeric
        // entry makes Integer.valueOf throw. Param 0 broadcasts (0, cmd1, cmd2) to all listeners;
        // any other param reaches only the listener under that key, e.g. param 16 with ["3", "7"]
        // calls it with (16, 3, 7).
        if (ext != null && msg == 37) {
            Vector cmds = (Vector) ext;
            if (cmds.size() >= 2) {
                int cmd1 = Integer.valueOf((String) cmds.get(0)).intValue();
                int cmd2 = Integer.valueOf((String) cmds.get(1)).intValue();
                if (param == 0) {
                    dispatchEvent(param, cmd1, cmd2);
                } else if (this.listeners != null && this.listeners.indexOfKey(param) >= 0) {
                    ((ToolbarClickListener) this.listeners.get(param)).onSyncEvent(param, cmd1, cmd2);
                }
            }
        }
    }

    /**
     * The first call, or the first call after a timer tick, calls notifySyncStatus(3); both flags
     * are then reset, so later calls do nothing until the timer fires again.
     */
    public final void startSyncIfNeeded() {
        if (!this.started || true == this.pendingRefresh) {
            notifySyncStatus(3);
        }
        this.started = true;
        this.pendingRefresh = false;
    }

    @Override
    public final void onAccountEvent(int eventType, int msg, int param) {
        switch (eventType) {
            case 101:
                showSyncToast(false);
                return;
            case 103:
                requestFullSync();
                return;
            case 105:
                showSyncToast(true);
                return;
            default:
                return;
        }
    }

    /**
     * new Handler() attaches to the calling thread's Looper, so this path needs a thread that has
     * one.
     */
    private void showSyncToast(boolean cancel) {
        if (Utilities.isDomesticFlagVersion()) {
            if (!cancel) {
                BrowserController.getInstance().sendMessage(1616);
            } else {
                BrowserController.getInstance().sendMessage(1617);
            }
        } else {
            new Handler().postDelayed(new CloudSyncRetryTask(this), retryDelayMs);
        }
    }

    public static void requestFullSync() {
        ModelAgent.getInstance().executeCommand(37, 103, null);
    }

    /**
     * Types 1, 2 and, only in the domestic-flag build, 8 map to resource strings; other types add
     * nothing. Once the summary is non-empty, each later label is prefixed with string 31, e.g.
     * types [1, 2] give string 314 + string 31 + string 1863. A null, empty or all-unmatched list
     * yields string 1377.
     */
    public static String getSyncItemsSummary() {
        String summary = "";
        ArrayList dataIdList = CloudSyncModel.getAllOpenSyncItems();
        if (dataIdList != null && dataIdList.size() > 0) {
            for (int index = 0; index < dataIdList.size(); index++) {
                int type = ((Integer) dataIdList.get(index)).intValue();
                String itemSummary = "";
                switch (type) {
                    case 1:
                        ThemeManager.getInstance().getResourceProvider();
                        itemSummary = ResourceProvider.getString(314);
                        break;
                    case 2:
                        ThemeManager.getInstance().getResourceProvider();
                        itemSummary = ResourceProvider.getString(1863);
                        break;
                    case 8:
                        if (Utilities.isDomesticFlagVersion()) {
                            ThemeManager.getInstance().getResourceProvider();
                            itemSummary = ResourceProvider.getString(96);
                            break;
                        }
                        break;
                }
                if (!TextUtils.isEmpty(itemSummary)) {
                    if (index > 0 && !TextUtils.isEmpty(summary)) {
                        ThemeManager.getInstance().getResourceProvider();
                        itemSummary = ResourceProvider.getString(31) + itemSummary;
                    }
                    summary = summary + itemSummary;
                }
            }
        }
        if (TextUtils.isEmpty(summary)) {
            ThemeManager.getInstance().getResourceProvider();
            return ResourceProvider.getString(1377);
        }
        return summary;
    }
}
