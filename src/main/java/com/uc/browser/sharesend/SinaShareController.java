/*
 * Drives the share-account authorization flow. A 1427 message starts authorization for a platform,
 * trying an SSO handler first and falling back to a ShareLoginView pushed on the window stack.
 * Requests for other platforms made while that window is on top are queued in AuthManager. They
 * load into the same window one after another as each succeeds, is cancelled or the window is
 * exited. Every outcome passes through postTaskEvent, which reports it as message 1419, dispatches
 * any string stored for that platform as a URL load, and may show a toast.
 */
package com.uc.browser.sharesend;

import android.os.Message;
import android.util.SparseArray;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.BaseWindow;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

/**
 * Handles Sina Weibo share flow: SSO auth, login window, share results.
 */
public final class SinaShareController extends DefaultWindowListener implements AuthListener, ShareResultListener, ShareCallback, ShareListener {

    /**
     * Created lazily and reused. Whether it is showing is decided by currentAuthWindow through the
     * window manager, not by this field being non-null.
     */
    private ShareLoginView authWindow;  // login/auth window
    private SparseArray pendingTexts;   // pending string per platform, dispatched with its result
    private ShareAccountManager manager;
    /**
     * Holds the queue of platforms waiting for the login window and builds the auth data loaded
     * into it.
     */
    private AuthManager itemAdapter;  // OAuth flow manager

    public SinaShareController() {
        pendingTexts = new SparseArray();
        manager = ShareAccountManager.getInstance();
        manager.addListener(this);
        itemAdapter = new AuthManager(mContext, manager);
        itemAdapter.setListener(this);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_7);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_1);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_28);
    }

    @Override
    public final void notify(AppEvent event) {
        super.notify(event);
        // Of the three registered events, type 7 only reaches super.notify, type 1 hides the
        // window's loading state and type 28 clears the platform 0 account.
        if (event.type != EventDispatcher.EVENT_TYPE_7) {
            if (event.type == EventDispatcher.EVENT_TYPE_1) {
                if (authWindow != null) {
                    authWindow.hideLoading();
                }
            } else if (event.type == EventDispatcher.EVENT_TYPE_28) {
                manager.clearAccount(0);
            }
        }
    }

    @Override
    public final void onWindowExitEvent(boolean forceQuit) {
        ShareLoginView currentWindow = currentAuthWindow();
        // When the login window is on top and platforms are still queued, exiting it counts as a
        // failure for the shown platform, and the next queued platform loads in the same window
        // instead of closing it.
        if (currentAuthWindow() != null && itemAdapter.hasPending()) {
            AuthResult currentItem = currentWindow.getShareItem();
            if (currentItem != null) {
                ShareEventData shareEvent = new ShareEventData();
                shareEvent.success = false;
                shareEvent.platformId = currentItem.platformId;
                postTaskEvent(shareEvent);
            }

            showAuthWindow(itemAdapter.pollPending());
        } else {
            if (currentWindow != null) {
                // authWindow is cleared before closeWindow, which finds the window through the
                // window manager, so closeWindow still stops it and sends 1420.
                authWindow = null;
                closeWindow();
            }

            super.onWindowExitEvent(forceQuit);
        }

    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // Returns null for 1429 and for any other code.
        ShareItem account = null;
        if (msg.what == 1417) {
            // only an account that is still valid is handed back
            account = manager.getAccount(msg.arg1);
            if (account == null || !account.isValid()) {
                account = null;
            }
        } else if (msg.what == 1429) {
        }
        return account;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1427) {
            if (message.obj != null && message.obj instanceof String) {
                // A non-string obj stores null, which clears any string kept from an earlier 1427
                // for the same platform, so postTaskEvent then dispatches nothing for it.
                pendingTexts.put(message.arg1, (String) message.obj);
            } else {
                pendingTexts.put(message.arg1, null);
            }
            dispatchShare(message.arg1);
        } else if ((message.what == 1421)) {
            manager.clearAccount(message.arg1);
        }
    }

    /**
     * Moves on to a queued platform. Unlike showShareWindow, it loads the platform even when the
     * login window is already on top, and pushes the window only if it is not.
     */
    private void showAuthWindow(int platformId) {
        if (authWindow == null) {
            authWindow = new ShareLoginView(mContext, this);
            authWindow.setCallback(this);
        }

        // A null result from buildAuthUrl leaves the window's previous content, but the window is
        // still pushed if needed.
        AuthResult params = itemAdapter.buildAuthUrl(platformId);
        if (params != null) {
            authWindow.loadShareItem(params);
        }

        if (currentAuthWindow() == null) {
            mWindowMgr.pushWindow(authWindow, true);
        }
    }

    private synchronized void dispatchShare(int platformId) {
        // try SSO first; without an SSO handler go straight to the login window
        SsoAuthHandler handler = SsoHandlerFactory.createSsoHandler(platformId, mContext);
        // The Sina handler reports back through onFlowEvent and onTokenReceived, and a failed SSO
        // returns here through showShareWindow.
        if (handler != null) {
            handler.setListener(this);
            handler.startSsoAuth();
        } else {
            showShareWindow(platformId);
        }
    }

    private void showShareWindow(int platformId) {
        if (authWindow == null) {
            authWindow = new ShareLoginView(mContext, this);
            authWindow.setCallback(this);
        }

        // A platform requested while the window is showing is queued until resumePending or
        // onWindowExitEvent polls it.
        if (currentAuthWindow() != null) {
            itemAdapter.enqueuePlatform(platformId);
        } else {
            AuthResult params = itemAdapter.buildAuthUrl(platformId);
            if (params != null) {
                authWindow.loadShareItem(params);
            }

            if (currentAuthWindow() == null) {
                mWindowMgr.pushWindow(authWindow, true);
            }
        }
    }

    private synchronized void closeWindow() {
        ShareLoginView currentWindow = currentAuthWindow();
        if (currentWindow != null) {
            currentWindow.stopPendingShow();
            // Message 1420 is sent only when the login window was on top, while the soft keyboard
            // is hidden in every case.
            mDispatcher.sendMessage(1420);
        }
        mDeviceMgr.hideSoftKeyboard();
    }

    /**
     * Runs after a success or cancel. The next queued platform is loaded if there is one;
     * otherwise the window is closed, popped and dropped, so a later request creates a fresh one.
     */
    private synchronized void resumePending() {
        ShareLoginView currentWindow = currentAuthWindow();
        if (currentAuthWindow() != null && itemAdapter.hasPending()) {
            showAuthWindow(itemAdapter.pollPending());
        } else if (currentWindow != null) {
            closeWindow();
            mWindowMgr.popWindow(true);
            authWindow = null;
        }
    }

    /**
     * Returns non-null only while a ShareLoginView is the top window, so every check built on it
     * depends on window order.
     */
    private ShareLoginView currentAuthWindow() {
        BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
        return currentWindow instanceof ShareLoginView ? (ShareLoginView) currentWindow : null;
    }

    private void postTaskEvent(ShareEventData eventData) {
        Message msg = Message.obtain();
        msg.what = 1419;
        msg.obj = eventData;
        mDispatcher.sendMessage(msg);
        // The stored string is dispatched once as the URL of an EVENT_TYPE_22 load and then
        // removed, for failures as well as successes. A later result for the same platform sends
        // nothing unless a new 1427 stores another string.
        if (pendingTexts.get(eventData.platformId) != null) {
            LoadUrlParams loadParams = new LoadUrlParams();
            loadParams.url = (String) pendingTexts.get(eventData.platformId);
            AppEvent loadEvent = new AppEvent(EventDispatcher.EVENT_TYPE_22);
            loadEvent.data = loadParams;
            EventDispatcher.getInstance().dispatch(loadEvent);
            pendingTexts.remove(eventData.platformId);
        }
        // toast after a successful Sina (platform 0) authorization unless the flag is set
        if ((eventData.platformId == 0) && eventData.success) {
            if (!SettingFlags.getFlag("639473dc3d3903e3dd61f1137499d35d")) {
                ToastManager toastMgr = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                String sinaAuthSuccessStr = ResourceProvider.getString(1823);
                toastMgr.showToast(sinaAuthSuccessStr, 1);
            }
        }
    }

    /**
     * A null authInfo skips the report but still moves on to the next queued platform.
     */
    @Override
    public final void onAuthSucceeded(AuthResult authInfo) {
        if (authInfo != null) {
            ShareEventData eventData = new ShareEventData();
            eventData.success = true;
            eventData.platformId = authInfo.platformId;
            postTaskEvent(eventData);
        }

        resumePending();
    }

    /**
     * Unlike success and cancel, a failure keeps the window and shows its empty state without
     * polling the queue, so queued platforms wait until the window is exited or a later result
     * arrives.
     */
    @Override
    public final void onAuthFailed(AuthResult authInfo) {
        if (authInfo != null) {
            ShareEventData eventData = new ShareEventData();
            eventData.success = false;
            eventData.platformId = authInfo.platformId;
            postTaskEvent(eventData);
        }

        ShareLoginView currentWindow = currentAuthWindow();
        if (currentWindow != null) {
            currentWindow.showEmptyState();
        }

    }

    @Override
    public final void onShareCancelled(AuthResult authInfo) {
        if (authInfo != null) {
            ShareEventData eventData = new ShareEventData();
            eventData.success = false;
            eventData.platformId = authInfo.platformId;
            postTaskEvent(eventData);
        }

        resumePending();
    }

    /**
     * Returns the stored account even when it has expired, unlike the 1417 path of
     * handleMessageSync.
     */
    @Override
    public final ShareItem getAccount(int type) {
        return manager.getAccount(type);
    }

    /**
     * The result string goes to AuthManager for processing, and this class does not read it.
     */
    @Override
    public final void onShareSucceeded(AuthResult shareItem, String result) {
        itemAdapter.handleAuthResult(shareItem, result);
    }

    @Override
    public final void onFlowEvent(AuthFlowEvent event) {
        // a failed SSO falls back to the login window
        if (event.status == AuthFlowEvent.STATUS_FAILED) {
            showShareWindow(event.platformId);
        } else {
            // Any other status, such as the cancel SinaWeiboSSOAuthHandler sends, is recorded as a
            // failure without opening the window.
            ShareEventData eventData = new ShareEventData();
            eventData.success = false;
            eventData.platformId = event.platformId;
            postTaskEvent(eventData);
        }

    }

    @Override
    public final void onTokenReceived(AuthFlowEvent event) {
        ShareEventData eventData = new ShareEventData();
        eventData.success = true;
        eventData.platformId = event.platformId;
        // The account is stored from the SSO bundle before message 1419 is sent.
        manager.updateAccount(event.platformId, event.data);
        StatsModel.addCustomStats("sdk_token_sina");
        postTaskEvent(eventData);
    }
}
