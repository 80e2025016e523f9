/*
 * Runs the push work as an Android service in its own process. It keeps a static registry of
 * BackgroundTask objects, and startTask only ever creates a MsgPushScheduler under ID 0. It acts
 * as host for each task: a task's stop reports back through onMessage, which unregisters it, and
 * onReady stops all tasks and kills the process. Start intents carry setting switches or
 * notification actions, and the switches live in the native store reached through
 * RemoteBackgroundProcessDataBridge. On each start command, if either stored switch is "0" the
 * process is shut down; otherwise task 0 is kept running.
 */
package com.uc.browser.msgpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.Network.LoadListener;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import com.uc.browser.CrashHandler;
import com.uc.util.DeviceInfo;
import com.uc.util.ForegroundCompat;
import com.uc.util.StringUtils;
import com.uc.util.SystemFacade;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public class RemoteBackgroundProcess extends Service implements MsgPushListener{

    private boolean notificationEnabled = false;

    private static boolean started = false;

    /**
     * This field is static, so the registry is shared by the static helpers and by every instance
     * of the service within the process.
     */
    private static ArrayList tasks = new ArrayList();

    private final Messenger messenger = new Messenger(new ProcessHandler(this));

    private static volatile Handler mainHandler = null;

    public RemoteBackgroundProcess() {
        super();
    }

    static void addMessenger(int taskId, Messenger client) {
        BackgroundTask task = findTask(taskId);
        if (task != null && task.getId() == taskId) {
            task.addMessenger(client);
        }
    }

    static void dispatchEvent(Message message) {
        // arg1 selects the task, and arg2 is the event ID passed to onEvent together with the
        // message's data bundle.
        BackgroundTask task = findTask(message.arg1);
        if (task != null) {
            task.onEvent(message.arg2, message.getData());
        }
    }

    static void removeMessenger(int taskId, Messenger client) {
        BackgroundTask task = findTask(taskId);
        if (task != null && task.getId() == taskId) {
            task.removeMessenger(client);
        }
    }

    /**
     * Starts the task with the given ID, creating and registering it first if needed.
     * @param taskId task ID,used to identify task type
     */
    final void startTask(int taskId) {
        // Calling this again for a running task does nothing, so onCreate and onStartCommand can
        // both call it.
        BackgroundTask task = findTask(taskId);
        if (task == null) {
            // ID 0 is the only ID that yields a task. Any other ID leaves task null, so nothing is
            // registered or started.
            switch (taskId) {
                case 0:
                    task = new MsgPushScheduler(this);
                    break;
                default:
                    break;
            }

            if(task != null){
                task.setHost(this);
                tasks.add(task);
            }
        }

        if (task != null && !task.isRunning()) {
            task.start();
        }
    }

    static void stopTask(int taskId) {
        BackgroundTask task = findTask(taskId);
        if (task != null && task.getId() == taskId) {
            if (task.isRunning()) {
                // BackgroundTask.stop clears its running flag before calling onMessage, which
                // re-enters stopTask. The nested call finds the task no longer running, skips stop
                // and removes it, so the recursion ends after one level and the remove below has
                // nothing left to do.
                task.stop();
            }
            tasks.remove(task);
        }
    }

    static BackgroundTask findTask(int taskId) {
        for (Iterator ir = tasks.iterator(); ir.hasNext();) {
            BackgroundTask task = (BackgroundTask) ir.next();
            // BackgroundTask keeps its id at 0, so only ID 0 finds a task.
            if (task != null && task.getId() == taskId) {
                return task;
            }
        }
        return null;
    }

    public static String getSetting(String key) {
        String setting = "";
        // loadData returns an empty Bundle when the native side has nothing. A missing key then
        // gives null from getString, not the "" default.
        Bundle bundle = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
        if(bundle != null){
            setting = bundle.getString(key);
        }
        return setting;
    }

    /**
     * This reads and rewrites the whole setting bundle: the stored entries are loaded, one key is
     * replaced, and the full set is saved back.
     */
    private static void putSetting(String key, String value){
        Bundle bundle = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SETTING_DATA);
        if(null == bundle){
            bundle = new Bundle();
        }
        bundle.putString(key, value);
        RemoteBackgroundProcessDataBridge.getInstance().saveData(DataType.SETTING_DATA, bundle);
    }

    @Override
    public void onCreate() {
        started = true;
        // Set basic information.
        DeviceInfo.init(this);
        SystemFacade.init(this);
        AppContext.setContext(this);
        CrashHandler.recordStartTime();
        LoadListener.setContext(this);
        Mobileinfo.setContext(this);

        // The native library is loaded before any setting is read. If loading fails, the bridge
        // kills this process.
        RemoteBackgroundProcessDataBridge.getInstance().startNative();

        // Set foreground notify.
        if (notificationEnabled) {
            ForegroundCompat foreground = new ForegroundCompat(this);
            Notification noti = new Notification();
            noti.setLatestEventInfo(this, "UC Download", "UC service", PendingIntent
                    .getActivity(this, 0, new Intent(this, UCMobile.class), 0));
            foreground.startForeground(noti);
        }

        // Task 0 starts as soon as the process is created, before any start intent is examined.
        startTask(0);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(null != intent && intent.getExtras() != null){
            // getInt returns 0 when the type extra is absent, which matches neither case.
            switch (intent.getExtras().getInt(RemoteBackgroundProcessDataBridge.KEY_START_INTET_TYPE)) {
                case RemoteBackgroundProcessDataBridge.START_INTET_SWITCH:
                    String msgPushSetting = intent.getExtras().getString(RemoteBackgroundProcessDataBridge.KEY_MSG_SETTING);
                    if(!StringUtils.isEmpty(msgPushSetting)){
                        putSetting(RemoteBackgroundProcessDataBridge.KEY_MSG_SETTING, msgPushSetting);
                    }

                    String procSeting = intent.getExtras().getString(RemoteBackgroundProcessDataBridge.KEY_PROC_SETTING);
                    if(!StringUtils.isEmpty(procSeting)){
                        putSetting(RemoteBackgroundProcessDataBridge.KEY_PROC_SETTING, procSeting);
                    }

                    String msgSeting = intent.getExtras().getString(RemoteBackgroundProcessDataBridge.KEY_MSG_SETTING_SET);
                    if(!StringUtils.isEmpty(msgSeting)){
                        putSetting(RemoteBackgroundProcessDataBridge.KEY_MSG_SETTING_SET, msgSeting);
                    }
                    break;

                case RemoteBackgroundProcessDataBridge.START_INTET_MSG:
                    String tmp = "service start received ACTION:"
                            + MsgOperation.values()[intent.getExtras().getInt("ACTION")].name();

                    // ACTION indexes MsgOperation.values(), so it must be a valid ordinal. Click,
                    // Delete and Receive each increase their own counter in the native stats.
                    MsgOperation operation = MsgOperation.values()[intent.getExtras().getInt("ACTION")];

                    String statsKey = null;
                    switch (operation) {
                        case Click:
                            statsKey = RemoteBackgroundProcessDataBridge.STATS_MSG_CLICK;
                            break;
                        case Delete:
                            statsKey = RemoteBackgroundProcessDataBridge.STATS_MSG_DELETE;
                            break;
                        case Receive:
                            statsKey = RemoteBackgroundProcessDataBridge.STATS_MSG_RECEIVE;
                            break;
                        default:
                            break;
                    }
                    if (statsKey != null) {
                        RemoteBackgroundProcessDataBridge.getInstance().increaseStats(statsKey);
                    }

                    MsgOperation action = MsgOperation.values()[intent.getExtras().getInt("ACTION")];
                    if(MsgOperation.Click == action) {
                        String nu = intent.getExtras().getString("NU");
                        if(nu != null) {
                            String packageName = intent.getPackage();

                            if(nu != null && packageName != null) {
                                try {
                                    Intent autoViewIntent = new Intent();
                                    autoViewIntent.setAction("com.MelvaLor.intent.action.INVOKE");
                                    autoViewIntent.setPackage(packageName);
                                    autoViewIntent.putExtra("tp", "UCM_OPENURL");
                                    // The URL is form-encoded into the openurl extra of an INVOKE
                                    // intent aimed at the package set on the incoming intent.
                                    // Without a package, the URL is not opened.
                                    autoViewIntent.putExtra("openurl", URLEncoder.encode(nu));
                                    autoViewIntent.putExtra("policy", "UCM_NEW_WINDOW;UCM_SWITCH_EXIST;UCM_NO_NEED_BACK");

                                    autoViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    startActivity(autoViewIntent);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    break;
            }
        }

        // getSetting may return null when a switch was never stored. Null is not equal to "0", so
        // an unset switch counts as on.
        String backgroundProcessSwitch = getSetting(RemoteBackgroundProcessDataBridge.KEY_PROC_SETTING);
        String settingSwitch = getSetting(RemoteBackgroundProcessDataBridge.KEY_MSG_SETTING);

        String tmp = "backgroundProcessSwitch is: " + backgroundProcessSwitch + " ," + "settingSwitch is: " +settingSwitch;

        // For example, a stored enable_bkg_process of "0" with SETTING_MSG_ENABLE unset still
        // shuts the process down, because either switch at "0" is enough.
        if(RemoteBackgroundProcessDataBridge.VALUE_PROC_SETTING_CLOSE.equals(backgroundProcessSwitch) || RemoteBackgroundProcessDataBridge.VALUE_MSG_SETTING_CLOSE.equals(settingSwitch)){
            onReady();
            return START_NOT_STICKY;
        }

        // Make sure the push task is running.
        startTask(0);
        super.onStartCommand(intent, flags, startId);
        stopSelf();
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The switch check runs one second later, on the looper of the thread that calls onBind.
        new Handler().postDelayed(new SwitchCheckTask(this), 1000);
        return messenger.getBinder();
    }

    @Override
    public final void onMessage(BackgroundTask task) {
        if (task != null) {
            stopTask(task.getId());
        }
    }

    @Override
    public final void onReady() {
        try {
            BackgroundTask task = null;
            // This iterates over a copy because each task.stop calls back into onMessage and
            // stopTask, which remove the task from the shared list. Iterating the list itself
            // would throw ConcurrentModificationException.
            ArrayList stoppedTasks = new ArrayList(tasks);
            for (Iterator ir = stoppedTasks.iterator(); ir.hasNext();) {
                task = (BackgroundTask) ir.next();
                if (task != null && task.isRunning()) {
                    task.stop();
                }
            }

            stopSelf();
            // The whole process is killed, not only the service, and any exception on the way is
            // swallowed.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception _e) {
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static void postOnMainLooper(String commandName, int param) {
        // The handler is created lazily with a double check. The volatile field makes a handler
        // created by one thread visible to the others, and each posted command runs as a
        // ProcessCallTask on the main thread.
        if (mainHandler == null) {
            synchronized (RemoteBackgroundProcess.class) {
                if (mainHandler == null) {
                    Looper looper = Looper.getMainLooper();
                    if (looper == null) {
                        return;
                    }
                    mainHandler = new Handler(looper);
                }
            }
        }
        mainHandler.post(new ProcessCallTask(commandName, param));
    }

    public static void addStats(String key, int value) {
        if (key == null || value == 0) {
            return;
        }
        try {
            RemoteBackgroundProcessDataBridge api = RemoteBackgroundProcessDataBridge.getInstance();
            if (api == null) {
                return;
            }

            Bundle bundle = api.loadData(DataType.STATS_DATA);
            if (bundle == null) {
                bundle = new Bundle();
            }
            // Every call adds to the single "htll" counter of the stats bundle, whatever key is
            // passed. For example, a stored "5" plus a value of 3 saves "8". A non-numeric stored
            // value makes parseInt throw, and the exception is swallowed without saving.
            final String oldValue = bundle.getString("htll");
            bundle.putString("htll", oldValue == null ? String.valueOf(value) : String.valueOf(Integer.parseInt(oldValue) + value));
            api.saveData(DataType.STATS_DATA, bundle);
        } catch (Exception e) {
            return;
        }
    }
}
