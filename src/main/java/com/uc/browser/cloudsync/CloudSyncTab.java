/*
 * Drives a window listing tabs synced from other devices. A message with what 1448 builds the data
 * source, six action objects and the window, pushes the window, starts a background ticker and
 * passes 0 to the current action. Sync, account, toolbar, click and context-menu events become
 * integer codes passed to whatever action object the actions field holds, and setActions replaces
 * that object. A background thread posts message 0 to uiHandler about every ten seconds while
 * running is true and the window is visible. Deleting a group or tab stops that thread, and a
 * DelayedTask restarts it three seconds later.
 */
package com.uc.browser.cloudsync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.account.AccountEventListener;
import com.uc.browser.account.UCAccountManager;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.toolbar.ToolbarItem;

public final class CloudSyncTab extends DefaultWindowListener implements AccountEventListener, ToolbarClickListener, CloudTabView, CloudTabViewListener, WindowEventListener, ResultCallback, Runnable {
    /**
     * Created on the first 1448 message and set to null by window state 13; every UI method checks
     * it for null first.
     */
    private CloudTabWindow view = null;
    /** Data model */
    private CloudSyncTabSource data = null;
    /** State declaration */
    private CloudTabHomeAction signedOutState = null;
    private CloudTabLoginAction syncingState = null;
    private CloudTabSyncAction loggedInState = null;
    private CloudTabLoadAction failedState = null;
    private CloudTabResetAction successState = null;
    private CloudTabRefreshAction idleState = null;

    /** State operation */
    CloudSyncActions actions = null;

    private final int mode = 0;

    /**
     * Updated from EVENT_VISIBILITY_CHANGED. While false, run() still resets lastTick on each
     * ten-second boundary but posts nothing.
     */
    private boolean visible = true;

    /**
     * Bound to the main looper, so ticks posted from the timer thread and the delayed
     * SyncTimeoutTask both run on the UI thread.
     */
    private Handler uiHandler = new CloudSyncHandler(this, Looper.getMainLooper());

    /**
     * Loop flag for run(). dismissTab, onWindowExitEvent and a successful context-menu removal
     * clear it, and startTimer sets it.
     */
    private boolean running = false;
    /**
     * Package-visible because SyncTimeoutTask resets it after a delayed sync, which moves the next
     * tick ten seconds past that sync.
     */
    long lastTick = 0;
    private long currentTime = 0L;
    /**
     * Non-null while a timer loop exists. startTimer starts a thread only when this is null, and
     * run() sets it back to null on exit.
     */
    private Thread timerThread = null;

    /**
     * Created on the first successful removal and reused, so each later removal cancels the
     * pending run before scheduling a new one.
     */
    private DelayedTask timeoutTimer = null;

    /**
     * Registers under id 2 for sync events from the controller, and as an observer of theme and
     * visibility events, before any window exists.
     */
    public CloudSyncTab() {
        CloudSyncController.getInstance().registerListener(2, this);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_VISIBILITY_CHANGED);
        CloudSyncManager.initializeDevice();
    }

    @Override
    public final void onWindowStateChange(byte type) {
        super.onWindowStateChange(type);
        switch (type) {
            // State 13 drops the action, window and data references. The next 1448 then rebuilds
            // all three, including fresh action objects.
            case 13:
                actions = null;
                view = null;
                data = null;
                break;
            default:
                break;
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        Object result = null;
        switch (msg.what) {
            // Every message, 1454 included, gets null back.
            case 1454: {

                break;
            }
            default:
                break;
        }
        return result;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1448: {
                // Built before the window because the CloudTabWindow constructor takes the data
                // source.
                if (data == null) {
                    data = new CloudSyncManager();
                }
                // Runs on first open or after state 13. It also adds the account listener then, so
                // account events reach this object only after a 1448.
                if (actions == null) {
                    signedOutState = new CloudTabHomeAction(this);
                    syncingState = new CloudTabLoginAction(this);
                    loggedInState = new CloudTabSyncAction(this);
                    failedState = new CloudTabLoadAction(this);
                    successState = new CloudTabResetAction(this);
                    idleState = new CloudTabRefreshAction(this);
                    actions = signedOutState;
                    UCAccountManager.getInstance().addListener(2, this);
                }
                // Login state 2002 switches the starting action to loggedInState. Otherwise a
                // rebuild starts at signedOutState, and a reopen keeps whatever action was last
                // set.
                if (UCAccountManager.getInstance().getLoginState() == 2002) {// 已经登录
                    actions = loggedInState;// 修改成已经登录状态
                }
                if (view == null) {
                    view = new CloudTabWindow(mContext, this, data);
                    view.setListener(this);
                }
                // The window is pushed and the timer started before code 0 is handled, so the
                // action already has a live window to update.
                mWindowMgr.pushWindow(view, true);
                StatsModel.addCustomStats("cloud_tab_open");
                startTimer();
                actions.handleAction(0);
            }
                break;
            case 1453: {
                // Requests sync with (2, 3); onLoginComplete uses (2, 1) instead.
                CloudSyncController.getInstance().requestSync(2, 3);
            }
                break;
            default:
                break;
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_THEME_CHANGED) { //theme changed
            if (view != null) {
                view.updateGuideViewLayout();
                view.onLayerReady();
            }
        } else if (event.type == EventDispatcher.EVENT_VISIBILITY_CHANGED) {
            // event.data is unboxed from a Boolean here.
            visible = (Boolean) event.data;
        }
    }

    @Override
    public final void updateLoginState(boolean login) {
        if (data != null) {
            if (login) {
                data.reload();
            } else {
                data.loadIfEmpty();
            }
        }
    }

    @Override
    public final void onToolbarAction(ToolbarItem item) {
        switch (item.getItemId()) {
            // Item 70001 sends code 15, the same code onResult sends after a removal delay.
            case 70001: {
                if (actions != null) {
                    actions.handleAction(15);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void setActions(CloudSyncActions action) {
        actions = action;
    }

    @Override
    public final CloudTabHomeAction getSignedOutState() {
        return signedOutState;
    }

    @Override
    public final CloudTabLoginAction getSyncingState() {
        return syncingState;
    }

    @Override
    public final CloudTabSyncAction getLoggedInState() {
        return loggedInState;
    }

    @Override
    public final CloudTabLoadAction getFailedState() {
        return failedState;
    }

    @Override
    public final CloudTabResetAction getSuccessState() {
        return successState;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_sync_guide_help: { // 点击了“了解更多帮助”
                if (actions != null) {
                    actions.handleAction(10);
                    openUrl(CloudSyncModel.getCloudHelpUrl());
                }
            }
                break;
            case R.id.cloud_sync_tab_login: { // 未登录时点击了“登录”
                if (actions != null) {
                    actions.handleAction(1);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty URL is ignored. Otherwise a synchronous 1141 message opens it in a new,
     * front-most window without cache and with source 44, then this window exits, which also stops
     * the timer.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadUrlParams param = new LoadUrlParams();
            param.url = url;
            param.newWindow = true;
            param.bringToFront = true;
            param.useCache = false;
            param.source = 44;
            Message msg = new Message();
            msg.obj = param;
            msg.what = 1141;
            mDispatcher.dispatchSync(msg);
            onWindowExitEvent(false);
        }
    }

    @Override
    public final void showSyncingTip() {
        if (view != null) {
            CloudSyncToolbarItem syncItem = view.getSyncToolbarItem();
            ThemeManager.getInstance().getResources();
            syncItem.setText(ResourceProvider.getString(1388));
            view.getSyncToolbarItem().resetAnimationState();
            view.getSyncToolbarItem().setEnabled(true);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void resetView() {
        if (view != null) {
            view.createLoginView();
            view.showGuideView(false);
            view.showListView(false);
            view.showLoginView(true);
            showImmediateSyncTip();
        }
    }

    @Override
    public final void showImmediateSyncTip() {
        if (view != null) {
            CloudSyncToolbarItem syncItem = view.getSyncToolbarItem();
            ThemeManager.getInstance().getResources();
            syncItem.setText(ResourceProvider.getString(1387));
            syncItem.setImageKey("immediatelysync.png");
            syncItem.refreshIcon();
            syncItem.stopSpinning();
        }
    }

    @Override
    public final void showSyncFailedTip() {
        if (view != null) {
            CloudSyncToolbarItem syncItem = view.getSyncToolbarItem();
            ThemeManager.getInstance().getResources();
            syncItem.setText(ResourceProvider.getString(1390));
            syncItem.setImageKey("sync_faile.png");
            syncItem.refreshIcon();
            syncItem.stopSpinning();
        }
    }

    @Override
    public final void showSyncSuccessTip() {
        if (view != null) {
            CloudSyncToolbarItem syncItem = view.getSyncToolbarItem();
            ThemeManager.getInstance().getResources();
            syncItem.setText(ResourceProvider.getString(1389));
            syncItem.setImageKey("sync_success.png");
            syncItem.refreshIcon();
            syncItem.stopSpinning();
        }
    }

    @Override
    public final void onSyncEvent(int function, int mode, int errCode) {
        if (actions != null) {
            switch (function) {
                case 2: {
                    switch (mode) {
                        case 101: {
                            actions.handleAction(7);
                        }
                            break;
                        case 102: {
                            if (errCode != 3) {
                                actions.handleAction(6);
                            }
                        }
                            break;
                        case 103: {
                            actions.handleAction(13);
                        }
                            break;
                        default:
                            break;
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onItemAction(SyncedTabRowView item) {
        SyncedTab tab = item.getTab();
        if (tab != null) {
            openUrl(tab.getUrl());
            StatsModel.addCustomStats("cloud_tab_click");
        }
    }

    @Override
    public final void dismissTab() {
        running = false;
        mDispatcher.sendMessage(1444, -1, -1, null);
    }

    @Override
    public final void scheduleDelayedSync() {
        uiHandler.postDelayed(new SyncTimeoutTask(this), 2000);
    }

    @Override
    public final void onLoginComplete() {
        CloudSyncController.getInstance()
                .requestSync(2, 1);
        showSyncingTip();
    }

    @Override
    public final CloudSyncActions getIdleState() {
        return idleState;
    }

    @Override
    public final void clearItems() {
        if (data != null) {
            data.clearAll();
        }
    }

    @Override
    public final void onWindowExitEvent(boolean needAnimation) {
        super.onWindowExitEvent(needAnimation);
        running = false;
    }

    @Override
    public final void startTimer() {
        if (timerThread == null) {
            timerThread = new Thread(this);
            running = true;
            timerThread.start();
        }
    }

    @Override
    public final void run() {
        lastTick = System.currentTimeMillis();
        while (running) {
            currentTime = System.currentTimeMillis();
            if (currentTime - lastTick > 10000) {
                if (visible) {
                    uiHandler.sendEmptyMessage(0);
                }
                lastTick = System.currentTimeMillis();
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {//ignore
            }
        }
        // Clearing these lets a later startTimer spawn a new thread that starts counting from
        // zero.
        timerThread = null;
        lastTick = 0;
        currentTime = 0;
    }

    @Override
    public final void onAccountEvent(int eventType, int result, int message) {
        if (actions != null) {
            switch (eventType) {
                case 101:
                case 105: {
                    actions.handleAction(2);
                }
                    break;
                case 102: {
                    if (result == 2 && message == 50065) {
                        actions.handleAction(14);
                        onWindowExitEvent(true);
                        mDispatcher.sendMessage(1444, -1, message, null);
                        break;
                    }
                    actions.handleAction(3);
                }
                    break;
                case 103: {
                    actions.handleAction(14);
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Collapses the device rows and empties the data source, so the next load starts from an empty
     * list.
     */
    public final void onPause() {
        if (view != null) {
            view.clearExpandedDevices();
        }
        if (data != null) {
            data.clearAll();
        }
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object data) {
        super.onContextMenuItemClick(item, data);
        if (this.data != null) {
            boolean result = false;
            if (data instanceof CloudSyncTabView) {
                CloudSyncTabView device = (CloudSyncTabView) data;
                result = this.data.removeGroup(device.getDevice());
            } else if (data instanceof SyncedTabRowView) {
                SyncedTabRowView page = (SyncedTabRowView) data;
                result = this.data.removeTab(page.getTab());
            }
            if (result) {
                if (timeoutTimer == null) {
                    timeoutTimer = new DelayedTask(this);
                }
                running = false;
                timeoutTimer.cancel();
                timeoutTimer.schedule(3000);
            }
        }
    }

    @Override
    public final void onResult(DelayedTask task) {
        if (actions != null) {
            actions.handleAction(15);
        }
        startTimer();
    }

    @Override
    public final void onItemRemoved(SyncedTabRowView view) {
        if (view != null) {
            ContextMenuBuilder menuBuilder = getContextMenuManager().getBuilder();
            menuBuilder.clear();
            menuBuilder.setUserData(view);
            ThemeManager.getInstance().getResources();
            menuBuilder.addItem(ResourceProvider.getString(358),
                    80000, "addon_mgr_menu_icon_uninstall.png");
            getContextMenuManager().show(this);
        }
    }

    @Override
    public final void onPageAction(CloudSyncTabView device) {
        if (device != null) {
            ContextMenuBuilder menuBuilder = getContextMenuManager().getBuilder();
            menuBuilder.clear();
            menuBuilder.setUserData(device);
            ThemeManager.getInstance().getResources();
            menuBuilder.addItem(ResourceProvider.getString(358),
                    80000, "addon_mgr_menu_icon_uninstall.png");
            getContextMenuManager().show(this);
        }
    }
}
