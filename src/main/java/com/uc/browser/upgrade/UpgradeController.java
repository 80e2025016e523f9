/*
 * Drives browser self-upgrade and plug-in download prompts from three inputs: dispatcher messages
 * in handleMessage, application events in notify, and check answers that arrive in onNotify as
 * event 9. Outgoing checks are UpgradeCheckInfo objects sent through
 * UpgradeModel.checkProductUpgrade, sometimes only after an ApkMd5Task has been handed the package
 * path. The answers are arrays of strings read by position, and onNotify turns them into a toast,
 * a build-date dialog, a web-content prompt, the pushed UpgradeWindow, or a silent job for
 * UpgradeManager. Plug-in files are fetched with FileDownloader, and this controller is the
 * listener for those downloads; its callbacks retag the windows that UpgradeModel records as
 * waiting. Fields such as the open dialogs, skipUpgradePrompt, lastCheckTime and pendingPluginIds,
 * plus the wifi_force_upgrade setting, carry state from one call to a later one.
 */
package com.uc.browser.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.os.SystemProperties;

import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.UpgradeModel;
import com.MelvaLor.model.UpgradeModel.UpgradeCheckInfo;
import com.uc.browser.dialog.PromptDialog;
import com.uc.browser.dialog.TextListDialog;
import com.uc.browser.download.FileDownloadListener;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.FileDownloader;
import com.uc.browser.download.FontInstallManager;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.webwindow.TaggedValue;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.DeviceInfo;
import com.uc.util.NetworkUtil;
import com.uc.util.StringUtils;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogActions;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.dialog.UpdateResultDialog;
import com.uc.widget.dialog.WebContentDialog;
import com.uc.widget.toast.ToastManager;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Serves both as a window listener fed by the dispatcher and as the listener of every plug-in
 * FileDownloader it starts. The download callbacks at the bottom find their product again through
 * the "product" extra that was set before the download began.
 */
public final class UpgradeController extends DefaultWindowListener implements FileDownloadListener {
    // Signing certificates accepted for the Flash plugin package on secure builds
    private static final Signature[] flashSignatures = new Signature[]{
            new Signature("308204c5308203ada003020102020900d7cb412f75f4887e300d06092a864886f70d010105050030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564301e170d3039313030313030323331345a170d3337303231363030323331345a30819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f726174656430820120300d06092a864886f70d01010105000382010d0030820108028201010099724f3e05bbd78843794f357776e04b340e13cb1c9ccb3044865180d7d8fec8166c5bbd876da8b80aa71eb6ba3d4d3455c9a8de162d24a25c4c1cd04c9523affd06a279fc8f0d018f242486bdbb2dbfbf6fcb21ed567879091928b876f7ccebc7bccef157366ebe74e33ae1d7e9373091adab8327482154afc0693a549522f8c796dd84d16e24bb221f5dbb809ca56dd2b6e799c5fa06b6d9c5c09ada54ea4c5db1523a9794ed22a3889e5e05b29f8ee0a8d61efe07ae28f65dece2ff7edc5b1416d7c7aad7f0d35e8f4a4b964dbf50ae9aa6d620157770d974131b3e7e3abd6d163d65758e2f0822db9c88598b9db6263d963d13942c91fc5efe34fc1e06e3020103a382010630820102301d0603551d0e041604145af418e419a639e1657db960996364a37ef20d403081d20603551d230481ca3081c780145af418e419a639e1657db960996364a37ef20d40a181a3a481a030819d310b3009060355040613025553311330110603550408130a43616c69666f726e69613111300f0603550407130853616e204a6f736531233021060355040a131a41646f62652053797374656d7320496e636f72706f7261746564311c301a060355040b1313496e666f726d6174696f6e2053797374656d73312330210603550403131a41646f62652053797374656d7320496e636f72706f7261746564820900d7cb412f75f4887e300c0603551d13040530030101ff300d06092a864886f70d0101050500038201010076c2a11fe303359689c2ebc7b2c398eff8c3f9ad545cdbac75df63bf7b5395b6988d1842d6aa1556d595b5692e08224d667a4c9c438f05e74906c53dd8016dde7004068866f01846365efd146e9bfaa48c9ecf657f87b97c757da11f225c4a24177bf2d7188e6cce2a70a1e8a841a14471eb51457398b8a0addd8b6c8c1538ca8f1e40b4d8b960009ea22c188d28924813d2c0b4a4d334b7cf05507e1fcf0a06fe946c7ffc435e173af6fc3e3400643710acc806f830a14788291d46f2feed9fb5c70423ca747ed1572d752894ac1f19f93989766308579393fabb43649aa8806a313b1ab9a50922a44c2467b9062037f2da0d484d9ffd8fe628eeea629ba637")};
    /**
     * Holds the prompt shown when a sysBrowser answer carries force code 3. It is kept so that
     * dismissUpgradeDialogs can close it and detach upgradeListener.
     */
    WebContentDialog forceUpgradeDialog;
    /**
     * Holds the web-content prompt for an ordinary sysBrowser upgrade that does not go through the
     * UpgradeWindow path. It is cleared together with forceUpgradeDialog.
     */
    WebContentDialog upgradeDialog;
    /**
     * Set when a missing-plug-in prompt opens and cleared only by dismissPluginDialog. While it is
     * true, further missing-plug-in messages show nothing, so prompts never stack.
     */
    boolean pluginDialogShowing;
    /**
     * Reset to false at the start of every checkUpgrade and set by refreshUpgrade. While true, a
     * type-2 answer in onNotify skips the whole prompt block, though the product-level message
     * 1486 or 1488 is still sent.
     */
    boolean skipUpgradePrompt = false;
    /**
     * Sent as the package digest with each sysBrowser check. checkUpgrade only reads it; while it
     * is null or empty, the check is handed to an ApkMd5Task instead of going out directly.
     */
    String apkMd5 = "";
    /**
     * The "checking" dialog opened for a mode-0 check. Many answer branches close it with
     * dismissUpgradeIcon before showing their own UI.
     */
    private ContentDialog upgradeIcon;
    /**
     * Owns the background download. Its current path, status and Wi-Fi setting go out with each
     * check, and answers tell it to continue, cancel, schedule, apply or check a
     * SilentUpgradeInfo.
     */
    private UpgradeManager upgradeScheduler;
    /**
     * Created lazily and pushed on the window manager, then set back to null in onWindowExitEvent.
     * Every user checks it for null, so download messages that arrive while no window exists are
     * dropped.
     */
    private UpgradeWindow upgradeWindow;
    /**
     * Receives the whole answer array when the product field is ucfont.
     */
    private FontInstallManager fontUpgrader;
    /**
     * The most recent digest task. A new check cancels it only while its status is RUNNING, then
     * replaces it.
     */
    private AsyncTask apkSignatureTask = null;
    /**
     * Wall-clock time of the last mode-0 sysBrowser answer that reached the download decision in
     * onNotify. A value of 0 means no such answer yet, which turns off the six-hour reuse in
     * checkUpgrade.
     */
    private long lastCheckTime = 0;
    /**
     * A single callback object shared by both upgrade web dialogs. dismissUpgradeDialogs detaches
     * it from each of them.
     */
    private DialogActions upgradeListener = new DialogActionListener(this);
    /**
     * Product ids that have a background FileDownloader running. A second download order for an id
     * already in this set is ignored. The id is removed again on success, or through
     * removePluginClients on failure or a type-3 answer.
     */
    private HashSet pendingPluginIds = new HashSet();

    /**
     * Registers only for network changes, then builds the two managers with the inherited context
     * and dispatcher. Scheduler callbacks reach this controller through an UpgradeCallbackAdapter
     * that wraps it.
     */
    public UpgradeController() {
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_NETWORK_CHANGED);
        this.upgradeScheduler = new UpgradeManager(mContext, mDispatcher);
        this.upgradeScheduler.setListener(new UpgradeCallbackAdapter(this));
        this.fontUpgrader = new FontInstallManager(mContext, mDispatcher);
    }

    /**
     * Closes both web prompts and the checking dialog. Each callback is detached after dismiss, so
     * a closed dialog keeps no link to upgradeListener. The fields are nulled even when they were
     * already null.
     */
    void dismissUpgradeDialogs() {
        if (this.upgradeDialog != null) {
            this.upgradeDialog.dismiss();
            this.upgradeDialog.setCallback((DialogActions) null);
        }
        this.upgradeDialog = null;
        if (this.forceUpgradeDialog != null) {
            this.forceUpgradeDialog.dismiss();
            this.forceUpgradeDialog.setCallback((DialogActions) null);
        }
        this.forceUpgradeDialog = null;
        dismissUpgradeIcon();
    }

    /** The plug-in prompt is closed: the next missing plug-in may prompt again. */
    static void dismissPluginDialog(UpgradeController controller) {
        controller.pluginDialogShowing = false;
    }

    /** The user left the checking dialog: the answer of this check shows no prompt. */
    static void refreshUpgrade(UpgradeController controller) {
        controller.skipUpgradePrompt = true;
        // Also closes the checking dialog, because no answer will replace it.
        controller.dismissUpgradeIcon();
    }

    /**
     * Posts message 1252 with the plug-in's recorded upgrade file path. A null or empty id, or a
     * missing path, sends nothing. Unlike launchDownloadedPlugin, it neither tags a window nor
     * reports whether a file existed.
     */
    static void installUpgradeFile(String pluginId) {
        if (pluginId != null && !"".equals(pluginId)) {
            String upgradeFile = UpgradeModel.getUpgradeFile(pluginId);
            if (upgradeFile != null && !"".equals(upgradeFile)) {
                MessageDispatcher.sendMessage(1252, 0, 0, upgradeFile);
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        switch (message.what) {
            case 1257:
                break;
        }
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Read only by the 1254 branch. It stays true only when arg1 is 1 and
        // isWifiForceUpgradePending has just consumed a saved deferral.
        boolean wifiPending = true;
        String mimeType;
        // Missing-plug-in case: the array holds the window, the MIME type, the site and the page
        // URL.
        if (msg.what == 1186) {
            Object[] objs = (Object[]) msg.obj;
            if (objs != null && objs.length >= 4) {
                WebWindowApi wnd = (WebWindowApi) objs[0];
                mimeType = (String) objs[1];
                String siteOrg = (String) objs[2];
                String pageUrl = (String) objs[3];
                // The special dialog appears only when all of these hold: the MIME type is the one
                // PluginModel.isFlashPlugin accepts, the API level is 19 or later, the
                // manufacturer or model contains the fixed vendor word, and the named package
                // passes isTrustedPluginPackage. Every other case falls through to the generic
                // download prompt, and only when no plug-in prompt is already open.
                if (PluginModel.isFlashPlugin(mimeType) && Build.VERSION.SDK_INT >= 19 && (Build.MANUFACTURER.toLowerCase().contains("samsung") || Build.MODEL.toLowerCase().contains("samsung"))
                        && isTrustedPluginPackage("com.adobe.flashplayer")) {
                    ThemeManager.getInstance().getResourceProvider();
                    BaseDialog dialog = SimpleDialog.create(mContext, ResourceProvider.getString(39));
                    dialog.setIconName(ResourceProvider.getString(38));
                    dialog.setButtonLabels(ResourceProvider.getString(40), ResourceProvider.getString(41));
                    dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                    dialog.setButtonListener(new FlashPluginListener(this));
                    dialog.show();
                } else if (!this.pluginDialogShowing) {
                    // A MIME type with no plug-in id shows nothing and leaves pluginDialogShowing
                    // unchanged.
                    String pluginId = PluginModel.getPluginIdByMimeType(mimeType);
                    if (!(pluginId == null || "".equals(pluginId))) {
                        ThemeManager.getInstance().getResourceProvider();
                        String downloadTip = PluginModel.getPluginDownloadTip(pluginId);
                        // A null or blank tip from the model falls back to a resource string; the
                        // ucxunlei id has its own fallback string.
                        if (downloadTip == null || downloadTip.trim().length() == 0) {
                            downloadTip = ResourceProvider.getString("ucxunlei".equalsIgnoreCase(pluginId) ? 1013 : 659);
                        }
                        BaseDialog promptDialog = SimpleDialog.create(mContext, downloadTip);
                        promptDialog.setButtonLabels(ResourceProvider.getString(653), ResourceProvider.getString(654));
                        promptDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                        // The listener receives everything it needs to start the download and to
                        // refer back to the window and page.
                        promptDialog.setButtonListener(new PluginDownloadListener(this, mimeType, wnd, pluginId, siteOrg, pageUrl));
                        promptDialog.getWrapper().setOnCancelListener(new UpgradeCancelListener(this));
                        promptDialog.show();
                        // Set only after show, so the flag follows a prompt that was actually
                        // displayed.
                        this.pluginDialogShowing = true;
                    }
                }
            }
        } else if (msg.what == 1190) {
            Object obj = msg.obj;
            if (obj != null) {
                Object[] objs = (Object[]) obj;
                if (objs.length >= 5) {
                    String product = (String) objs[1];
                    mimeType = (String) objs[2];
                    String pluginVer = (String) objs[3];
                    String coreVersion = (String) objs[4];
                    // An empty mode becomes 1. Non-numeric text makes Integer.parseInt throw
                    // NumberFormatException, which this branch does not catch.
                    int mode = CommonUtils.isEmpty(mimeType) ? 1 : Integer.parseInt(mimeType);
                    String refer = CommonUtils.isEmpty(coreVersion) ? "" : coreVersion;
                    int useSysUpgrade;
                    // The two named products get "0" for both autoDownload and downloader, and
                    // every other product gets "1" for both. For example, product wtamsfslite
                    // sends autoDownload "0" and downloader "0", while product ucxunlei sends "1"
                    // and "1".
                    if ("adbfs10".equalsIgnoreCase(product) || "wtamsfslite".equalsIgnoreCase(product)) {
                        useSysUpgrade = 0;
                    } else {
                        useSysUpgrade = 1;
                    }
                    UpgradeCheckInfo uci = new UpgradeCheckInfo();
                    uci.product = product;
                    uci.mode = String.valueOf(mode);
                    uci.autoDownload = useSysUpgrade != 0 ? "1" : "0";
                    uci.fromHost = refer;
                    uci.pluginVer = pluginVer;
                    uci.downloader = String.valueOf(useSysUpgrade);
                    UpgradeModel.checkProductUpgrade(uci);
                }
            }
        } else if (msg.what == 1254) {
            boolean forceUpgrade;
            // Because && short-circuits, the one-shot pending test (and the clearing it does) only
            // runs when arg1 is 1.
            if (msg.arg1 != 1 || !isWifiForceUpgradePending()) {
                wifiPending = false;
            }
            if (wifiPending) {
                forceUpgrade = true;
            } else {
                forceUpgrade = false;
            }
            checkUpgrade(msg.arg1, forceUpgrade, false);
        } else if (msg.what == 1260) {
            Object[] objs = (Object[]) msg.obj;
            if (objs != null && objs.length >= 4) {
                WebWindowApi wnd = (WebWindowApi) objs[0];
                String backDownURL = objs[1].toString();
                String siteOrg2 = objs[2].toString();
                String pageUrl2 = objs[3].toString();
                // An empty target shows no prompt.
                if (backDownURL == null || "".equals(backDownURL)) {
                    PrintStream printStream = System.out;
                    return;
                }
                ThemeManager.getInstance().getResourceProvider();
                String value = ResourceProvider.getString(659);
                // The target string is compared like a plug-in id: ucxunlei selects a different
                // content text.
                if ("ucxunlei".equalsIgnoreCase(backDownURL)) {
                    value = ResourceProvider.getString(1013);
                }
                BaseDialog promptDialog2 = PromptDialog.create(mContext, ResourceProvider.getString(410));
                promptDialog2.setContentText(value);
                promptDialog2.setButtonLabels(ResourceProvider.getString(651), ResourceProvider.getString(652));
                promptDialog2.setButtonListener(new SimpleDownloadListener(this, backDownURL, siteOrg2, pageUrl2, wnd));
                promptDialog2.show();
            }
        } else if (msg.what == 1261) {
            if (!launchDownloadedPlugin(null, "alipay_plugin")) {
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(ResourceProvider.getString(1015), 0);
                UpgradeModel.downloadAlipay();
            }
        } else if (msg.what == 1255) {
            checkUpgrade(1, false, true);
        } else {
            // Download progress, errors and completions from the download module reach the
            // UpgradeWindow only while it exists.
            if (msg.what == 1162) {
                if ((msg.obj instanceof DownloadRecord) && this.upgradeWindow != null) {
                    this.upgradeWindow.onDownloadProgress(msg.arg1, (DownloadRecord) msg.obj);
                }
            } else if (msg.what == 1166) {
                if (this.upgradeWindow != null && (msg.obj instanceof Integer)) {
                    this.upgradeWindow.onDownloadError(((Integer) msg.obj).intValue());
                }
            } else if (msg.what == 1165) {
                if (this.upgradeWindow != null) {
                    if (msg.obj instanceof DownloadRecord) {
                        this.upgradeWindow.onDownloadFinished((DownloadRecord) msg.obj);
                    } else {
                        // A completion whose payload is not a DownloadRecord still reaches the
                        // window, passed as null.
                        this.upgradeWindow.onDownloadFinished((DownloadRecord) null);
                    }
                }
            } else if (msg.what == 1256) {
                onWindowExitEvent(true);
            }
        }
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type != EventDispatcher.EVENT_STARTUP_FINISHED) {
            if (event.type == EventDispatcher.EVENT_NETWORK_CHANGED) {
                if (event.data instanceof TaggedValue) {
                    UpgradeManager upgradeManager = this.upgradeScheduler;
                    TaggedValue taggedValue = (TaggedValue) event.data;
                    new StringBuilder("notifyNetworkChanged state = ").append(taggedValue);
                    // Only tag type 1 is acted on. Its value is the connected flag, and a null
                    // value counts as disconnected.
                    switch (taggedValue.type) {
                        case 1:
                            boolean isConnected;
                            if (taggedValue.value == null) {
                                isConnected = false;
                            } else {
                                isConnected = ((Boolean) taggedValue.value).booleanValue();
                            }
                            if (isConnected) {
                                upgradeManager.continueDownload();
                                break;
                            }
                            // When the connection is lost, the silent downloader prunes its failed
                            // tasks instead of resuming.
                            SilentDownloader.getInstance().removeFailedTasks(4);
                            break;
                    }
                }
                // Runs after every network change, even one without a TaggedValue. The test
                // consumes the saved timestamp when it fires, so one reconnection starts at most
                // one forced check.
                if (isWifiForceUpgradePending()) {
                    checkUpgrade(1, true, false);
                    return;
                }
                return;
            }
            return;
        } else if (SettingFlags.getFlag("7D48CDD87986AC412509473EBF60A7D8") || isWifiForceUpgradePending()) {
            checkUpgrade(1, true, false);
        }
        // Runs on every startup-finished event, whether or not a forced check was sent.
        this.upgradeScheduler.checkInBackground();
    }

    @Override
    public final void onWindowExitEvent(boolean byKey) {
        super.onWindowExitEvent(byKey);
        this.upgradeWindow = null;
    }

    /**
     * Asks the download module synchronously, with message 1164, for a task matching the upgrade
     * info. Any answer that is not a DownloadRecord, null included, gives null.
     */
    private static DownloadRecord queryDownloadTask(UpgradeInfo info) {
        Message message = Message.obtain();
        message.obj = info;
        message.what = 1164;
        Object result = mDispatcher.dispatchSync(message);
        if (result instanceof DownloadRecord) {
            return (DownloadRecord) result;
        }
        return null;
    }

    /**
     * Shows the UpgradeWindow bound to UpgradeWindow.currentInfo and sets its state from the task.
     * States 1002 and 1003 give DOWNLOADING, 1004 gives DOWNLOAD_PAUSE, 1005 gives DOWNLOADED or
     * PACKAGE_PREPARE, and 1006 gives DOWNLOAD_FAILED; any other state keeps what bindInfo set.
     * Without a task, the saved status is restored. Nothing happens while
     * UpgradeWindow.applyTheme() is false.
     */
    private void updateDownloadView(DownloadRecord dt) {
        if (UpgradeWindow.applyTheme()) {
            if (this.upgradeWindow == null) {
                this.upgradeWindow = new UpgradeWindow(mContext, this);
                this.upgradeWindow.setMessageHandler(mDispatcher);
                mWindowMgr.pushWindow(this.upgradeWindow, true);
            }
            this.upgradeWindow.bindInfo(UpgradeWindow.currentInfo);
            if (dt == null) {
                this.upgradeWindow.switchState(UpgradeWindow.currentInfo.status);
                return;
            }
            // Stores the task id in the shared current info before choosing a state.
            UpgradeWindow.currentInfo.info.taskId = dt.getTaskId();
            int status = dt.getState();
            if (status == 1003 || status == 1002) {
                this.upgradeWindow.switchState(UpgradeStatus.DOWNLOADING);
                return;
            } else if (status == 1004) {
                this.upgradeWindow.switchState(UpgradeStatus.DOWNLOAD_PAUSE);
                return;
            } else if (status == 1005) {
                // Tests the task path joined with the task name. For example, path /sdcard/dl/ and
                // name x.apk give /sdcard/dl/x.apk. That ends in apk, so it is stored as the url
                // and the state is DOWNLOADED; any other ending clears the url and selects
                // PACKAGE_PREPARE.
                String path = dt.getTaskPath() + dt.getTaskName();
                if (path.endsWith("apk")) {
                    UpgradeWindow.currentInfo.url = path;
                    this.upgradeWindow.switchState(UpgradeStatus.DOWNLOADED);
                    return;
                }
                UpgradeWindow.currentInfo.url = null;
                this.upgradeWindow.switchState(UpgradeStatus.PACKAGE_PREPARE);
                return;
            } else if (status == 1006) {
                this.upgradeWindow.switchState(UpgradeStatus.DOWNLOAD_FAILED);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Builds and sends a sysBrowser check. Mode 0 is the visible check: it may reuse the last
     * answer and opens the checking dialog, while other modes send quietly. active maps to
     * forceUpgrade and silent to silentMode. The scheduler's package path, status and Wi-Fi
     * auto-update setting are sent along with the request.
     */
    private void checkUpgrade(int mode, boolean active, boolean silent) {
        if (mode == 0 && UpgradeWindow.applyTheme()) {
            // The task is looked up before the time test, so the query runs even when the cached
            // path is not taken.
            DownloadRecord dt = queryDownloadTask(UpgradeWindow.currentInfo.info);
            long currentTime = System.currentTimeMillis();
            // Reuse the previous result for six hours
            if (this.lastCheckTime > 0 && Math.abs(currentTime - this.lastCheckTime) < 21600000 && UpgradeWindow.applyTheme()) {
                updateDownloadView(dt);
                return;
            }
        }
        // Cleared for every new check, so a refreshUpgrade from an earlier check does not suppress
        // this answer.
        this.skipUpgradePrompt = false;
        if (mode == 0) {
            // Only mode 0 replaces upgradeIcon. Any earlier dialog still held in the field is
            // overwritten, not dismissed.
            this.upgradeIcon = ContentDialog.create(mContext);
            ContentDialog contentDialog = this.upgradeIcon;
            ThemeManager.getInstance().getResourceProvider();
            // The checking dialog is built without buttons.
            contentDialog.addContentWithMargins("checking_upgrade_icon.png", ResourceProvider.getString(1004));
            this.upgradeIcon.setButtonListener(new RefreshListener(this));
            this.upgradeIcon.show();
        }
        UpgradeCheckInfo info = new UpgradeCheckInfo();
        info.product = "sysBrowser";
        info.mode = String.valueOf(mode);
        info.forceUpgrade = active ? "1" : "0";
        info.apkMd5 = this.apkMd5;
        info.silentMode = silent ? "1" : "0";
        DownloadState currentState = this.upgradeScheduler.getDownloadState();
        info.silentFile = currentState.apkPath;
        info.silentState = String.valueOf(currentState.status);
        info.silentType = UpgradeManager.isWifiAutoUpdateEnabled() ? "1" : "0";
        // With no digest, the request and the package source path go to an ApkMd5Task, and this
        // method sends nothing itself. If reading the source path throws, the request goes out at
        // once without a digest.
        if (this.apkMd5 == null || this.apkMd5.length() <= 0) {
            String sourceDir;
            try {
                sourceDir = mContext.getApplicationInfo().sourceDir;
            } catch (Exception e) {
                UpgradeModel.checkProductUpgrade(info);
                return;
            }
            // cancel(false) does not interrupt a task that is already in its background step.
            if (this.apkSignatureTask != null && this.apkSignatureTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.apkSignatureTask.cancel(false);
            }
            this.apkSignatureTask = new ApkMd5Task(this, info);
            this.apkSignatureTask.execute(new String[]{sourceDir});
            return;
        }
        UpgradeModel.checkProductUpgrade(info);
    }

    /**
     * Accepts the package only if all of these hold: it is installed, it requests the webkit
     * plug-in permission, it reports signatures, and, when ro.secure is true, one of its
     * certificates equals an entry of flashSignatures. Flags 4160 are GET_PERMISSIONS (4096) plus
     * GET_SIGNATURES (64), the two fields read below. An uninstalled package throws
     * NameNotFoundException and gives false.
     */
    private static boolean isTrustedPluginPackage(String packageName) {
        boolean hasPermission = false;
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 4160);
            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;
                if (permissions == null) {
                    return false;
                }
                int count = permissions.length;
                for (int i = 0; i < count; i++) {
                    if ("android.webkit.permission.PLUGIN".equals(permissions[i])) {
                        hasPermission = true;
                        break;
                    }
                }
                if (!hasPermission) {
                    return false;
                }
                Signature[] signatures = packageInfo.signatures;
                if (signatures == null) {
                    return false;
                }
                // Signatures are only enforced on secure builds
                if (SystemProperties.getBoolean("ro.secure", false)) {
                    // hasPermission is reused as the match flag. The break leaves only the inner
                    // loop, so later certificates are still compared, which cannot turn a true
                    // result back to false.
                    hasPermission = false;
                    int i = signatures.length;
                    for (int i2 = 0; i2 < i; i2++) {
                        Signature signature = signatures[i2];
                        for (int j = 0; j < flashSignatures.length; j++) {
                            if (flashSignatures[j].equals(signature)) {
                                hasPermission = true;
                                break;
                            }
                        }
                    }
                    if (!hasPermission) {
                        return false;
                    }
                }
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Calling this with no dialog open only sets the field to null, so repeated calls from several
     * branches are harmless.
     */
    final void dismissUpgradeIcon() {
        if (this.upgradeIcon != null) {
            this.upgradeIcon.dismiss();
        }
        this.upgradeIcon = null;
    }

    /**
     * Shows the result dialog with the stored build sequence, read as two-digit year, month, day
     * and hour and reformatted as a four-digit-year date in parentheses. A missing or unparsable
     * value is swallowed, and the current date is shown instead.
     */
    private static void showBuildDateDialog() {
        String dateStr;
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyMMddHH");
        try {
            date = df.parse(SettingModel.getValueByKey("UBISiBuildSeq"));
        } catch (Exception e) {
        }
        df.applyPattern("(yyyyMMdd)");
        dateStr = df.format(date);
        UpdateResultDialog updateResultDialog = new UpdateResultDialog(mContext, dateStr);
        updateResultDialog.show();
    }

    /**
     * Closes the checking dialog before the toast, so the two never show at the same time.
     */
    private void showUpToDateToast() {
        dismissUpgradeIcon();
        ToastManager toastManager = ToastManager.getInstance();
        ThemeManager.getInstance().getResourceProvider();
        toastManager.showToast(ResourceProvider.getString(1005), 1);
    }

    /**
     * Returns true when a downloaded file is recorded for the plug-in id. In that case the path is
     * posted with message 1252, and a given window gets tab tag 1 for the plug-in's MIME type, the
     * same value onSuccess sets. Otherwise it returns false and does nothing else.
     */
    static boolean launchDownloadedPlugin(WebWindowApi wnd, String pluginId) {
        boolean result = false;
        String upgradePluginPath = UpgradeModel.getUpgradeFile(pluginId);
        if (!StringUtils.isEmpty(upgradePluginPath)) {
            MessageDispatcher.sendMessage(1252, 0, 0, upgradePluginPath);
            if (wnd != null) {
                wnd.setTabTag(PluginModel.getMimeTypeByPluginId(pluginId), 1);
            }
            result = true;
        }
        return result;
    }

    @Override
    public final void onNotify(int event, int tag, Object obj) {
        if (event == 9 && obj != null) {
            String value;
            switch (tag) {
                case 1:
                    if (obj != null) {
                        Object[] objs = (Object[]) obj;
                        if (objs.length >= 4) {
                            value = (String) objs[0];
                            // An empty type string counts as 0 and matches no case.
                            int type = !CommonUtils.isEmpty(value) ? Integer.parseInt(value) : 0;
                            switch (type) {
                                case 2:
                                    if (objs != null && objs.length >= 5) {
                                        value = (String) objs[2];
                                        String autoUpgradeValue = (String) objs[4];
                                        // Index 4 is the force code. Codes 1 and 3 count as force
                                        // modes; anything else, including an empty string (read as
                                        // 0), does not.
                                        boolean autoUpgradeEnabled = isForceUpgradeMode(!CommonUtils.isEmpty(autoUpgradeValue) ? Integer.parseInt(autoUpgradeValue) : 0);
                                        // Before any UI, a sysBrowser answer sends a product-level
                                        // message. It sends 1486 when the code is a force mode and
                                        // index 16 (read only from arrays longer than 17) is 0 or
                                        // 1. It sends 1488 when the code is not a force mode. A
                                        // force mode with index 16 set to 2 sends neither.
                                        if (isSysBrowserProduct(value)) {
                                            if (autoUpgradeEnabled) {
                                                int param17 = 0;
                                                if (objs.length > 17) {
                                                    value = (String) objs[16];
                                                    if (!CommonUtils.isEmpty(value)) {
                                                        param17 = Integer.valueOf(value).intValue();
                                                    }
                                                }
                                                if (param17 == 1 || param17 == 0) {
                                                    sendUpgradeCheckMessage(true);
                                                }
                                            } else {
                                                sendUpgradeCheckMessage(false);
                                            }
                                        }
                                        // Skipped entirely after the user leaves the checking
                                        // dialog; the message sent above still went out.
                                        if (!this.skipUpgradePrompt && objs != null && (objs == null || objs.length >= 4)) {
                                            value = (String) objs[2];
                                            // Font answers are handed over whole, and processing
                                            // ends here.
                                            if ("ucfont".equals(value)) {
                                                this.fontUpgrader.processPendingFont(objs);
                                                break;
                                            }
                                            // Index 3 is the check mode, 1 when empty. Mode 0 is
                                            // the visible check that checkUpgrade starts with a
                                            // checking dialog.
                                            int mode = 1;
                                            String tmp = (String) objs[3];
                                            if (!CommonUtils.isEmpty(tmp)) {
                                                mode = Integer.parseInt(tmp);
                                            }
                                            tmp = (String) objs[4];
                                            int param15 = !CommonUtils.isEmpty(tmp) ? Integer.parseInt(tmp) : 0;
                                            if (isSysBrowserProduct(value)) {
                                                // Records whether this sysBrowser answer had force
                                                // code 3. notify reads the same flag at startup to
                                                // force a new check.
                                                SettingFlags.setFlag("7D48CDD87986AC412509473EBF60A7D8", param15 == 3);
                                            }
                                            // When the code is not a force mode, a sysBrowser
                                            // answer cancels any silent download and saves an
                                            // upgrade log. Any mode other than 1 then shows the
                                            // build-date dialog for sysBrowser or a toast for
                                            // other products. Mode 1 shows nothing.
                                            if (!isForceUpgradeMode(param15)) {
                                                if (isSysBrowserProduct(value)) {
                                                    this.upgradeScheduler.cancelDownload();
                                                    UpgradeModel.saveUpgradeLog(true);
                                                }
                                                if (1 != mode) {
                                                    if (!isSysBrowserProduct(value)) {
                                                        ToastManager toastManager = ToastManager.getInstance();
                                                        ThemeManager.getInstance().getResourceProvider();
                                                        toastManager.showToast(ResourceProvider.getString(1008), 0);
                                                        break;
                                                    }
                                                    dismissUpgradeIcon();
                                                    showBuildDateDialog();
                                                }
                                                break;
                                            }
                                            // A force-mode answer with fewer than 15 entries goes
                                            // no further, and the checking dialog is left as it
                                            // is.
                                            if (objs.length >= 15) {
                                                tmp = (String) objs[5];
                                                String param6 = (String) objs[6];
                                                if (!CommonUtils.isEmpty(param6)) {
                                                    // A non-empty download URL at index 6 is saved under
                                                    // VerifyHost before any product test.
                                                    SettingModel.setValueByKey("VerifyHost", param6);
                                                }
                                                String param7 = (String) objs[7];
                                                String param8 = (String) objs[8];
                                                String param9 = (String) objs[9];
                                                String param13 = (String) objs[13];
                                                String param14 = (String) objs[14];
                                                int category = 0;
                                                // The package category at index 5 is used only when
                                                // the reported free memory is at least 30720.
                                                // Otherwise it stays 0, which selects neither the
                                                // increment path nor the market path.
                                                if (DeviceInfo.getFreeMemory() >= 30720 && !CommonUtils.isEmpty(tmp)) {
                                                    category = Integer.parseInt(tmp);
                                                }
                                                // Non-sysBrowser answers get a prompt only for the
                                                // two named products with a non-empty URL. The title
                                                // carries the version from index 9 in parentheses
                                                // when one is present, and PluginUpgradeListener
                                                // receives the product and the URL.
                                                if (!isSysBrowserProduct(value)) {
                                                    dismissUpgradeIcon();
                                                    if (!"adbfs10".equalsIgnoreCase(value) && !"wtamsfslite".equalsIgnoreCase(value)
                                                            || value == null || value.length() == 0 || param6 == null || param6.length() == 0) {
                                                        break;
                                                    }
                                                    ThemeManager.getInstance().getResourceProvider();
                                                    String title = ResourceProvider.getString(1018);
                                                    if (param9 != null && param9.length() > 0) {
                                                        title = title + "(" + param9 + ")";
                                                    }
                                                    BaseDialog pluginDialog = SimpleDialog.create(mContext, title);
                                                    pluginDialog.setButtonLabels(ResourceProvider.getString(999), ResourceProvider.getString(1000));
                                                    pluginDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                                                    pluginDialog.setButtonListener(new PluginUpgradeListener(this, value, param6));
                                                    pluginDialog.show();
                                                    break;
                                                }
                                                StatsModel.addCustomStats("upgrade_dl_01");
                                                // On a mode-1 answer, if Wi-Fi is off, the current
                                                // time is saved so that isWifiForceUpgradePending
                                                // forces a check once Wi-Fi connects within 24
                                                // hours. If Wi-Fi is on, the saved value is cleared
                                                // to -1.
                                                if (1 == mode) {
                                                    if (!isWifiConnected()) {
                                                        SettingFlags.setLongValue("wifi_force_upgrade", System.currentTimeMillis());
                                                    } else {
                                                        SettingFlags.setLongValue("wifi_force_upgrade", -1);
                                                    }
                                                }
                                                UpgradeInfo upgradeInfo;
                                                // Force code 3 shows the web prompt built from
                                                // indexes 6, 7, 8, 13 and 14 and stops here. The
                                                // dialog is kept in forceUpgradeDialog so
                                                // dismissUpgradeDialogs can close it.
                                                if (3 == param15 && isSysBrowserProduct(value)) {
                                                    upgradeInfo = new UpgradeInfo();
                                                    upgradeInfo.iconName = param7;
                                                    upgradeInfo.contentUrl = param8;
                                                    upgradeInfo.url = param6;
                                                    upgradeInfo.okLabel = param13;
                                                    upgradeInfo.cancelLabel = param14;
                                                    value = upgradeInfo.url;
                                                    WebContentDialog forceDialog = new WebContentDialog(mContext);
                                                    forceDialog.setUrl(upgradeInfo.contentUrl);
                                                    forceDialog.setIconName(upgradeInfo.iconName);
                                                    forceDialog.setButtonLabels(upgradeInfo.okLabel, upgradeInfo.cancelLabel);
                                                    forceDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                                                    forceDialog.setButtonListener(new OpenUrlListener(this, value));
                                                    forceDialog.setShowListener(new RestartConfirmListener(this));
                                                    forceDialog.setCallback(this.upgradeListener);
                                                    forceDialog.show();
                                                    this.forceUpgradeDialog = forceDialog;
                                                    break;
                                                }
                                                // Only mode-0 answers that get this far restart the
                                                // six-hour reuse window in checkUpgrade.
                                                if (mode == 0) {
                                                    this.lastCheckTime = System.currentTimeMillis();
                                                }
                                                // Index 17 is the patch type (default 2) and index
                                                // 16 a second force code (default 0), both read only
                                                // from arrays longer than 17. For example, an
                                                // 18-entry array with "1" at index 17 and "3" at
                                                // index 16 gives patchType 1 and isForceUpgrade 3.
                                                int patchType = 2;
                                                int isForceUpgrade = 0;
                                                if (objs.length > 17) {
                                                    value = (String) objs[16];
                                                    tmp = (String) objs[17];
                                                    if (!CommonUtils.isEmpty(tmp)) {
                                                        patchType = Integer.valueOf(tmp).intValue();
                                                    }
                                                    if (!CommonUtils.isEmpty(value)) {
                                                        isForceUpgrade = Integer.valueOf(value).intValue();
                                                    }
                                                }
                                                // When index 18 exists and is non-null, it becomes
                                                // the backup URL. Otherwise the backup is the main
                                                // URL from index 6.
                                                value = param6;
                                                if (objs.length > 18) {
                                                    tmp = (String) objs[18];
                                                    if (tmp != null) {
                                                        value = tmp;
                                                    }
                                                }
                                                // Index 19 is passed on as originUrl or extraData.
                                                String param19 = null;
                                                if (objs.length > 19) {
                                                    param19 = (String) objs[19];
                                                }
                                                // Silent route: a second force code of 2, 3 or 4,
                                                // patch type 1 and mode 1 hand a SilentUpgradeInfo
                                                // to the scheduler with no UI. Code 3 schedules it,
                                                // 2 applies it and 4 asks the scheduler to check it.
                                                // Here index 7 fills sourceUrl, index 8 apkPath and
                                                // index 11 packageSize.
                                                if ((isForceUpgrade == 2 || isForceUpgrade == 3 || isForceUpgrade == 4) && patchType == 1 && 1 == mode) {
                                                    SilentUpgradeInfo silentUpgradeInfo = new SilentUpgradeInfo();
                                                    silentUpgradeInfo.sourceUrl = param7;
                                                    silentUpgradeInfo.title = param13;
                                                    silentUpgradeInfo.apkPath = param8;
                                                    silentUpgradeInfo.downloadUrl = param6;
                                                    silentUpgradeInfo.originUrl = param19;
                                                    silentUpgradeInfo.packageSize = (String) objs[11];
                                                    if (isForceUpgrade == 3) {
                                                        this.upgradeScheduler.scheduleUpgrade(silentUpgradeInfo);
                                                        break;
                                                    } else if (isForceUpgrade == 2) {
                                                        this.upgradeScheduler.applyUpgradeInfo(silentUpgradeInfo);
                                                        return;
                                                    } else if (isForceUpgrade == 4) {
                                                        this.upgradeScheduler.checkUpgrade(silentUpgradeInfo);
                                                        return;
                                                    } else {
                                                        return;
                                                    }
                                                }
                                                // Every other route drops a running silent download,
                                                // except when the second code is 4, whose downloaded
                                                // package may be reused below.
                                                if (isForceUpgrade != 4) {
                                                    this.upgradeScheduler.cancelDownload();
                                                }
                                                // With no URL there is nothing to offer, so only the
                                                // checking dialog is closed.
                                                if (CommonUtils.isEmpty(param6)) {
                                                    dismissUpgradeIcon();
                                                    break;
                                                }
                                                upgradeInfo = new UpgradeInfo();
                                                upgradeInfo.iconName = param7;
                                                upgradeInfo.contentUrl = param8;
                                                upgradeInfo.url = param6;
                                                upgradeInfo.fileName = CommonUtils.getFileNameFromUrl(upgradeInfo.url);
                                                upgradeInfo.okLabel = param13;
                                                upgradeInfo.cancelLabel = param14;
                                                upgradeInfo.packageUrl = (String) objs[10];
                                                upgradeInfo.checksum = (String) objs[11];
                                                upgradeInfo.version = (String) objs[12];
                                                upgradeInfo.product = "sysBrowser";
                                                upgradeInfo.backupUrl = value;
                                                upgradeInfo.extraData = param19;
                                                // Category 2 marks the request as an increment
                                                // package before any prompt.
                                                if (category == 2) {
                                                    upgradeInfo.product = "increment_package";
                                                }
                                                // A mode-0 answer with patch type 2 is shown in the
                                                // UpgradeWindow. Every other case falls through to
                                                // the web-content prompt below.
                                                if (patchType == 2 && mode == 0) {
                                                    dismissUpgradeIcon();
                                                    boolean show = false;
                                                    boolean downloaded = false;
                                                    if (this.upgradeWindow == null) {
                                                        this.upgradeWindow = new UpgradeWindow(mContext, this);
                                                        this.upgradeWindow.setMessageHandler(mDispatcher);
                                                        mWindowMgr.pushWindow(this.upgradeWindow, true);
                                                    }
                                                    UpgradeRequest request = new UpgradeRequest();
                                                    request.info = upgradeInfo;
                                                    this.upgradeWindow.bindInfo(request);
                                                    // With code 4 and a package the scheduler already
                                                    // downloaded, the window opens straight at
                                                    // DOWNLOADED with that path.
                                                    if (isForceUpgrade == 4) {
                                                        if (UpgradeManager.hasDownloadedApk()) {
                                                            request.url = UpgradeManager.getApkPath();
                                                            request.status = UpgradeStatus.DOWNLOADED;
                                                            this.upgradeWindow.switchState(UpgradeStatus.DOWNLOADED);
                                                            downloaded = true;
                                                        }
                                                    }
                                                    // Otherwise the state is INCREMENT for category 2 or
                                                    // code 1, MARKET when either URL is a store link or
                                                    // the category is 1, and NORMAL in all other cases.
                                                    // Only INCREMENT and NORMAL look for an existing
                                                    // download task. For example, category 0, code 0 and
                                                    // an https URL give NORMAL.
                                                    if (!downloaded) {
                                                        if (category == 2 || isForceUpgrade == 1) {
                                                            upgradeInfo.product = "increment_package";
                                                            request.status = UpgradeStatus.INCREMENT;
                                                            this.upgradeWindow.switchState(UpgradeStatus.INCREMENT);
                                                            show = true;
                                                        } else if (isMarketUrl(upgradeInfo.url) || isMarketUrl(upgradeInfo.backupUrl) || 1 == category) {
                                                            request.status = UpgradeStatus.MARKET;
                                                            this.upgradeWindow.switchState(UpgradeStatus.MARKET);
                                                        } else {
                                                            request.status = UpgradeStatus.NORMAL;
                                                            this.upgradeWindow.switchState(UpgradeStatus.NORMAL);
                                                            show = true;
                                                        }
                                                    }
                                                    if (show) {
                                                        // An existing task overrides the state: its path
                                                        // replaces url when it ends in apk, or packageUrl
                                                        // otherwise. updateDownloadView then sets the state
                                                        // from the task's status.
                                                        DownloadRecord dt = queryDownloadTask(upgradeInfo);
                                                        if (dt != null) {
                                                            String path = dt.getTaskPath();
                                                            if (path.endsWith("apk")) {
                                                                upgradeInfo.url = path;
                                                            } else {
                                                                upgradeInfo.packageUrl = path;
                                                            }
                                                            updateDownloadView(dt);
                                                            break;
                                                        }
                                                    }
                                                    break;
                                                }
                                                // Fallback prompt for a sysBrowser download.
                                                // UpgradeConfirmListener receives the info and the
                                                // category, and the dialog is kept in upgradeDialog
                                                // for dismissUpgradeDialogs.
                                                WebContentDialog dialog = new WebContentDialog(mContext);
                                                dialog.setUrl(upgradeInfo.contentUrl);
                                                dialog.setIconName(upgradeInfo.iconName);
                                                dialog.setButtonLabels(upgradeInfo.okLabel, upgradeInfo.cancelLabel);
                                                dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                                                dialog.setButtonListener(new UpgradeConfirmListener(this, upgradeInfo, category));
                                                dialog.setCallback(this.upgradeListener);
                                                dialog.show();
                                                this.upgradeDialog = dialog;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                case 3:
                                    // Index 2 is the product and index 3 a flag that defaults to
                                    // 1. Other products get a toast (ucxunlei has its own text),
                                    // and their waiting windows are released through
                                    // removePluginClients. For sysBrowser, only a flag of 0 gives
                                    // the up-to-date toast.
                                    if (objs != null && objs.length >= 4) {
                                        value = (String) objs[2];
                                        String tmp = (String) objs[3];
                                        int value2 = !CommonUtils.isEmpty(tmp) ? Integer.parseInt(tmp) : 1;
                                        if (!isSysBrowserProduct(value)) {
                                            ThemeManager.getInstance().getResourceProvider();
                                            String str = ResourceProvider.getString(1006);
                                            if ("sysBrowser".equalsIgnoreCase(value) || "ucxunlei".equalsIgnoreCase(value)) {
                                                str = ResourceProvider.getString(1014);
                                            }
                                            ToastManager.getInstance().showToast(str, 0);
                                            removePluginClients(value);
                                            break;
                                        }
                                        if (value2 == 0) {
                                            showUpToDateToast();
                                        }
                                    }
                                    break;
                                case 4:
                                    // Only sysBrowser answers are handled. The string at index 4
                                    // is parsed into fields that replace everything from index 4
                                    // on, so newObjs keeps indexes 0 to 3 followed by the parsed
                                    // fields. A null parse result shows the up-to-date toast.
                                    if (objs != null && objs.length >= 5 && "sysBrowser".equalsIgnoreCase((String) objs[2])) {
                                        String[] strs = UpgradeModel.parseCMCCUpgradeResult((String) objs[4]);
                                        if (strs == null) {
                                            showUpToDateToast();
                                            break;
                                        }
                                        String[] newObjs = new String[strs.length + 4];
                                        System.arraycopy(objs, 0, newObjs, 0, 4);
                                        System.arraycopy(strs, 0, newObjs, 4, strs.length);
                                        String tmp = newObjs[3];
                                        value = newObjs[4];
                                        // Index 3 is the mandatory flag (default 1), and the first
                                        // parsed field, now index 4, is the force code (default
                                        // 0). For example, mandatory 0 with code 2 shows the build
                                        // date, while mandatory 1 with any code continues.
                                        int isMandatory = !CommonUtils.isEmpty(tmp) ? Integer.parseInt(tmp) : 1;
                                        int isForceUpgrade2 = !CommonUtils.isEmpty(value) ? Integer.parseInt(value) : 0;
                                        dismissUpgradeIcon();
                                        if (!isForceUpgradeMode(isForceUpgrade2) && 1 != isMandatory) {
                                            dismissUpgradeIcon();
                                            showBuildDateDialog();
                                            break;
                                        }
                                        if (newObjs.length >= 10) {
                                            value = newObjs[5];
                                            String url = newObjs[6];
                                            String param8 = newObjs[8];
                                            String param9 = newObjs[9];
                                            // Index 5 is a priority, 0 when empty. Any value other
                                            // than 0 or 2 opens the URL at index 6 as a page. With
                                            // 0 or 2, a store link goes to openMarketLink and any
                                            // other non-empty URL gets a list dialog.
                                            int priority = !CommonUtils.isEmpty(value) ? Integer.parseInt(value) : 0;
                                            if (priority != 0 && priority != 2) {
                                                openDownloadPage(url);
                                                break;
                                            }
                                            if (!CommonUtils.isEmpty(url)) {
                                                if (isMarketUrl(url.toLowerCase())) {
                                                    openMarketLink(url);
                                                    break;
                                                }
                                                List listTag = new ArrayList();
                                                // Index 8 is split on CRLF into list rows. The
                                                // version line from index 9, wrapped in full-width
                                                // parentheses, goes first and a fixed closing line
                                                // goes last.
                                                splitLines(param8, listTag);
                                                ThemeManager.getInstance().getResourceProvider();
                                                String title = ResourceProvider.getString(1001);
                                                value = ResourceProvider.getString(1002) + "\uff08" + param9 + "\uff09";
                                                String okBtnCaption = ResourceProvider.getString(999);
                                                String cancelBtnLabel = ResourceProvider.getString(1003);
                                                listTag.add(0, value);
                                                listTag.add(cancelBtnLabel);
                                                TextListDialog dialog2 = new TextListDialog(mContext, listTag);
                                                dialog2.setIconName(title);
                                                dialog2.setButtonLabels(okBtnCaption, ResourceProvider.getString(1000));
                                                // Confirming hands the URL to
                                                // TextCopyConfirmListener.
                                                dialog2.setButtonListener(new TextCopyConfirmListener(this, url));
                                                dialog2.show();
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                // Error reasons 1 to 5 map to toast strings, and reasons 1 and 4 share one. Any
                // other reason, or an empty index 0, shows nothing. Index 1 is never read, though
                // two entries are required.
                case 3:
                    if (obj != null) {
                        Object[] objs = (Object[]) obj;
                        if (objs.length >= 2) {
                            value = (String) objs[0];
                            if (!CommonUtils.isEmpty(value)) {
                                int reason = Integer.parseInt(value);
                                String msg = null;
                                switch (reason) {
                                    case 1:
                                        ThemeManager.getInstance().getResourceProvider();
                                        msg = ResourceProvider.getString(1009);
                                        break;
                                    case 2:
                                        ThemeManager.getInstance().getResourceProvider();
                                        msg = ResourceProvider.getString(1010);
                                        break;
                                    case 3:
                                        ThemeManager.getInstance().getResourceProvider();
                                        msg = ResourceProvider.getString(1011);
                                        break;
                                    case 4:
                                        ThemeManager.getInstance().getResourceProvider();
                                        msg = ResourceProvider.getString(1009);
                                        break;
                                    case 5:
                                        ThemeManager.getInstance().getResourceProvider();
                                        msg = ResourceProvider.getString(1014);
                                        break;
                                }
                                if (msg != null) {
                                    ToastManager.getInstance().showToast(msg, 0);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                // Plug-in download order: index 0 is the product, 1 the URL and 2 a
                // direct-download flag. Flag 1 sends an UpgradeInfo as message 1161. Any other
                // flag starts a FileDownloader into the SavePath setting, with this controller as
                // listener, unless the product is already pending.
                case 4:
                    if (obj != null) {
                        Object[] objs2 = (Object[]) obj;
                        if (objs2.length >= 3) {
                            String product = (String) objs2[0];
                            String url2 = (String) objs2[1];
                            String isDirectDownload = (String) objs2[2];
                            if (1 != StringUtils.toInt(isDirectDownload)) {
                                if (!StringUtils.isEmpty(product) && !StringUtils.isEmpty(url2)) {
                                    if (!pendingPluginIds.contains(product)) {
                                        // Added before the download starts, so a repeated order
                                        // for the same product is ignored until onSuccess or
                                        // removePluginClients takes it out.
                                        pendingPluginIds.add(product);
                                        FileDownloader fd = new FileDownloader(url2, SettingModel.getValueByKey("SavePath"), null);
                                        fd.setListener(this);
                                        fd.putExtra("product", product);
                                        fd.start2();
                                        break;
                                    }
                                    return;
                                }
                                return;
                            } else if (!StringUtils.isEmpty(product) && !StringUtils.isEmpty(url2)) {
                                UpgradeInfo info = new UpgradeInfo();
                                info.product = product;
                                info.url = url2;
                                Message message = new Message();
                                message.what = 1161;
                                message.obj = info;
                                MessageDispatcher.sendMessage(message);
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Loads the URL through a synchronous 1140 dispatch with load type 24. An empty URL is
     * ignored.
     */
    static void openDownloadPage(String url) {
        if (!CommonUtils.isEmpty(url)) {
            LoadUrlParams params = new LoadUrlParams();
            params.url = url;
            params.loadType = 24;
            mDispatcher.sendSync(1140, 0, 0, params);
        }
    }

    /**
     * Tries the store handler with the original text first. A toast appears only when that fails
     * and the lower-cased copy uses one of the two store schemes, so a failed https store link
     * gives no message.
     */
    static void openMarketLink(String marketUrl) {
        if (!CommonUtils.isEmpty(marketUrl)) {
            String url = marketUrl.toLowerCase();
            if (!UrlHandler.openMarketUrl(mContext, marketUrl, false) && (url.startsWith("market://") || url.startsWith("samsungapps://"))) {
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().getResourceProvider();
                toastManager.showToast(ResourceProvider.getString(723), 0);
            }
        }
    }

    /**
     * Compares without case, so SYSBROWSER also matches; null gives false.
     */
    private static boolean isSysBrowserProduct(String product) {
        return "sysBrowser".equalsIgnoreCase(product);
    }

    /**
     * Sends 1486 for a force-mode answer and 1488 otherwise, through the inherited sendMessage.
     */
    private void sendUpgradeCheckMessage(boolean isForceUpgradeMode) {
        Message msg = Message.obtain();
        if (isForceUpgradeMode) {
            msg.what = 1486;
        } else {
            msg.what = 1488;
        }
        sendMessage(msg);
    }

    /**
     * Only codes 1 and 3 are force modes; 0, 2, 4 and any other value are not.
     */
    private static boolean isForceUpgradeMode(int isForceUpgrade) {
        return isForceUpgrade == 1 || isForceUpgrade == 3;
    }

    /**
     * One-shot test: true only when a deferral time was saved within 86,400,000 ms (24 hours) and
     * Wi-Fi is connected now, and it then resets the setting to -1. For example, a time saved
     * three hours ago fires once on Wi-Fi. A time saved 25 hours ago stays stored but never fires.
     */
    private static boolean isWifiForceUpgradePending() {
        long now = SettingFlags.getLongValue("wifi_force_upgrade");
        if (now > 0 && Math.abs(System.currentTimeMillis() - now) <= 86400000 && isWifiConnected()) {
            SettingFlags.setLongValue("wifi_force_upgrade", -1);
            return true;
        }
        return false;
    }

    /**
     * Builds a new NetworkUtil on every call, so each test reads the current state.
     */
    private static boolean isWifiConnected() {
        return new NetworkUtil(mContext).isWifi();
    }

    /**
     * Case-sensitive prefix match. The type-4 path in onNotify lower-cases the URL first, and a
     * null url throws.
     */
    static boolean isMarketUrl(String url) {
        return url.startsWith("market://") || url.startsWith("https://market.android.com/details?id=") || url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("samsungapps://");
    }

    /**
     * Appends the CRLF-separated pieces of lines to tag. Text without CRLF is added whole, while
     * null or empty text or a null list adds nothing. For example, "a\r\nb\r\nc" adds a and b in
     * the loop, and c is added once the search finds no further CRLF.
     */
    private static void splitLines(String lines, List tag) {
        if (lines != null && !"".equals(lines) && tag != null) {
            int end = lines.indexOf("\r\n");
            if (end >= 0) {
                int start = 0;
                while (end > 0) {
                    tag.add(lines.substring(start, end));
                    start = end + 2;
                    end = lines.indexOf("\r\n", start);
                    if (end < 0) {
                        tag.add(lines.substring(start));
                        return;
                    }
                }
                return;
            }
            tag.add(lines);
        }
    }

    /**
     * Releases the windows waiting on a plug-in. Each non-private client found gets tab tag 2 for
     * the plug-in's MIME type and is removed, while private or missing clients stay registered.
     * The plug-in leaves the background map and pendingPluginIds only when the model returned a
     * client list.
     */
    private void removePluginClients(String pluginId) {
        if (!StringUtils.isEmpty(pluginId)) {
            ArrayList clientIDList = UpgradeModel.getClientIDListByPluginID(pluginId);
            if (clientIDList != null) {
                for (String clientId : (ArrayList<String>) clientIDList) {
                    WebWindowApi client = (WebWindowApi) UpgradeModel.findClient(clientId);
                    if (!(client == null || client.isPrivate())) {
                        client.setTabTag(PluginModel.getMimeTypeByPluginId(pluginId), 2);
                        UpgradeModel.removeClient(clientId);
                    }
                }
                UpgradeModel.removePluginInBkgDownloadingMap(pluginId);
                this.pendingPluginIds.remove(pluginId);
            }
        }
    }

    @Override
    public final void onStart(FileDownloader fd) {
        if (fd != null) {
            String product = (String) fd.getExtra("product");
            if (!StringUtils.isEmpty(product)) {
                ArrayList clientIDList = UpgradeModel.getClientIDListByPluginID(product);
                if (clientIDList != null) {
                    for (String clientId : (ArrayList<String>) clientIDList) {
                        WebWindowApi client = (WebWindowApi) UpgradeModel.findClient(clientId);
                        if (!(client == null || client.isPrivate())) {
                            client.setTabTag(PluginModel.getMimeTypeByPluginId(product), 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSuccess(FileDownloader fd) {
        if (fd != null) {
            String product = (String) fd.getExtra("product");
            String path = fd.getSavePath();
            if (!StringUtils.isEmpty(product)) {
                UpgradeModel.setUpgradeFile(product, path);
                ArrayList clientIDList = UpgradeModel.getClientIDListByPluginID(product);
                if (clientIDList != null) {
                    boolean dialogShow = false;
                    for (String clientId : (ArrayList<String>) clientIDList) {
                        WebWindowApi client = (WebWindowApi) UpgradeModel.findClient(clientId);
                        if (!(client == null || client.isPrivate())) {
                            client.setTabTag(PluginModel.getMimeTypeByPluginId(product), 1);
                            // Limits the prompt to the first matching window. For example, three
                            // waiting windows give one dialog and three tag updates.
                            if (!dialogShow) {
                                ThemeManager.getInstance().getResourceProvider();
                                String title = ResourceProvider.getString(664);
                                BaseDialog dialog = SimpleDialog.create(mContext, title);
                                ThemeManager.getInstance().getResourceProvider();
                                String okBtnCaption = ResourceProvider.getString(651);
                                ThemeManager.getInstance().getResourceProvider();
                                dialog.setButtonLabels(okBtnCaption, ResourceProvider.getString(652));
                                dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                                dialog.setButtonListener(new RetryConfirmListener(this, product));
                                dialog.show();
                                dialogShow = true;
                            }
                            UpgradeModel.removeClient(clientId);
                        }
                    }
                    UpgradeModel.removePluginInBkgDownloadingMap(product);
                    this.pendingPluginIds.remove(product);
                }
            }
        }
    }

    @Override
    public final void onFailure(FileDownloader fd) {
        if (fd != null) {
            removePluginClients((String) fd.getExtra("product"));
        }
    }
}
