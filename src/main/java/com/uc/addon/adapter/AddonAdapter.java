/*
 * Bridges add-ons in other processes to the browser. Each static handler takes the adapter and a
 * request Bundle, decodes the Bundle into a protocol argument object with fromBundle, and passes
 * its fields to the UI, remote or download server reached through browserApi. Where an
 * IValueCallback is given, the handler replies through it. The instance hands the add-on engine
 * its binder, registries, permission checker and stat checker through the environment getters. The
 * engine itself arrives later through setEngine, and handlers that need it do nothing until then.
 * It also listens for memory-level app events and passes them on to enabled add-ons as
 * memory-state dispatches.
 */
package com.uc.addon.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.sdk.remote.DownloadTaskArg;
import com.uc.addon.sdk.remote.NewDownloadArg;
import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.CreateTabArg;
import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.addon.sdk.remote.protocol.DialogBuilder;
import com.uc.addon.sdk.remote.protocol.DisConnectBrowserArg;
import com.uc.addon.sdk.remote.protocol.DownloadSimpleArg;
import com.uc.addon.sdk.remote.protocol.ExecuteCommandArg;
import com.uc.addon.sdk.remote.protocol.GetSelectionTextCallbackArg;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.JSParam;
import com.uc.addon.sdk.remote.protocol.LoadJavaScriptArg;
import com.uc.addon.sdk.remote.protocol.MemoryEventArg;
import com.uc.addon.sdk.remote.protocol.PageUpDownArg;
import com.uc.addon.sdk.remote.protocol.RegisterEventReceiverArg;
import com.uc.addon.sdk.remote.protocol.SetDialogStateArg;
import com.uc.addon.sdk.remote.protocol.ShareArg;
import com.uc.addon.sdk.remote.protocol.ShowBannerArg;
import com.uc.addon.sdk.remote.protocol.ShowDialogArg;
import com.uc.addon.sdk.remote.protocol.ShowFloatViewArg;
import com.uc.addon.sdk.remote.protocol.ShowToastArg;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.addon.sdk.remote.protocol.StatArg;
import com.uc.addon.sdk.remote.protocol.TabSimpleArg;
import com.uc.addon.sdk.remote.protocol.ToastBuilder;
import com.uc.addon.sdk.remote.protocol.UnregisterEventReceiverArg;
import com.uc.addon.sdk.remote.protocol.UpdateTabArg;
import com.uc.framework.AddonManager;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.browser.BrowserController;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.widget.dialog.SimpleDialog;

import java.util.ArrayList;

public class AddonAdapter implements AddonEnvironment, NotificationListener {
    protected static final String TAG = AddonAdapter.class.getSimpleName();
    /**
     * Stays null until setEngine runs; while it is null, the receiver registration, unregistration
     * and disconnect handlers are skipped.
     */
    com.uc.addon.engine.AddonEngineAccess engine;
    /**
     * Bound to the looper of the thread that constructs the adapter; AppStub posts every incoming
     * request here, so handlers run on that thread rather than on binder threads.
     */
    Handler handler = new Handler();
    private EventRouter stateHolder = new EventRouter();
    ReceiverRegistry receiverRegistry = new ReceiverRegistry();
    private com.uc.addon.engine.AddonName languageSettings = new com.uc.addon.engine.AddonName();
    /**
     * Assigned in the constructor; doStat asks it to accept an id before recording anything.
     */
    com.uc.addon.engine.AddonStore statChecker = null;
    private com.uc.addon.engine.StatsListener eventStore = new AddonStatsReporter();
    /**
     * Returned by getPayload; it holds this adapter, so incoming calls reach this adapter's
     * handler and permission checker.
     */
    private IApp.Stub binder = new AppStub(this);
    Context context;
    com.uc.addon.sdk.AddonServerHub browserApi;
    PermissionChecker permissionManager;
    private DelegateHolder connector;

    /**
     * TabSimpleArg.a names the tab to remove.
     */
    static void closeTab(AddonAdapter adapter, Bundle bundle) {
        TabSimpleArg arg = new TabSimpleArg();
        arg.fromBundle(bundle);
        adapter.browserApi.getUiServer().removeTab(arg.a);
    }

    /**
     * The browser call takes a foreground flag, so inBackground is inverted: inBackground=true
     * passes false as the second argument.
     */
    static void createTab(AddonAdapter adapter, Bundle bundle, IValueCallback callback) {
        CreateTabArg arg = new CreateTabArg();
        arg.fromBundle(bundle);
        String url = arg.url;
        boolean inBackground = arg.inBackground;
        adapter.browserApi.getUiServer().createTab(url, !inBackground, callback);
    }

    /**
     * Replies with the current selection wrapped in GetSelectionTextCallbackArg. A null callback
     * skips the work, and a RemoteException from a caller that has gone away is dropped.
     */
    static void getSelectionText(AddonAdapter adapter, IValueCallback callback) {
        if (checkCallback(callback)) {
            String text = adapter.browserApi.getRemoteServer().getSelectionText();
            GetSelectionTextCallbackArg arg = new GetSelectionTextCallbackArg();
            arg.text = text;
            Bundle result = new Bundle();
            arg.toBundle(result);
            try {
                callback.onReceiveValue(result);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Runs two independent steps. The first, receiver registration, needs an engine,
     * registerReceiver set, and a non-empty receiver name and add-on id. The second, script
     * execution, runs only when jsParam is present.
     */
    static void loadJavaScript(AddonAdapter adapter, LoadJavaScriptArg arg) {
        // Registers a receiver for JavaScript extension events before the script runs
        if (adapter.engine != null && arg.registerReceiver && StringUtils.isNotEmpty(arg.receiverName) && StringUtils.isNotEmpty(arg.addonId)) {
            com.uc.addon.engine.AddonComponentInfo info = new com.uc.addon.engine.AddonComponentInfo();
            info.name = arg.addonId;
            ArrayList<IntentFilter> filters = new ArrayList<>();
            IntentFilter filter = new IntentFilter("addon.action.JS_EXTENSION_EVENT");
            filters.add(filter);
            info.actions = filters;
            info.label = arg.receiverName;
            info.type = com.uc.addon.engine.AddonType.JAVASCRIPT;
            // The registry proxy is keyed by add-on id, receiver name and action joined by
            // DotNameBuilder, and is then handed to the engine together with the component info.
            String key = DotNameBuilder.joinDotted(arg.addonId, arg.receiverName, "addon.action.JS_EXTENSION_EVENT");
            com.uc.addon.engine.AddonProxy proxy = adapter.receiverRegistry.createProxy(key, filter, info.type);
            adapter.engine.invokeAddon(info, proxy);
        }
        JSParam jsParam = arg.jsParam;
        if (jsParam == null) {
            String tag = TAG;
        } else {
            // The script first passes through ScriptInjector with the add-on id; the boxed tabId
            // selects the tab that runs it.
            jsParam.script = new ScriptInjector(adapter.context.getApplicationContext()).injectScript(arg.addonId, jsParam.script);
            adapter.browserApi.getUiServer().executeScript(Integer.valueOf(arg.tabId), jsParam);
        }
    }

    /**
     * Reads a stored setting value and returns it in SimpleArg.a; uses no adapter state.
     */
    static void getBrowserId(IValueCallback callback) {
        if (checkCallback(callback)) {
            String valueByKey = SettingModel.getValueByKey("UBIDn");
            SimpleArg arg = new SimpleArg();
            arg.a = valueByKey;
            Bundle result = new Bundle();
            arg.toBundle(result);
            try {
                callback.onReceiveValue(result);
            } catch (RemoteException e) {
            }
        }
    }

    static TabSimpleArg parseTabArg(Bundle bundle) {
        TabSimpleArg arg = new TabSimpleArg();
        arg.fromBundle(bundle);
        return arg;
    }

    /**
     * Only the url from UpdateTabArg is copied into the update properties; the other properties
     * keep their defaults.
     */
    static void updateTab(AddonAdapter adapter, Bundle bundle) {
        UpdateTabArg arg = new UpdateTabArg();
        arg.fromBundle(bundle);
        com.uc.addon.sdk.remote.protocol.TabUpdateProperties properties = new com.uc.addon.sdk.remote.protocol.TabUpdateProperties();
        properties.url = arg.url;
        adapter.browserApi.getUiServer().updateTab(arg.tabId, properties);
    }

    /**
     * A null bundle passes a null tab id to getTabProperties; otherwise the id in TabSimpleArg.a
     * is used. The UI server replies through callback itself.
     */
    static void queryTab(AddonAdapter adapter, Bundle bundle, IValueCallback callback) {
        if (bundle == null) {
            adapter.browserApi.getUiServer().getTabProperties(null, callback);
        } else {
            TabSimpleArg arg = new TabSimpleArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getUiServer().getTabProperties(Integer.valueOf(arg.a), callback);
        }
    }

    /**
     * Hands the callback directly to captureScreenshot, which does the replying.
     */
    static void getPageInfo(AddonAdapter adapter, IValueCallback callback) {
        if (checkCallback(callback)) {
            adapter.browserApi.getRemoteServer().captureScreenshot(callback);
        }
    }

    /**
     * Forwards tabId and wholePage to setCanGoBack; pageDown below does the same with
     * setCanGoForward.
     */
    static void pageUp(AddonAdapter adapter, Bundle bundle) {
        PageUpDownArg arg = new PageUpDownArg();
        arg.fromBundle(bundle);
        adapter.browserApi.getUiServer().setCanGoBack(arg.tabId, arg.wholePage);
    }

    /**
     * Replies even when no task matches taskId: the Bundle is then empty, so the caller has to
     * handle a missing task.
     */
    static void getDownloadTask(AddonAdapter adapter, Bundle bundle, IValueCallback callback) {
        if (checkBundle(bundle) && checkCallback(callback)) {
            DownloadSimpleArg arg = new DownloadSimpleArg();
            arg.fromBundle(bundle);
            Bundle result = new Bundle();
            DownloadTask task = adapter.browserApi.getDownloadServer().getTask(arg.taskId);
            if (task != null) {
                DownloadTaskArg taskArg = new DownloadTaskArg();
                taskArg.task = task;
                taskArg.toBundle(result);
            }
            try {
                callback.onReceiveValue(result);
            } catch (RemoteException e) {
            }
        }
    }

    static void pageDown(AddonAdapter adapter, Bundle bundle) {
        PageUpDownArg arg = new PageUpDownArg();
        arg.fromBundle(bundle);
        adapter.browserApi.getUiServer().setCanGoForward(arg.tabId, arg.wholePage);
    }

    /**
     * Passes the float-view params and the callback to getFloatViewStatus; a null bundle is
     * ignored and gets no reply.
     */
    static void openFloatView(AddonAdapter adapter, Bundle bundle, IValueCallback callback) {
        if (bundle == null) {
            String tag = TAG;
        } else {
            ShowFloatViewArg arg = new ShowFloatViewArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getRemoteServer().getFloatViewStatus(arg.params, callback);
        }
    }

    /**
     * Applies arg.state to the dialog identified by arg.dialogId.
     */
    static void setDialogState(AddonAdapter adapter, Bundle bundle) {
        SetDialogStateArg arg = new SetDialogStateArg();
        arg.fromBundle(bundle);
        adapter.browserApi.getRemoteServer().controlDialog(arg.state, arg.dialogId);
    }

    /**
     * Unlike the other display handlers, a null bundle here throws AssertionError instead of being
     * ignored.
     */
    static void showToast(AddonAdapter adapter, Bundle bundle) {
        if (bundle == null) {
            throw new AssertionError("bundle can't be null");
        }
        ShowToastArg arg = new ShowToastArg();
        arg.fromBundle(bundle);
        ToastBuilder toastBuilder = arg.toastBuilder;
        adapter.browserApi.getRemoteServer().showToast(toastBuilder);
    }

    static void showDialog(AddonAdapter adapter, Bundle bundle) {
        if (bundle == null) {
            String tag = TAG;
        } else {
            ShowDialogArg arg = new ShowDialogArg();
            arg.fromBundle(bundle);
            DialogBuilder dialogBuilder = arg.dialogBuilder;
            adapter.browserApi.getRemoteServer().showDialog(dialogBuilder);
        }
    }

    /**
     * shareInfo is forwarded only when both the bundle check and ShareArg.checkArgs pass;
     * otherwise nothing is shared.
     */
    static void share(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            ShareArg arg = new ShareArg();
            arg.fromBundle(bundle);
            if (arg.checkArgs()) {
                adapter.browserApi.getRemoteServer().handleIntent(arg.shareInfo);
            }
        }
    }

    /**
     * Builds a DEFAULT-type component for the add-on's receiver. The filter must carry at least
     * one action, because its first action forms part of the registry key.
     */
    static void registerEventReceiver(AddonAdapter adapter, Bundle bundle) {
        if (adapter.engine != null) {
            RegisterEventReceiverArg arg = new RegisterEventReceiverArg();
            arg.fromBundle(bundle);
            com.uc.addon.engine.AddonComponentInfo info = new com.uc.addon.engine.AddonComponentInfo();
            info.name = arg.addonId;
            ArrayList<IntentFilter> filters = new ArrayList<>();
            filters.add(arg.filter);
            info.actions = filters;
            info.label = arg.receiverName;
            info.type = com.uc.addon.engine.AddonType.DEFAULT;
            String key = DotNameBuilder.joinDotted(arg.addonId, arg.receiverName, arg.filter.getAction(0));
            com.uc.addon.engine.AddonProxy proxy = adapter.receiverRegistry.createProxy(key, arg.filter, info.type);
            adapter.engine.invokeAddon(info, proxy);
        }
    }

    /**
     * Identifies the receiver to the engine by add-on id and receiver name, the same pair used
     * when registering it.
     */
    static void unregisterEventReceiver(AddonAdapter adapter, Bundle bundle) {
        if (adapter.engine != null) {
            UnregisterEventReceiverArg arg = new UnregisterEventReceiverArg();
            arg.fromBundle(bundle);
            adapter.engine.invokeAddonValue(arg.addonId, arg.receiverName);
        }
    }

    static void addDownload(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            DownloadTaskArg taskArg = new DownloadTaskArg();
            taskArg.fromBundle(bundle);
            // A complete task is created as is; a bundle that fails both checks is ignored.
            if (taskArg.checkArgs()) {
                adapter.browserApi.getDownloadServer().createTask(taskArg.task);
            } else {
                // Not a complete task, try it as a new download request
                NewDownloadArg newArg = new NewDownloadArg();
                newArg.fromBundle(bundle);
                if (newArg.checkArgs()) {
                    adapter.browserApi.getDownloadServer().createTaskFromInfo(newArg.request);
                }
            }
        }
    }

    /**
     * Records a statistic only when the bundle check and StatArg check pass and statChecker
     * accepts id a. Flag c picks addAddonMgrStat (true) or addAddonSpacStat (false), with b as the
     * value.
     */
    static void doStat(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            StatArg arg = new StatArg();
            arg.fromBundle(bundle);
            if (arg.checkArgs()) {
                String message = "doStat() id=" + arg.a;
                if (adapter.statChecker.isTrustedAddon(arg.a)) {
                    String statId = arg.a;
                    String statValue = arg.b;
                    if (arg.c) {
                        StatsModel.addAddonMgrStat(statId, statValue);
                    } else {
                        StatsModel.addAddonSpacStat(statId, statValue);
                    }
                }
            }
        }
    }

    /**
     * Has the engine refresh the add-on named in the argument; nothing happens without an engine.
     */
    static void disconnectBrowser(AddonAdapter adapter, Bundle bundle) {
        if (adapter.engine != null) {
            DisConnectBrowserArg arg = new DisConnectBrowserArg();
            arg.fromBundle(bundle);
            adapter.engine.refreshAddon(arg.addonId);
        }
    }

    /**
     * A null bundle is ignored; otherwise the decoded banner builder goes to the remote server.
     */
    static void showBanner(AddonAdapter adapter, Bundle bundle) {
        if (bundle == null) {
            String tag = TAG;
        } else {
            ShowBannerArg arg = new ShowBannerArg();
            arg.fromBundle(bundle);
            BannerBuilderRemote bannerBuilder = arg.bannerBuilder;
            adapter.browserApi.getRemoteServer().showBanner(bannerBuilder);
        }
    }

    /**
     * Each download handler here decodes a DownloadSimpleArg and makes one download-server call on
     * its taskId; this one calls resumeTask.
     */
    static void startDownload(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            DownloadSimpleArg arg = new DownloadSimpleArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getDownloadServer().resumeTask(arg.taskId);
        }
    }

    static void pauseDownload(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            DownloadSimpleArg arg = new DownloadSimpleArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getDownloadServer().pauseTask(arg.taskId);
        }
    }

    /**
     * This handler calls restartTask, while startDownload above calls resumeTask.
     */
    static void resumeDownload(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            DownloadSimpleArg arg = new DownloadSimpleArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getDownloadServer().restartTask(arg.taskId);
        }
    }

    static void removeDownload(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            DownloadSimpleArg arg = new DownloadSimpleArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getDownloadServer().deleteTask(arg.taskId);
        }
    }

    /**
     * Runs arg.command with arg.args through runAction. The bundle is asserted non-null, but
     * parsing follows either way.
     */
    static void executeCommand(AddonAdapter adapter, Bundle bundle) {
        DebugUtil.uc_assert(bundle != null, "bundle is null");
        ExecuteCommandArg arg = new ExecuteCommandArg();
        arg.fromBundle(bundle);
        adapter.browserApi.getRemoteServer().runAction(arg.command, arg.args);
    }

    /**
     * Runs an add-on's command (allowed by addon.permission.COMMAND) as the browser message with
     * that id, the argument string as its object.
     */
    public static void dispatchAction(BrowserController controller, int command, String args) {
        // A null controller sends nothing. Otherwise the command id becomes Message.what and args
        // becomes obj, on a Message taken from the pool.
        if (controller != null) {
            Message message = Message.obtain();
            message.what = command;
            message.obj = args;
            controller.sendMessage(message);
        }
    }

    /**
     * The three float-view handlers share ShowFloatViewArg. Show calls addFloatView, hide calls
     * updateFloatView and remove calls removeFloatView, each with arg.params; a null bundle is
     * ignored.
     */
    static void showFloatView(AddonAdapter adapter, Bundle bundle) {
        if (bundle == null) {
            String tag = TAG;
        } else {
            ShowFloatViewArg arg = new ShowFloatViewArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getRemoteServer().addFloatView(arg.params);
        }
    }

    static void hideFloatView(AddonAdapter adapter, Bundle bundle) {
        if (bundle == null) {
            String tag = TAG;
        } else {
            ShowFloatViewArg arg = new ShowFloatViewArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getRemoteServer().updateFloatView(arg.params);
        }
    }

    static void removeFloatView(AddonAdapter adapter, Bundle bundle) {
        if (bundle == null) {
            String tag = TAG;
        } else {
            ShowFloatViewArg arg = new ShowFloatViewArg();
            arg.fromBundle(bundle);
            adapter.browserApi.getRemoteServer().removeFloatView(arg.params);
        }
    }

    /**
     * Attaches the task's own status listener to its task id; skipped when the decoded task or its
     * listener is null.
     */
    static void registerDownloadStatusListener(AddonAdapter adapter, Bundle bundle) {
        if (checkBundle(bundle)) {
            DownloadTaskArg taskArg = new DownloadTaskArg();
            taskArg.fromBundle(bundle);
            DownloadTask task = taskArg.task;
            if (task != null && task.getStatusListener() != null) {
                adapter.browserApi.getDownloadServer().setStatusListener(task.taskId, task.getStatusListener());
            }
        }
    }

    /**
     * Builds the stat checker, permission checker and connector, with the connector delegating to
     * the server hub. It then reads the language name from settings and registers for
     * EVENT_TYPE_20, so notify starts receiving memory-level events. The engine is supplied later
     * through setEngine.
     */
    public AddonAdapter(Context context, com.uc.addon.sdk.AddonServerHub addonServerHub) {
        this.context = context;
        this.browserApi = addonServerHub;
        this.statChecker = new AddonRemoteVerifyService(context);
        this.permissionManager = new PermissionChecker();
        this.connector = new DelegateHolder(this, (byte) 0);
        this.connector.setDelegate(addonServerHub);
        this.languageSettings.setName(SettingModel.getValueByKey("SystemSettingLang"));
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_20);
    }

    /**
     * Each engine-facing accessor returns a component built during construction: the payload is
     * the binder that add-ons call into, and the runtime is the connector.
     */
    @Override
    public final Object getPayload() {
        return this.binder;
    }

    @Override
    public final Object getRuntime() {
        return this.connector;
    }

    /**
     * Returns the application context, not the context passed to the constructor.
     */
    @Override
    public final Context getContext() {
        return this.context.getApplicationContext();
    }

    @Override
    public final com.uc.addon.engine.AddonFactory getAddonManager() {
        return this.receiverRegistry;
    }

    @Override
    public final com.uc.addon.engine.AddonRegistry getResourceManager() {
        return this.stateHolder;
    }

    @Override
    public final com.uc.addon.engine.StatsListener getSettingsStore() {
        return this.eventStore;
    }

    @Override
    public final com.uc.addon.engine.ConfigStore getEventBus() {
        return this.permissionManager;
    }

    /**
     * Refreshes the theme first, then looks up the add-on named by SimpleArg.a; if the add-on or
     * its info is missing, no dialog is shown. The text set through setIconName has #{plugin_name}
     * replaced by the add-on's name, and OptionSelectListener receives the same argument to act on
     * the chosen button.
     */
    protected final void showUninstallDialog(Bundle bundle) {
        ThemeManager.getInstance().refresh();
        SimpleArg simpleArg = new SimpleArg();
        simpleArg.fromBundle(bundle);
        com.uc.addon.engine.AddonWrapper findAddon = AddonManager.getInstance().findAddon((String) simpleArg.a);
        if (findAddon != null && findAddon.getAddonInfo() != null) {
            SimpleDialog createEmpty = SimpleDialog.createEmpty(this.context);
            createEmpty.setIconName(ResourceProvider.getString(1653).replace("#{plugin_name}", findAddon.getAddonInfo().name));
            createEmpty.setContentText(ResourceProvider.getString(1652));
            createEmpty.clearContent();
            createEmpty.setButtons(ResourceProvider.getString(1651), ResourceProvider.getString(428), ResourceProvider.getString(1635));
            createEmpty.setButtonListener(new OptionSelectListener(this, simpleArg));
            createEmpty.show();
        }
    }

    /**
     * Both checks assert through DebugUtil and return whether the value is non-null, so callers
     * skip the request instead of going on with null.
     */
    static boolean checkCallback(IValueCallback iValueCallback) {
        DebugUtil.uc_assert(iValueCallback != null, "callback can't be null");
        return iValueCallback != null;
    }

    static boolean checkBundle(Bundle bundle) {
        DebugUtil.uc_assert(bundle != null, "bundle can't be null");
        return bundle != null;
    }

    /**
     * Also passes the engine to the permission checker. Until this runs, RequestTask drops every
     * request and the engine-dependent handlers do nothing.
     */
    public final void setEngine(com.uc.addon.engine.AddonEngineAccess addonListener) {
        this.engine = addonListener;
        this.permissionManager.setAddonManager(addonListener);
    }

    @Override
    public final com.uc.addon.engine.AddonName getConfig() {
        return this.languageSettings;
    }

    @Override
    public final com.uc.addon.engine.AddonStore getCallbackHub() {
        return this.statChecker;
    }

    /**
     * True only when the first-install flag is false and the new-install flag is true. Example:
     * first=false, new=true gives true; first=true gives false whatever the new flag holds.
     */
    @Override
    public final boolean isAppUpgraded() {
        return SettingModel.getBooleanValueByKey("InstallIsFirstInstall") ^ true ? SettingModel.getBooleanValueByKey("InstallIsNewInstall") : false;
    }

    @Override
    public void notify(AppEvent appEvent) {
        // Reacts only to EVENT_TYPE_20 events that carry data; the data must be an Integer memory
        // level.
        if (appEvent != null && appEvent.data != null && appEvent.type == EventDispatcher.EVENT_TYPE_20) {
            int intValue = ((Integer) appEvent.data).intValue();
            MemoryEventArg memoryEventArg = new MemoryEventArg();
            int state;
            // In every branch, including unknown levels, the state keeps the raw level.
            switch (intValue) {
                case 0:
                    state = intValue;
                    break;
                case 1:
                    state = intValue;
                    break;
                case 2:
                    state = 2;
                    break;
                case 3:
                    state = 3;
                    break;
                default:
                    state = intValue;
                    break;
            }
            memoryEventArg.state = state;
            // Dispatch happens only when MemoryEventArg accepts the state.
            if (memoryEventArg.checkArgs()) {
                Intent intent = new Intent("addon.action.MEMORY_EVENT");
                String category;
                // Maps the level to a category: 0 normal, 1 low, 2 bad, 3 very bad, and anything
                // else low. Example: level 2 gives state 2 and MEMORY_BAD, and enabled add-ons are
                // then queried with that intent.
                switch (intValue) {
                    case 0:
                        category = "addon.category.MEMORY_NORMAL";
                        break;
                    case 1:
                        category = "addon.category.MEMORY_LOW";
                        break;
                    case 2:
                        category = "addon.category.MEMORY_BAD";
                        break;
                    case 3:
                        category = "addon.category.MEMORY_VERYBAD";
                        break;
                    default:
                        category = "addon.category.MEMORY_LOW";
                        break;
                }
                intent.addCategory(category);
                // Each enabled add-on returned for the intent gets an event_memory_state dispatch
                // carrying the argument and no callback; a null list dispatches nothing.
                ArrayList<com.uc.addon.engine.AddonProxy> queryEnabledAddons = AddonManager.getInstance().queryEnabledAddons(intent);
                if (queryEnabledAddons != null) {
                    int size = queryEnabledAddons.size();
                    for (int i = 0; i < size; i++) {
                        queryEnabledAddons.get(i).dispatch("event_memory_state", memoryEventArg, null);
                    }
                }
            }
        }
    }
}
