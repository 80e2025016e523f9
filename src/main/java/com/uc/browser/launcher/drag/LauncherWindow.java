/*
 * Controls the launcher home screens. It builds the workspace view and the widget and app-center
 * record stores, then turns workspace callbacks, dispatcher messages and account or cloud sync
 * events into changes to those stores and views. Touch and key input goes to whichever gesture
 * state setState last entered, and the context-menu, folder-panel and drag callbacks switch
 * between those states. Shortcuts arrive as bundles on message 1323; while the launcher is being
 * edited or saved items exist, they are queued and added later by updateWidgetVisibility or
 * restorePendingRecords. Domestic builds also run a cloud sync whose progress lives in
 * naviSyncState, and requests arriving while it is not 1 are parked in pendingSyncType and
 * replayed once onSyncEvent sets it back to 1.
 */
package com.uc.browser.launcher.drag;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.MelvaLor.model.AppCenterModel;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.util.StringUtils;
import com.uc.browser.UcParamManager;
import com.uc.browser.account.AccountDataHelper;
import com.uc.browser.account.AccountEventListener;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.cloudsync.CloudSyncController;
import com.uc.browser.cloudsync.CloudSyncListener;
import com.uc.browser.cloudsync.LauncherGroupComparator;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.browser.cloudsync.ToolbarClickListener;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.homepage.AppCenterSyncHandler;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.registry.LauncherEventListener;
import com.uc.browser.launcher.gesture.BaseState;
import com.uc.browser.launcher.gesture.DefaultState;
import com.uc.browser.launcher.gesture.DispatchState;
import com.uc.browser.launcher.gesture.DragState;
import com.uc.browser.launcher.gesture.DragGestureHandler;
import com.uc.browser.launcher.gesture.EdgeDelayState;
import com.uc.browser.launcher.gesture.ScrollState;
import com.uc.browser.launcher.gesture.EditTextTouchHandler;
import com.uc.browser.launcher.gesture.LongPressDragHandler;
import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.item.HomepageView;
import com.uc.browser.launcher.item.LauncherIconView;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.browser.launcher.model.ModelWrapper;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.WidgetLayoutModel;
import com.uc.browser.launcher.model.WidgetStore;
import com.uc.browser.launcher.model.appcenter.AppCenterPaths;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.DragHandler;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.FolderPanelCallback;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.browser.launcher.view.OverlayContainer;
import com.uc.browser.msgcenter.MsgCenterService;
import com.uc.browser.openwifi.WifiNetworkUtil;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.SyncConfig;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DebugLog;
import com.uc.util.FileUtils;
import com.uc.util.IntPoint;
import com.uc.util.PrefsUtil;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.EditText;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance acts as the listener for the account, toolbar, cloud sync, registry, folder panel,
 * workspace and window callbacks. Its static members let other code reach the workspace and the
 * app-center model without holding a reference to the instance.
 */
public final class LauncherWindow extends DefaultWindowListener implements AccountEventListener, ToolbarClickListener,
        CloudSyncListener, LauncherEventListener, FolderPanelCallback, LauncherListener, WindowEventListener {
    /**
     * Set the first time notify sees EVENT_TYPE_4 carrying false, so the stored-flag check and the
     * cleanup task run at most once per process.
     */
    private static boolean rssCleanupScheduled;
    /**
     * Created in the constructor and cleared by releaseInstance. Most static helpers below
     * dereference it without a null check, so they may only be called between those two points.
     */
    static LauncherWorkspace sLauncherView;
    /**
     * Set to true in notify just before the cleanup task starts. cleanRssCache does nothing while
     * it is true.
     */
    public static boolean rssCleaned;
    /**
     * Message 1359 (isLauncherReady) returns this flag, and the constructor resets it to false.
     */
    public static boolean launcherInitialized;
    /**
     * Current gesture state, which receives every key and touch event. It changes through
     * setState, so its exit and enter callbacks fire in that order.
     */
    BaseState baseState;
    /**
     * Kept in step with the workspace drag state by setDragAnimator. onViewLayout compares its
     * model id with each laid-out item to tell the store which item is being dragged.
     */
    private LauncherCellAnimator dragAnimator;
    /**
     * Counts non-folder items removed through onItemClicked. onWorkspaceIdle records a stat and
     * resets it once it exceeds 1.
     */
    private int clickCount = 0;
    private FolderPanel folderPanel;
    /**
     * Drop targets in registration order. findDragHandler scans from the end, so a handler added
     * later, such as the folder panel registered in openFolderPanel, is tested before older ones.
     */
    private ArrayList dragHandlers = new ArrayList();
    /**
     * Scratch rectangle shared by findDragHandler and onDragMove. Every setDragBounds call
     * overwrites it and intersect shrinks it, so its value only holds until the next such call.
     */
    private Rect tmpRect = new Rect();
    /**
     * -1 until saveLastScreen records the current page. Message 1323 uses it as the target screen
     * when the bundle gives no usable screen_index.
     */
    private int lastScreen = -1;
    /**
     * View whose title is being edited. It is set by menu item 20064 and cleared in finishRename.
     */
    private LauncherWidget pendingMenuView;
    private boolean renameActive = false;
    /**
     * Page count captured by message 1325. The id-based branch of 1323 uses it as the highest
     * screen a new shortcut may get.
     */
    private int screenCount;
    /**
     * Sync progress. Only 1 lets a sync start at once. 2 is set while preparing, 4 while sync
     * items are applied (adds are then queued and editing is refused), 3 on result 103, and 5 by
     * markSyncProcessing.
     */
    int naviSyncState = 1;
    /**
     * -1 means nothing is deferred, 0 an all-type sync and 8 a navigation sync. Together with
     * pendingSyncTrigger it is replayed by onSyncEvent after the state returns to 1.
     */
    private int pendingSyncType = -1;
    private int pendingSyncTrigger = 0;
    /**
     * Set when a shortcut add succeeds with a toast. After the next successful sync it causes a
     * one-time toast and is reset.
     */
    private boolean speedDialAdded = false;
    /**
     * Gates the sync and account listener registration in the constructor and every delayed sync
     * scheduling below.
     */
    private boolean domesticVersion = false;
    /**
     * When true, the next startNaviPrepare or account event 103 copies the sync directories over
     * the data directories through restoreStorePaths and then clears the flag.
     */
    private boolean pendingSaveSync = false;
    /**
     * Makes the bulk icon request of message 1356 happen once per instance.
     */
    private boolean appIconsRequested = false;
    /**
     * Lets message 1609 with arg1 == 1 schedule a refresh only once. arg1 == 0 schedules one every
     * time.
     */
    private boolean delayedSyncPending = true;
    /**
     * Posted by scheduleSync and startNaviSync and cancelled before each repost, so at most one
     * copy is ever pending on the main handler.
     */
    private Runnable syncTimeoutTask = new SyncTimeoutRunnable(this);
    private DragHandler activeDragHandler = null;
    /**
     * Posted by scheduleRefresh and cancelled on account event 103 before the models are reloaded.
     */
    private Runnable refreshTask = new ControllerRunnable(this);
    private Context context;
    private Handler mainHandler;
    /**
     * Record store for shortcuts and app-center entries. The constructor creates it with the icon
     * size measured by the workspace.
     */
    private static LauncherAppCenterModel sAppCenterModel;
    WidgetStore widgetStore;
    private View placeholderView;
    /**
     * Deletion budget shared by every deleteRecursive call in the process. Nothing in this class
     * resets it, so after ten counted deletions no further files are removed.
     */
    private static int remainingDeletes = 10;
    /**
     * Started by startWidgetLoadThread and cleared through clearWidgetLoadThread. notify
     * interrupts and stops it on EVENT_TYPE_15.
     */
    Thread widgetLoadThread;
    /**
     * Must be set through setAdapterRegistry before any path that creates or removes views, such
     * as addToWorkspace or createWidget, runs.
     */
    AdapterRegistry adapterRegistry;

    /**
     * Priority 3 is below Thread.NORM_PRIORITY (5), so widget loading yields to the UI thread.
     */
    static void startWidgetLoadThread(LauncherWindow controller) {
        controller.widgetLoadThread = new LoadItemsThread(controller, "LoadWidgetThread");
        controller.widgetLoadThread.setPriority(3);
        controller.widgetLoadThread.start();
    }

    // Moves every deletable child of the folder back onto the folder's screen
    static void releaseFolderItems(LauncherWindow controller, LauncherWidget widgetView) {
        // The caller must pass a folder view; any other LauncherWidget throws ClassCastException
        // here.
        FolderWidgetView folder = (FolderWidgetView) widgetView;
        WidgetInfo folderModel = widgetView.getModel();
        int count = folder.getItemCount();
        int moved = 0;
        // Children carrying flag 16 stay in the folder. Every other child is detached (parent -1),
        // given the folder's screen, added to the workspace and saved.
        for (int i = 0; i < count; i++) {
            WidgetInfo child = folderModel.getChild(i);
            if (!child.hasFlag(16)) {
                child.setParent(-1);
                child.setScreenIndex(folderModel.getScreen());
                // Cell coordinates are cleared instead of copied from the folder, because the
                // folder still holds that cell. onViewLayout later writes back the cell the
                // workspace lays the view out in.
                child.setColumn(-1);
                child.setRow(-1);
                controller.addToWorkspace(child);
                controller.widgetStore.saveWidget(child);
                moved++;
            }
        }
        // A single layout request after the loop covers every moved child; nothing is requested
        // when all children were kept.
        if (moved > 0) {
            sLauncherView.requestLayout();
        }
    }

    static void removeWidgetItem(LauncherWindow controller, LauncherWidget widgetView, int widgetId) {
        controller.removeWidgetItem(widgetView, widgetId);
    }

    /**
     * Replays shortcut restores that message 1324 queued while the launcher was busy. A bad entry
     * stops the loop, but the whole cached list is cleared afterwards either way, so ids after it
     * are dropped.
     */
    static void restorePendingRecords(LauncherWindow controller) {
        if (isFreeForHandleAdd()) {
            List list = LauncherModel.getCachedList();
            if (list != null && !list.isEmpty()) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    try {
                        Integer id = (Integer) list.get(i);
                        if (id != null) {
                            controller.restoreAppRecord(id.intValue());
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
                list.clear();
            }
        }
    }

    /**
     * Boolean.valueOf(String) is true only for "true" in any letter case, so other non-null
     * strings send no status.
     */
    static void notifySyncIfNeeded(String value) {
        if (value != null && Boolean.valueOf(value)) {
            CloudSyncController.getInstance().notifySyncStatus(1);
        }
    }

    static Thread clearWidgetLoadThread(LauncherWindow controller) {
        controller.widgetLoadThread = null;
        return null;
    }

    /**
     * Maps pages 2 to 10 onto keys p_1 to p_9 (page minus one); for example, page 4 records "p_3".
     * Any other page leaves the key empty, and nothing is recorded.
     */
    static void addPageStats(int page) {
        String key = "";
        switch (page) {
            case 2:
                key = "p_1";
                break;
            case 3:
                key = "p_2";
                break;
            case 4:
                key = "p_3";
                break;
            case 5:
                key = "p_4";
                break;
            case 6:
                key = "p_5";
                break;
            case 7:
                key = "p_6";
                break;
            case 8:
                key = "p_7";
                break;
            case 9:
                key = "p_8";
                break;
            case 10:
                key = "p_9";
                break;
            default:
                break;
        }
        if (key.length() > 0) {
            StatsModel.addCustomStats(key);
        }
    }

    /**
     * Any state other than 1 defers new sync requests into pendingSyncType, so after this call
     * starts are queued until onSyncEvent resets the state.
     */
    static int markSyncProcessing(LauncherWindow controller) {
        controller.naviSyncState = 5;
        return 5;
    }

    /**
     * Collects mode-0 fragments from app items (type 3) and folders (type 1, whose children are
     * visited recursively). Example: records 12 titled A and 15 with an empty title give
     * "|12=A|15=" followed by the unknown-name string, which is appended after the app prefix and
     * the server URL parameter.
     */
    static void requestAppDownloadIds(LauncherWindow controller) {
        if (controller.widgetStore != null) {
            ArrayList list = controller.widgetStore.getWidgets();
            StringBuilder builder = new StringBuilder(64);
            for (WidgetInfo widget : (ArrayList<WidgetInfo>) list) {
                if (widget != null && (widget.getType() == 3 || widget.getType() == 1)) {
                    builder.append(controller.buildAppIdsString(widget, 0));
                }
            }
            // No request is sent when no item needed data, which keeps an empty id list off the
            // wire.
            if (builder.length() > 0) {
                AppCenterSyncHandler.requestApp("ext:app_dl_ids:" + UcParamManager.getParam("webapp_server_url")
                        + builder.toString());
            }
        }
    }

    /**
     * The domestic flag is read first because the account and sync registration at the end depends
     * on it.
     */
    public LauncherWindow(Context context) {
        this.context = context;
        domesticVersion = Utilities.isDomesticFlagVersion();
        // The workspace must exist before the models, because it supplies the icon size the
        // app-center model is sized with.
        sLauncherView = new LauncherWorkspace(this.context, this);
        boolean useCache = NaviSyncManager.getInstance().hasPreparedCache();
        LauncherModel model = new LauncherModel();
        // With a prepared sync cache, the store wraps the plain model in a WidgetLayoutModel;
        // otherwise the plain model is the store itself.
        widgetStore = useCache ? new WidgetLayoutModel(model) : model;
        LauncherWindow.sAppCenterModel = new LauncherAppCenterModel();
        // applyWidgetIconSize fills size as an out parameter, and those pixel sizes then go to
        // setBitmapSize.
        IntPoint size = new IntPoint();
        sLauncherView.applyWidgetIconSize(size);
        sAppCenterModel.setBitmapSize(size.x, size.y);
        // Only message ids registered here reach handleMessage or handleMessageSync below; 1359
        // backs isLauncherReady.
        registerMessage(1323);
        registerMessage(1324);
        registerMessage(1327);
        registerMessage(1325);
        registerMessage(1330);
        registerMessage(1332);
        registerMessage(1244);
        registerMessage(1355);
        registerMessage(1347);
        registerMessage(1356);
        registerMessage(1353);
        registerMessage(1358);
        // isLauncherReady: the items are loaded (LoadItemsThread)
        registerMessage(1359);
        registerMessage(1335);
        registerMessage(1357);
        registerMessage(1360);
        registerMessage(1361);
        registerMessage(1365);
        registerMessage(1342);
        registerMessage(1483);
        registerMessage(1484);
        registerMessage(1602);
        registerMessage(1609);
        registerMessage(1616);
        registerMessage(1617);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_1);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_4);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_15);
        sLauncherView.setFocusableInTouchMode(true);
        // baseState is still null here, so setState runs only the enter callback of the default
        // state.
        setState(DefaultState.getInstance());
        getMainHandler();
        if (domesticVersion) {
            CloudSyncController.getInstance().registerListener(8, this);
            UCAccountManager.getInstance().addListener(128, this);
            // A sync starts at construction only for account status 2002, the same value the sync
            // paths below require, and only when the stored data is stale.
            if (AccountDataHelper.getAccountStatus() == 2002 && LauncherModel.isDataStale()) {
                if (SettingFlags.getFlag("fa1f558aa64ddcb442f5bb2638fa8110")) {
                    pendingSaveSync = true;
                }
                // The file-copy task is started with false before the full sync is requested.
                startSyncTask(false);
                CloudSyncController.getInstance();
                CloudSyncController.requestFullSync();
            }
        }
        // Sent only after all registrations, so replies to 1333 can already reach this listener.
        mDispatcher.sendMessage(1333);
        launcherInitialized = false;
    }

    public final void setAdapterRegistry(AdapterRegistry adapterRegistry) {
        this.adapterRegistry = adapterRegistry;
    }

    public static LauncherWorkspace getWorkspace() {
        return sLauncherView;
    }

    /**
     * At exit: drops the static workspace and app-center model, which hold the activity.
     */
    public static void releaseInstance() {
        sLauncherView = null;
        sAppCenterModel = null;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * The second argument works as an "adds allowed now" switch (callers pass isWidgetFree() or
     * true). When it is false, or while sync items are being applied, the widget is queued and
     * false is returned. The returned value is whether addToWorkspace accepted it.
     */
    public final boolean addWidgetToScreen(WidgetInfo widget, boolean animate, boolean showToast) {
        boolean added = false;
        if (naviSyncState == 4 ? false : animate) {
            boolean addedToWorkspace = addToWorkspace(widget);
            if (addedToWorkspace) {
                widgetStore.saveWidget(widget);
                if (domesticVersion) {
                    // Each accepted add restarts the 8 s sync timer, so several adds in a row lead
                    // to one sync.
                    scheduleSync(8000);
                    if (showToast) {
                        // Offer cloud sync once the add counter reaches one of the prompt thresholds
                        if (!SettingFlags.getFlag("5264a26545fbc940574a84d6dc0feaea")) {
                            // The counter only grows while it is at most the last prompt
                            // threshold. A negative stored value counts as 0, and a prompt is
                            // considered only when the new value equals one of the thresholds.
                            int counter = SettingFlags.getCounter("A150908F96DB5BD2D737728A59FA2B81");
                            if (counter <= SyncConfig.PROMPT_THRESHOLDS[SyncConfig.PROMPT_THRESHOLDS.length - 1]) {
                                int newCounter = (counter < 0 ? 0 : counter) + 1;
                                SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81", newCounter);
                                for (int i = 0; i < SyncConfig.PROMPT_THRESHOLDS.length; i++) {
                                    if (SyncConfig.PROMPT_THRESHOLDS[i] == newCounter) {
                                        // added is reused here as the "threshold hit" flag. Every
                                        // path out of this block returns addedToWorkspace, so the
                                        // reuse never leaks into the result.
                                        added = true;
                                        break;
                                    }
                                }
                                if (added) {
                                    UCAccountManager.getInstance();
                                    // Signed in (2002): a type-2 prompt appears only on a mobile
                                    // connection when the stored wifi setting is "1". Signed out:
                                    // a type-1 prompt is shown instead.
                                    if (UCAccountManager.getLoginState() == 2002) {
                                        if (NetworkUtils.isNetworkConnected() && !WifiNetworkUtil.isWifiConnected(context)) {
                                            if ("1".equals(CloudSyncModel.getSettingsFormKey("wifisetting", "0").trim())) {
                                                showRetryDialog(2, newCounter);
                                            }
                                            return addedToWorkspace;
                                        }
                                    } else {
                                        showRetryDialog(1, newCounter);
                                    }
                                }
                                return addedToWorkspace;
                            }
                        }
                    }
                }
            }
            added = addedToWorkspace;
        } else {
            // Queued items are added later by updateWidgetVisibility, which passes true so they
            // are not queued again.
            LauncherModel.addPending(widget);
        }
        return added;
    }

    /**
     * Same test as isFreeForHandleAdd: not in an edit state and no saved items.
     */
    static boolean isWidgetFree() {
        return !isInEditState() && !hasSavedItems();
    }

    private static boolean hasSavedItems() {
        return LauncherModel.getSavedItems() != null;
    }

    /**
     * Builds an app shortcut of type 3 with flag 1, sized by resetSpanX and resetSpanY. Callers
     * change the type (1323 sets 0) and clear flag 1 when no toast is wanted.
     */
    private static WidgetInfo createAppInfo() {
        WidgetInfo widget = new WidgetInfo();
        widget.setId(LauncherModel.nextAdditionalId());
        widget.setHost(0);
        widget.markRemoved();
        widget.clearPending();
        widget.unlock();
        widget.resetSpanX();
        widget.resetSpanY();
        widget.setType(3);
        widget.addFlag(1);
        return widget;
    }

    /**
     * Host 1 with type 1 is the pair matchesCategory accepts, so folders built here pass the
     * validation of message 1484.
     */
    private static WidgetInfo createFolderInfo() {
        WidgetInfo widget = new WidgetInfo();
        widget.setId(LauncherModel.nextAdditionalId());
        widget.setHost(1);
        widget.setType(1);
        widget.unlock();
        widget.clearPending();
        widget.resetSpanX();
        widget.resetSpanY();
        widget.markRemoved();
        return widget;
    }

    /**
     * An invisible widget counts as added without any view being placed, so callers still save it.
     */
    public final boolean addToWorkspace(WidgetInfo widget) {
        LauncherWidget widgetView = adapterRegistry.createView(widget);
        return !widget.isVisible() ? true : sLauncherView.addWidget(widgetView);
    }

    /**
     * Only widgets carrying flag 16 and not of type 4 are moved: their view is taken out of the
     * registry and put on the workspace, and the store is updated with flag. A positive reference
     * id is announced through message 1459.
     */
    private void placeWidget(WidgetInfo widget, boolean animate, boolean showToast, boolean flag) {
        if (widget != null) {
            boolean visible;
            if (widget == null) {
                visible = false;
            } else {
                visible = widget.hasFlag(16);
                if (widget.getType() == 4) {
                    visible = false;
                }
            }
            if (visible) {
                LauncherWidget widgetView = adapterRegistry.removeView(widget);
                sLauncherView.addWidget(widgetView);
                widgetStore.addWidget(widget, flag);
                if (widget.getRefId() > 0) {
                    mDispatcher.sendMessage(1459, widget.getRefId(), 0, null);
                }
            }
        }
    }

    /**
     * A null state or the state already entered is ignored, so enter callbacks never run twice for
     * the same state.
     */
    public final void setState(BaseState state) {
        if (state != null && state != baseState) {
            if (baseState != null) {
                baseState.onStateExited(this);
            }
            baseState = state;
            baseState.onStateEntered(this);
        }
    }

    /**
     * Falls back to the built-in store address when no update address is configured, and sends it
     * synchronously through 1140 with load type 6.
     */
    private static void openAppCenter() {
        LoadUrlParams params = new LoadUrlParams();
        String updateAppCenterAddr = AppCenterModel.getUpdateAppCenterAddr();
        params.url = StringUtils.isEmpty(updateAppCenterAddr)
                ? "http://webstore.example/index?param_str=nieidnutssvebipfcpla" : updateAppCenterAddr;
        params.loadType = 6;
        mDispatcher.sendSync(1140, 0, 0, params);
    }

    /**
     * The current state handles the event first. The default handling below runs only when it
     * returns false.
     */
    @Override
    public final void onItemChanged(LauncherWidget widgetView, int what, Object data) {
        if (!baseState.onViewEvent(this, widgetView, what, data)) {
            WidgetInfo widget = widgetView.getModel();
            if (what == LauncherListener.SCREEN_ADDED_ID) {
                LauncherModel.loadItems(widget);
            } else if (what == LauncherListener.SCREEN_REMOVED_ID) {
                // For this event data is an int[2] out parameter: slot 0 gets getContentPaddingY
                // and slot 1 getContentPaddingX. The MENU_HIDE event likewise fills a boolean[1]
                // with the edit state.
                int[] sizes = (int[]) data;
                sizes[0] = sLauncherView.getContentPaddingY();
                sizes[1] = sLauncherView.getContentPaddingX();
            } else if (what == LauncherListener.MENU_HIDE_ID) {
                ((boolean[]) data)[0] = isInEditState();
            } else if (widget != null && widget.getType() == 2 && what == LauncherListener.DRAG_END_ID) {
                // The page is saved before leaving so later shortcut adds without a screen land on
                // it; the stat records the page as 1-based.
                saveLastScreen();
                openAppCenter();
                StatsModel.addHomePageClick(0, sLauncherView.getCurrentPageIndex() + 1);
            } else if (widget != null && widget.getType() == 2 && what == LauncherListener.ITEM_ADDED_ID) {
                // The same page saving happens before the 1197 request with mode 1200.
                saveLastScreen();
                Bundle bundle = new Bundle();
                bundle.putInt("Mode", 1200);
                bundle.putInt("Index", 1);
                bundle.putBoolean("ShowToast", true);
                mDispatcher.sendMessage(1197, 0, 0, bundle);
            }
        }
    }

    /**
     * Read later by 1323 and its id-based branch as the fallback screen.
     */
    private void saveLastScreen() {
        lastScreen = sLauncherView.getCurrentPageIndex();
    }

    public static void disableMenu() {
        sLauncherView.disableMenu();
    }

    /**
     * The menu is turned back on only while the dragged model is of type 3 or 0. Other types, or
     * no drag, leave it disabled.
     */
    public static void restoreMenu() {
        int flag;
        if (sLauncherView.getDragState() != null && sLauncherView.getDragState().model != null) {
            WidgetInfo model = sLauncherView.getDragState().model;
            if (model.getType() == 3 || model.getType() == 0) {
                flag = 1;
            } else {
                flag = 0;
            }
        } else {
            flag = 0;
        }
        if (flag != 0) {
            sLauncherView.enableMenu();
        }
    }

    /**
     * 20064 starts a rename, 20065 opens the item 50 ms later unless a folder panel is open, and
     * 20066 enters editing when canEdit allows. Every other id goes to the view itself.
     */
    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object data) {
        LauncherWidget widgetView = (LauncherWidget) data;
        FolderPanel panel = folderPanel;
        int itemId = item.getItemId();
        switch (itemId) {
            case 20064:
                // Rename state is recorded before the editor appears so finishRename can find the
                // view.
                renameActive = true;
                pendingMenuView = widgetView;
                sLauncherView.showRenameEditor(widgetView);
                setState(EditTextTouchHandler.getInstance());
                break;
            case 20065:
                if (panel != null && panel.isOpened()) {
                    break;
                }
                sLauncherView.postDelayed(new DelayedOpenRunnable(this, widgetView), 50L);
                break;
            case 20066:
                // Editing inside an open folder switches the panel to manage mode; an icon starts
                // drag editing; a folder opens already in manage mode.
                if (canEdit()) {
                    sLauncherView.clearPendingState();
                    if (panel != null && panel.isOpened()) {
                        panel.enterManageMode();
                        setState(DispatchState.getInstance());
                    } else if (widgetView instanceof LauncherIconView) {
                        setState(DragGestureHandler.getInstance());
                    } else if (widgetView instanceof FolderWidgetView) {
                        openFolderPanel((FolderWidgetView) widgetView, true);
                        setState(DispatchState.getInstance());
                    }
                }
                break;
            default:
                widgetView.sendIntAction(itemId);
                break;
        }
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return baseState.onKeyEvent(this, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return baseState.onTouchEvent(this, event);
    }

    @Override
    public final boolean onInterceptTouch(MotionEvent event) {
        return baseState.onInterceptTouchEvent(this, event);
    }

    @Override
    public final boolean onTouchUp(MotionEvent event) {
        return baseState.onGenericMotionEvent(event);
    }

    /**
     * Keeps the local copy and the workspace's drag state the same; null clears both.
     */
    public final void setDragAnimator(LauncherCellAnimator animator) {
        dragAnimator = animator;
        sLauncherView.setDragState(animator);
    }

    public static LauncherCellAnimator getDragAnimator() {
        return sLauncherView.getDragState();
    }

    public static OverlayContainer getOverlayContainer() {
        return sLauncherView.getOverlayView();
    }

    @Override
    public final void setController(DragHandler handler) {
        dragHandlers.add(handler);
    }

    private void removeDragHandler(DragHandler handler) {
        dragHandlers.remove(handler);
    }

    /**
     * Returns the newest handler whose bounds overlap the dragged rectangle, or null when none
     * overlaps or the animator is null.
     */
    public final DragHandler findDragHandler(LauncherCellAnimator animator) {
        DragHandler handler;
        if (animator == null) {
            handler = null;
        } else {
            for (int i = dragHandlers.size() - 1; i >= 0; i--) {
                handler = (DragHandler) dragHandlers.get(i);
                if (handler != null) {
                    // Each handler writes its bounds into tmpRect, and intersect then shrinks
                    // tmpRect in place. That is why it is refilled for every handler.
                    handler.setDragBounds(tmpRect);
                    if (tmpRect.intersect(animator.currentRect)) {
                        return handler;
                    }
                }
            }
            handler = null;
        }
        return handler;
    }

    /**
     * Folders (type 1) ask for confirmation first, with the folder name put in place of #name# in
     * the message. Every other item is removed at once and counted for onWorkspaceIdle.
     */
    public final void onItemClicked(LauncherWidget widgetView) {
        if (widgetView != null) {
            WidgetInfo widget = widgetView.getModel();
            if (widget != null) {
                if (widget.getType() == 1) {
                    int widgetId = widget.getWidgetId();
                    String name = widget.getName();
                    // The theme is refreshed before each string lookup, matching the other
                    // ResourceProvider calls in this class.
                    ThemeManager.getInstance().refresh();
                    String message = ResourceProvider.getString(1193).replace("#name#", name);
                    BaseDialog dialog = SimpleDialog.createWithText(context, message);
                    ThemeManager.getInstance().refresh();
                    String positive = ResourceProvider.getString(288);
                    ThemeManager.getInstance().refresh();
                    dialog.setButtonLabels(positive, ResourceProvider.getString(261));
                    dialog.setButtonListener(new ViewDialogListener(this, widgetView, widgetId));
                    dialog.show();
                } else {
                    removeWidgetItem(widgetView, widget.getWidgetId());
                    StatsModel.addCustomStats("sy_5");
                    clickCount++;
                }
            }
        }
    }

    private void removeWidgetItem(LauncherWidget widgetView, int widgetId) {
        removeWidgetItem(widgetView, widgetId, true, false);
    }

    /**
     * Homepage views are never removed. Layout is suspended around the change so the workspace
     * lays out once. flag2 adds flag 16, which placeWidget needs in order to act, and flag is
     * passed on as placeWidget's store flag.
     */
    private void removeWidgetItem(LauncherWidget widgetView, int widgetId, boolean flag, boolean flag2) {
        if (widgetView != null && !(widgetView instanceof HomepageView)) {
            sLauncherView.suspendLayout();
            WidgetInfo widget = LauncherModel.findWidget(widgetId);
            if (widget != null) {
                if (flag2) {
                    widget.addFlag(16);
                }
                placeWidget(widget, true, flag, false);
            }
            widgetView.reset();
            sLauncherView.resumeLayout();
        }
    }

    /**
     * Two or more removals since the last idle record one stat. The busy event is sent only when
     * the workspace has no confirmation pending.
     */
    public final void onWorkspaceIdle() {
        if (clickCount > 1) {
            StatsModel.addCustomStats("sy_11");
            clickCount = 0;
        }
        if (!sLauncherView.needsConfirmation()) {
            baseState.onEvent(this, BaseState.EVENT_BUSY);
        }
    }

    /**
     * Message 1341 is sent only when the default state leaves screen 1 for another screen.
     */
    @Override
    public final void moveScreen(int from, int to) {
        if (DefaultState.getInstance().isEntered() && to != 1 && from == 1) {
            mDispatcher.sendMessage(1341);
        }
    }

    public final void openFolder(FolderWidgetView folder) {
        openFolderPanel(folder, false);
    }

    /**
     * Created once: as wide as the screen's shorter side, wrapping its height, centered (gravity
     * 17) and hidden (8). A full-size invisible (4) placeholder is also created. Both are re-added
     * through 1364 on every call. When the panel is already open, nothing else changes.
     */
    public final void openFolderPanel(FolderWidgetView folder, boolean manage) {
        CacheFlusher.flush();
        if (folderPanel == null) {
            folderPanel = new FolderPanel(context, this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utilities.getShorterSide(), -2);
            params.gravity = 17;
            folderPanel.setVisibility(8);
            folderPanel.setLayoutParams(params);
        }
        onViewAdded(folderPanel, 1);
        if (placeholderView == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            placeholderView = new View(context);
            placeholderView.setLayoutParams(params);
            placeholderView.setVisibility(4);
        }
        onViewAdded(placeholderView, -1);
        // Registering the panel as a drag handler makes findDragHandler test it before the
        // workspace handlers.
        if (!folderPanel.isOpened()) {
            setController(folderPanel);
            folderPanel.setFolderInfo(folder);
            if (manage) {
                folderPanel.enterManageMode();
            } else {
                folderPanel.exitManageMode();
            }
            Rect rect = new Rect();
            // The folder bounds are converted to window coordinates so the panel grows out of the
            // folder icon.
            folder.getFolderBoundsInWindow(rect);
            sLauncherView.offsetToWindow(rect);
            folderPanel.showFromRect(mWindowMgr.getCurrentWindow().getWidth(), mWindowMgr.getCurrentWindow().getHeight(), rect);
        }
    }

    /**
     * The panel is removed from the drag handlers first, so drags stop targeting it while it
     * animates away. A title edit in progress is finished before hiding.
     */
    public final void closeFolderPanel() {
        if (folderPanel != null && folderPanel.isOpened()) {
            removeDragHandler(folderPanel);
            if (folderPanel.isEditingTitle()) {
                folderPanel.finishTitleEdit();
            }
            Rect rect = new Rect();
            folderPanel.getFolderInfo().getFolderBoundsInWindow(rect);
            sLauncherView.offsetToWindow(rect);
            folderPanel.hideToRect(true, mWindowMgr.getCurrentWindow().getWidth(), mWindowMgr.getCurrentWindow().getHeight(), rect);
        }
    }

    public final FolderPanel getFolderPanel() {
        return folderPanel;
    }

    /**
     * Returns null for a panel that exists but is closed.
     */
    public final FolderPanel getVisibleFolderPanel() {
        return folderPanel != null && folderPanel.isOpened() ? folderPanel : null;
    }

    @Override
    public final void onFolderHiding() {
        // Only a drag inside the folder (EdgeDelayState or ScrollState) goes on over the workspace.
        // The folder panel closes before DragState is entered.
        if (EdgeDelayState.getInstance().isEntered() || ScrollState.getInstance().isEntered()) {
            closeFolderPanel();
            sLauncherView.isCurrentPageAcceptingDrop();
            sLauncherView.getCellPager().getController().cancelDrag();
            setState(DragState.getInstance());
            sLauncherView.getCellPager().getController().endDrag();
        }
    }

    /**
     * Outside edit states, message 1348 is sent; inside one, the workspace leaves edit mode.
     */
    @Override
    public final void onTitleEditFinished() {
        if (!isInEditState()) {
            mDispatcher.sendMessage(1348);
        } else {
            sLauncherView.exitEditMode();
        }
    }

    @Override
    public final void beforeHide() {
        if (!isInEditState()) {
            mDispatcher.sendMessage(1349);
        }
    }

    @Override
    public final void onTitleEditStarted() {
        if (isInEditState()) {
            sLauncherView.enterEditMode();
        }
    }

    @Override
    public final void onEnterEditMode() {
        // This orientation lock is released in onExitEditMode.
        mDeviceMgr.lockOrientation();
        setState(DispatchState.getInstance());
        if (sLauncherView.isEditMode()) {
            sLauncherView.enterEditMode();
        }
    }

    /**
     * Releases the lock taken in onEnterEditMode. Outside edit mode, long-press drag handling
     * resumes.
     */
    @Override
    public final void onExitEditMode() {
        mDeviceMgr.unlockOrientation();
        if (sLauncherView.isEditMode()) {
            // A folder drag ends in DispatchState when the workspace is in edit mode, otherwise
            // in FolderOpenState. Domestic builds then sync after 3 s.
            setState(DispatchState.getInstance());
        } else {
            setState(LongPressDragHandler.getInstance());
            if (domesticVersion) {
                scheduleSync(3000);
            }
        }
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        return onKeyEvent(event);
    }

    @Override
    public final LauncherWidget createWidget(WidgetInfo widget) {
        return adapterRegistry.createView(widget);
    }

    /**
     * Two icons merge into a new folder that takes the first icon's cell, group and sequence. The
     * first icon goes to folder cell (0,0) and the second to (1,0); the second is taken out of any
     * folder first. Any other pair returns null.
     */
    @Override
    public final FolderWidgetView obtainDragSource(LauncherWidget first, LauncherWidget second) {
        FolderWidgetView folder = null;
        if (first instanceof LauncherIconView && second instanceof LauncherIconView) {
            WidgetInfo widget1 = first.getModel();
            WidgetInfo widget2 = second.getModel();
            removeFromFolder(widget2);
            WidgetInfo folderInfo = createFolderInfo();
            folderInfo.setColumn(widget1.getColumn());
            folderInfo.setRow(widget1.getRow());
            folderInfo.setScreenIndex(widget1.getScreen());
            folderInfo.group = widget1.group;
            folderInfo.sequence = widget1.sequence;
            widget1.setParent(folderInfo.getWidgetId());
            widget1.setColumn(0);
            widget1.setRow(0);
            widget2.setParent(folderInfo.getWidgetId());
            widget2.setColumn(1);
            widget2.setRow(0);
            widgetStore.addWidget(widget1, false);
            widgetStore.saveWidget(folderInfo);
            widgetStore.addWidget(widget2, false);
            widgetStore.addToFolder(folderInfo, widget1);
            widgetStore.addToFolder(folderInfo, widget2);
            folder = (FolderWidgetView) adapterRegistry.createView(folderInfo);
            folder.clearTitle();
            folder.hideCorner();
        }
        return folder;
    }

    @Override
    public final void onItemDrop(FolderWidgetView folder, LauncherWidget widgetView) {
        // The folder grid is FolderPanel.columnCount wide, and index is the folder's getItemCount().
        // Example with 4 columns: a new item at index 5 goes to column 1, row 1.
        int index = folder.getItemCount();
        WidgetInfo folderWidget = folder.getModel();
        WidgetInfo widget = widgetView.getModel();
        if (widget.getParentId() != folderWidget.getWidgetId()) {
            removeFromFolder(widget);
            widget.setParent(folderWidget.getWidgetId());
            widget.setColumn(index % FolderPanel.columnCount);
            widget.setRow(index / FolderPanel.columnCount);
            widgetStore.addToFolder(folderWidget, widget);
            widgetStore.addWidget(widget, false);
        } else {
            // The dropped item is already counted in getItemCount when it stays in its own folder,
            // so its slot is count minus one. Example with 4 columns and 6 items: slot 5 gives
            // column 1, row 1.
            widget.setColumn((index - 1) % FolderPanel.columnCount);
            index--;
            widget.setRow(index / FolderPanel.columnCount);
            widgetStore.addWidget(widget, false);
        }
        folder.updateMsgCount(true);
        folder.loadChildIcons(true);
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    /**
     * A drag that moves onto a cell layout other than the open folder's takes the item out of that
     * folder and clears the icon's in-folder look.
     */
    @Override
    public final void onDragSourceChanged(LauncherCellAnimator animator) {
        if (animator.active && folderPanel != null && animator.cellLayout != folderPanel.getCellLayout()) {
            LauncherWidget widgetView = (LauncherWidget) animator.targetView;
            removeFromFolder(widgetView.getModel());
            if (widgetView instanceof LauncherIconView) {
                ((LauncherIconView) widgetView).setInFolder(false);
            }
        }
    }

    /**
     * Removes the item from its folder before dropping its view from the registry.
     */
    public final void onItemRemoved(WidgetInfo widget) {
        if (widget != null) {
            removeFromFolder(widget);
            LauncherWidget widgetView = adapterRegistry.removeView(widget);
            if (widgetView != null) {
                widgetView.reset();
            }
        }
    }

    /**
     * Acts only when a folder panel exists, and returns true in that case. A child of the open
     * folder with two or fewer children dissolves it: with exactly two, the other child takes the
     * folder's cell; otherwise the folder itself is placed. In other cases the item is simply
     * removed from the store.
     */
    private boolean removeFromFolder(WidgetInfo widget) {
        boolean removed = false;
        if (widget != null && widget.getParentId() != -1) {
            FolderPanel panel = folderPanel;
            if (panel != null) {
                FolderWidgetView folder = panel.getFolderInfo();
                WidgetInfo folderModel = panel.getFolderModel();
                int flag;
                if (widget.getParentId() == folderModel.getWidgetId() && folderModel.getChildCount() <= 2) {
                    closeFolderPanel();
                    setState(DragGestureHandler.getInstance());
                    // Example: a folder at screen 2, column 3, row 1 holding A and B; dragging B
                    // out places A at screen 2, column 3, row 1 with no parent.
                    if (folderModel.getChildCount() != 2) {
                        placeWidget(folderModel, true, true, true);
                        flag = 1;
                    } else {
                        WidgetInfo child1 = folderModel.getChild(0);
                        WidgetInfo child2 = folderModel.getChild(1);
                        // child2 ends up as the child that is not being removed, or null when the
                        // item is neither child.
                        if (child1.getWidgetId() != widget.getWidgetId()) {
                            if (child2.getWidgetId() == widget.getWidgetId()) {
                                child2 = child1;
                            } else {
                                child2 = null;
                            }
                        }
                        if (child2 != null) {
                            child2.setParent(-1);
                            child2.setScreenIndex(folderModel.getScreen());
                            child2.setColumn(folderModel.getColumn());
                            child2.setRow(folderModel.getRow());
                            placeWidget(folderModel, false, true, true);
                            addToWorkspace(child2);
                            widgetStore.saveWidget(child2);
                            flag = 1;
                        } else {
                            flag = 0;
                        }
                    }
                } else {
                    flag = 0;
                }
                if (flag == 0) {
                    widgetStore.removeWidget(widget);
                    folder.updateMsgCount(true);
                    folder.loadChildIcons(false);
                } else {
                    sLauncherView.requestLayout();
                }
                // The parent id is cleared in every case once a panel exists, so the item is
                // detached even when the store removal ran.
                widget.setParent(-1);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Writes the laid-out position back into the model. Type 2 items are never stored, and the
     * store gets the old screen and whether this item is the one being dragged.
     */
    @Override
    public final void onViewLayout(View view, int screen, int column, int row) {
        if (view instanceof LauncherWidget && screen != -1) {
            LauncherWidget widgetView = (LauncherWidget) view;
            if (widgetView != null) {
                WidgetInfo widget = widgetView.getModel();
                if (widget != null) {
                    int oldScreen = widget.getScreen();
                    widget.setScreenIndex(screen);
                    widget.setColumn(column);
                    widget.setRow(row);
                    boolean active = false;
                    if (dragAnimator != null && dragAnimator.model != null && widget.getWidgetId() == dragAnimator.model.getWidgetId()) {
                        active = true;
                    }
                    if (widget.getType() != 2) {
                        widgetStore.setWidgetState(widget, oldScreen, active);
                    }
                }
            }
        }
    }

    /**
     * Only international builds attach the pending view, and only for screen 1.
     */
    @Override
    public final void onScreenAdded(int index, CellLayout layout) {
        if (layout != null && index == 1 && SettingModel.isInternationalVersion()) {
            attachPendingView();
        }
    }

    /**
     * Message 1336 returns the view (or null). Message 1340 is sent only after the view is
     * actually added.
     */
    private static void attachPendingView() {
        View view = (View) mDispatcher.sendSync(1336);
        if (view != null) {
            sLauncherView.addAdBanner(view);
            mDispatcher.sendMessage(1340);
        }
    }

    public final boolean isFolderSelected() {
        return DefaultState.getInstance().isEntered();
    }

    /**
     * Any state other than the default and long-press states counts as editing.
     */
    private static boolean isInEditState() {
        return !DefaultState.getInstance().isEntered() && !LongPressDragHandler.getInstance().isEntered();
    }

    @Override
    public final void setCurrentScreen(int index) {
        if (DefaultState.getInstance().isEntered()) {
            sLauncherView.setCurrentPage(index, true);
        }
    }

    public static void updatePlaceholders() {
        sLauncherView.updatePlaceholders();
    }

    /**
     * A placeholder is made for the next page index below 50, the same page limit message 1483
     * uses.
     */
    @Override
    public final void onScreenRemoved(int index) {
        int next = index + 1;
        if (next < 50 && !sLauncherView.hasPage(next)) {
            sLauncherView.ensurePlaceholder(next);
        }
    }

    public static boolean hasUnfilledPage() {
        return sLauncherView == null ? false : sLauncherView.hasUnfilledPage();
    }

    public static boolean hasControllerWidget(int index) {
        return LauncherModel.hasControllerWidget(index);
    }

    /**
     * A blank entry keeps the old title. The orientation lock is released and the state returns to
     * long-press when a folder is open, otherwise to the default state.
     */
    public final void finishRename() {
        String text = sLauncherView.hideRenameEditor(pendingMenuView);
        if (text.trim().length() > 0) {
            pendingMenuView.setTitle(text);
        }
        mDeviceMgr.unlockOrientation();
        renameActive = false;
        pendingMenuView = null;
        if (folderPanel != null && folderPanel.isOpened()) {
            setState(LongPressDragHandler.getInstance());
        } else {
            setState(DefaultState.getInstance());
        }
    }

    public static EditText getRenameEditor() {
        return sLauncherView.getRenameEditor();
    }

    /**
     * Sorted by group, items are numbered per screen and the number restarts when the screen
     * changes. Row is number / columns and column is number % columns. Invisible items get the
     * current slot without advancing it. Example with 4 columns: the sixth visible item of a
     * screen goes to row 1, column 1.
     */
    public static void rearrangeWidgets() {
        ArrayList list = new LauncherModel().getWidgets();
        if (list != null) {
            Collections.sort(list, new LauncherGroupComparator());
            int previousScreen = 0;
            int lastIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                WidgetInfo widget = (WidgetInfo) list.get(i);
                if (widget != null && widget.getType() != 4) {
                    int screen = widget.getScreen();
                    if (screen > previousScreen) {
                        lastIndex = 0;
                    }
                    // With a column count of 0 or less, positions are left untouched.
                    int columns = sLauncherView.getContentPaddingX();
                    if (columns > 0) {
                        widget.setRow(lastIndex / columns);
                        widget.setColumn(lastIndex % columns);
                    }
                    if (widget.isVisible()) {
                        lastIndex++;
                        previousScreen = screen;
                    } else {
                        previousScreen = screen;
                    }
                }
            }
        }
    }

    /**
     * 1353 stores the current page, 1357 reports the edit state, 1359 reports readiness, 1361
     * cancels touch, 1484 validates stored items, 1342 tests home-page state, 1324 restores a
     * record and 1325 records the page count.
     */
    @Override
    public final Object handleMessageSync(Message message) {
        if (message.what == 1353) {
            SettingFlags.setLongValue("D166E13E990B464831A70CD0ADC1F47C", sLauncherView.getCellPager().getCurrentPage());
        } else if (message.what == 1357) {
            return isInEditState();
        } else if (message.what == 1359) {
            return Boolean.valueOf(launcherInitialized);
        } else if (message.what == 1361) {
            // A synthetic ACTION_CANCEL ends any touch the default state is tracking before the
            // pending state is cleared.
            if (DefaultState.getInstance().isEntered()) {
                onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0));
            }
            if (sLauncherView != null) {
                sLauncherView.clearPendingState();
            }
            onWorkspaceIdle();
        } else if (message.what == 1484) {
            // Validate stored items and rearrange screens holding invalid or overlapping entries
            if (naviSyncState == 1) {
                // Runs only while no sync is active. Stored items are checked, screens with bad or
                // overlapping data are collected in rearrangeKeys, and those screens are then
                // handed to removeWidgetById.
                SparseIntArray rearrangeKeys = new SparseIntArray();
                SparseIntArray pinnedEnds = new SparseIntArray();
                SparseIntArray normalEnds = new SparseIntArray();
                SparseIntArray screenItemCounts = new SparseIntArray();
                ArrayList list = widgetStore.getWidgets();
                ArrayList list1 = new ArrayList();
                new LauncherAppCenterModel();
                WidgetInfo widget = null;
                // First pass: folders are loaded. Children missing a parent get it set, and any
                // top-level app item that also appears as a folder child is re-added to the store
                // and collected for removal from this list.
                for (int i = 0; i < list.size(); i++) {
                    widget = (WidgetInfo) list.get(i);
                    if (widget != null && widget.getType() == 1) {
                        LauncherModel.loadItems(widget);
                        for (WidgetInfo child : (ArrayList<WidgetInfo>) widget.getChildren()) {
                            if (child != null) {
                                if (child.getParentId() < 0) {
                                    WidgetInfo found = LauncherModel.findWidget(child.getWidgetId());
                                    if (found != null) {
                                        found.setParent(widget.getWidgetId());
                                    }
                                }
                                for (WidgetInfo other : (ArrayList<WidgetInfo>) list) {
                                    if (other != null && (other.getType() == 0 || other.getType() == 3) && child.getWidgetId() == other.getWidgetId()) {
                                        widgetStore.addWidget(other, true);
                                        sAppCenterModel.deleteWidgetRecord(widget.getWidgetId());
                                        list1.add(other);
                                    }
                                }
                            }
                        }
                    }
                }
                // Removal happens after the loops so the list is not changed while the enhanced
                // for loops walk it.
                for (WidgetInfo removedWidget : (ArrayList<WidgetInfo>) list1) {
                    list.remove(removedWidget);
                }
                // Second pass: each visible item's cell index is tracked per screen, separately
                // for flag-256 items and the others, along with a per-screen count of visible
                // items.
                for (int i = 0; i < list.size(); i++) {
                    widget = (WidgetInfo) list.get(i);
                    if (widget != null) {
                        if (widget.getParentId() >= 0) {
                            LauncherModel.findWidget(widget.getWidgetId()).setParent(-1);
                        }
                        if (widget.isVisible()) {
                            if (widget.hasFlag(256)) {
                                int end = getSparseCount(widget.getScreen(), pinnedEnds);
                                // Cell index is row times column count plus column; with 4
                                // columns, row 1 column 2 gives 6.
                                int position = widget.getRow() * sLauncherView.getScreenPaddingX() + widget.getColumn();
                                if (end < position) {
                                    pinnedEnds.put(widget.getScreen(), position);
                                }
                            } else {
                                int end = getSparseCount(widget.getScreen(), normalEnds);
                                int position = widget.getRow() * sLauncherView.getContentPaddingX() + widget.getColumn();
                                if (end < position) {
                                    normalEnds.put(widget.getScreen(), position);
                                }
                            }
                        }
                        if (widget.isVisible()) {
                            int count = getSparseCount(widget.getScreen(), screenItemCounts);
                            screenItemCounts.put(widget.getScreen(), count + 1);
                        }
                        AppCenterRecord record = sAppCenterModel.getWidgetRecord(widget.getWidgetId());
                        if (record != null) {
                            // A record with a blank URL, a negative host, id or type, or a
                            // host/type pair matchesCategory rejects marks the item invalid. Its
                            // record is deleted and its screen is marked.
                            if (record.getUrl() == null || record.getUrl().trim().length() == 0 || widget.getHostId() < 0
                                    || widget.getWidgetId() < 0 || widget.getType() < 0 || !matchesCategory(widget)) {
                                widgetStore.addWidget(widget, true);
                                sAppCenterModel.deleteWidgetRecord(widget.getWidgetId());
                                rearrangeKeys.append(widget.getScreen(), widget.getScreen());
                                DebugLog.log("CheckData needRearrange append 1, key=" + widget.getScreen());
                                DebugLog.log(widget.toString() + record.toString());
                                DebugLog.flush();
                                continue;
                            }
                        } else if (widget.getType() == 1) {
                            // Folders without a record are checked through their children: an
                            // empty folder is dropped, and each child without a valid record is
                            // removed from both the store and the folder.
                            if (widget.getChildCount() == 0) {
                                widgetStore.addWidget(widget, true);
                                sAppCenterModel.deleteWidgetRecord(widget.getWidgetId());
                                rearrangeKeys.append(widget.getScreen(), widget.getScreen());
                                DebugLog.log("CheckData needRearrange append 2, key=" + widget.getScreen());
                                DebugLog.log(widget.toString());
                                DebugLog.flush();
                            } else {
                                ArrayList invalidChildren = new ArrayList();
                                int childCount = widget.getChildCount();
                                for (int j = 0; j < childCount; j++) {
                                    WidgetInfo child = widget.getChild(j);
                                    if (child != null) {
                                        AppCenterRecord childRecord = sAppCenterModel.getWidgetRecord(child.getWidgetId());
                                        if (childRecord != null) {
                                            if (childRecord.getUrl() == null || childRecord.getUrl().trim().length() == 0
                                                    || child.getHostId() < 0 || child.getWidgetId() < 0 || child.getType() < 0 || !matchesCategory(child)) {
                                                invalidChildren.add(child);
                                                sAppCenterModel.deleteWidgetRecord(child.getWidgetId());
                                                rearrangeKeys.append(widget.getScreen(), widget.getScreen());
                                                DebugLog.log("CheckData needRearrange append 3, key=" + widget.getScreen());
                                                DebugLog.log(widget.toString() + childRecord.toString());
                                                DebugLog.flush();
                                            }
                                        } else {
                                            invalidChildren.add(child);
                                            sAppCenterModel.deleteWidgetRecord(child.getWidgetId());
                                            rearrangeKeys.append(widget.getScreen(), widget.getScreen());
                                            DebugLog.log("CheckData needRearrange append 4, key=" + widget.getScreen());
                                            DebugLog.log(widget.toString());
                                            DebugLog.flush();
                                        }
                                    }
                                }
                                for (int j = 0; j < invalidChildren.size(); j++) {
                                    WidgetInfo child = (WidgetInfo) invalidChildren.get(j);
                                    widgetStore.removeWidget(child);
                                    widget.removeChild(child);
                                }
                                if (widget.getChildCount() == 0) {
                                    widgetStore.addWidget(widget, true);
                                    sAppCenterModel.deleteWidgetRecord(widget.getWidgetId());
                                    rearrangeKeys.append(widget.getScreen(), widget.getScreen());
                                    DebugLog.log("CheckData needRearrange append 5, key=" + widget.getScreen());
                                    DebugLog.log(widget.toString());
                                    DebugLog.flush();
                                }
                            }
                        } else if (widget.getType() != 4 && widget.getType() != 5 && widget.getType() != 6) {
                            // Items without a record are also invalid unless they are of type 4, 5
                            // or 6.
                            widgetStore.addWidget(widget, true);
                            sAppCenterModel.deleteWidgetRecord(widget.getWidgetId());
                            rearrangeKeys.append(widget.getScreen(), widget.getScreen());
                            DebugLog.log("CheckData needRearrange append 6, key=" + widget.getScreen());
                            DebugLog.log(widget.toString());
                            DebugLog.flush();
                        }
                        // Two visible items on the same screen, column and row mark that screen.
                        // Every pair is compared, so the check grows with the square of the item
                        // count.
                        if (widget.isVisible()) {
                            for (int j = 0; j < list.size(); j++) {
                                WidgetInfo other = (WidgetInfo) list.get(j);
                                if (other != null && other.isVisible() && other.getScreen() >= 0 && other.getColumn() >= 0 && other.getRow() >= 0
                                        && widget.getWidgetId() != other.getWidgetId() && widget.getScreen() == other.getScreen() && widget.getColumn() == other.getColumn()
                                        && widget.getRow() == other.getRow()) {
                                    rearrangeKeys.append(widget.getScreen(), widget.getScreen());
                                    DebugLog.log("CheckData needRearrange append 7, key=" + widget.getScreen());
                                    DebugLog.log(widget.toString());
                                    DebugLog.flush();
                                }
                            }
                        }
                    }
                }
                // A screen is compact when its furthest cell index equals the visible count minus
                // one. Example: three items at 0, 1 and 2 give last 2 = normal end 2, so nothing
                // is marked; items at 0, 1 and 3 give 3, which matches neither end, so the screen
                // is marked. The loop starts at index 1, so the smallest key is not checked.
                for (int i = 1; i < screenItemCounts.size(); i++) {
                    int keyAt = screenItemCounts.keyAt(i);
                    int lastPosition = getSparseCount(keyAt, screenItemCounts) - 1;
                    int pinnedEnd = getSparseCount(keyAt, pinnedEnds);
                    int normalEnd = getSparseCount(keyAt, normalEnds);
                    if (pinnedEnd != lastPosition && normalEnd != lastPosition
                            || lastPosition > 0 && pinnedEnd == lastPosition && pinnedEnd <= normalEnd
                            || lastPosition > 0 && normalEnd == lastPosition && normalEnd <= pinnedEnd
                            || lastPosition == 0 && normalEnd != pinnedEnd) {
                        rearrangeKeys.put(keyAt, keyAt);
                        DebugLog.log("CheckData needRearrange append 8, key=" + keyAt);
                        DebugLog.log(widget.toString());
                        DebugLog.flush();
                    }
                }
                // Marked screen numbers above 0 are passed to removeWidgetById; screen 0 is never
                // passed.
                for (int i = 0; i < rearrangeKeys.size(); i++) {
                    int valueAt = rearrangeKeys.valueAt(i);
                    if (valueAt > 0) {
                        widgetStore.removeWidgetById(valueAt);
                    }
                }
                // Records left without a widget, and duplicates, are purged after the layout
                // checks.
                removeDuplicateRecords();
            }
        } else if (message.what == 1342) {
            // The page test runs only when the current window is a web window.
            BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
            boolean home = currentWindow instanceof WebWindow ? ((WebWindow) currentWindow).isHomePage() : false;
            LauncherWorkspace workspace = sLauncherView;
            // True only when the current window is a WebWindow on its home page and the paged view
            // is on page 1.
            return home && workspace != null && workspace.getCellPager().getCurrentPage() == 1 ? Boolean.valueOf(true) : Boolean.valueOf(false);
        } else if (message.what == 1324) {
            // A null bundle answers false. Otherwise the restore runs now when the launcher is
            // free, or the id is queued for restorePendingRecords. Message 1326 is sent in both
            // cases, even when the attempt threw.
            if (message.obj == null) {
                return false;
            }
            int widgetId = ((Bundle) message.obj).getInt("id");
            try {
                if (isFreeForHandleAdd()) {
                    restoreAppRecord(widgetId);
                } else {
                    List list = LauncherModel.getCachedList();
                    if (list != null) {
                        list.add(widgetId);
                    }
                }
            } catch (Exception e) {
            }
            mDispatcher.sendMessage(1326);
        } else if (message.what == 1325) {
            String.format("on delete; screencount: %d", sLauncherView.getPageCount());
            screenCount = sLauncherView.getPageCount();
        }
        return super.handleMessageSync(message);
    }

    @Override
    public final void handleMessage(Message message) {
        int freeScreen = -1;
        WidgetInfo widget = null;
        int index = 0;
        // Adds a shortcut from the bundle; the reader entry is ignored. A negative id means a URL
        // shortcut made here; a non-negative id refers to an existing app-center record.
        if (message.what == 1323) {
            Bundle data = (Bundle) message.obj;
            if (data != null) {
                String url = data.getString("url");
                if (url == null || !"ext:reader".equals(url)) {
                    mDispatcher.sendMessage(1326);
                    boolean free = isWidgetFree();
                    int widgetId = data.getInt("id");
                    // A URL already on record only produces a toast, so the same URL is never
                    // added twice.
                    if (widgetId < 0) {
                        if (sAppCenterModel.hasRecordUrl(data.getString("url"))) {
                            ToastManager toast = ToastManager.getInstance();
                            ThemeManager.getInstance().refresh();
                            toast.showToast(ResourceProvider.getString(1192), 0);
                        } else {
                            boolean showToast;
                            if (!data.getBoolean("not_show_toast")) {
                                showToast = true;
                            } else {
                                showToast = false;
                            }
                            WidgetInfo newWidget = createAppInfo();
                            newWidget.setType(0);
                            newWidget.setRefId(widgetId);
                            newWidget.setName(data.getString("title"));
                            // screen_index is 1-based: 3 becomes screen 2. Negative values fall
                            // back to lastScreen, and 0 stays 0.
                            newWidget.setScreenIndex(data.getInt("screen_index"));
                            if (newWidget.getScreen() < 0) {
                                newWidget.setScreenIndex(lastScreen);
                            } else if (newWidget.getScreen() > 0) {
                                newWidget.setScreenIndex(newWidget.getScreen() - 1);
                            }
                            if (!showToast) {
                                newWidget.removeFlag(1);
                            }
                            sAppCenterModel.addWidgetRecord(data, newWidget.getWidgetId());
                            // For a named folder, the last match returned by findWidgetsByKey is
                            // used, and matches with no children are loaded first. When no folder
                            // matches, a new one is built and its name and screen are set from
                            // this item.
                            String folderName = data.getString("folder");
                            int newFolder;
                            if (folderName != null && folderName.length() > 0) {
                                ArrayList list = LauncherModel.findWidgetsByKey(folderName);
                                if (list != null && list.size() > 0) {
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        widget = (WidgetInfo) list.get(i);
                                        if (widget.getChildCount() == 0) {
                                            LauncherModel.loadItems(widget);
                                        }
                                    }
                                }
                                if (widget == null) {
                                    widget = createFolderInfo();
                                    newFolder = 1;
                                } else {
                                    newFolder = 0;
                                }
                            } else {
                                widget = null;
                                newFolder = 0;
                            }
                            if (widget != null) {
                                newWidget.setParent(widget.getWidgetId());
                                // The new child takes the next folder slot; with 4 columns and 6
                                // children it gets column 2, row 1.
                                newWidget.setColumn(widget.getChildCount() % FolderPanel.columnCount);
                                newWidget.setRow(widget.getChildCount() / FolderPanel.columnCount);
                                widget.addChild(newWidget);
                                if (newFolder != 0) {
                                    widget.setName(folderName);
                                    widget.setScreenIndex(newWidget.getScreen());
                                    addWidgetToScreen(widget, free, showToast);
                                } else {
                                    ((FolderWidgetView) adapterRegistry.createView(widget)).refreshIcons();
                                }
                                // When the record has no bitmap yet, the icon shows a loading
                                // state and a fetch by title and URL is requested.
                                AppCenterRecord record = sAppCenterModel.getWidgetRecord(newWidget.getWidgetId());
                                if (record != null && record.getBitmap() == null) {
                                    LauncherWidget widgetView = adapterRegistry.createView(newWidget);
                                    if (widgetView instanceof LauncherIconView) {
                                        ((LauncherIconView) widgetView).startLoading();
                                    }
                                    AppCenterModel.requestForIcon(new String[] { record.getTitle() },
                                            new String[] { record.getUrl() });
                                }
                            } else {
                                // A rejected add deletes the new record only when adds were
                                // allowed and no sync was applying items; a queued add returns
                                // false too but keeps its record.
                                boolean added = addWidgetToScreen(newWidget, free, showToast);
                                if (!added) {
                                    // A rejected add also deletes the record created above, so no
                                    // record is left without a widget. A queued item keeps its
                                    // record.
                                    if (free && naviSyncState != 4) {
                                        sAppCenterModel.deleteRecordByUrl(data);
                                    }
                                } else {
                                    AppCenterRecord record = sAppCenterModel.getWidgetRecord(newWidget.getWidgetId());
                                    if (record != null && record.getBitmap() == null) {
                                        LauncherWidget widgetView = adapterRegistry.createView(newWidget);
                                        if (widgetView instanceof LauncherIconView) {
                                            ((LauncherIconView) widgetView).startLoading();
                                        }
                                        AppCenterModel.requestForIcon(new String[] { record.getTitle() },
                                                new String[] { record.getUrl() });
                                    }
                                }
                                if (showToast && free) {
                                    if (added) {
                                        ToastManager toast = ToastManager.getInstance();
                                        ThemeManager.getInstance().refresh();
                                        toast.showToast(ResourceProvider.getString(348), 0);
                                        StatsModel.addCustomStats("speed_dial_add");
                                        speedDialAdded = true;
                                    } else {
                                        ToastManager toast = ToastManager.getInstance();
                                        ThemeManager.getInstance().refresh();
                                        toast.showToast(ResourceProvider.getString(1157), 0);
                                    }
                                }
                            }
                        }
                    } else if (!LauncherModel.hasControllerWidget(widgetId)) {
                        // Runs only when no widget exists for this record id yet, so a repeated
                        // message adds nothing.
                        String folderName = data.getString("folder");
                        boolean showToast;
                        if (!data.getBoolean("not_show_toast")) {
                            showToast = true;
                        } else {
                            showToast = false;
                        }
                        int newFolder;
                        if (folderName != null && folderName.length() > 0) {
                            ArrayList list = LauncherModel.findWidgetsByKey(folderName);
                            if (list != null && list.size() > 0) {
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    widget = (WidgetInfo) list.get(i);
                                    if (widget.getChildCount() == 0) {
                                        LauncherModel.loadItems(widget);
                                    }
                                }
                            }
                            if (widget == null) {
                                widget = createFolderInfo();
                                newFolder = 1;
                            } else {
                                newFolder = 0;
                            }
                        } else {
                            widget = null;
                            newFolder = 0;
                        }
                        WidgetInfo newWidget = createAppInfo();
                        AppCenterRecord record = sAppCenterModel.getRecordById(widgetId);
                        if (record != null) {
                            record.setWidgetId(newWidget.getWidgetId());
                        }
                        newWidget.setRefId(widgetId);
                        newWidget.setScreenIndex(data.getInt("screen_index"));
                        // Values at or below 0 fall back to lastScreen. Others become 0-based and
                        // are capped at screenCount; for example, screen_index 9 with screenCount
                        // 5 gives 5.
                        if (newWidget.getScreen() <= 0) {
                            newWidget.setScreenIndex(lastScreen);
                        } else {
                            newWidget.setScreenIndex(newWidget.getScreen() - 1);
                            if (newWidget.getScreen() >= screenCount) {
                                newWidget.setScreenIndex(screenCount);
                            }
                        }
                        newWidget.setName(data.getString("title"));
                        // Without canDelete the item loses flag 16, so placeWidget will not move
                        // it later.
                        if (!data.getBoolean("canDelete")) {
                            newWidget.removeFlag(16);
                        }
                        if (widget != null) {
                            newWidget.setParent(widget.getWidgetId());
                            newWidget.setColumn(widget.getChildCount() % FolderPanel.columnCount);
                            newWidget.setRow(widget.getChildCount() / FolderPanel.columnCount);
                            widget.addChild(newWidget);
                            if (newFolder != 0) {
                                widget.setName(folderName);
                                widget.setScreenIndex(newWidget.getScreen());
                                addWidgetToScreen(widget, free, showToast);
                            } else {
                                ((FolderWidgetView) adapterRegistry.createView(widget)).refreshIcons();
                            }
                        } else {
                            boolean added = addWidgetToScreen(newWidget, free, showToast);
                            if (!added) {
                                // The record is removed on failure only when adds were free and
                                // sync items are not being applied. A queued item keeps its record.
                                if (free && naviSyncState != 4) {
                                    sAppCenterModel.removeRecordById(widgetId);
                                }
                            } else if (record != null && record.getBitmap() == null) {
                                LauncherWidget widgetView = adapterRegistry.createView(newWidget);
                                if (widgetView instanceof LauncherIconView) {
                                    ((LauncherIconView) widgetView).startLoading();
                                }
                            }
                            // The toast appears only when adds were allowed; a queued add shows
                            // nothing now.
                            if (showToast) {
                                String text;
                                if (added) {
                                    ThemeManager.getInstance().refresh();
                                    text = ResourceProvider.getString(722);
                                    speedDialAdded = true;
                                } else {
                                    ThemeManager.getInstance().refresh();
                                    text = ResourceProvider.getString(1157);
                                }
                                if (free) {
                                    ToastManager.getInstance().showToast(text, 0);
                                }
                            }
                        }
                    }
                }
            }
        } else if (message.what == 1327) {
            // When the launcher is busy, the record is stored as an extra record instead of being
            // added.
            if (message.obj instanceof AppCenterRecord) {
                AppCenterRecord record = (AppCenterRecord) message.obj;
                if (isFreeForHandleAdd()) {
                    addAppCenterRecord(record);
                } else {
                    sAppCenterModel.addExtraRecord(record);
                }
            }
        } else if (message.what == 1330) {
            sAppCenterModel.updateRecordUrl((Bundle) message.obj);
        } else if (message.what == 1332) {
            sAppCenterModel.deleteRecordByUrl((Bundle) message.obj);
        } else if (message.what == 1244) {
            openAppCenter();
        } else if (message.what == 1347) {
            // Toggles between page 1 and page 0.
            if (sLauncherView.getCellPager().getCurrentPage() != 1) {
                sLauncherView.getCellPager().setCurrentTab(1, true);
            } else {
                sLauncherView.getCellPager().setCurrentTab(0, true);
            }
        } else if (message.what == 1356) {
            // Both arrays are sized to all records; slots of records that need no icon stay null.
            // The request is marked done even when nothing was sent.
            if (!appIconsRequested) {
                ArrayList list = sAppCenterModel.getAllRecords();
                if (list != null) {
                    int size = list.size();
                    String[] ids = new String[size];
                    String[] urls = new String[size];
                    int hasRequest = 0;
                    for (; index < size; index++) {
                        AppCenterRecord record = (AppCenterRecord) list.get(index);
                        if (record != null && record.getBitmap() == null && !record.isReceiveImgNull()) {
                            ids[index] = String.valueOf(record.getId());
                            urls[index] = record.getUrl();
                            hasRequest = 1;
                        }
                    }
                    if (hasRequest != 0) {
                        AppCenterModel.requestForIcon(ids, urls);
                    }
                    appIconsRequested = true;
                }
            }
        } else if (message.what == 1358) {
            onWorkspaceIdle();
        } else if (message.what == 1335) {
            if (!sLauncherView.hasAdBanner()) {
                attachPendingView();
            }
        } else if (message.what == 1360) {
            // Reloads 100 ms after the workspace is shown, through ReloadRunnable.
            sLauncherView.postDelayed(new ReloadRunnable(this), 100L);
        } else if (message.what == 1365) {
            // Forced reset: the panel is hidden without animation, any edit mode is left, and the
            // state returns to the default.
            if (folderPanel != null && folderPanel.isOpened()) {
                removeDragHandler(folderPanel);
                if (folderPanel.isEditingTitle()) {
                    folderPanel.finishTitleEdit();
                }
                folderPanel.hideToRect(false, 0, 0, null);
            }
            if (isInEditState()) {
                sLauncherView.exitEditMode();
            }
            setState(DefaultState.getInstance());
        } else if (message.what == 1355) {
            if (getVisibleFolderPanel() != null) {
                baseState.onStateReset(this);
            }
        } else if (message.what == 1483) {
            // Scroll to the screen where the restored shortcut is going to be shown
            int recordId = message.arg1;
            // Scrolls to the screen a restored shortcut will appear on. A shortcut still queued
            // gets a computed target; otherwise the page of its current screen is shown.
            boolean animate;
            if (message.arg2 == 1) {
                animate = true;
            } else {
                animate = false;
            }
            AppCenterRecord record = sAppCenterModel.getRecordById(recordId);
            if (record != null) {
                WidgetInfo restored = LauncherModel.findWidget(record.getWidgetId());
                if (restored != null) {
                    // index becomes 1 only when the restored widget is in the pending queue.
                    int pendingCount = LauncherModel.getPendingCount();
                    if (pendingCount > 0) {
                        for (int i = 0; i < pendingCount; i++) {
                            WidgetInfo pending = LauncherModel.getPendingAt(i);
                            if (pending != null && pending == restored) {
                                index = 1;
                                break;
                            }
                        }
                        if (index != 0) {
                            int screen = restored.getScreen();
                            // Screens outside 1..49 are treated as screen 1.
                            if (screen <= 0 || screen >= 50) {
                                screen = 1;
                            }
                            // Among queued records whose widget is not in a folder, the chosen
                            // screen prefers the nearest one at or after screen, and otherwise the
                            // nearest one before it.
                            List list = LauncherModel.getCachedList();
                            int targetScreen;
                            if (list != null && list.size() > 0) {
                                targetScreen = -1;
                                for (Integer id : (List<Integer>) list) {
                                    AppCenterRecord pendingRecord = sAppCenterModel.getRecordById(id.intValue());
                                    if (pendingRecord != null) {
                                        WidgetInfo pending = LauncherModel.findWidget(pendingRecord.getWidgetId());
                                        if (pending != null && pending.getParentId() < 0) {
                                            if (targetScreen < 0) {
                                                targetScreen = pending.getScreen();
                                            } else if (pending.getScreen() >= screen && targetScreen < screen) {
                                                targetScreen = pending.getScreen();
                                            } else if ((pending.getScreen() >= screen || targetScreen < screen)
                                                    && Math.abs(pending.getScreen() - screen) < Math.abs(targetScreen - screen)) {
                                                targetScreen = pending.getScreen();
                                            }
                                        }
                                    }
                                }
                            } else {
                                targetScreen = -1;
                            }
                            // Capacity is rows times columns. The restored item's own slot is
                            // subtracted before looking for the first screen at or after screen
                            // that still has room.
                            int columns = sLauncherView.getContentPaddingX();
                            int capacity = sLauncherView.getContentPaddingY() * columns;
                            // Counts are indexed by screen, so every top-level screen index in the
                            // store must be below 50.
                            int[] counts = new int[50];
                            for (WidgetInfo item : (ArrayList<WidgetInfo>) widgetStore.getWidgets()) {
                                if (item.getParentId() < 0 && item.getScreen() >= 0) {
                                    counts[item.getScreen()]++;
                                }
                            }
                            counts[screen]--;
                            for (int i = screen; i < 50; i++) {
                                if (counts[i] < capacity) {
                                    freeScreen = i;
                                    break;
                                }
                            }
                            // When nothing from screen upward has room, screens 1 to screen-1 are
                            // searched; leaving the block early keeps that hit. Finishing the loop
                            // falls through to freeScreen, which is -1.
                            int candidate;
                            search:
                            {
                                if (freeScreen < 0) {
                                    for (candidate = 1; candidate < screen; candidate++) {
                                        if (counts[candidate] < capacity) {
                                            break search;
                                        }
                                    }
                                }
                                candidate = freeScreen;
                            }
                            // The free screen and the queued-record screen are compared with the
                            // same rule. Example: screen 3, candidate 4, target 2 gives 4, because
                            // screens at or after screen win.
                            if (candidate > 0 && targetScreen > 0) {
                                if (candidate >= screen && targetScreen < screen) {
                                    targetScreen = candidate;
                                } else if ((candidate >= screen || targetScreen < screen)
                                        && Math.abs(candidate - screen) < Math.abs(targetScreen - screen)) {
                                    targetScreen = candidate;
                                }
                            } else if (candidate > 0) {
                                targetScreen = candidate;
                            } else if (targetScreen <= 0) {
                                targetScreen = screen;
                            }
                            sLauncherView.setCurrentPage(targetScreen, animate);
                            return;
                        }
                        sLauncherView.setCurrentPage(restored.getScreen(), animate);
                        return;
                    }
                    sLauncherView.setCurrentPage(restored.getScreen(), animate);
                }
            }
        } else if (message.what == 1602) {
            // Starts a navigation sync with trigger 3.
            startNaviSync(3);
        } else if (message.what == 1609) {
            // A delayed refresh is scheduled 1 s later; the arg1 == 1 form works only once.
            if (message.arg1 == 0 || delayedSyncPending && message.arg1 == 1) {
                delayedSyncPending = false;
                scheduleRefresh(1000L);
            }
        } else if (message.what == 1616) {
            // With no data files, the data directory is deleted and the copy task runs with true.
            // Otherwise caches are cleared and both models reload from the primary data before the
            // items are rebuilt and sync status 1 is reported.
            if (!LauncherModel.hasDataFiles()) {
                LauncherModel.deleteDataDir();
                startSyncTask(true);
            } else {
                ModelStorage.clearCachedDir();
                AppCenterPaths.resetCache();
                LauncherModel.keepOnlyPrimary();
                sAppCenterModel.load();
                sAppCenterModel.clear();
                ensureFixedWidget();
                resetAllItems(false);
                CloudSyncController.getInstance().notifySyncStatus(1);
            }
        } else if (message.what == 1617) {
            // Runs the file-copy task with true.
            startSyncTask(true);
        }
    }

    /**
     * Adds are handled at once only with no saved items and outside every edit state.
     */
    public static boolean isFreeForHandleAdd() {
        return !hasSavedItems() && !isInEditState();
    }

    /**
     * Takes the record's widget off the workspace (flags 4096 and 16). If it sat in a folder, it
     * leaves the store: an emptied folder is removed too, otherwise the remaining children are
     * shifted by moveWidget. Pages left empty are removed only in the default state.
     */
    final void restoreAppRecord(int widgetId) {
        AppCenterRecord record = sAppCenterModel.getRecordById(widgetId);
        if (record != null) {
            WidgetInfo widget = LauncherModel.findWidget(record.getWidgetId());
            if (widget != null) {
                widget.addFlag(4096);
                removeWidgetItem(adapterRegistry.createView(widget), widget.getWidgetId(), false, true);
                if (widget.getParentId() > 0) {
                    WidgetInfo parent = LauncherModel.findWidget(widget.getParentId());
                    if (parent != null) {
                        widgetStore.removeWidget(widget);
                        LauncherWidget parentView = adapterRegistry.createView(parent);
                        if (parentView != null && parent.getChildCount() == 0) {
                            removeWidgetItem(parentView, parent.getWidgetId(), false, true);
                            if (isAutoScrollAllowed()) {
                                removePageIfEmpty(parent.getScreen());
                            }
                        } else {
                            widgetStore.moveWidget(parent, widget.getRow(), widget.getColumn(), FolderPanel.columnCount);
                            if (parentView instanceof FolderWidgetView) {
                                ((FolderWidgetView) parentView).updateMsgCount(true);
                                ((FolderWidgetView) parentView).loadChildIcons(false);
                            }
                        }
                    }
                } else if (isAutoScrollAllowed()) {
                    removePageIfEmpty(widget.getScreen());
                }
            }
        }
    }

    /**
     * Despite its name, this guards the removal of empty pages after a restore.
     */
    private static boolean isAutoScrollAllowed() {
        return !hasSavedItems() && DefaultState.getInstance().isEntered();
    }

    /**
     * Any widget already tied to this record is removed first. When putRecordDefault accepts the
     * record, message 1323 is posted, so the add happens later on the dispatcher. Records of type
     * 0 are added without a toast.
     */
    public final void addAppCenterRecord(AppCenterRecord record) {
        if (record != null) {
            restoreAppRecord(record.getId());
            if (sAppCenterModel.putRecordDefault(record)) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("id", record.getId());
                bundle.putInt("screen_index", record.getPosition());
                bundle.putString("title", record.getTitle());
                bundle.putString("folder", record.getFolderName());
                bundle.putString("url", record.getUrl());
                bundle.putBoolean("canDelete", record.canDelete());
                bundle.putBoolean("not_show_toast", record.getType() == 0);
                message.obj = bundle;
                message.what = 1323;
                mDispatcher.sendMessage(message);
            }
        }
    }

    /**
     * EVENT_TYPE_1 always relays out in landscape (2) but in portrait only outside edit states; in
     * the default state two runnables follow, the second after 250 ms. EVENT_TYPE_4 carrying false
     * starts the cleanup, and EVENT_TYPE_15 ends the load thread.
     */
    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_TYPE_1) {
            if (Utilities.getOrientation() == 2) {
                sLauncherView.requestLayout();
            } else if (!isInEditState()) {
                sLauncherView.requestLayout();
            }
            if (DefaultState.getInstance().isEntered()) {
                sLauncherView.post(new ShowDefaultRunnable(this));
                sLauncherView.postDelayed(new RefreshRunnable(this), 250L);
            }
        } else if (event.type == EventDispatcher.EVENT_TYPE_4) {
            // The stored preference is written before the task starts, so the cleanup runs once
            // per install as well as once per process. Any failure is ignored.
            if (event.data instanceof Boolean && !(Boolean) event.data && !rssCleanupScheduled) {
                rssCleanupScheduled = true;
                try {
                    if (!PrefsUtil.getBoolean(context, "9664302A405DA1820E68DD54BE1E9868", "6634D74CD4AB4970717DB2C09EDA2C06")) {
                        rssCleaned = true;
                        PrefsUtil.putBoolean(context, "9664302A405DA1820E68DD54BE1E9868", "6634D74CD4AB4970717DB2C09EDA2C06", true);
                        new RssCacheCleaner().execute(new String[0]);
                    }
                } catch (Exception e) {
                }
            }
        } else if (event.type == EventDispatcher.EVENT_TYPE_15 && widgetLoadThread != null) {
            // interrupt and stop each have their own catch, so a failure in one does not skip
            // the other.
            try {
                widgetLoadThread.interrupt();
            } catch (Throwable e) {
            }
            try {
                widgetLoadThread.stop();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Posted so the page change runs after the current layout or touch handling finishes.
     */
    private void postPageRemoval(int index) {
        sLauncherView.post(new SelectPageRunnable(this, index));
    }

    /**
     * The overlay is attached even for a null URL; only a non-null URL is loaded, through 1141
     * with load type 6.
     */
    public static void openUrl(String url) {
        sLauncherView.attachOverlay();
        if (url != null) {
            LoadUrlParams params = new LoadUrlParams();
            params.showFlag = false;
            params.forceNewWindow = false;
            params.url = url;
            params.loadType = 6;
            Message message = new Message();
            message.what = 1141;
            message.obj = params;
            mDispatcher.sendMessage(message);
        }
    }

    @Override
    public final void setDefaultScreen(int index) {
        removePageIfEmpty(index);
    }

    /**
     * An empty page is removed only when more than two pages exist. The last page goes only when
     * the page before it is not blocked; for example, with 4 pages index 3 needs page 2 unblocked.
     */
    private void removePageIfEmpty(int index) {
        if (sLauncherView.isPageEmpty(index) && sLauncherView.getPageCount() > 2
                && (index != sLauncherView.getPageCount() - 1 || !sLauncherView.isPageIndexBlocked(index - 1))) {
            postPageRemoval(index);
        }
    }

    /**
     * Blocks on a synchronous dispatch of 1359; the unboxing throws if no Boolean comes back.
     */
    public static boolean isLauncherReady() {
        return (Boolean) mDispatcher.sendSync(1359);
    }

    /**
     * Messages 1345 and 1343 (true) go out and the orientation is set to 1. The batches opened
     * here are closed in onFolderHidden, which must run after this.
     */
    @Override
    public final void onFolderShown() {
        mDispatcher.sendMessage(1345);
        mDispatcher.sendMessage(1343, 0, 0, Boolean.valueOf(true));
        mDeviceMgr.setOrientation(1);
        try {
            sLauncherView.post(new FocusRunnable(this));
        } catch (Exception e) {
        }
        // Both batches opened here are closed in onFolderHidden, so the two calls must stay
        // paired.
        LauncherModel.beginBatch();
        sAppCenterModel.suspend();
    }

    /**
     * The saved orientation is restored. Domestic builds sync 3 s later, or first process delayed
     * commands and then wait 8 s.
     */
    @Override
    public final void onFolderHidden() {
        notifyLayoutReset();
        updateWidgetVisibility();
        sLauncherView.post(new ArrangeRunnable(this));
        mDispatcher.sendMessage(1343, 0, 0, Boolean.valueOf(false));
        int orientation = SettingModel.getOrientationDataFromModel();
        mDeviceMgr.setOrientation(orientation);
        if (domesticVersion) {
            if (!NaviSyncManager.getInstance().isSyncDelayed()) {
                scheduleSync(3000);
            } else {
                NaviSyncManager.getInstance().processSyncCommands();
                scheduleSync(8000);
            }
        }
        LauncherModel.endBatch();
        sAppCenterModel.resume();
    }

    public static void notifyLayoutReset() {
        mDispatcher.sendMessage(1346, 0, 0);
    }

    /**
     * Flushes the pending queue unless sync items are being applied. Folders add without a toast,
     * as do items whose record has type 0. Passing true means none is queued again, and the queue
     * is cleared after the loop.
     */
    public final void updateWidgetVisibility() {
        if (naviSyncState != 4) {
            int count = LauncherModel.getPendingCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    WidgetInfo widget = LauncherModel.getPendingAt(i);
                    if (widget != null) {
                        boolean showToast;
                        if (widget.getType() != 1) {
                            if (widget.getRefId() >= 0) {
                                AppCenterRecord record = sAppCenterModel.getRecordById(widget.getRefId());
                                if (record != null) {
                                    if (record.getType() != 0) {
                                        showToast = true;
                                    } else {
                                        showToast = false;
                                    }
                                } else {
                                    showToast = true;
                                }
                            } else {
                                showToast = true;
                            }
                        } else {
                            showToast = false;
                        }
                        addWidgetToScreen(widget, true, showToast);
                    }
                }
                LauncherModel.clearPending();
                sLauncherView.requestLayout();
            }
        }
    }

    /**
     * Also posts AppCenterRunnable when the workspace exists.
     */
    @Override
    public final void onWorkspaceShown() {
        mDispatcher.sendMessage(1360);
        if (sLauncherView != null) {
            sLauncherView.post(new AppCenterRunnable(this));
        }
    }

    @Override
    public final void snapToScreen(int index) {
        postPageRemoval(index);
    }

    @Override
    public final void onViewAdded(View view, int index) {
        mDispatcher.sendMessage(1364, index, 0, view);
    }

    /**
     * Same undo as a rejected drop: the dragged view reappears, overlays clear, and the drag state
     * is dropped.
     */
    @Override
    public final void onWorkspaceHidden() {
        LauncherCellAnimator animator = sLauncherView.getDragState();
        if (animator != null) {
            animator.targetView.setVisibility(0);
            sLauncherView.getOverlayView().clearOverlays();
            setDragAnimator(null);
            if (animator.targetView instanceof LauncherWidget) {
                ((LauncherWidget) animator.targetView).showCloseButton();
            }
        }
    }

    /**
     * Passes title, URL and icon through 1044 with the confirmation dialog turned off.
     */
    @Override
    public final void onAddToBookmark(LauncherWidget widgetView) {
        if (widgetView instanceof LauncherIconView) {
            AppCenterRecord record = ((LauncherIconView) widgetView).getRecord();
            if (record != null) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("title", record.getTitle());
                bundle.putString("url", record.getUrl());
                bundle.putBoolean("disableConfirmDialog", true);
                bundle.putParcelable("iconBmp", record.getBitmap());
                message.what = 1044;
                message.obj = bundle;
                mDispatcher.sendMessage(message);
                StatsModel.addCustomStats("sy_6");
            }
        }
    }

    /**
     * Opens the record's URL in a new window, with a toast first when many windows exist. A valid
     * app message replaces the URL with its suggested one and marks the message used.
     */
    @Override
    public final void onItemOpened(LauncherWidget widget) {
        if (widget instanceof LauncherIconView) {
            AppCenterRecord record = ((LauncherIconView) widget).getRecord();
            if (record != null) {
                if (mWindowMgr.hasManyWindows()) {
                    ToastManager toast = ToastManager.getInstance();
                    ThemeManager.getInstance().refresh();
                    toast.showToast(ResourceProvider.getString(1197), 0);
                }
                LoadUrlParams params = new LoadUrlParams();
                params.showFlag = true;
                params.forceNewWindow = true;
                params.url = record.getUrl();
                if (record.checkAppMsgValid()) {
                    params.url = record.getSuggestURL();
                    MsgCenterService.markAppMsgUsed(record.getId());
                    MsgCenterService.saveDb();
                }
                // The single-use URL is cleared after being read, so the next open uses the normal
                // URL.
                record.setSingleUseUrl(null);
                params.loadType = 6;
                params.clearHistory = false;
                Message message = Message.obtain();
                message.what = 1132;
                message.obj = widget;
                mDispatcher.sendMessage(message);
                StatsModel.addCustomStats("sy_7");
                // This one URL sends 1577 instead of loading; everything else loads through 1141.
                if ("ext:open_novelbox_homepage".equals(params.url)) {
                    mDispatcher.sendMessage(1577);
                } else {
                    Message message1 = Message.obtain();
                    message1.what = 1141;
                    message1.obj = params;
                    mDispatcher.sendMessage(message1);
                }
            }
        }
    }

    public static void resetWorkspace() {
        sLauncherView.getCellPager().initTabs();
    }

    public static void ensurePage(int index) {
        sLauncherView.ensurePageExists(index);
    }

    /**
     * Editing is refused while saved items exist or sync items are being applied (state 4).
     */
    public final boolean canEdit() {
        return !hasSavedItems() && naviSyncState != 4;
    }

    /**
     * Each move updates the drag position and lets the handler under it take the item. Switching
     * handlers ends the old drag and cancels the new one; reaching the menu item also cancels the
     * folder's drop timer.
     */
    public final void onDragMove(LauncherCellAnimator animator, int x, int y) {
        animator.updatePosition(x, y);
        DragHandler handler = findDragHandler(animator);
        if (handler != null) {
            if (handler != activeDragHandler) {
                if (activeDragHandler != null) {
                    activeDragHandler.endDrag();
                }
                handler.cancelDrag();
                if (handler == sLauncherView.getMenuItem() && folderPanel != null) {
                    folderPanel.cancelDropTimer();
                }
                activeDragHandler = handler;
            } else if (handler instanceof FolderPanel) {
                // Staying over the folder panel keeps the drop timer alive only while at least
                // half the dragged rectangle overlaps it. Example: 100x100 with a 60x100 overlap
                // is 0.6, so cancelDropTimer runs.
                Rect dragRect = animator.currentRect;
                handler.setDragBounds(tmpRect);
                if (tmpRect.intersect(dragRect)) {
                    float overlap = tmpRect.width() * tmpRect.height();
                    int width = dragRect.width();
                    if (!(overlap / (dragRect.height() * width) < 0.5F)) {
                        ((FolderPanel) handler).cancelDropTimer();
                    } else {
                        handler.endDrag();
                    }
                } else {
                    handler.endDrag();
                }
            }
            // dropItem runs on every move, not only when the handler changes.
            handler.dropItem(animator);
        }
    }

    /**
     * An accepting handler gets beginDrag and then endDrag. With no handler, or one that refuses,
     * the dragged view is restored and the drag state cleared.
     */
    public final void dropDragged(LauncherCellAnimator animator, int x, int y) {
        boolean flag = false;
        if (animator != null) {
            animator.updatePosition(x, y);
            DragHandler handler = findDragHandler(animator);
            // Drops on the folder panel or the menu item never close the folder; elsewhere the
            // workspace's page check decides.
            if (handler != null && handler.canAccept(animator)) {
                // A drop anywhere but the folder panel or menu item uses isCurrentPageAcceptingDrop()'s result
                // to decide whether to close the folder and return to EditState.
                boolean closeFolder = handler != folderPanel && handler != sLauncherView.getMenuItem() ? sLauncherView.isCurrentPageAcceptingDrop() : flag;
                handler.beginDrag(animator);
                handler.endDrag();
                if (closeFolder) {
                    closeFolderPanel();
                    setState(DragGestureHandler.getInstance());
                }
            } else {
                animator.targetView.setVisibility(0);
                sLauncherView.getOverlayView().clearOverlays();
                setDragAnimator(null);
                if (animator.targetView instanceof LauncherWidget) {
                    ((LauncherWidget) animator.targetView).showCloseButton();
                }
            }
        }
    }

    @Override
    public final void onToolbarAction(MenuItemView item) {

    }

    @Override
    public final void onPanelOpened(AbstractPanel panel) {

    }

    @Override
    public final void onPanelClosed(AbstractPanel panel) {

    }

    @Override
    public final void onPanelHidden(AbstractPanel panel) {

    }

    @Override
    public final void onPanelShown(AbstractPanel panel) {

    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final void onWindowExitEvent(boolean z) {
        super.onWindowExitEvent(z);
    }

    @Override
    public final void onDragEnd() {

    }

    /**
     * Created lazily on the context's main looper, so the sync and refresh tasks always run on the
     * UI thread.
     */
    final Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Records with no widget are deleted. For each remaining record, later ones with the same
     * positive id, or with negative ids and the same URL, that also lack a widget are deleted.
     * Deletion goes through the widget id.
     */
    private static void removeDuplicateRecords() {
        ArrayList list = new ArrayList();
        ArrayList list1 = sAppCenterModel.getAllRecords();
        for (int i = 0; i < list1.size(); i++) {
            AppCenterRecord record = (AppCenterRecord) list1.get(i);
            if (record != null) {
                if (LauncherModel.findWidget(record.getWidgetId()) == null) {
                    list.add(record);
                } else {
                    for (int j = i + 1; j < list1.size(); j++) {
                        AppCenterRecord record1 = (AppCenterRecord) list1.get(j);
                        if (record1 != null && (record1.getId() > 0 && record.getId() == record1.getId() || record1.getId() < 0 && record.getId() < 0 && record.getUrl() != null
                                && record.getUrl().equals(record1.getUrl()))
                                && LauncherModel.findWidget(record1.getWidgetId()) == null) {
                            list.add(record1);
                        }
                    }
                }
            }
        }
        if (list.size() != 0) {
            new LauncherAppCenterModel();
            for (AppCenterRecord record : (ArrayList<AppCenterRecord>) list) {
                sAppCenterModel.deleteWidgetRecord(record.getWidgetId());
            }
        }
    }

    /**
     * Returns 0 for a null or empty list; negative screens never raise the result.
     */
    public static int getMaxScreenIndex() {
        ArrayList list = new LauncherModel().getWidgets();
        int maxScreen;
        if (list != null) {
            maxScreen = 0;
            for (WidgetInfo widget : (ArrayList<WidgetInfo>) list) {
                maxScreen = widget != null && widget.getScreen() > maxScreen ? widget.getScreen() : maxScreen;
            }
        } else {
            maxScreen = 0;
        }
        return maxScreen;
    }

    /**
     * SparseIntArray.get(int) returns 0 for a missing key, so absent screens read as 0.
     */
    private static int getSparseCount(int key, SparseIntArray array) {
        Integer value = array.get(key);
        return value == null ? 0 : value;
    }

    /**
     * Allowed host/type pairs are 0 with 0 or 3, 1 with 1, 2 with 4, 3 with 5, and 4 with 6. Any
     * other host accepts every type.
     */
    private static boolean matchesCategory(WidgetInfo widget) {
        boolean matched = false;
        switch (widget.getHostId()) {
            case 0:
                if (widget.getType() != 0 && widget.getType() != 3) {
                    return matched;
                }
                break;
            case 1:
                if (widget.getType() != 1) {
                    return matched;
                }
                break;
            case 2:
                if (widget.getType() != 4) {
                    return matched;
                }
                break;
            case 3:
                if (widget.getType() != 5) {
                    return matched;
                }
                break;
            case 4:
                if (widget.getType() != 6) {
                    return matched;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reports true exactly while the folder panel is open.
     */
    @Override
    public final boolean isDragging() {
        return folderPanel != null && folderPanel.isOpened();
    }

    /**
     * When the store is editing and the launcher is multi-screen, a type-4 item on screen 0 with
     * host 2 is created if none exists. The store's editing result is returned unchanged, and
     * nothing is added when the model holds no widgets.
     */
    public final boolean ensureFixedWidget() {
        boolean hasScreens = widgetStore.isEditing();
        if (hasScreens && !SettingModel.isSingleScreen()) {
            int count = LauncherModel.getWidgetCount();
            if (count > 0) {
                int i = 0;
                int found;
                while (true) {
                    if (i >= count) {
                        found = 0;
                        break;
                    }
                    WidgetInfo widget = LauncherModel.getWidgetAt(i);
                    if (widget != null && widget.getType() == 4) {
                        found = 1;
                        break;
                    }
                    i++;
                }
                if (found == 0) {
                    LauncherModel model = new LauncherModel();
                    WidgetInfo widget = new WidgetInfo();
                    widget.setScreenIndex(0);
                    widget.setType(4);
                    widget.setId(LauncherModel.nextAdditionalId());
                    widget.setHost(2);
                    model.saveWidget(widget);
                }
                return hasScreens;
            }
        }
        return hasScreens;
    }

    @Override
    public final void onAccountEvent(int event, int arg1, int arg2) {
        switch (event) {
            // Order matters here: pending copies are applied first, caches and the pending refresh
            // are dropped, and the store is wrapped only while no sync runs. After that the models
            // reload and the workspace is rebuilt.
            case 103:
                if (pendingSaveSync) {
                    pendingSaveSync = false;
                    restoreStorePaths();
                }
                ModelStorage.clearCachedDir();
                AppCenterPaths.resetCache();
                mDispatcher.sendSync(1618);
                getMainHandler().removeCallbacks(refreshTask);
                if (naviSyncState == 1) {
                    widgetStore = ModelWrapper.wrapModel(widgetStore, 1);
                }
                LauncherModel.keepOnlyPrimary();
                sAppCenterModel.load();
                sAppCenterModel.clear();
                ensureFixedWidget();
                resetAllItems(false);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the sync directories over the data directories of both the launcher model and the
     * app-center model.
     */
    private static void restoreStorePaths() {
        String dataDir = ModelStorage.getSyncDataDir();
        String dataDir1 = ModelStorage.getDataDir();
        String basePath = AppCenterPaths.getSyncDirectory();
        String basePath1 = AppCenterPaths.getBasePath();
        LauncherModel.copyDirectory(dataDir, dataDir1);
        sAppCenterModel.copyDirectory(basePath, basePath1);
    }

    /**
     * Passes, in order, the sync data dir, the data dir, the sync base path, the base path and the
     * flag as text; the task runs asynchronously.
     */
    private void startSyncTask(boolean flag) {
        String dataDir = ModelStorage.getSyncDataDir();
        String dataDir1 = ModelStorage.getDataDir();
        String basePath = AppCenterPaths.getSyncDirectory();
        String basePath1 = AppCenterPaths.getBasePath();
        new SyncTask(this).execute(new String[] { dataDir, dataDir1, basePath, basePath1, String.valueOf(flag) });
    }

    /**
     * Only types 0 and 8 are handled. While the state is 1, only an all-type request (0 with 1001)
     * acts.
     */
    @Override
    public final void onSyncEvent(int what, int result, int trigger) {
        switch (what) {
            case 0:
            case 8:
                DebugLog.log("NaviSync onCloudSyncNotify type[" + what + "] result[" + result + "] trigger[" + trigger + "]");
                DebugLog.log("NaviSync onCloudSyncNotify current state[" + naviSyncState + "]");
                DebugLog.flush();
                if (what == 0 && result == 1001) {
                    takeChargeOfAllTypeSync(trigger);
                } else if (naviSyncState != 1) {
                    // Result 103 sets state 3 and skips the reset below, so deferred requests are
                    // not replayed.
                    if (result == 103) {
                        naviSyncState = 3;
                    } else {
                        naviSyncState = 1;
                        // Result 101 rebuilds the workspace when a sync is running and starts a
                        // navigation sync when data is prepared. It may also show the one-time
                        // toast and set the prompt flag.
                        if (result == 101) {
                            if (NaviSyncManager.getInstance().isSyncing()) {
                                resetAllItems(true);
                            }
                            if (NaviSyncManager.getInstance().isPrepared()) {
                                startNaviSync(1);
                            }
                            if (speedDialAdded && !SettingFlags.getFlag("b79f27ca55a548ac34a50ec55ee55419")) {
                                ToastManager toast = ToastManager.getInstance();
                                ThemeManager.getInstance().refresh();
                                toast.showToast(ResourceProvider.getString(1819), 0);
                                SettingFlags.setFlag("b79f27ca55a548ac34a50ec55ee55419", true);
                                speedDialAdded = false;
                            }
                            if (!SettingFlags.getFlag("5264a26545fbc940574a84d6dc0feaea")) {
                                SettingFlags.setFlag("5264a26545fbc940574a84d6dc0feaea", true);
                            }
                        }
                        updateWidgetVisibility();
                        UCAccountManager.getInstance();
                        if (UCAccountManager.getLoginState() != 2002) {
                            widgetStore = ModelWrapper.wrapModel(widgetStore, 1);
                        }
                        // A request deferred while the state was not 1 is replayed now that the
                        // state is 1 again.
                        if (pendingSyncType == 8) {
                            startNaviSync(pendingSyncTrigger);
                        } else if (pendingSyncType == 0) {
                            takeChargeOfAllTypeSync(pendingSyncTrigger);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any pending delayed sync. Signed in, it prepares at once when idle, or else records
     * type 0 and the trigger for replay.
     */
    private void takeChargeOfAllTypeSync(int trigger) {
        getMainHandler().removeCallbacks(syncTimeoutTask);
        UCAccountManager.getInstance();
        if (UCAccountManager.getLoginState() == 2002) {
            DebugLog.log("NaviSync takeChargeOfAllTypeSync state[" + naviSyncState + "]");
            DebugLog.flush();
            if (naviSyncState == 1) {
                pendingSyncType = -1;
                pendingSyncTrigger = 0;
                startNaviPrepare(0, trigger);
            } else {
                pendingSyncType = 0;
                pendingSyncTrigger = trigger;
            }
        }
    }

    /**
     * Each call replaces the pending task. Example: an add schedules 8 s at t=0, and closing a
     * folder at t=1 s reschedules for 3 s, so the sync runs at t=4 s.
     */
    private void scheduleSync(int delay) {
        getMainHandler().removeCallbacks(syncTimeoutTask);
        getMainHandler().postDelayed(syncTimeoutTask, delay);
    }

    /**
     * Same pattern as takeChargeOfAllTypeSync but for type 8, and only in domestic builds.
     */
    final void startNaviSync(int trigger) {
        if (domesticVersion) {
            getMainHandler().removeCallbacks(syncTimeoutTask);
            UCAccountManager.getInstance();
            if (UCAccountManager.getLoginState() == 2002) {
                DebugLog.log("NaviSync startNaviSync state[" + naviSyncState + "]");
                DebugLog.flush();
                if (naviSyncState == 1) {
                    pendingSyncType = -1;
                    pendingSyncTrigger = 0;
                    startNaviPrepare(8, trigger);
                } else {
                    pendingSyncType = 8;
                    pendingSyncTrigger = trigger;
                }
            }
        }
    }

    /**
     * Sets state 2. Folder children are taken out of the list and re-added to the store, then the
     * remaining items go to prepareData with this as the callback.
     */
    private void startNaviPrepare(int type, int trigger) {
        if (pendingSaveSync) {
            pendingSaveSync = false;
            restoreStorePaths();
        }
        DebugLog.log("NaviSync startPrepare");
        DebugLog.flush();
        naviSyncState = 2;
        ArrayList list = new ArrayList();
        ArrayList list1 = widgetStore.getWidgets();
        // The list is walked backwards so removing the current item does not skip the next one.
        for (int i = list1.size() - 1; i >= 0; i--) {
            WidgetInfo widget = (WidgetInfo) list1.get(i);
            if (widget != null && widget.getType() != 1) {
                for (WidgetInfo parent : (ArrayList<WidgetInfo>) list1) {
                    if (parent != null && parent.getType() == 1) {
                        ArrayList children = parent.getChildren();
                        if (children != null && children.contains(widget)) {
                            list1.remove(widget);
                            list.add(widget);
                            break;
                        }
                    }
                }
            }
        }
        for (WidgetInfo widget : (ArrayList<WidgetInfo>) list) {
            widgetStore.addWidget(widget, false);
        }
        NaviSyncManager.getInstance().prepareData(type, trigger, list1, this);
    }

    /**
     * Sync callbacks may arrive off the UI thread, so the work is posted to the main handler.
     */
    @Override
    public final void onSyncTriggered(int type, int trigger) {
        getMainHandler().post(new NaviSyncFinishRunnable(this, type, trigger));
    }

    /**
     * Sets state 4, so addWidgetToScreen queues new items and canEdit refuses, and opens model and
     * record batches.
     */
    @Override
    public final void onReset() {
        DebugLog.log("NaviSync onProcessSynceItemsStart");
        DebugLog.flush();
        naviSyncState = 4;
        LauncherModel.beginBatch();
        sAppCenterModel.suspend();
    }

    @Override
    public final void onDataChanged(ArrayList list, List list1) {
        getMainHandler().post(new SyncItemsFinishRunnable(this, list, list1));
    }

    /**
     * Leaves edit mode, clears the pages, runs 1599 to 1601, and rebuilds every item except type
     * 4. The page that was shown before is restored without animation.
     */
    private void resetAllItems(boolean requestApps) {
        if (isInEditState()) {
            onWorkspaceIdle();
        }
        int currentPage = sLauncherView.getCellPager().getCurrentPage();
        sLauncherView.clearPages();
        mDispatcher.sendSync(1599);
        mDispatcher.sendSync(1600);
        mDispatcher.sendSync(1601);
        StringBuilder builder = new StringBuilder(128);
        ArrayList list = widgetStore.getWidgets();
        for (WidgetInfo widget : (ArrayList<WidgetInfo>) list) {
            if (widget != null && widget.getType() != 4) {
                if (requestApps) {
                    builder.append(buildAppIdsString(widget, 2));
                }
                addToWorkspace(widget);
            }
        }
        // Placeholders are added when the store is empty or holds only the type-4 item.
        if (list.size() == 0
                || list.size() == 1 && list.get(0) != null && ((WidgetInfo) list.get(0)).getType() == 4) {
            sLauncherView.updatePlaceholders();
        }
        // Mode-2 ids go out as one batch request, then 1610 runs and a refresh is scheduled 20 s
        // later.
        if (!TextUtils.isEmpty(builder) && requestApps) {
            AppCenterModel.requestForBatchApps(builder.toString());
            mDispatcher.sendSync(1610);
            scheduleRefresh(20000L);
        }
        sLauncherView.setCurrentPage(currentPage, false);
    }

    /**
     * Record id 7 is written as "|7=Title" in mode 0, "7:0|" in mode 1 and "7:1|" in mode 2; other
     * modes add nothing. A null widget gives an empty string.
     */
    private String buildAppIdsString(WidgetInfo widget, int mode) {
        int index = 0;
        StringBuilder builder = new StringBuilder(64);
        ThemeManager.getInstance().refresh();
        String unknownName = ResourceProvider.getString(1421);
        String result;
        if (widget == null) {
            result = builder.toString();
        } else {
            // Type 0 only requests a missing icon and appends nothing. Folders concatenate their
            // children's strings. Type 3 is listed when its URL is empty, or its bitmap is missing
            // and not known to be empty.
            switch (widget.getType()) {
                case 0: {
                    AppCenterRecord record = sAppCenterModel.getWidgetRecord(widget.getWidgetId());
                    if (record != null && sAppCenterModel.loadWidgetBitmap(widget.getWidgetId()) == null) {
                        AppCenterModel.requestForIcon(new String[] { record.getTitle() },
                                new String[] { record.getUrl() });
                    }
                    break;
                }
                case 1:
                    while (index < widget.getChildCount()) {
                        builder.append(buildAppIdsString(widget.getChild(index), mode));
                        index++;
                    }
                    break;
                case 3: {
                    AppCenterRecord record = sAppCenterModel.getRecordById(widget.getRefId());
                    if (record != null && (TextUtils.isEmpty(record.getUrl())
                            || record.getBitmap() == null && !record.isReceiveImgNull())) {
                        switch (mode) {
                            case 0:
                                builder.append('|').append(record.getId()).append("=")
                                        .append(TextUtils.isEmpty(record.getTitle()) ? unknownName : record.getTitle());
                                break;
                            case 1:
                                builder.append(record.getId()).append(":0|");
                                break;
                            case 2:
                                builder.append(record.getId()).append(":1|");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Shows a banner only when the current window is a web window. Flag 1 adds an info text and
     * its own button label. The listener receives the banner id, flag and trigger.
     */
    private void showRetryDialog(int flag, int trigger) {
        int actionId = Utilities.nextId();
        BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
        WebWindow webWindow = currentWindow instanceof WebWindow ? (WebWindow) currentWindow : null;
        if (webWindow != null) {
            BannerBuilder builder = webWindow.getMenuItem(actionId);
            ThemeManager.getInstance().refresh();
            builder.setMessage(ResourceProvider.getString(1413));
            if (flag == 1) {
                builder.setInfoText(ResourceProvider.getString(1414));
                builder.setButtonText(ResourceProvider.getString(1416));
            } else {
                builder.setButtonText(ResourceProvider.getString(1380));
            }
            builder.setListener(new ActionListener(this, actionId, flag, trigger));
            Banner banner = builder.build();
            if (banner != null) {
                webWindow.addBanner(banner);
            }
        }
    }

    /**
     * Cancels any pending refresh first, so only the latest delay counts.
     */
    private void scheduleRefresh(long delay) {
        getMainHandler().removeCallbacks(refreshTask);
        getMainHandler().postDelayed(refreshTask, delay);
    }

    /**
     * Removes the app's rss directory and, when external storage is mounted, its Downloads copy.
     * Every error is ignored, and nothing happens once rssCleaned is true.
     */
    public static void cleanRssCache() {
        if (!rssCleaned) {
            try {
                String rssDir = AppContext.getContext().getApplicationInfo().dataDir + "/rss/";
                File file = new File(rssDir);
                if (file.exists()) {
                    deleteRecursive(file);
                }
                if (FileUtils.isExternalStorageMounted()) {
                    String downloadRssDir = FileUtils.getExternalStorageDir().getAbsolutePath() + "/Downloads/rss/";
                    File file1 = new File(downloadRssDir);
                    if (file1.exists()) {
                        deleteRecursive(file1);
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Children are deleted before their directory. The loop stops at the first failed child or
     * when the shared budget reaches 0, and the directory then stays. Example: with 10 left and 12
     * files, the tenth deletion brings the budget to 0 and the directory is kept.
     */
    private static boolean deleteRecursive(File file) {
        boolean deleted = false;
        if (file != null && remainingDeletes > 0) {
            if (file.isDirectory()) {
                String[] names = file.list();
                for (int i = 0; i < names.length; i++) {
                    // Only deletions inside a directory loop use up the budget; deleting a single
                    // top-level file does not.
                    if (!deleteRecursive(new File(file, names[i])) || --remainingDeletes <= 0) {
                        return deleted;
                    }
                }
            }
            deleted = file.delete();
        }
        return deleted;
    }

    /**
     * Ready only outside every edit state.
     */
    @Override
    public final boolean isReady() {
        return !isInEditState();
    }
}
