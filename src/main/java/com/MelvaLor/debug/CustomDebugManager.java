/*
 * Coordinates an on-device debug mode that logs network traffic. One lazily created instance owns
 * a background handler thread, on which every log write and every flush runs in posting order, and
 * a main-thread handler for UI work. Whether logging is on comes from the "CustomDebugUserTraffic"
 * setting, which is read at construction and again whenever a type-9 event names that key. Turning
 * logging off queues a flush that packages and uploads the collected logs. The instance also
 * receives traffic reports from DebugSwitchPrompt and forwards each one as a message carrying a
 * LoadUrlParams.
 */
package com.MelvaLor.debug;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.msgpush.RemoteBackgroundProcess;
import com.uc.browser.webwindow.WebSettingsHolder;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.StringUtils;

import java.io.File;

public class CustomDebugManager extends BaseMessageHandler implements MessageListener, NotificationListener {
    /**
     * Volatile so that the double-checked locking in getInstance only ever sees a fully built
     * instance.
     */
    private static volatile CustomDebugManager instance = null;
    /**
     * Created on first use by getDebugPrompt, with the same volatile double-checked pattern as
     * instance.
     */
    private volatile DebugSwitchPrompt debugPrompt;

    /**
     * App data directory; every log, report and archive path in this package is built from it.
     */
    String dataDir = null;
    /**
     * Bound to the CustomDebugOutput thread, so request writes, custom writes and flushes run one
     * at a time in the order they were posted.
     */
    Handler logHandler = null;
    Handler mainHandler = null;
    /**
     * Forced to false whenever RemoteBackgroundProcess.isStarted() is true, whatever the stored
     * setting says.
     */
    private boolean trafficEnabled = false;

    /**
     * Static counter placed in front of each gzip name so flushes in one process run get distinct
     * files: the first writes 0_problem_report.gzip, the next 1_problem_report.gzip.
     */
    static int reportIndex = 0;
    /**
     * Tags written after "t=" in each log line: 1 marks request entries and 2 marks custom
     * entries.
     */
    static int typeRequest = 1;
    static int typeCustom = 2;

    /**
     * Both handlers exist before the start-up task is posted, and the observer is registered last,
     * after all state is set.
     */
    private CustomDebugManager() {
        Context appContext = AppContext.getApplicationContext();
        dataDir = appContext.getApplicationInfo().dataDir;

        mainHandler = new Handler(appContext.getMainLooper());

        HandlerThread handlerThread = new HandlerThread("CustomDebugOutput");
        handlerThread.start();
        logHandler = new Handler(handlerThread.getLooper());

        if (RemoteBackgroundProcess.isStarted()) {
            trafficEnabled = false;
        } else {
            trafficEnabled = SettingModel.getBooleanValueByKey("CustomDebugUserTraffic");
        }

        // Posted to the main looper so the floating prompt is created and added to the window
        // there.
        if (trafficEnabled) {
            mainHandler.post(new StartRequestLogTask(this));
        }

        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_9);
    }

    final DebugSwitchPrompt getDebugPrompt() {
        if (debugPrompt == null) {
            synchronized (CustomDebugManager.class) {
                if (debugPrompt == null) {
                    debugPrompt = new DebugSwitchPrompt(mContext);
                    debugPrompt.setListener(this);
                }
            }
        }

        return debugPrompt;
    }

    public static CustomDebugManager getInstance() {
        if (instance == null) {
            synchronized (CustomDebugManager.class) {
                if (instance == null) {
                    instance = new CustomDebugManager();
                }
            }
        }

        return instance;
    }

    public static void enableTrafficLog() {
        SettingModel.setValueByKey("CustomDebugUserTraffic", "1");
    }

    public static void disableTrafficLog() {
        SettingModel.setValueByKey("CustomDebugUserTraffic", "0");
    }

    @Override
    public void notify(AppEvent event) {
        // Only events whose data names the traffic key (matched case-insensitively) make it
        // re-read the setting; other type-9 events are ignored.
        if (event.type == EventDispatcher.EVENT_TYPE_9 ) {
            if("CustomDebugUserTraffic".equalsIgnoreCase((String)event.data)) {
                if (RemoteBackgroundProcess.isStarted()) {
                    trafficEnabled = false;
                } else {
                    trafficEnabled = SettingModel.getBooleanValueByKey("CustomDebugUserTraffic");
                }

                if (trafficEnabled) {
                    WebSettingsHolder.getInstance().setBoolValue("FLUSH_HTTP_LOG", true);
                    WebSettingsHolder.getInstance().setBoolValue("OPEN_REQUEST_LOG", true);
                } else {
                    WebSettingsHolder.getInstance().setBoolValue("FLUSH_HTTP_LOG", false);
                    WebSettingsHolder.getInstance().setBoolValue("OPEN_REQUEST_LOG", false);
                    // The flush queues behind any log writes still pending on the same thread, so
                    // the archive includes them.
                    if (logHandler != null) {
                        logHandler.post(new FlushLogTask(this));
                    }
                }
            }
        }
    }

    public final boolean handleDebugCommand(String cmd) {
        return getDebugPrompt().handleCommand(cmd);
    }

    public final void logRequest(int t, String info) {
        if (logHandler != null) {
            logHandler.post(new WriteRequestLogTask(this, t, info));
        }
    }

    /**
     * Objects that are not Strings, including null, are dropped without being logged.
     */
    public final void logCustom(int message, Object object) {
        if(object instanceof String) {
            String target = (String)object;

            if (logHandler != null) {
                logHandler.post(new WriteCustomLogTask(this, message, target));
            }
        }
    }

    /**
     * Depth-first: children are removed before their folder because File.delete fails on a
     * non-empty directory. For a plain file, listFiles returns null and only that file is deleted.
     * Failed deletes are ignored.
     */
    static void deleteRecursively(File fileOrDirectory) {
        File file = fileOrDirectory;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }

        file.delete();
    }


    /**
     * Keeps a field from adding separators to the underscore-joined upload name: empty input
     * becomes "null", and "SM_G900" becomes "SM-G900".
     */
    static String sanitizeField(String data) {
        String s = StringUtils.isEmpty(data) ? "null" : data;
        s = s.replace("_", "-");

        return s;
    }

    @Override
    public final void onMessage(Message message) {
        // Handles only what=1 reports, the kind DebugSwitchPrompt sends for "ucd:cxll"; obj is
        // cast to String.
        if (message != null && message.what == 1 && message.obj != null) {
            String data = (String)message.obj;

            // An empty report is dropped without dispatching anything.
            if (!StringUtils.isEmpty(data)) {
                Message newMessage = Message.obtain();
                newMessage.what = 1146;
                LoadUrlParams loadUrlParams = new LoadUrlParams();
                loadUrlParams.title = "traffic query";
                loadUrlParams.content = data;

                newMessage.obj = loadUrlParams;
                MessageDispatcher.sendMessage(newMessage);
            }
        }
    }
}
