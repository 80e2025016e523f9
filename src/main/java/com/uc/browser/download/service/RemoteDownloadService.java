/*
 * Bound Android service that hosts the native download engine in its own process and relays
 * between it and client Messengers. On first bind it loads the native library, registers the
 * bridge, and sets up the task manager, notifications, wake lock and broadcast receivers. Native
 * events arrive in dispatchNativeMessage, which refreshes notifications and forwards task bundles
 * to every bound client. A reference count driven by native messages holds the wake lock and
 * foreground mode. Tasks can be parked in pendingTaskIds while waiting for wifi and restarted by
 * flushPendingTasks. stopSelfIfIdle stops only when state, client list and active task count all
 * allow it.
 */
package com.uc.browser.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.context.PlatformInfoImpl;
import com.MelvaLor.context.PlatformInfoManager;
import com.MelvaLor.jnibridge.InvokeLaterRunnableHandler;
import com.MelvaLor.jnibridge.RemoteDownloadServiceBridge;
import com.MelvaLor.main.UCMobile;
import com.config.store.DataStore;
import com.config.store.DataStoreDelegate;
import com.uc.GlobalConst;
import com.uc.browser.download.DownloadRecord;
import com.uc.util.DeviceInfo;
import com.uc.util.FileIconUtils;
import com.uc.util.ForegroundCompat;
import com.uc.util.StringUtils;
import com.uc.util.SystemFacade;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class RemoteDownloadService extends Service {
    boolean running;
    // __ native to java bridge class
    private RemoteDownloadServiceBridge bridge = new RemoteDownloadServiceBridge(this);
    /**
     * onStartCommand returns this, so a started service is not recreated by the system after its
     * process is killed.
     */
    private int startMode = START_NOT_STICKY;
    /**
     * Makes the one-time setup in onBind run only on the first bind.
     */
    private boolean initialized = false;

    // __service 状态
    ServiceState state;
    // __ 供客户端绑定的Messenger。
    private final Messenger messenger;
    // __ 该service已绑定当前的客户段链表。
    ArrayList clients;
    // __ 本地下载任务管理器引用
    DownloadServiceManager taskManager;
    // 系统电源管理WakeLock
    private PowerManager.WakeLock wakeLock;
    // service是否处于前台状态的一个count，count>0则设置为前台
    private int refCount;

    // 本地下载通知辅助类
    DownloadNotifier notificationHelper;
    /**
     * Changed only by updateNetworkState; NONE until the first check.
     */
    NetworkType networkType;
    boolean waitForWifi;
    boolean paused;
    /**
     * While true, the wifi-waiting paths (pending queue, shouldWaitForWifi, handleWifiOnlyTask) do
     * nothing.
     */
    boolean disabled;
    boolean retryIfFail;
    boolean intlVersion;
    private boolean wifiOnly;
    private Handler mainHandler;
    private BroadcastReceiver networkReceiver;
    private ForegroundCompat foregroundHelper;

    // __ 等待wifi链接后启动的任务队列
    ArrayList pendingTaskIds;

    public RemoteDownloadService() {
        // __ service 状态
        state = ServiceState.SERVICE_IDLE;
        // __ 供客户端绑定的Messenger。
        this.messenger = new Messenger(new ServiceMessageHandler(this));
        // __ 该service已绑定当前的客户段链表。
        this.clients = new ArrayList();
        // 本地下载通知辅助类
        this.notificationHelper = null;
        // 当前网络类型
        this.networkType = NetworkType.NONE;
        this.waitForWifi = false;
        this.paused = false;
        this.disabled = false;
        this.wifiOnly = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // 系统电源管理WakeLock
        this.wakeLock = null;
        // service是否处于前台状态的一个count，count>0则设置为前台
        this.refCount = 0;
        // __ 等待wifi链接后启动的任务队列
        this.pendingTaskIds = new ArrayList();
        // Created here but registered only in onBind and unregistered in onDestroy.
        this.networkReceiver = new ConnectivityReceiver(this);
        this.foregroundHelper = null;
    }

    /**
     * 打开主界面，并传递通知中的任务信息。
     */
    void openMainActivity(int taskKeyId, Intent intent) {
        // The notification's intent id and type are copied to the main activity, with -1 when the
        // incoming intent lacks them.
        int intentId = intent.getIntExtra("uc_intent_id", -1);
        int notificationType = intent.getIntExtra("download_notification_type", -1);
        Intent mainIntent = new Intent(this, UCMobile.class);
        mainIntent.setPackage(this.getPackageName());
        mainIntent.setFlags(335544320);
        mainIntent.putExtra("uc_intent_id", intentId);
        mainIntent.putExtra("download_notification_type", notificationType);
        mainIntent.putExtra("download_notification_task_key_id", taskKeyId);
        this.startActivity(mainIntent);
    }

    void deleteTask(int taskId, boolean deleteFile) {
        this.taskManager.deleteTask(taskId, deleteFile);
    }

    /**
     * 从等待wifi的任务队列中移除任务并记录统计.
     */
    void removePendingTask(int taskId) {
        // sh_06 is recorded only when the id was really pending; Integer.valueOf makes remove drop
        // the element rather than the element at index taskId.
        if (!this.disabled && this.pendingTaskIds.contains(taskId)) {
            this.taskManager.addStats("sh_06");
            this.pendingTaskIds.remove(Integer.valueOf(taskId));
        }
    }

    /**
     * 暂停任务并准备关闭service；stopAll为false时保留可在后台运行的任务。
     */
    void stopTasks(boolean stopAll) {
        // Becomes true when TaskStateUtil.isNotPausedOrWaiting returns false for some task's
        // download_group; those tasks are left alone and the service moves to SERVICE_BACKGROUND
        // instead of closing.
        boolean keepRunning = false;
        int[] taskIds = this.taskManager.getActiveTaskIds();
        if (taskIds != null && taskIds.length != 0) {
            if (stopAll) {
                for (int taskId : taskIds) {
                    // removeTask pauses the task through the manager; it does not delete it.
                    this.removeTask(taskId);
                }
                this.state = ServiceState.SERVICE_READY_TO_CLOSE;
                this.stopSelfIfIdle();
            } else {
                for (int taskId : taskIds) {
                    if (!TaskStateUtil.isNotPausedOrWaiting(
                            this.taskManager.getTaskInt(taskId, "download_group", -1))) {
                        keepRunning = true;
                    } else {
                        this.removeTask(taskId);
                    }
                }
                if (!keepRunning) {
                    this.state = ServiceState.SERVICE_READY_TO_CLOSE;
                    this.stopSelfIfIdle();
                } else {
                    this.state = ServiceState.SERVICE_BACKGROUND;
                }
            }
        } else {
            // With no active tasks the state becomes SERVICE_READY_TO_CLOSE, and stopSelfIfIdle
            // decides whether to stop.
            this.state = ServiceState.SERVICE_READY_TO_CLOSE;
            this.stopSelfIfIdle();
        }
    }

    /**
     * 暂停需要停止的任务，并放入等待wifi的队列.
     */
    void pauseTasksUntilWifi() {
        // Each active task whose group passes isNotPausedOrWaiting is queued as pending, then
        // paused; clients get message 1021 once if at least one task was.
        int[] taskIds = this.taskManager.getActiveTaskIds();
        boolean found = false;
        for (int taskId : taskIds) {
            int group = this.taskManager.getTaskInt(taskId, "download_group", 0);
            String log = "taskId = " + taskId + ", shouldStop = " + TaskStateUtil.isNotPausedOrWaiting(group);
            if (TaskStateUtil.isNotPausedOrWaiting(group)) {
                this.addPendingTask(taskId);
                this.removeTask(taskId);
                found = true;
            }
        }
        if (found) {
            this.sendMessageToClients(Message.obtain(null, 1021));
        }
    }

    void refreshResumableTasks() {
        // Each completed id goes through notifyTaskUpdate with update=true, so no new notification
        // is prepared before notifying.
        int[] taskIds = this.taskManager.getCompletedTaskIds();
        for (int taskId : taskIds) {
            this.notifyTaskUpdate(taskId, true);
        }
    }

    public void onCreate() {
        // Only the data directory is recorded here; the rest of the setup happens in onBind, which
        // reads the library path from the bind intent.
        GlobalConst.gDataDir = this.getApplicationInfo().dataDir;
        String log = "on create" +  GlobalConst.gDataDir;
    }

    /**
     * 
     * 释放唤醒锁，去除前台状态。
     * 
     */
    private void release() {
        // Pairs with the increment in case 10019: two acquires and then two releases hold the wake
        // lock from the first acquire until the second release.
        --this.refCount;
        if (this.refCount == 0) {
            this.wakeLock.release();
            this.setForegroundState(false);
        }
        String log = "release count = " + this.refCount;
    }

    /**
     * 返回数据目录的utf-8字节数组
     */
    private byte[] getDataDirBytes() {
        String dir = this.getApplicationInfo().dataDir;
        String dirName = dir;
        // Adds a trailing slash, so "/data/app" becomes "/data/app/"; an empty array is returned
        // only if UTF-8 encoding fails.
        if (!dir.endsWith("/")) {
            dirName = dir + "/";
        }
        try {
            return dirName.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {}
        return new byte[0];
    }

    final void resetState() {
        this.running = false;
        this.taskManager.isDownloadInitEnabled();
        this.taskManager.loadStats();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return this.startMode;
    }

    /*
     * (非 Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     * java调用service的bindService方法的时候 回调 onBind
     */
    public IBinder onBind(Intent intent) {
        // Later binds skip all of this and only return the binder.
        if (!this.initialized) {
            Bundle bundle = intent.getExtras();
            String uc_so_path = null;
            if (bundle != null) {
                uc_so_path = bundle.getString("uc_so_path");
            }
            boolean soLoaded = false;
            // A library path from the bind extras is loaded only when the resolved file lies under
            // the app's data or native library directory; otherwise, or if loading throws,
            // BrowserShell_UC is loaded by name.
            if (uc_so_path != null && uc_so_path.length() > 0) {
                try {
                    String log = "load So full path " + uc_so_path + "libBrowserShell_UC.so";
                    File soFile = new File(uc_so_path + "libBrowserShell_UC.so");
                    if (isInsideAppDirs(soFile)) {
                        System.load(soFile.getCanonicalPath());
                        soLoaded = true;
                    }
                } catch (Throwable e) {
                    soLoaded = false;
                }
            }
            if (!soLoaded) {
                System.loadLibrary("BrowserShell_UC");
            }

            // Context, device and system helpers are set up before native registration, which
            // receives a Handler created on this thread and the data directory bytes.
            AppContext.setContext(this);
            DeviceInfo.init(this);
            SystemFacade.init(this);
            this.foregroundHelper = new ForegroundCompat(this);

            InvokeLaterRunnableHandler.initHandlerInMainThread();

            boolean ok = this.bridge.nativeRegisterSo(new Handler(), this.getDataDirBytes());
            // A failed registration throws IllegalStateException, so the bind fails and none of
            // the later setup runs.
            if (ok) {
                this.bridge.nativeConstructEventDispatcher();
                this.running = true;
            } else {
                throw new IllegalStateException();
            }

            PlatformInfoManager.init(new PlatformInfoImpl());
            DataStore.setDelegate(new DataStoreDelegate());

            NotificationManager notiManager = (NotificationManager)AppContext.getSystemService("notification");
            this.taskManager = DownloadServiceManager.getInstance();
            this.notificationHelper = new DownloadNotifier(this, notiManager,
                this.getApplication().getPackageName());
            PowerManager powerMgr = (PowerManager)this.getSystemService("power");
            // A partial wake lock keeps the CPU running while the screen may turn off; it is
            // acquired only through native message 10019.
            this.wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
				this.getClass().getCanonicalName());
            this.resetState();
            NotificationActionReceiver receiver = new NotificationActionReceiver(this);
            // Notification actions arrive as this broadcast and are handled by
            // NotificationActionReceiver.
            IntentFilter filter = new IntentFilter("com.ucmobile.download.notification.broadcast");
            this.registerReceiver(receiver, filter);
            // The current network is sent to native code once before the connectivity receiver
            // starts reporting changes; waitForWifi is set when the service starts on wifi.
            this.updateNetworkState();
            if (this.networkType == NetworkType.WIFI) {
                this.waitForWifi = true;
            }
            if (this.networkReceiver != null) {
                IntentFilter filterNet = new IntentFilter();
                filterNet.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                this.registerReceiver(this.networkReceiver, filterNet);
            }
            this.initialized = true;
        }
        String log = "on bind, intent.getAction() = " + intent.getAction();
        // Only a bind intent whose action equals this class name receives the Messenger; any other
        // action gets null even though setup has already run.
        return 
            RemoteDownloadService.class.getName().equals(intent.getAction())
                ? this.messenger.getBinder()
                : null;
    }

    /**
     * 判断文件是否位于本应用的数据目录或原生库目录之下。
     */
    private boolean isInsideAppDirs(File file) {
        try {
            // Canonical paths resolve symlinks and ".." segments, and the separator suffix stops a
            // sibling prefix from matching: base /a/b accepts /a/b/lib.so but not /a/bc/lib.so.
            String path = file.getCanonicalPath();
            String[] bases = { this.getApplicationInfo().dataDir,
                    this.getApplicationInfo().nativeLibraryDir };
            for (String base : bases) {
                if (base == null || base.length() == 0) {
                    continue;
                }
                String basePath = new File(base).getCanonicalPath();
                if (path.startsWith(basePath + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {}
        return false;
    }

    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    public void onRebind(Intent intent) {
    }

    public void onDestroy() {
        // Teardown ends by killing the process, so native state and static singletons do not
        // outlive the service.
        this.notificationHelper.cancelAllNotifications();
        this.release();
        if (this.networkReceiver != null) {
            this.unregisterReceiver((BroadcastReceiver)this.networkReceiver);
        }
        this.bridge.nativeUnregisterSo();
        AppContext.clearContext();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 发送消息给所有已绑定的客户端进程。发送时捕获到RemoteException，移除该客户端。
     * 
     * @param msg
     *            要发送的消息
     */
    void sendMessageToClients(Message msg) {
        String log = "sendMsgToClient what = " + msg.what + " arg1 = " + msg.arg1;
        if (true != this.clients.isEmpty()) {
            // Walks from the last client down, so removing one whose send throws RemoteException
            // does not shift the indexes still to visit; with 3 clients, a failure at index 2
            // removes it and the loop continues at 1.
            int i = this.clients.size() - 1;
            while (i >= 0) {
                try {
                    Messenger message = (Messenger)this.clients.get(i);
                    message.send(msg);
                }
                catch (RemoteException e) {
                    this.clients.remove(i);
                }
                finally {
                    --i;
                }
            }
        }
    }

    /**
     * Maps native events to client messages. Cases 10006, 10008 and 10005 send the task bundle as
     * 1009, 10004 sends it as 1020 and 10007 as 1017. Case 10044 sends 1019 with the task id in
     * arg1, and 10021 sends 1026 with stats. For task events arg is the task id, only 10021 reads
     * obj, and unknown ids are ignored.
     */
    public final void dispatchNativeMessage(int id, int arg, byte[] obj) {
        String content2 = "dispatchNativeMessage : message id = " + Integer.toString(id) + " , arg =" + Integer.toString(arg);
        switch (id) {

        case 10006:
            DownloadRecord info9999 = this.taskManager.getTaskInfo(arg);
            // 10006 calls showNotification with true instead of notifyTask.
            this.notificationHelper.showNotification(info9999, true);
            Message msg = Message.obtain(null, 1009);
            msg.setData(info9999.getBundle());
            this.sendMessageToClients(msg);
            break;
        case 10008:
            DownloadRecord info10008 = this.taskManager.getTaskInfo(arg);
            // For this event, stats are reported only when the retry count equals 1.
            if (info10008.getRetryTimes() == 1) {
                new DownloadStatsReporter(this).report(info10008);
            }
            this.notificationHelper.notifyTask(info10008);
            Message msg9999 = Message.obtain(null, 1009);
            msg9999.setData(info10008.getBundle());
            this.sendMessageToClients(msg9999);
            break;
        case 10004:
            DownloadRecord info10004 = this.taskManager.getTaskInfo(arg);
            this.notificationHelper.notifyTask(info10004);
            Message msg10005 = Message.obtain(null, 1020);
            msg10005.setData(info10004.getBundle());
            this.sendMessageToClients(msg10005);

            DownloadRecord taskInfo = this.taskManager.getTaskInfo(arg);
            // State 1005 counts dl_success; with no bound client it also counts background stats,
            // plus whether an APK icon can be read from the task path joined with its name.
            if (taskInfo.getState() == 1005) {
                this.taskManager.addStats("dl_success");
                int activeCount = this.clients.size();
                if (activeCount == 0) {
                    this.taskManager.addStats("Bkgrd_dl_right");
                    this.taskManager.addStats("dl_apk_4");
                    if (FileIconUtils.getApkIcon(this, taskInfo.getTaskPath() + taskInfo.getTaskName()) == null) {
                        this.taskManager.addStats("dl_apk_6");
                    } else {
                        this.taskManager.addStats("dl_apk_5");
                    }
                }
            }

            // The record is fetched again for the report, which goes out for state 1005, or for
            // 1006 with zero retries.
            if (taskInfo.getState() == 1005 || (taskInfo.getState() == 1006 && taskInfo.getRetryTimes() == 0)) {
                new DownloadStatsReporter(this).report(this.taskManager.getTaskInfo(arg));
            }
            break;
        case 10005:
            DownloadRecord info10005 = this.taskManager.getTaskInfo(arg);
            this.notificationHelper.notifyTask(info10005);
            String content2222 = "date update " + info10005.getSize() + " / " + info10005.getCurrentSize();
            Message msg10009 = Message.obtain(null, 1009);
            msg10009.setData(info10005.getBundle());
            this.sendMessageToClients(msg10009);
            break;
        case 10007:
            DownloadRecord info10007 = this.taskManager.getTaskInfo(arg);
            this.notificationHelper.notifyTask(info10007);
            Message msg10017 = Message.obtain(null, 1017);
            msg10017.setData(info10007.getBundle());
            this.sendMessageToClients(msg10017);
            // 10007 is the only task event that may stop the service afterwards.
            this.stopSelfIfIdle();
            break;
        case 10044:
            this.notificationHelper.prepareNotification(arg);
            this.sendMessageToClients(Message.obtain(null, 1019, arg, 0));
            break;
        case 10019:
            // The first acquire takes the wake lock and enters foreground mode; nested acquires
            // only raise the count.
            ++this.refCount;
            if (this.refCount == 1) {
                this.wakeLock.acquire();
                this.setForegroundState(true);
            }
            String content10019 = "acquire count = " + this.refCount;
            break;
        case 10020:
            this.release();
            break;
        case 10021:
            String statsData = "";
            try {
                // The stats bytes are decoded as UTF-8; an empty result leaves StatsData out of
                // the bundle before the bundle goes to exportStats and then to the clients.
                statsData = new String(obj, "UTF-8");
            } catch (UnsupportedEncodingException ex) {}
            Bundle bundle = new Bundle();
            if (!statsData.equals("")) {
                bundle.putString("StatsData", statsData);
            }
            DownloadStatsReporter reporter = new DownloadStatsReporter(this);
            DownloadStatsReporter.exportStats(bundle);
            Message tempMsg = Message.obtain(null, 1026);
            tempMsg.setData(bundle);
            this.sendMessageToClients(tempMsg);
            break;
        }

    }

    private void setForegroundState(boolean foreground) {
        // Builds a minimal notification that opens the main activity and lets ForegroundCompat
        // start or stop foreground mode.
        if (foreground) {
            Notification notification = new Notification();
            String notificationDesc = "Nimbus Download";
            String notificationText = "Nimbus service";
            Intent intent = new Intent(this, com.MelvaLor.main.UCMobile.class);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notification.setLatestEventInfo(this, notificationDesc, 
				notificationText, contentIntent);
            foregroundHelper.startForeground(notification);
        } else {
            foregroundHelper.stopForeground();
        }
    }

    /**
     * 空函数.
     */
    public static void noOp() {}

    final boolean updateNetworkState() {
        ConnectivityManager cm = 
            (ConnectivityManager)this.getSystemService("connectivity");
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // When the active network is missing or not connected, the first connected entry of
        // getAllNetworkInfo is used instead.
        if (netInfo == null || !netInfo.isConnected()) {
            NetworkInfo[] network = cm.getAllNetworkInfo();
            if (network != null) {
                int i = 0;
                while (i < network.length) {
                    if (network[i] != null && network[i].isConnected()) {
                        netInfo = network[i];
                        break;
                    }
                    ++i;
                }
            }
        }
        NetworkType last = this.networkType;
        // With no connected network the type becomes NONE and false is returned, and native code
        // is not told.
        if (netInfo == null) {
            this.networkType = NetworkType.NONE;
            return false;
        }
        String log = "netInfo.getType = " + netInfo.getType();
        // Only type 1 counts as WIFI; every other connected type is treated as MOBILE.
        if (netInfo.getType() == 1) {
            this.networkType = NetworkType.WIFI;
        } else {
            this.networkType = NetworkType.MOBILE;
        }
        String proxyHost;
        int proxyPort;
        // From API 14 the proxy comes from system properties, and a missing or unparsable port
        // becomes -1; older versions ask android.net.Proxy and drop a proxy whose host contains
        // "10.0.0" while on wifi.
        if (Build.VERSION.SDK_INT >= 14) {
            proxyHost = System.getProperty("http.proxyHost");
            String portStr = 
                System.getProperty("http.proxyPort");
            try {
                if (portStr == null) {
                    portStr = "-1";
                }
                proxyPort = Integer.parseInt(portStr);
            } catch (Exception e) {
                proxyPort = -1;
            }
        } else {
            proxyHost = Proxy.getHost(this);
            proxyPort = Proxy.getPort(this);
            if (this.networkType == NetworkType.WIFI) {
                if (proxyHost != null && proxyHost.indexOf("10.0.0") != -1) {
                    proxyHost = "";
                    proxyPort = -1;
                }
            }
        }
        // Native message 20000 gets "host:port" in UTF-8, or an empty array when there is no proxy
        // host; host "p" with port 8080 sends "p:8080", and with no port it sends "p:-1".
        byte[] bytes = new byte[0];
        if (!StringUtils.isEmpty(proxyHost)) {
            String proxyInfo = proxyHost + ":" + proxyPort;
            try {
                bytes = proxyInfo.getBytes("UTF-8");
            } catch (Exception e) {}
        }
        String log2 = "proxyHost: " + proxyHost + ", proxyPort: " + proxyPort;
        this.bridge.sendNativeMessage(20000, 0, bytes);
        return true;
    }

    final void stopSelfIfIdle() {
        String log = "try to stop self " + this.state;
        // Stopping needs three things at once: the ready-to-close state, no bound clients and no
        // active tasks. Otherwise the call returns, and the check runs again from case 10007 and
        // from stopTasks.
        if (this.state != ServiceState.SERVICE_READY_TO_CLOSE 
            || !this.clients.isEmpty()
            || this.taskManager.countActiveTasks() != 0) {
            return;
        }
        this.taskManager.clearAllTasks();
        this.stopSelf();
    }

    final void notifyTaskUpdate(int taskId, boolean update) {
        DownloadRecord info;
        // When startTask succeeds and the group is not finished, the notification is refreshed,
        // with a fresh one prepared first unless update is true; in every case clients get 1016
        // with the current bundle.
        if (this.taskManager.startTask(taskId)) {
            info = this.taskManager.getTaskInfo(taskId);
            if (TaskStateUtil.isNotFinished(info.getGroup())) {
                if (!(update)) {
                    this.notificationHelper.prepareNotification(taskId);
                }
                this.notificationHelper.notifyTask(info);
            }
        } else {
            info = this.taskManager.getTaskInfo(taskId);
        }
        Message msg = Message.obtain(null, 1016);
        msg.setData(info.getBundle());
        this.sendMessageToClients(msg);
    }

    void removeTask(int taskId) {
        this.taskManager.pauseTask(taskId);
    }

    public final boolean shouldWaitForWifi(Message msg) {
        boolean ret = false;
        // Returns false when disabled or when there is no message; otherwise
        // bundle_key_wait_for_wifi decides, defaulting to false.
        if (msg == null || this.disabled) {
            return ret;
        }
        Bundle bundle = msg.getData();
        if (bundle != null) {
            ret = bundle.getBoolean("bundle_key_wait_for_wifi", false);
        }
        return ret;
    }

    /**
     * 保存延迟启动的任务id到列表中.
     * 
     * @param taskId
     */
    public final void addPendingTask(int taskId) {
        if (!this.disabled) {
            // Duplicates are kept; removePendingTask removes one occurrence per call.
            this.pendingTaskIds.add(Integer.valueOf(taskId));
        }
    }

    /**
     * 启动所有挂起的任务.
     */
    public final void flushPendingTasks() {
        if (!this.disabled) {
            if (this.pendingTaskIds != null) {
                if (!this.pendingTaskIds.isEmpty()) {
                    // Each pending id is restarted with update=false, so a new notification is
                    // prepared for it; the list is then cleared and clients get 1041 once.
                    for (Integer taskId : (ArrayList<Integer>) this.pendingTaskIds) {
                        if (taskId != null) {
                            this.notifyTaskUpdate(taskId.intValue(), false);
                        }
                    }
                    this.pendingTaskIds.clear();
                    Message message = Message.obtain();
                    message.what = 1041;
                    this.sendMessageToClients(message);
                }
            }
        }
    }

    public final void setWifiOnlyMode(boolean wifiOnly) {
        // Only forwards the flag as native message 20001 with arg 1 or 0.
        this.bridge.sendNativeMessage(20001, wifiOnly ? 1 : 0, null);
    }

    public final void handleWifiOnlyTask(Bundle bundle) {
        if (this.disabled) {
            return;
        }
        // Acts only when download_task_wifi_only is 1 and a fresh network check finds something
        // other than wifi. Each active task passing isNotPausedOrWaiting is then paused and
        // queued, and clients get 1043 once if any was.
        boolean wifiOnly = (bundle.getInt("download_task_wifi_only", 0) == 1);
        if (wifiOnly) {
            this.updateNetworkState();
            if (this.networkType != NetworkType.WIFI) {
                String log = "mTaskWifiOnly 非WIFI网络 " + this.wifiOnly;
                int[] activeTaskIds = this.taskManager.getActiveTaskIds();
                boolean found = false;
                int i = 0;
                while (i < activeTaskIds.length) {
                    int taskState = this.taskManager.getTaskInt(
                        activeTaskIds[i], "download_group", 0);
                    if (TaskStateUtil.isNotPausedOrWaiting(taskState)) {
                        this.removeTask(activeTaskIds[i]);
                        this.addPendingTask(activeTaskIds[i]);
                        found = true;
                    }
                    ++i;
                }
                if (found) {
                    this.sendMessageToClients(Message.obtain(null, 1043));
                }
            }
        }
    }
}
