/*
 * Drives the browser's startup, Activity lifecycle and app-wide message handling from a single
 * lazily created controller. attachActivity records display metrics, initializes context-dependent
 * singletons, starts a BootStateMachine and queues the launch intent; the staged startup methods,
 * initModules and initAccessControl then bring up services, windows and web settings.
 * pendingStartFlags is a bitmask of outstanding start steps, and once it drains to zero
 * clearPendingFlag wires the addon SDK servers and dispatches EVENT_TYPE_7. notify handles that
 * event by setting isReady and replaying intents held in pendingIntents. Numbered messages reach
 * handleMessage or handleMessageSync through the constructor's registrations, while brightness and
 * progress calls go to the Activity cast to ProgressCallback.
 */
package com.uc.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LongSparseArray;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.MelvaLor.ScreenshotsGraffiti.SGActivity;
import com.MelvaLor.barcode.client.result.BarcodeResult;
import com.MelvaLor.barcode.client.result.EmailBarcodeResult;
import com.MelvaLor.barcode.client.result.SmsBarcodeResult;
import com.MelvaLor.barcode.client.result.TelBarcodeResult;
import com.MelvaLor.barcode.client.result.TextBarcodeResult;
import com.MelvaLor.barcode.client.result.UriBarcodeResult;
import com.MelvaLor.context.AppContext;
import com.MelvaLor.context.PlatformInfoImpl;
import com.MelvaLor.context.PlatformInfoManager;
import com.MelvaLor.context.config.ConfigApplier;
import com.MelvaLor.jnibridge.AndroidBootBridge;
import com.MelvaLor.jnibridge.InvokeLaterRunnableHandler;
import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.NotificationService;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.main.UCMobileApp;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.CheckNetWorkModel;
import com.MelvaLor.model.PlatformInfoMgr;
import com.MelvaLor.model.ServerInfoMgr;
import com.MelvaLor.model.ServiceModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.TrafficStats;
import com.MelvaLor.receivers.SysReceiver;
import com.MelvaLor.Network.LoadListener;
import com.MelvaLor.statemonitor.SensorRegistry;
import com.MelvaLor.statemonitor.StateChangeDispatcher;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.config.store.DataStore;
import com.config.store.DataStoreDelegate;
import com.uc.AppState;
import com.uc.addon.sdk.AddonServerHub;
import com.uc.addon.sdk.AddonRemoteServer;
import com.uc.addon.sdk.AppCenterAddonHandler;
import com.uc.addon.sdk.AddonSdkHandle;
import com.uc.addon.sdk.DownloadServerImpl;
import com.uc.addon.sdk.ExtensionServer;
import com.uc.addon.sdk.FileManagerServerImpl;
import com.uc.addon.sdk.HistoryAddonHandler;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.addon.mgr.AddonMgrWindow;
import com.uc.browser.addon.shortcutpanel.ShortcutPanel;
import com.uc.browser.ad.RecoveryManager;
import com.uc.browser.appmanager.AppNotificationManager;
import com.uc.browser.brightness.BrightnessData;
import com.uc.browser.cloudsync.CloudSyncController;
import com.uc.widget.dialog.ContentDialog;
import com.uc.browser.intent.IntentHandler;
import com.uc.browser.language.LanguageList;
import com.uc.browser.launcher.HomepageManager;
import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.mediaplayer.VideoDownloadManager;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.settings.NativeSystemInfo;
import com.uc.browser.settings.FontSizeDialog;
import com.uc.browser.settings.SystemInfo;
import com.uc.browser.share.ShareContentUtil;
import com.uc.browser.startup.LaunchInfo;
import com.uc.browser.startup.LaunchSourceChecker;
import com.uc.browser.startup.StartupTracker;
import com.uc.browser.addon.recommend2.StoragePaths;
import com.uc.browser.traffic.TrafficCounters;
import com.uc.browser.upgrade.UpgradeDialogHelper;
import com.uc.browser.webwindow.TaggedValue;
import com.uc.browser.webwindow.WebWindowApiImpl;
import com.uc.browser.webwindow.WebSettingsHolder;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.data.service.NativeEventDispatcher;
import com.uc.framework.AddonManager;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.ConfigRegistrar;
import com.uc.framework.EventDispatcher;
import com.uc.framework.EventRouteRegistry;
import com.uc.framework.EventRouter;
import com.uc.framework.IdGenerator;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.ModelNotifyAdapter;
import com.uc.framework.NotificationListener;
import com.uc.framework.PanelLayer;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.looper.RuntimeHub;
import com.MelvaLor.Network.NetworkManager;
import com.uc.uidl.bridge.Pack;
import com.uc.util.CommonUtils;
import com.uc.util.DeviceInfo;
import com.uc.util.NetworkUtil;
import com.uc.util.PerfTimer;
import com.uc.util.PrefsUtil;
import com.uc.util.StopWatch;
import com.uc.util.StringUtils;
import com.uc.util.SystemFacade;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.util.perf.ReadyTimeStats;
import com.uc.util.perf.StartupStepTimes;
import com.uc.util.perf.StatsReporter;
import com.uc.widget.accel.HardwareAccelUtil;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ButtonDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public final class BrowserController extends BaseMessageHandler
  implements NotificationListener
{
  /**
   * Singleton created on the first getInstance call; the constructor does not assign it, so an
   * instance built with new is not what getInstance returns.
   */
  private static BrowserController instance;
  Activity activity;
  StartupHelper startupHelper;
  /**
   * Boot state machine created and started at the end of attachActivity.
   */
  private BootStateMachine initTask;
  /**
   * Makes clearPendingFlag schedule the two delayed 1450 messages only on the first completion of
   * the start steps.
   */
  private boolean delayedInitStarted;
  /**
   * Lets initAccessControl run its setup only once, whether it is reached directly or through sync
   * message 1552.
   */
  private boolean accessControlInited;
  /**
   * Intent for the image-path case of message 1059; it is filled in before a StartActivityHandler
   * is sent an empty message delayed by 100 ms.
   */
  Intent launchIntent;
  /**
   * Set true only in notify on EVENT_TYPE_7. It decides whether intents are queued or dispatched,
   * whether the device manager sees resume and pause, and which branch sync message 1121 takes.
   */
  private boolean isReady;
  /**
   * Bitmask of start steps still outstanding. Bit 1 is set by onPrepareFinish and bit 4 by either
   * requestWindowPanel method. Sync messages 1449, 1299 and 1121 clear bits 1, 2 and 4.
   * Integer.MIN_VALUE is stored once every bit has cleared.
   */
  private int pendingStartFlags;
  /**
   * Intents received before isReady, kept in arrival order; notify replays them on EVENT_TYPE_7
   * and then sets the list back to null.
   */
  private List pendingIntents;
  /**
   * Native event dispatcher bound to the shared dispatcher; created in initCoreServices.
   */
  private NativeEventDispatcher dataService;
  /**
   * Created in initModules. clearPendingFlag reads it without a null check, so initModules must
   * run before the start mask can drain to zero.
   */
  private WebWindowController browserWindow;
  /**
   * Becomes true at the end of initModules, after every model listener is registered; until then
   * foreground changes are only recorded as pending.
   */
  private boolean modelAgentAdded;
  /**
   * One-shot guard for ensureDeferredInit.
   */
  private boolean deferredInitDone;
  private boolean isForeground;
  /**
   * Records that a foreground change happened before listeners existed, so notify can broadcast it
   * once EVENT_TYPE_7 arrives.
   */
  private boolean pendingForegroundNotify;
  /**
   * Set by markStatsPending; onPause then records "st_02" and saves stats, but only if the app was
   * still in the foreground.
   */
  private boolean statsPending;
  /**
   * Screen on/off receiver registered on the application context in runStartupStepOne and
   * unregistered in onExit when non-null.
   */
  BroadcastReceiver screenReceiver;
  private Timer timer;
  /**
   * Handler bound to the thread that constructs the controller; it carries the 100 ms WebKit
   * runnables and the startup tasks.
   */
  Handler handler;
  /**
   * Route registry shared by the dispatcher, ConfigRegistrar, EventRouter, ModelNotifyAdapter and
   * WebWindowController, so they all see the same registrations.
   */
  private EventRouteRegistry messageListener;
  /**
   * Registers configurations in three phases: registerConfigs from initModules,
   * registerExtraConfigs from ensureDeferredInit and registerLegacyConfigs from release.
   */
  private ConfigRegistrar lifecycleController;

  /**
   * Builds an "ext:tel/" URL from the number and dispatches it synchronously as message 1140, the
   * same id used for other URL loads here. For example, "12345" becomes "ext:tel/12345". The
   * number is not checked, and a null becomes "ext:tel/null" through string concatenation.
   */
  static void dialNumber(String number) {
    LoadUrlParams params = new LoadUrlParams();
    params.url = "ext:tel/" + number;
    params.sourceType = 9;
    Message msg = new Message();
    msg.what = 1140;
    msg.obj = params;
    mDispatcher.dispatchSync(msg);
  }

  /**
   * Shows a prompt with three buttons whose ids come fresh from Utilities.nextId. The same ids go
   * to GuideDialogListener so it can tell which button was pressed. The third button is also made
   * the close button, and the no-button id is highlighted.
   */
  final void showGuidePromptDialog() {
    int first = Utilities.nextId();
    int second = Utilities.nextId();
    int third = Utilities.nextId();

    ButtonDialog dialog = ButtonDialog.create(mContext, 
      TitleStyle.GuidePrompt, 
      ThemeManager.getInstance().getResources().getString(257));
    ButtonDialog withFirst = dialog.addDefaultButton(
      ThemeManager.getInstance().getResources().getString(258), first);
    ButtonDialog withSecond = withFirst.addDefaultButton(
      ThemeManager.getInstance().getResources().getString(259), second);
    withSecond.addDefaultButton(
      ThemeManager.getInstance().getResources().getString(260), third).setCloseButton();
    dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
    dialog.setButtonListener(new GuideDialogListener(this, first, second, third));
    dialog.show();
  }

  /**
   * First startup stage. It applies an optional stored config, listens for screen on and off,
   * starts StartupHelper and video downloads, and schedules memory reports. Its elapsed time is
   * kept in StartupStepTimes.stepOneTime.
   */
  final void runStartupStepOne() {
    long startTime = System.currentTimeMillis();
    // The stored string is passed to ConfigApplier with 500 only when it is non-empty; an empty or
    // null value skips that step.
    String config = SettingFlags.getStringValue("940d835a942a90d30b8de790f4278627");
    if (!TextUtils.isEmpty(config)) {
      ConfigApplier.apply(config, 500);
    }
    // Receiver registration errors are swallowed so startup continues, only without screen on/off
    // notifications.
    try {
      IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
      filter.addAction("android.intent.action.SCREEN_ON");
      this.screenReceiver = new ScreenStateReceiver(this);
      mContext.getApplicationContext().registerReceiver(this.screenReceiver, filter);
    } catch (Throwable localThrowable) {
    }
    WebSettingsHolder.getInstance().setOffNetEnable(SettingModel.isCdOffNetSwitchOpen());
    // This helper is stopped again in onExit.
    this.startupHelper = new StartupHelper(this);
    this.startupHelper.start();
    VideoDownloadManager.getInstance().init(mDispatcher, mContext);
    // A negative stored time means no first-report time has been set yet. A new install also
    // resets it to the current time.
    if ((SettingFlags.getLongValue("FLAG_FIRST_REPORT_MEMORY_TIME") < 0L) || 
      (SettingModel.isNewInstall())) {
      SettingFlags.setLongValue("FLAG_FIRST_REPORT_MEMORY_TIME", System.currentTimeMillis());
    }
    MemoryStats.getInstance().scheduleReport();
    MemoryStats.getInstance().schedulePeriodic();
    // The assignment inside the expression stores the elapsed time for StartupStepTimes.report;
    // the string itself is not used further.
    String logLine = "start up step one time = " + 
      (StartupStepTimes.stepOneTime = System.currentTimeMillis() - startTime);
  }

  /**
   * Second startup stage. It records launch-source stats, drops preloaded drawables, signals that
   * startup has finished and posts follow-up tasks. The elapsed time goes to
   * StartupStepTimes.stepTwoTime.
   */
  final void runStartupStepTwo() {
    long startTime = System.currentTimeMillis();
    Utilities.initAcVersion(mContext);
    // One-shot flag: when set, "uiu05" is recorded and the flag is cleared, so the stat is counted
    // once per setting. onExit also clears this flag in the blacklist branch.
    if (SettingFlags.getFlag("FA87B044BA2EE9A8B54DC5FE306307A4")) {
      StatsModel.addCustomStats("uiu05");
      SettingFlags.setFlag("FA87B044BA2EE9A8B54DC5FE306307A4", false);
    }
    if ((!Utilities.isLightStart()) && (mWindowMgr.hasSavedWindows())) {
      StatsModel.addCustomStats("s_34");
    }
    // Shortcut launches count as "kk_7". Otherwise "kk_10" is recorded only for non-new installs
    // with valid last-launch info, so new installs record neither.
    if (LaunchSourceChecker.isLaunchedFromShortcut()) {
      StatsModel.addCustomStats("kk_7");
    } else if (!SettingModel.isNewInstall()) {
      LaunchInfo launchInfo = LaunchSourceChecker.getLastLaunchInfo(mContext);
      if ((launchInfo != null) && (launchInfo.isValid())) {
        StatsModel.addCustomStats("kk_10");
      }
    }
    // Drop the framework's preloaded drawable cache when the device allows it.
    if ((mContext != null) && (SystemFacade.isPreloadCacheClearable())) {
      // The field is read by reflection. If it is null or not a LongSparseArray, nothing is
      // cleared and "hej_1" is recorded instead.
      Object preloaded = Utilities.getPrivateField(mContext.getResources(), "sPreloadedDrawables");
      if ((preloaded != null) && ((preloaded instanceof LongSparseArray))) {
        ((LongSparseArray)preloaded).clear();
      } else {
        StatsModel.addCustomStats("hej_1");
      }
    }
    StartupTracker.onStartupFinished();
    MessageDispatcher.sendMessage(1503);
    if (!SettingModel.isInternationalVersion()) {
      sendMessage(1477);
    }
    // StartupPostTask runs after the current message finishes, and DelayedStartupTask runs 60
    // seconds later on the same handler.
    this.handler.post(new StartupPostTask(this));
    this.handler.postDelayed(new DelayedStartupTask(this), 60000L);
    if ((!SettingModel.isInternationalVersion()) && (SettingModel.isNewInstall())) {
      CacheFlusher.checkpoint();
      CacheFlusher.checkpoint();
    }
    // Message 1583 is skipped only when the reported architecture is exactly "i686".
    if (!"i686".equals(DeviceInfo.getArch())) {
      MessageDispatcher.sendMessage(1583);
    }
    MessageDispatcher.sendMessage(1604);
    // A positive counter is reported with its value and then reset, so each accumulated count is
    // sent once. For example, a counter of 3 records "c_1110" with 3 and the next launch starts
    // from zero.
    int counter = SettingFlags.getCounter("3d0fa1fa339bffb0cfaecf43618dc57a");
    if (counter > 0) {
      SettingFlags.resetCounter("3d0fa1fa339bffb0cfaecf43618dc57a");
      StatsModel.addCustomStats("c_1110", counter);
    }
    String logLine = "start up step two time = " + 
      (StartupStepTimes.stepTwoTime = System.currentTimeMillis() - startTime);
  }

  /**
   * Sets every flag to its starting value and shares the route registry with the dispatcher. It
   * then registers 21 message ids handled by handleMessage and handleMessageSync, and observes six
   * event types for notify. The Handler is created here, so construction must happen on a thread
   * with a Looper.
   */
  public BrowserController()
  {
    this.isReady = false;
    this.pendingStartFlags = 0;
    this.pendingIntents = null;
    this.dataService = null;
    this.browserWindow = null;
    this.modelAgentAdded = false;
    this.deferredInitDone = false;
    this.isForeground = false;
    this.pendingForegroundNotify = false;
    this.statsPending = false;
    this.screenReceiver = null;
    this.timer = null;
    this.handler = new Handler();
    this.messageListener = new EventRouteRegistry();
    this.lifecycleController = new ConfigRegistrar(this.messageListener);
    mDispatcher.setRegistry(this.messageListener);
    registerMessage(1057);
    registerMessage(1060);
    registerMessage(1232);
    registerMessage(1061);
    registerMessage(1062);
    registerMessage(1063);
    registerMessage(1059);
    registerMessage(1449);
    registerMessage(1451);
    registerMessage(1299);
    registerMessage(1121);
    registerMessage(1462);
    registerMessage(1471);
    registerMessage(1316);
    registerMessage(1142);
    registerMessage(1143);
    registerMessage(1144);
    registerMessage(1544);
    registerMessage(1552);
    registerMessage(1580);
    registerMessage(1450);
    EventDispatcher.getInstance().registerObserver(
      this, EventDispatcher.EVENT_TYPE_4);
    EventDispatcher.getInstance().registerObserver(
      this, EventDispatcher.EVENT_TYPE_12);
    EventDispatcher.getInstance().registerObserver(
      this, EventDispatcher.EVENT_TYPE_9);
    EventDispatcher.getInstance().registerObserver(
      this, EventDispatcher.EVENT_TYPE_11);
    EventDispatcher.getInstance().registerObserver(
      this, EventDispatcher.EVENT_TYPE_14);
    EventDispatcher.getInstance().registerObserver(
      this, EventDispatcher.EVENT_TYPE_7);
  }

  /**
   * Creates the controller on the first call and returns the same object afterwards.
   */
  public static BrowserController getInstance() {
    if (instance == null) {
      instance = new BrowserController();
    }

    return instance;
  }

  /**
   * False when no instance exists yet, so it can be called before getInstance.
   */
  public static boolean isReady() {
    return (instance != null) && (instance.isReady);
  }

  /**
   * Acts only while LaunchState reports the app neither launched nor ready, and it records the
   * Activity's intent there. An OPENURL intent whose encoded target is a barcode scan starts
   * scanning, and one whose target is file management sends 1112 with arg1 1. Any other intent
   * starts InnerUCMobile. Both special cases also require an Activity to be attached already.
   */
  public final void handleActivityIntent(Activity activity) {
    PerfTimer.markTime();
    if ((!LaunchState.isLaunched()) && (!LaunchState.isReady())) {
      Intent intent = activity.getIntent();
      LaunchState.setLaunchIntent(intent);
      boolean bool;
      if ((intent != null) && (this.activity != null) && 
        ("UCM_OPENURL".equals(intent.getStringExtra("tp"))) && 
        ("ext%3Abarcode"
        .equals(intent.getStringExtra("openurl"))))
      {
        bool = true;
      }
      else
      {
        bool = false;
      }
      // Each bool flag is recomputed before its test, so the file-management check runs only when
      // the barcode case did not match.
      if (bool) {
        SystemHelper.getInstance().startBarcodeScan(mContext, true, false);
      }
      else if ((intent != null) && (this.activity != null) && 
        ("UCM_OPENURL".equals(intent.getStringExtra("tp"))) && 
        ("ext%3Afile_management"
        .equals(intent.getStringExtra("openurl"))))
      {
        bool = true;
      }
      else
      {
        bool = false;
      }
      if (bool) {
        Message msg = Message.obtain();
        msg.what = 1112;
        msg.arg1 = 1;
        MessageDispatcher.sendMessage(msg);
      } else {
        activity.startActivity(new Intent(activity, InnerUCMobile.class));
      }
    }
    PerfTimer.markTime();
  }

  /**
   * Starts the intent from the attached Activity with no transition animation. Any Exception,
   * including one thrown when no Activity is attached, is dropped.
   */
  public final void handleIntentStart(Intent intent) {
    Activity activity = this.activity;
    try {
      activity.startActivity(intent);
      activity.overridePendingTransition(0, 0);
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Must run before the methods that use this.activity. It stores the touch slop and screen
   * metrics in static fields and initializes singletons that need a context before the boot state
   * machine starts. The Activity's intent is then queued and, before readiness, is replayed from
   * pendingIntents on EVENT_TYPE_7.
   */
  public final void attachActivity(Activity activity)
  {
    PerfTimer.markTime();
    this.activity = activity;
    AppState.touchSlop = 
      ViewConfiguration.get(this.activity)
      .getScaledTouchSlop();

    Display d = this.activity.getWindowManager()
      .getDefaultDisplay();

    DisplayMetrics disp = new DisplayMetrics();
    d.getMetrics(disp);
    Utilities.screenWidth = disp.widthPixels;
    Utilities.screenHeight = disp.heightPixels;
    Utilities.densityDpi = disp.densityDpi;

    AppContext.setContext(this.activity);
    DeviceInfo.init(this.activity);
    SystemFacade.init(this.activity);

    CrashHandler.enableUpload();
    CrashHandler.recordStartTime();
    MemoryStats.getInstance().setStartTime(System.currentTimeMillis());
    TrafficStats.getInstance().initHandler();
    SysReceiver.setStartedFlag(true);
    SysReceiver.checkIsNewInstall(this.activity);
    LoadListener.setContext(this.activity);
    Mobileinfo.setContext(this.activity);
    LauncherModel.reset();
    LauncherAppCenterModel.init();
    PrefsUtil.init(this.activity);

    PerfTimer.markTime();

    this.initTask = new BootStateMachine(this);
    this.initTask.start();
    queueOrDispatchIntent(activity.getIntent());
  }

  /**
   * Picks one launch-source stat in priority order: Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
   * (0x100000) gives "k05", MAIN gives "k04", VIEW gives "k06", a load intent gives "k07" and
   * anything else gives "k08". A null launch intent records nothing. For example, a launcher tap
   * without the history flag records "k04".
   */
  public static void recordLaunchStats()
  {
    Intent intent = LaunchState.getLaunchIntent();

    if (intent != null) {
      String action = intent.getAction();

      if ((intent.getFlags() & 0x100000) != 0) {
        StatsModel.addCustomStats("k05");
      } else if ("android.intent.action.MAIN".equals(action)) {
        StatsModel.addCustomStats("k04");
      } else if ("android.intent.action.VIEW".equals(action)) {
        StatsModel.addCustomStats("k06");
      } else if (IntentHandler.isLoadIntent(intent))
        StatsModel.addCustomStats("k07");
      else
        StatsModel.addCustomStats("k08");
    }
  }

  /**
   * Requires attachActivity to have run; before that this.activity is null.
   */
  public final Context getAppContext()
  {
    return this.activity.getApplicationContext();
  }

  /**
   * Platform and system info providers are installed before the data store delegate and resource
   * extraction, and SystemInfo is loaded only after it has been created.
   */
  final void initCoreServices() {
    PlatformInfoManager.init(new PlatformInfoImpl());
    SystemInfo.create(new NativeSystemInfo());
    DataStore.setDelegate(new DataStoreDelegate());
    ResourceExtractor.ensureExternalResources();
    SystemInfo.getInstance().load();
    this.dataService = new NativeEventDispatcher(mDispatcher);
  }

  /**
   * This controller observes EVENT_TYPE_4 itself, so a broadcast here also reaches notify, which
   * updates state listeners, the upgrade-dialog flag and crash states. Before initModules
   * finishes, only the pending mark is set, and notify sends the event on EVENT_TYPE_7.
   */
  private void syncForegroundState() {
    if (this.modelAgentAdded) {
      this.pendingForegroundNotify = false;
      EventDispatcher.getInstance()
        .dispatch(
        new AppEvent(EventDispatcher.EVENT_TYPE_4, 
        Boolean.valueOf(this.isForeground)));
    }
    else
    {
      this.pendingForegroundNotify = true;
    }
  }

  /**
   * Tracks StartAppCount: a new install resets flags and stores 1, and otherwise the stored count
   * is incremented, so "4" becomes 5. A missing or non-numeric stored value makes Integer.valueOf
   * throw NumberFormatException.
   */
  static void handleInstallAndVersionSetup()
  {
    int startCount;
    if (SettingModel.isNewInstall()) {
      SettingFlags.coverInstallResetFlags();
      SettingModel.resetIntVersionSetting();
      startCount = 1;
    } else {
      startCount = Integer.valueOf(
        SettingModel.getValueByKey("StartAppCount"))
        .intValue() + 1;
    }
    SettingModel.setValueByKey("StartAppCount", 
      String.valueOf(startCount));

    // The cover-install case is checked first, so when it and an upgrade launch both hold, only
    // the font-size migration runs and the intelligent layout is not reset. Both branches set the
    // merger flag to "1" if it is unset.
    if (SettingModel.isCoverInstall()) {
      FontSizeDialog.migrateFontSizeSetting();

      if (!SettingModel.IsHardAndSoftACMergerVersion()) {
        SettingModel.setValueByKey(
          "IsHardAndSoftACMergerVersion", 
          String.valueOf("1"));
      }
    } else if (UCMobile.isUpgradeLaunch(mContext)) {
      SettingModel.resetIntelligentLayout();

      if (!SettingModel.IsHardAndSoftACMergerVersion()) {
        SettingModel.setValueByKey(
          "IsHardAndSoftACMergerVersion", 
          String.valueOf("1"));
      }
    }
    SmartNoImageModel.initImageMode();
    HomepageManager.checkFirstRunFlag(mContext);
  }

  static void checkChannel() {
    SettingModel.checkCh(mContext);
  }

  /**
   * The language set on the resources and the user-agent language come from the same current
   * language, so the two stay consistent.
   */
  static void initUserAgent() {
    ThemeManager themeMgr = ThemeManager.getInstance();
    ResourceProvider res = themeMgr.getResources();

    res.setInternational(SettingModel.isInternationalVersion());

    String lang = LanguageList.getCurrentLanguage();
    res.setLanguage(lang);

    ResourceProvider.setUaLanguage(LanguageList.getUaLanguage(lang));
  }

  static void requestRefresh() {
    mDispatcher.sendSync(1081);
  }

  /**
   * Bit 4 is set before the request so that getCurrentWindow returns null until sync message 1121
   * clears it. requestWindowPanelAlt shares the same bit.
   */
  final void requestWindowPanel() {
    addPendingFlag(4);
    mDispatcher.sendSync(1117);
  }

  final void requestWindowPanelAlt() {
    addPendingFlag(4);
    mDispatcher.sendSync(1118);
  }

  /**
   * Bit 1 stays set until sync message 1449 clears it. Homepage files are made sure to exist
   * before message 1027 is sent.
   */
  final void onPrepareFinish() {
    addPendingFlag(1);
    ResourceExtractor.ensureHomepageFiles();
    mDispatcher.sendSync(1027);
  }

  static void requestLayoutChange() {
    mDispatcher.sendSync(1028);
    MessageDispatcher.sendMessage(1025);
  }

  /**
   * Passes the context to the window manager if one exists; otherwise nothing happens.
   */
  public static void addPendingFlagStatic(Context context) {
    if (mWindowMgr != null)
      mWindowMgr.updateContext(context);
  }

  /**
   * Marks the app as in the foreground and broadcasts that state. It resumes the device manager
   * (only once ready) and the window manager, and restarts the notification service. It also
   * removes any queued 1580 and turns off-net mode off, cancelling the three-minute timer set by
   * notifyEnterForeground.
   */
  public final void onResume()
  {
    Runnable restore = new PauseWebKitRunnable(this);
    this.handler.postDelayed(restore, 100L);
    this.isForeground = true;
    syncForegroundState();

    if ((mDeviceMgr != null) && (this.isReady)) {
      mDeviceMgr.onResume();
    }

    if (mWindowMgr != null) {
      mWindowMgr.onResume();
    }
    Intent svc = new Intent(this.activity, NotificationService.class);
    this.activity.startService(svc);
    NotificationService.setAppInBackground(false);
    RuntimeHub.getInstance().getState().setActive(true);

    MessageDispatcher.removeMessages(1580);
    WebSettingsHolder.getInstance().setOffNetOn(false);
  }

  public final boolean isForeground()
  {
    return this.isForeground;
  }

  /**
   * Stats are checked before isForeground is cleared, so "st_02" is recorded only for a pause that
   * leaves the foreground while stats are pending. Startup interrupted by a pause is flagged in
   * AppState. The rest mirrors onResume in reverse and then flushes statistics and caches.
   */
  public final void onPause() {
    if (!AppState.startupFinished) {
      AppState.pausedBeforeStartup = true;
    }
    String logLine = "=======BrowserController onPause =====" + "mIsForeground = " + 
      this.isForeground;

    if (this.statsPending) {
      if (this.isForeground) {
        StatsModel.addCustomStats("st_02");
        StatsModel.saveData();
      }
    }

    this.isForeground = false;
    syncForegroundState();

    if ((mDeviceMgr != null) && (this.isReady)) {
      mDeviceMgr.onPause();
    }

    if (mWindowMgr != null) {
      mWindowMgr.onPause();
    }
    NotificationService.setAppInBackground(true);
    RuntimeHub.getInstance().getState().setActive(false);

    Runnable save = new ResumeWebKitRunnable(this);
    this.handler.postDelayed(save, 100L);
    StatsReporter.flush();
    CacheFlusher.flush();
    ReadyTimeStats.report();
    CacheFlusher.flush();
    StartupStepTimes.report();
  }

  public static void notifyEnterBackground() {
    EventDispatcher.getInstance().dispatch(
      new AppEvent(EventDispatcher.EVENT_TYPE_5));
  }

  /**
   * Schedules message 1580 for 180000 ms (three minutes). handleMessage then turns off-net mode on
   * only if the app is still in the background or the screen is locked, and onResume removes the
   * message.
   */
  public static void notifyEnterForeground() {
    EventDispatcher.getInstance().dispatch(
      new AppEvent(EventDispatcher.EVENT_TYPE_6));

    ThemeManager.refreshTheme();

    Utilities.postDelayedTask(2000L);

    MessageDispatcher.sendMessage(1580, 180000L);
  }

  /**
   * Shutdown runs inside one try block, so any Throwable silently skips all later steps. Messages
   * and the exit event go out first, then the native proxy exits and settings and counters are
   * saved. After that the receivers are released, launcher data is saved, the WebKit native side
   * is destroyed and the notification service is stopped.
   */
  public final void onExit()
  {
    try {
      mDispatcher.sendSync(1353);
      mDispatcher.sendSync(1614);

      if (mWindowMgr != null) {
        mWindowMgr.onExit();
      }

      AppEvent exitEvent = EventDispatcher.createEvent(
        EventDispatcher.EVENT_TYPE_15);
      EventDispatcher.getInstance().dispatch(exitEvent);

      StartupStepTimes.report();

      JNIProxy.getInstance().exit();
      TrafficCounters.getInstance().save();
      StatsModel.resetCrashFlags();
      SettingModel.saveSetting(false);
      SensorRegistry.getInstance().unregisterAll();

      if (this.screenReceiver != null) {
        mContext
          .getApplicationContext()
          .unregisterReceiver(this.screenReceiver);
      }

      sendMessageSync(1484);

      // A pending scheduled save is cancelled and run immediately, and then both launcher models
      // are saved again with true regardless.
      if (LauncherModel.isSaveScheduled()) {
        LauncherModel.cancelScheduledSave();
        LauncherModel.save();
      }
      if (LauncherAppCenterModel.isDirty()) {
        LauncherAppCenterModel.cancelSave();
        LauncherAppCenterModel.save();
      }
      LauncherModel.save(true);
      LauncherAppCenterModel.saveAll(true);

      if (UCMobileWebKit.isInstanceCreated()) {
        WebKitHelper.getWebKit().destroyNative();
      }

      SettingFlags.setLongValue(
        "B5F2C9F5C45F9245E5F7E133D4F73324", 0L);
      SysReceiver.setStartedFlag(false);

      Activity activity = this.activity;

      // When the blacklist check matches, crash flags are reset a second time and the one-shot
      // flag read by runStartupStepTwo is cleared.
      if (ImeiBlacklist.isBlockedImei())
      {
        StatsModel.resetCrashFlags();
        SettingFlags.setFlag("FA87B044BA2EE9A8B54DC5FE306307A4", false);
      }

      if (this.startupHelper != null) {
        this.startupHelper.stop();
      }

      if (AddonManager.isInitialized())
      {
        AddonManager.getInstance().destroy();
      }

      LauncherWindow
        .releaseInstance();
      NotificationService.setAppInBackground(false);
      Intent svc = new Intent(this.activity, NotificationService.class);
      this.activity.stopService(svc);
      StopWatch.mark();
    }
    catch (Throwable localThrowable)
    {
    }
  }

  /**
   * The network manager and model-agent listeners are set up before the JNI proxy starts, and
   * hasInit is set only if startInit returns normally. Any Throwable is swallowed, which leaves
   * hasInit unchanged.
   */
  static void initNativeBridges() {
    try {
      NetworkManager.init(mContext);
      StatsModel.setModelAgentListener(ModelAgent.getInstance());
      ServiceModel.setModelAgentListener(ModelAgent.getInstance());

      JNIProxy jniProxy = JNIProxy.getInstance();
      jniProxy.startInit(AppState.initParams);
      SettingModel.setHasInit(true);
    }
    catch (Throwable localThrowable)
    {
    }
  }

  /**
   * Asynchronous handler that branches on msg.what. Ids without a branch are ignored.
   */
  @Override
  public final void handleMessage(Message msg)
  {
    // Message 1450 is sent 3 seconds after the start steps finish with arg1 1, and 10 seconds
    // after with arg1 2; each case starts its thread at priority 1, Thread.MIN_PRIORITY.
    if (msg.what == 1450) {
      if (msg.arg1 == 1)
      {
        getClass().getClassLoader();
        // Instantiate dialog classes once so that later use is faster.
        Class[] warmupClasses = { TextDialog.class, 
          ContentDialog.class, 
          CustomDialog.class };
        // Each class is instantiated on its own, so a failure for one does not stop the others.
        for (Class clazz : warmupClasses) {
          try {
            clazz.newInstance();
          } catch (Throwable localThrowable1) {
          }
        }
        ensureDeferredInit();

        EventDispatcher.getInstance().dispatch(
          EventDispatcher.createEvent(EventDispatcher.EVENT_TYPE_17));

        Thread bgInit = new WorkerThread(this);
        bgInit.setPriority(1);
        bgInit.start();

        applyCurrentBrightness();

        // Set only here, so onPause keeps flagging pausedBeforeStartup until this delayed message
        // has run.
        AppState.startupFinished = true;
      } else if (msg.arg1 == 2) {
        Thread lowPriorityInit = new BackgroundThread(this);
        lowPriorityInit.setPriority(1);
        lowPriorityInit.start();
      }
    } else if (msg.what == 1057) {
      ToastManager.getInstance().showProgress(
        ThemeManager.getInstance().getResources().getString(251));
      CheckNetWorkModel.startCheckNetwork();
    } else if (msg.what == 1060) {
      // arg1 1 shows a toast and then a two-button dialog; the two fresh ids go to
      // DialogActionListener. arg1 2 shows only a different toast, and other values do nothing.
      if (msg.arg1 == 1) {
        ToastManager.getInstance().showToast(
          ThemeManager.getInstance().getResources().getString(251), 200);
        int action1 = Utilities.nextId();
        int action2 = Utilities.nextId();

        ButtonDialog dialog = ButtonDialog.create(mContext, 
          TitleStyle.GuidePrompt, 
          ThemeManager.getInstance().getResources().getString(253));

        BaseDialog content = dialog.setContentText(
          ThemeManager.getInstance().getResources().getString(254));

        BaseDialog withFirst = content.addButton(
          ThemeManager.getInstance().getResources().getString(255), action1);
        withFirst.addButton(
          ThemeManager.getInstance().getResources().getString(256), action2).setCloseButton();

        dialog.setButtonListener(new DialogActionListener(this, 
          action1, action2));
        dialog.show();
      }
      else if (msg.arg1 == 2) {
        ToastManager.getInstance().showToast(
          ThemeManager.getInstance().getResources().getString(252), 500);
      }
    } else if (msg.what == 1232) {
      // After sending 1608, it asks 1178 whether downloads are running. True shows a confirmation
      // dialog and records "Bkgrd_dl_ask"; null or false exits at once through exitApp.
      mDispatcher.sendSync(1608);
      Boolean hasDownload = (Boolean)mDispatcher.sendSync(1178);

      if ((hasDownload != null) && (hasDownload.booleanValue())) {
        BaseDialog dialog = SimpleDialog.create(
          mContext, 
          ThemeManager.getInstance().getResources().getString(462));
        String yes = ThemeManager.getInstance().getResources().getString(263);
        String no = ThemeManager.getInstance().getResources().getString(264);
        dialog.setButtonLabels(yes, no);
        dialog.getWrapper().setHighlightButton(
          CustomDialog.yesButtonId);
        dialog.setButtonListener(new DownloadConfirmListener(this, 
          dialog));
        dialog.show();
        StatsModel.addCustomStats("Bkgrd_dl_ask");
      } else {
        exitApp();
      }
    } else if (msg.what == 1061) {
      applyBrightness(msg.arg1, msg.arg2);
    } else if (msg.what == 1062) {
      setBrightnessLevel(msg.arg1);
    } else if (msg.what == 1063) {
      applyCurrentBrightness();
    } else if (msg.what == 1059) {
      // A non-empty path opens SGActivity for that image through the delayed handler. An empty or
      // null path starts it right away with the display orientation. Both carry the full-screen
      // setting and the saved brightness.
      String str = (String)msg.obj;
      boolean isFullScreen = "1".equals(SettingModel.getValueByKey("FullScreen"));

      if ((str != null) && (!"".equals(str))) {
        this.launchIntent = new Intent(mContext, 
          SGActivity.class);
        this.launchIntent.putExtra("imgpath", str);
        this.launchIntent.putExtra("isFullScreen", isFullScreen);
        this.launchIntent.putExtra("brightness", getSavedBrightness());
        StartActivityHandler handler = new StartActivityHandler(this);
        handler.sendEmptyMessageDelayed(0, 100L);
      } else if (mContext != null) {
        try {
          WindowManager wm = 
            (WindowManager)mContext
            .getSystemService("window");

          Intent intent = new Intent(mContext, 
            SGActivity.class);
          intent.putExtra("isFullScreen", isFullScreen);
          intent.putExtra("orientation", wm.getDefaultDisplay()
            .getOrientation());
          intent.putExtra("brightness", getSavedBrightness());
          mContext.startActivity(intent);

          ((Activity)mContext).overridePendingTransition(0, 0);
        } catch (Exception localException) {
        }
      }
    } else if (msg.what == 1462) {
      BaseDialog dialog = SimpleDialog.create(
        mContext, 
        ThemeManager.getInstance().getResources().getString(285));
      dialog.setTitleButton();
      dialog.setButtonListener(new DownloadCancelListener(this, 
        dialog));
      dialog.show();
    } else if (msg.what == 1471) {
      // Message 1471 routes by the code in arg1 to another message id, forwarding msg.obj. Codes
      // 393216 to 393218 go to TrafficStats instead, and only when obj is a Pack. Codes not listed
      // are dropped.
      if (msg.arg1 == 196610) {
        MessageDispatcher.sendMessage(1491, 0, 0, msg.obj);
      } else if (msg.arg1 == 65539) {
        MessageDispatcher.sendMessage(1511, 0, 0, msg.obj);
      } else if ((msg.arg1 == 327682) || (msg.arg1 == 327683) || 
        (msg.arg1 == 327685) || (msg.arg1 == 327686)) {
        MessageDispatcher.sendMessage(1515, msg.arg1, 0, msg.obj);
      } else if ((msg.arg1 == 327688) || (msg.arg1 == 327689) || 
        (msg.arg1 == 327691) || (msg.arg1 == 327692)) {
        MessageDispatcher.sendMessage(1515, msg.arg1, 0, msg.obj);
      } else if ((msg.arg1 == 327694) || (msg.arg1 == 327695)) {
        MessageDispatcher.sendMessage(1515, msg.arg1, 0, msg.obj);
      } else if ((msg.arg1 == 393216) || (msg.arg1 == 393217) || 
        (msg.arg1 == 393218)) {
        if ((msg.obj != null) && ((msg.obj instanceof Pack))) {
          Pack pack = (Pack)msg.obj;
          TrafficStats.getInstance().handleUDLMessage(
            msg.arg1, pack);
        }
      }
      else if (msg.arg1 == 458754)
        MessageDispatcher.sendMessage(IdGenerator.idFourth, 
          0, 0, msg.obj);
      else if ((msg.arg1 == 589828) || 
        (msg.arg1 == 589829)) {
        MessageDispatcher.sendMessage(1561, msg.arg1, 0, msg.obj);
      }
    } else if (msg.what == 1544) {
      Map m = ServiceModel.getUpdatedCoreCareAccessibleMap();
      pushCdParams(m);
    } else if (msg.what == 1316) {
      syncCdParams();
    } else if (msg.what == 1580) {
      // Duplicate queued copies are removed first. Off-net mode turns on only when the switch is
      // open and the app is still in the background or the screen is locked.
      MessageDispatcher.removeMessages(1580);

      if ((SettingModel.isCdOffNetSwitchOpen()) && 
        (SystemHelper.isRunnningInBackgroundOrScreenLock()))
        WebSettingsHolder.getInstance().setOffNetOn(true);
    }
  }

  /**
   * Runs only when the WebKit instance exists and both maps are non-empty. For each WebKit key
   * also present in the settings map with a non-null value, event 2 is reported with the WebKit
   * value and then the settings value. For example, WebKit {a:"1"} and settings {a:"7", b:"9"}
   * produce one report: (2, "1", "7").
   */
  private static void syncCdParams()
  {
    if (UCMobileWebKit.isInstanceCreated()) {
      WebKitHelper.getWebKit();
      HashMap cacheParams = UCMobileWebKit
        .getBusinessData(2);

      if ((cacheParams == null) || (cacheParams.size() == 0)) {
        return;
      }
      HashMap currSports = 
        SettingModel.getAllCDParamHashMap();

      if ((currSports == null) || (currSports.size() == 0)) {
        return;
      }

      for (Map.Entry entry : (Set<Map.Entry>)cacheParams.entrySet()) {
        String key = (String)entry.getKey();

        if (currSports.containsKey(key)) {
          String newId = (String)currSports.get(key);
          if (newId != null)
            UCMobileWebKit.reportBusinessEvent(2, 
              (String)entry.getValue(), newId);
        }
      }
    }
  }

  /**
   * Sync messages 1449, 1299 and 1121 clear start bits, and once ready 1121 applies brightness
   * instead. 1451 runs deferred init, 1142 and 1144 pop to the root window, and 1552 initializes
   * access control. Only 1143 returns its own value; every other id returns whatever super
   * returns.
   */
  @Override
  public final Object handleMessageSync(Message msg)
  {
    if (msg.what == 1449)
      clearPendingFlag(1);
    else if (msg.what == 1299)
      clearPendingFlag(2);
    else if (msg.what == 1121) {
      if (this.isReady)
        applyBrightness(
          SettingModel.getOrientationDataFromModel(), 0);
      else
        clearPendingFlag(4);
    }
    else if (msg.what == 1451)
      ensureDeferredInit();
    else if (msg.what == 1142)
      mWindowMgr.popToRootWindow(false);
    else if (msg.what == 1143)
      return mWindowMgr.getWindowLockState();
    if (msg.what == 1144)
      mWindowMgr.popToRootWindow(true);
    else if (msg.what == 1552)
      initAccessControl();

    return super.handleMessageSync(msg);
  }

  private void addPendingFlag(int flag) {
    this.pendingStartFlags |= flag;
  }

  /**
   * Returns null while any start bit is outstanding. For example, a mask of 5 (bits 1 and 4) gives
   * null, while 0 (before any step) or the MIN_VALUE finished marker returns the window manager's
   * current window.
   */
  public final BaseWindow getCurrentWindow()
  {
    if ((this.pendingStartFlags == -2147483648) || (this.pendingStartFlags == 0))
    {
      return mWindowMgr.getCurrentWindow(); }
    return null;
  }

  private void clearPendingFlag(int flag)
  {
    // XOR with 0xFFFFFFFF is bitwise NOT, so only the given bit is cleared. For example, a mask of
    // 5 with flag 1 becomes 4. Once the mask holds the MIN_VALUE marker, clearing a low bit never
    // makes it zero again, so the setup below runs once.
    this.pendingStartFlags &= (flag ^ 0xFFFFFFFF);

    if (this.pendingStartFlags == 0) {
      // Once nothing is outstanding, the addon SDK receives its UI, extension, remote, download,
      // navigation, file and misc servers. Then the panel listeners are added and EVENT_TYPE_7,
      // which this controller observes to become ready, is dispatched.
      AddonSdkHandle addonmgr = 
        this.browserWindow.getAddonWindow();
      ExtensionServer extensionServer = 
        (ExtensionServer)sendMessageSync(1509);
      AddonRemoteServer remoteServer = 
        new AddonRemoteServer(this);
      DownloadServerImpl downloadServer = 
        new DownloadServerImpl(this);
      AppCenterAddonHandler navigationServer = 
        new AppCenterAddonHandler(this);
      FileManagerServerImpl fileServer = 
        new FileManagerServerImpl(this);
      HistoryAddonHandler historyAddon = 
        new HistoryAddonHandler(this);

      AddonServerHub sdk = AddonManager
        .getInstance().getSdk();
      sdk.setUiServer(addonmgr);
      sdk.setExtensionServer(extensionServer);
      sdk.setRemoteServer(remoteServer);
      sdk.setDownloadServer(downloadServer);
      sdk.setNavigationServer(navigationServer);
      sdk.setFileManagerServer(fileServer);
      sdk.setMiscServer(historyAddon);

      ModelAgent.addListener(new ShortcutPanel());
      ModelAgent.addListener(new AddonMgrWindow());
      EventDispatcher.getInstance().dispatch(
        EventDispatcher.createEvent(
        EventDispatcher.EVENT_TYPE_7));

      EventDispatcher.getInstance().dispatch(
        EventDispatcher.createEvent(
        EventDispatcher.EVENT_TYPE_21));
      // Marks that every start step has finished.
      this.pendingStartFlags = -2147483648;
      MessageDispatcher.sendMessage(1024);

      // 1450 is sent with arg1 1 after 3000 ms and with arg1 2 after 10000 ms; handleMessage runs
      // the deferred work and the two background threads from these messages.
      if (!this.delayedInitStarted) {
        this.delayedInitStarted = true;
        MessageDispatcher.sendMessage(1450, 1, 0, 3000L);
        MessageDispatcher.sendMessage(1450, 2, 0, 10000L);
      }
    }
  }

  /**
   * Installs the routing adapters and registers the first phase of configs before creating the
   * browser window controller. modelAgentAdded is set last, so foreground broadcasts start only
   * after every listener here is registered.
   */
  final void initModules()
  {
    ModelAgent.addListener(new ModelNotifyAdapter(this.messageListener));
    EventDispatcher.getInstance().setRouter(
      new EventRouter(this.messageListener));
    this.lifecycleController.registerConfigs();
    mDispatcher.sendSync(1380);

    // Message 1066 is sent only when hardware acceleration is reported as supported.
    if (HardwareAccelUtil.isSupported()) {
      mDispatcher.sendSync(1066);
    }

    this.browserWindow = new WebWindowController(this.messageListener);
    StoragePaths.init(mContext);
    ModelAgent.addListener(this.browserWindow);
    ModelAgent.addListener(UCAccountManager.getInstance());
    ModelAgent.addListener(CloudSyncController.getInstance());
    ModelAgent.addListener(UcParamManager.getInstance());
    this.modelAgentAdded = true;
  }

  /**
   * Reached from sync message 1451 and from the 1450 arg1 1 message; whichever comes first does
   * the work.
   */
  private void ensureDeferredInit() {
    if (!this.deferredInitDone) {
      this.deferredInitDone = true;
      this.lifecycleController.registerExtraConfigs();
      sendMessageSync(1620);
    }
  }

  /**
   * Asks 1314 about the intent stored in LaunchState, not the parameter, and treats a null result
   * as false. If it is handled, the stored intent is dropped. Otherwise, once modules are up,
   * consumeIntent replays it, and a new intent with extra type "ucmMessage" sends 1262 with true.
   */
  public final void onNewIntent(Intent intent) {
    Message startIntent = Message.obtain();
    startIntent.what = 1314;
    startIntent.obj = LaunchState.getLaunchIntent();
    Object result = mDispatcher.dispatchSync(startIntent);
    boolean intentHandled = result != null ? ((Boolean)result).booleanValue() : false;

    if (intentHandled) {
      LaunchState.setLaunchIntent(null);
    } else {
      if (this.modelAgentAdded) {
        consumeIntent();
      }
      if (intent != null) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
          String bundleType = bundle
            .getString("type");
          if ((bundleType != null) && 
            (bundleType
            .equals("ucmMessage")))
            MessageDispatcher.sendMessage(1262, 0, 0, 
              Boolean.valueOf(true));
        }
      }
    }
  }

  /**
   * The stored intent becomes the Activity's intent when non-null and goes through
   * queueOrDispatchIntent, which ignores null. Message 1104 is still dispatched with the intent
   * even when it is null.
   */
  final void consumeIntent()
  {
    Intent intent = LaunchState.getLaunchIntent();
    if (intent != null) {
      this.activity.setIntent(intent);
    }
    queueOrDispatchIntent(intent);
    LaunchState.setLaunchIntent(null);

    Message openIntent = new Message();
    openIntent.what = 1104;
    openIntent.obj = intent;
    mDispatcher.dispatchSync(openIntent);
  }

  /**
   * Clears the same flag key that notify's EVENT_TYPE_4 branch sets to the foreground state, then
   * finishes the Activity.
   */
  final void exitApp() {
    SystemHelper.setAppExitFlag();
    SettingFlags.setFlag("E22B69B8916227BEB262B29C0458F581", 
      false);
    SettingFlags.setFlag("bc24179f48debc6363464559422d1e1e", true);
    this.activity.finish();
  }

  public static Bitmap captureWindowBitmap() {
    return mWindowMgr.getCurrentWindow().drawToBitmap(null, true);
  }

  /**
   * Unless type is 8210, it asks 1302 first; only an explicit false cancels, while null or true
   * goes on. The value then goes to the Activity's onProgress, which requires the Activity to
   * implement ProgressCallback.
   */
  private void applyBrightness(int param, int type) {
    if ((mDispatcher != null) && (type != 8210)) {
      Object o = mDispatcher.sendSync(1302);
      if ((o != null) && (!((Boolean)o).booleanValue())) {
        return;
      }
    }
    ((ProgressCallback)this.activity).onProgress(param);
  }

  /**
   * Clamps before passing the value to onFinish: any negative value becomes -1, 0 to 29 becomes
   * 30, and 30 or more is unchanged. For example, -5 gives -1, 12 gives 30 and 80 stays 80.
   */
  private void setBrightnessLevel(int brightness) {
    if (brightness < 0) {
      brightness = -1;
    } else if (brightness < 30) {
      brightness = 30;
    }

    ((ProgressCallback)this.activity).onFinish(brightness);
  }

  private void applyCurrentBrightness() {
    int value = getSavedBrightness();
    setBrightnessLevel(value);
  }

  /**
   * Night mode chooses the night setting pair, otherwise the normal pair; when that pair's auto
   * flag is set the result stays -1, which setBrightnessLevel passes through unchanged.
   */
  private static int getSavedBrightness() {
    int brightness = -1;

    BrightnessData data = SettingModel.getBrightnessData();

    if (SettingModel.getBooleanValueByKey("IsNightMode")) {
      if (!data.getNightAutoFlag())
        brightness = data.getNightBrightness();
    }
    else if (!data.getNormalAutoFlag()) {
      brightness = data.getNormalBrightness();
    }

    return brightness;
  }

  /**
   * Routes results by request code; a resultCode of -1 is Activity.RESULT_OK. Codes 3, 4 and 7 act
   * mainly on OK, 5 handles barcode results, 1 and 2 forward any result, and 32973 and 32974
   * forward both codes with 1446. Other codes are ignored.
   */
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 3) {
      if (resultCode == -1)
        mDispatcher.sendSync(1076, resultCode, -1, data);
    }
    else if (requestCode == 4) {
      if (resultCode == -1)
        MessageDispatcher.sendMessage(1077, resultCode, -1, 
          data);
      else if (resultCode == 2)
        mDispatcher.sendSync(1075);
    }
    else if (requestCode == 5) {
      if (resultCode == -1) {
        // An OK barcode result expects data with the serialized BarcodeResult in its extras.
        Bundle bundle = data.getExtras();
        BarcodeResult dec = 
          (BarcodeResult)bundle
          .getSerializable(
          "com.MelvaLor.Barcode.scan.result");

        // Email, URI, SMS and phone results get their own handling; every other type is read as
        // TextBarcodeResult and shared as plain text.
        switch (dec.getResultType()) {
        case EMAIL_ADDRESS: {
          EmailBarcodeResult emailBarcodeResult = 
            (EmailBarcodeResult)dec;
          Mobileinfo.getInstance().sendEmail(
            emailBarcodeResult.getAddress(), 
            "", "", 
            emailBarcodeResult.getSubject(), 
            emailBarcodeResult.getBody());
          break;
        }
        case URI: {
          UriBarcodeResult uriBarcodeResult = 
            (UriBarcodeResult)dec;

          // In the non-international version with the barcode addon flag on, message 1611 can
          // claim the URI; a true result stops the built-in loading.
          if ((!SettingModel.isInternationalVersion()) && 
            (SettingFlags.getFlag(SettingFlags.FLAG_ADDON_BARCODE_ENABLED)) && 
            (((Boolean)mDispatcher.sendSync(
            1611, 
            uriBarcodeResult.getUri())).booleanValue())) {
            break;
          }

          String uriText = uriBarcodeResult.getUri().toLowerCase();

          if (uriText.startsWith("http://")) {
            uriText = trimUrlPrefix(uriText, "http://", true);
          } else if (uriText.startsWith("https://")) {
            uriText = trimUrlPrefix(uriText, "https://", true);
          } else if (uriText.startsWith("url:")) {
            uriText = trimUrlPrefix(uriText, "url:", false);
          }

          // Keep the original letter case of the part that remains after trimming.
          if (uriBarcodeResult.getUri().length() != uriText.length()) {
            uriText = uriBarcodeResult.getUri().substring(
              uriBarcodeResult.getUri().length() - uriText.length());
          }
          else {
            uriText = uriBarcodeResult.getUri();
          }
          // The URI opens in a new window with forced loading, using source type 8.
          LoadUrlParams loadUrlParams = new LoadUrlParams();
          loadUrlParams.url = uriText;
          loadUrlParams.sourceType = 8;
          loadUrlParams.forceLoad = true;
          loadUrlParams.newWindow = true;

          Message msg = new Message();
          msg.obj = loadUrlParams;
          msg.what = 1140;
          mDispatcher.dispatchSync(msg);
          String[] saveString = { "", uriText };
          MessageDispatcher.sendMessage(1043, 3, 0, saveString);

          // Unless no-footmark mode is on, a URL with a non-blank host is added to the input
          // history. The host only acts as a check, and the full URL in saveString[1] is what gets
          // stored.
          if (!SettingModel
            .getBooleanValueByKey("IsNoFootmark"))
          {
            uriText = CommonUtils.getHostFromUrl(uriText);

            if ((uriText != null) && 
              (uriText.trim().length() != 0))
              SmartUriModel.addInputUri(
                saveString[1], saveString[0], 0, 5);
          }
          break;
        }
        case SMS: {
          SmsBarcodeResult smsBarcodeResult = 
            (SmsBarcodeResult)dec;
          // Only the first number is used, with commas turned into semicolons; for example,
          // "123,456" becomes "123;456".
          String smsNumber = smsBarcodeResult.getNumbers()[0].replace(
            ",", ";");
          Mobileinfo.getInstance().sendSms(smsNumber, 
            false, 
            smsBarcodeResult.getBody());
          break;
        }
        case TEL: {
          TelBarcodeResult telBarcodeResult = 
            (TelBarcodeResult)dec;
          // Phone numbers show a confirmation dialog instead of being dialed directly.
          UrlHandler.showNumberConfirmDialog(
            mContext, 
            telBarcodeResult.getNumber());
          break;
        }
        default: {
          String resultValue = ((TextBarcodeResult)dec)
            .getText();
          ShareContentUtil shareInfo = ShareContentUtil.obtain();
          shareInfo.setContent(resultValue);
          shareInfo.setMimeType("text/plain");
          shareInfo.setShareType(3);
          Intent intent = shareInfo.buildIntent();
          Message shareMsg = Message.obtain();
          shareMsg.what = 1126;
          shareMsg.obj = intent;
          MessageDispatcher.sendMessage(shareMsg);
          break;
        }
        }
      } else if (resultCode == 1) {
        // resultCode 1 shows a short toast (duration 0 is Toast.LENGTH_SHORT) with string 951.
        Toast.makeText(
          this.activity, 
          ThemeManager.getInstance().getResources().getString(951), 
          0).show();
      }
    }
    else if (requestCode == 2) {
      MessageDispatcher.sendMessage(1071, resultCode, -1, data);
    }
    else if (requestCode == 1) {
      MessageDispatcher.sendMessage(1072, resultCode, -1, data);
    }
    else if ((requestCode == 32973) || (requestCode == 32974)) {
      MessageDispatcher.sendMessage(1446, requestCode, resultCode, 
        data);
    }
    else if ((requestCode == 7) && 
      (resultCode == -1))
      mDispatcher.sendSync(1581, resultCode, -1, data);
  }

  // Strips repeated prefixes; with validate set, falls back to the last
  // string that still had the prefix when the rest is not an http(s) URL.
  private static String trimUrlPrefix(String url, String prefix, boolean validate)
  {
    // currentUrl stays empty if the prefix never matches, so a validating call on such input
    // returns "". The callers here only pass URLs that start with the prefix.
    String currentUrl = "";
    String processingUrl = url;

    while (processingUrl.startsWith(prefix)) {
      currentUrl = processingUrl;
      // The string starts with the prefix, so indexOf returns 0 and each pass drops exactly one
      // copy. For example, "url:url:abc" with "url:" and no validation gives "abc".
      int prefixIndex = processingUrl.indexOf(prefix);
      processingUrl = processingUrl.substring(prefixIndex + prefix.length());
    }

    if ((validate) && 
      (!processingUrl.startsWith("http://")) && 
      (!processingUrl.startsWith("https://"))) {
      processingUrl = currentUrl;
    }

    return processingUrl;
  }

  public static void notifyNewIntent(Intent intent) {
    EventDispatcher.getInstance().dispatch(
      EventDispatcher.createEvent(
      EventDispatcher.EVENT_TYPE_42, intent));
    MessageDispatcher.sendMessage(1127, -1, -1, intent);
  }

  /**
   * Observer callback for the six event types registered in the constructor; a null event is
   * ignored.
   */
  @Override
  public final void notify(AppEvent evt)
  {
    if (evt != null) {
      // On readiness, the deferred foreground broadcast is sent and brightness is applied. Queued
      // intents are then replayed in arrival order, and because isReady is already true they are
      // dispatched instead of queued again. After that EVENT_TYPE_14 is dispatched and the ready
      // time recorded.
      if (evt.type == EventDispatcher.EVENT_TYPE_7) {
        this.isReady = true;

        if (this.pendingForegroundNotify) {
          syncForegroundState();
        }

        applyBrightness(
          SettingModel.getOrientationDataFromModel(), 0);

        UCMobileApp.onBrowserReady();
        if ((this.isReady) && (this.pendingIntents != null)) {
          for (Intent intent : (List<Intent>)this.pendingIntents) {
            queueOrDispatchIntent(intent);
          }
          this.pendingIntents = null;
        }

        EventDispatcher.getInstance().dispatch(
          EventDispatcher.createEvent(
          EventDispatcher.EVENT_TYPE_14));

        ReadyTimeStats.readyTime = System.currentTimeMillis();

        RecoveryManager recovery = new RecoveryManager();
        recovery.checkInstalledPackages(mContext);
      } else if (evt.type == EventDispatcher.EVENT_TYPE_4) {
        boolean isForeground = ((Boolean)evt.data)
          .booleanValue();
        StateChangeDispatcher.getInstance().notifyStateChanged(2, 
          Boolean.valueOf(isForeground));
        // The flag is read before it is overwritten below, so the upgrade dialog depends on the
        // state recorded by the previous EVENT_TYPE_4 (exitApp sets it false). It also requires a
        // move to the foreground.
        if ((isForeground) && 
          (SettingFlags.getFlag("E22B69B8916227BEB262B29C0458F581")) && 
          (UpgradeDialogHelper.shouldShowUpgradeDialog()))
        {
          UpgradeDialogHelper.showUpgradeDialog(
            mContext, mDispatcher);
        }

        SettingFlags.setFlag("E22B69B8916227BEB262B29C0458F581", 
          isForeground);
        // Crash states 3 and 4 are always given opposite values: foreground sets 3 true and 4
        // false.
        StatsModel.changeCrashState(3, isForeground);
        StatsModel.changeCrashState(4, !isForeground);
      } else if (evt.type == EventDispatcher.EVENT_TYPE_12) {
        StateChangeDispatcher.getInstance().notifyStateChanged(1, 
          evt);

        // TaggedValue type 4 loads its string value as a URL with source type 20, and type 5 shows
        // a two-button dialog with separate show and button listeners. Null data and other types
        // do nothing further.
        TaggedValue data = (TaggedValue)evt.data;
        if (data == null)
          return;
        switch (data.type) {
        case 4:
          String url = (String)data.value;
          LoadUrlParams params = new LoadUrlParams();
          params.url = url;
          params.sourceType = 20;

          Message msg = new Message();
          msg.obj = params;
          msg.what = 1140;
          mDispatcher.dispatchSync(msg);

          return;
        case 5:
          int pos = Utilities.nextId();
          int neg = Utilities.nextId();

          TextDialog dialog = 
            TextDialog.createWithStyle(
            mContext, 
            TitleStyle.GuidePrompt, 
            ThemeManager.getInstance().getResources().getString(738));

          TextDialog withFirst = dialog.addText(
            ThemeManager.getInstance().getResources().getString(739), pos);
          withFirst.addText(
            ThemeManager.getInstance().getResources().getString(740), neg).setTitleButton();

          dialog.getWrapper().setHighlightButton(
            CustomDialog.yesButtonId);
          dialog.setShowListener(new PasswordDialogListener(this, 
            pos, neg));
          dialog.setButtonListener(new LoginDialogListener(this, 
            pos, neg));
          dialog.show();

          return;
        }
      }
      else if (evt.type == EventDispatcher.EVENT_TYPE_11) {
        applyCurrentBrightness();
      }
      else if (evt.type == EventDispatcher.EVENT_TYPE_9) {
        // Only a change to the "IsNightMode" key (compared without case) reapplies brightness,
        // because getSavedBrightness chooses the night or normal pair from that setting.
        if ("IsNightMode".equalsIgnoreCase((String)evt.data))
        {
          applyCurrentBrightness();
        }
      }
    }
  }

  public static void requestSplashDismiss()
  {
    MessageDispatcher.sendMessage(1247);
  }

  /**
   * Requires an active web window; the result comes straight from it.
   */
  public final String getCurrentUrl()
  {
    return WebWindowController.getActiveWindow().getCurrentUrl();
  }

  public final void addFloatView(RemoteFloatView floatView) {
    if (this.browserWindow != null)
      this.browserWindow.addFloatView(floatView);
  }

  public final void removeFloatView(RemoteFloatView floatView) {
    if (this.browserWindow != null)
      this.browserWindow.showFloatView(floatView);
  }

  public final void updateFloatView(RemoteFloatView floatView) {
    if (this.browserWindow != null)
      this.browserWindow.hideFloatView(floatView);
  }

  /**
   * False while initModules has not yet created the window controller.
   */
  public final boolean containsFloatView(RemoteFloatView floatView)
  {
    if (this.browserWindow != null) {
      return this.browserWindow.hasFloatView(floatView);
    }
    return false;
  }

  /**
   * Null intents and intents without an action are ignored. SEND intents become a share request
   * sent as 1126, and any other action gets an "isUCM" extra and opens the system chooser, with
   * failures swallowed.
   */
  public static void handleShareIntent(Intent intent)
  {
    if (intent != null) {
      String action = intent.getAction();
      if (!TextUtils.isEmpty(action)) {
        if ("android.intent.action.SEND".equals(action)) {
          ShareContentUtil shareInfo = ShareContentUtil.obtain();
          if (intent != null) {
            String text = intent.getStringExtra("android.intent.extra.TEXT");
            String imageUrl = null;
            if (intent
              .getExtra("android.intent.extra.STREAM") != null)
              imageUrl = intent.getExtra("android.intent.extra.STREAM")
                .toString();
            String title = intent
              .getStringExtra("android.intent.extra.SUBJECT");
            if (title == null)
              title = intent.getStringExtra("title");
            shareInfo.setImagePath(imageUrl);
            shareInfo.setContent(text);
            shareInfo.setTitle(title);
            String url = intent.getStringExtra("url");
            shareInfo.setUrl(url);
            shareInfo.setSourceUrl(url);
            // An image stream takes priority over a URL, and a URL over plain text. These give
            // share types 2, 1 and 3; only the URL case adds the summary string.
            if (!StringUtils.isEmpty(imageUrl)) {
              shareInfo.setMimeType("image/*");
              shareInfo.setShareType(2);
            } else if (!StringUtils.isEmpty(url)) {
              shareInfo.setShareType(1);
              shareInfo.setSummary(ThemeManager.getInstance().getResources().getString(1596));
              shareInfo.setMimeType("text/plain");
            } else {
              shareInfo.setShareType(3);
              shareInfo.setMimeType("text/plain");
            }
          }
          Intent intent1 = shareInfo.buildIntent();
          Message msg = Message.obtain();
          msg.what = 1126;
          msg.obj = intent1;
          MessageDispatcher.sendMessage(msg);
        } else {
          intent.putExtra("isUCM", true);
          try {
            mContext.startActivity(Intent.createChooser(intent, null));
          } catch (Exception localException) {
          }
        }
      }
    }
  }

  public static boolean isNetworkAvailable() {
    return mContext != null ? 
      NetworkUtil.isNetworkAvailable(mContext) : 
      false;
  }

  /**
   * Before readiness intents are appended to pendingIntents; after it, the notification manager
   * sees each intent first and then it is posted as 1171.
   */
  private void queueOrDispatchIntent(Intent intent) {
    if (intent == null) return;

    if (!this.isReady) {
      if (this.pendingIntents == null) {
        this.pendingIntents = new ArrayList();
      }
      this.pendingIntents.add(intent);
    }
    else {
      AppNotificationManager.getInstance().handleIntent(intent);
      Message intentMsg = Message.obtain();
      intentMsg.what = 1171;
      intentMsg.obj = intent;
      MessageDispatcher.sendMessage(intentMsg);
    }
  }

  public final void markStatsPending()
  {
    this.statsPending = true;
  }

  static boolean isFeatureEnabled() {
    return true;
  }

  /**
   * "armv5", "armv6" and "armv7" prefixes map to 5 to 7, "i686" to 8 and "mips" to 9, and anything
   * else stays -1. Only the ARM values pass, because MIPS returns early and i686 is excluded by
   * isIntel. For example, "armv7l" gives true and "aarch64" gives false.
   */
  static boolean isArchSupported() {
    int cpuArch = -1;
    String arch = DeviceInfo.getArch();
    boolean isIntel = "i686".equals(arch);

    boolean isMips = "mips".equals(arch);
    String logLine = "os.arch=" + arch;
    if (arch.startsWith("armv7"))
      cpuArch = 7;
    else if (arch.startsWith("armv6"))
      cpuArch = 6;
    else if (arch.startsWith("armv5"))
      cpuArch = 5;
    else if ("i686".equals(arch))
      cpuArch = 8;
    else if ("mips".equals(arch))
    {
      cpuArch = 9;
    }

    if (isMips) {
      return false;
    }
    return (cpuArch >= 5) && (!isIntel);
  }

  /**
   * Runs once. It installs the web settings providers and external storage path, pushes all
   * settings to the core and initializes it with the Activity. The flag is set before the
   * core-care parameters are sent.
   */
  public final void initAccessControl()
  {
    if (!this.accessControlInited)
    {
      WebSettingsHolder.getInstance().setAccessControl(
        new AccessControlMgr());
      WebSettingsHolder.getInstance().setServerInfo(
        new ServerInfoMgr());
      WebSettingsHolder.getInstance().setPlatformInfo(
        new PlatformInfoMgr());
      WebSettingsHolder.getInstance()
        .setUserAgent(SettingModel.getInstance());
      String exDirPath = Environment
        .getExternalStorageDirectory().getPath();
      WebSettingsHolder.getInstance().setExStorageDir(exDirPath);
      SettingModel.setAllValuesToU3Setting();
      WebWindowApiImpl.initCore(this.activity);
      this.accessControlInited = true;

      Map cdHashMap = UCMobileWebKit.getBusinessData(1);

      // The list stays null when WebKit business data 1 is null or empty, and it is passed to
      // ServiceModel in that state; the accessible map that comes back is forwarded to
      // pushCdParams.
      List initCoreCareList = null;
      if ((cdHashMap != null) && (!cdHashMap.isEmpty())) {
        initCoreCareList = new ArrayList(cdHashMap.size());

        for (String key : (Set<String>)cdHashMap.keySet()) {
          initCoreCareList.add(key);
        }
      }

      String logLine = "dev==init list==>list: " + initCoreCareList;

      Map initAccessibleMap = 
        ServiceModel.getInitCoreCareAccessibleMap(initCoreCareList);
      pushCdParams(initAccessibleMap);
    }
  }

  /**
   * The splash plays only when all five conditions hold: animation enabled, splash not skipped,
   * the flag unset, not the international version and a high-performance device.
   */
  final boolean shouldPlaySplashAnimation() {
    return (SettingModel.isAnimationEnabled()) && 
      (!UCMobile.isSplashSkipped(this.activity.getApplicationContext())) && 
      (!SettingFlags.getFlag("B145796D298BF0653682FA2D3109EF7B")) && 
      (!SettingModel.isInternationalVersion()) && 
      (Utilities.isHighPerformanceDevice());
  }

  /**
   * Themes and the base facility are set up from the Activity. AppState.launchedByUcIntent is true
   * only when the launch intent's action has the prefix tested here, the history flag (0x100000)
   * is clear and the "pd" extra is not "pd_widget"; only that case records "cc_8".
   */
  final void initResources() {
    boolean launchedByUcIntent = true;
    ThemeManager.init(this.activity.getApplicationContext());
    ThemeManager.setPreload(true);
    BaseMessageHandler.initFacility(this.activity);
    Intent intent = LaunchState.getLaunchIntent();
    if ((intent != null) && (intent.getAction() != null) && 
      ((intent.getFlags() & 0x100000) == 0) && 
      (intent.getAction().startsWith("com.MelvaLor.intent.action")) && 
      (!"pd_widget".equals(intent.getExtra("pd")))) {
      StatsModel.addCustomStats("cc_8");
    } else {
      launchedByUcIntent = false;
    }
    AppState.launchedByUcIntent = launchedByUcIntent;
  }

  /**
   * Always returns false; the flag is read but its value is discarded.
   */
  static boolean isDisclaimerNeeded()
  {
    SettingFlags.getFlag("disclaimer_noneed_show");
    return false;
  }

  /**
   * Formats a crash-style report naming the current and installed CPU architectures and saves it
   * through CrashHandler, waiting for the save.
   */
  static void reportCpuArchMismatch() {
    StringBuffer report = new StringBuffer("Back traces starts.\n")
      .append("LocalizedMessage: Load library error!\n")
      .append(String.format(
      "Message: Cpu arch un-mismatched!\n\tCurrent arch:%s\t\nInstall arch:%s.\n", 
      new Object[] { Utilities.getCpuArchitecture(), InstallInfo.getInstalledArch() }))
      .append("Type: CpuArchMismatchException\n")
      .append("Back traces ends.\n");
    CrashHandler.saveReportAndWait(report);
  }

  final void showAbiDialog() {
    boolean isMipsSO = "mips".equals(DeviceInfo.getArch());
    String packageUrl = Utilities.getPlatformAbi();
    DialogFactory.createStoreDialog(this.activity, isMipsSO, 
      packageUrl).show();
  }

  /**
   * After loading the shared library and calling the Activity's onStart, native methods are
   * registered with a Handler on the calling thread. Only on success is the main-thread invoke
   * handler set up and the JNI proxy created; false means registration failed.
   */
  final boolean initNativeLibrary() {
    SharedObjectLoader.load("BrowserShell_UC");
    ((ProgressCallback)this.activity).onStart();
    AndroidBootBridge bridge = new AndroidBootBridge();
    Handler handler = new Handler();
    boolean loaded = bridge.nativeRegisterSo(handler);

    if (loaded) {
      InvokeLaterRunnableHandler.initHandlerInMainThread();
      JNIProxy.getInstance();
      return true;
    }

    return false;
  }

  /**
   * Positive button goes to ErrorDialogConfirmListener with the Activity, and negative to
   * ErrorDialogCancelListener.
   */
  final void showErrorDialog() {
    Activity activity = this.activity;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(ThemeManager.getInstance().getResources().getString(684));
    builder.setTitle(ThemeManager.getInstance().getResources().getString(681));
    builder.setPositiveButton(ThemeManager.getInstance().getResources().getString(682), 
      new ErrorDialogConfirmListener(activity));
    builder.setNegativeButton(
      ThemeManager.getInstance().getResources().getString(1743), 
      new ErrorDialogCancelListener());
    builder.create().show();
  }

  /**
   * Positive button goes to ClearDataExitListener with the Activity, and negative to
   * ExitClickListener.
   */
  final void showRetryDialog() {
    Activity activity = this.activity;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(ThemeManager.getInstance().getResources().getString(891));
    builder.setTitle(ThemeManager.getInstance().getResources().getString(681));
    builder.setPositiveButton(
      ThemeManager.getInstance().getResources().getString(892), 
      new ClearDataExitListener(activity));
    builder.setNegativeButton(
      ThemeManager.getInstance().getResources().getString(893), new ExitClickListener());
    builder.create().show();
  }

  /**
   * Returns 0 whenever the sync reply to 1439 is not a Long, including null.
   */
  public static long queryLongValue() {
    Object o = null;

    Message queryLong = Message.obtain();
    queryLong.what = 1439;
    o = mDispatcher.dispatchSync(queryLong);

    if ((o instanceof Long)) {
      return ((Long)o).longValue();
    }

    return 0L;
  }

  /**
   * Sends the message through the shared dispatcher, so the internal calls for 1509, 1620, 1440
   * and 1484 reach whichever handler registered those ids.
   */
  @Override
  public final Object sendMessageSync(Message msg) {
    return mDispatcher.dispatchSync(msg);
  }

  /**
   * Null when no window manager exists yet.
   */
  public static PanelLayer getPanelLayer() {
    return mWindowMgr == null ? null : mWindowMgr.getPanelLayer();
  }

  /**
   * Registers the last config phase before sending sync message 1440.
   */
  public final void release()
  {
    this.lifecycleController.registerLegacyConfigs();
    sendMessageSync(1440);
  }

  /**
   * Does nothing for a null or empty map or when WebKit has no instance. Entries with a null or
   * empty key are skipped, and every other entry is reported as event 1 with its key and raw
   * value.
   */
  private static void pushCdParams(Map map)
  {
    if ((map != null) && (!map.isEmpty()) && 
      (UCMobileWebKit.isInstanceCreated())) {
      WebKitHelper.getWebKit();

      Set<Map.Entry> set = map.entrySet();
      for (Map.Entry entry : set)
        if ((entry != null) && 
          (!StringUtils.isEmpty((String)entry.getKey())))
          UCMobileWebKit.reportBusinessEvent(1, 
            (String)entry.getKey(), entry.getValue());
    }
  }
}
