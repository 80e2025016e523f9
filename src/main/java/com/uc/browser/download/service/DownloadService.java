/*
 * Keeps a local cache of download records and talks to a remote download service through
 * RemoteServiceClient. Public methods turn requests into Messages, with a what code, args and a
 * Bundle, and send them through dispatcher. Replies arrive in onMessage, which rebuilds
 * DownloadRecords, updates the active and inactive lists, and fans events out to TaskListeners.
 * The lists load lazily from the DataStore table once, on first use. DownloadHandler reads and
 * writes the package-private fields to run deferred init, reconnect retries and the boost cycle.
 * On connect, settings and the user agent are pushed before pending tasks are resumed.
 */
package com.uc.browser.download.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.CookieManagerAdpater;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.statemonitor.StateChangeDispatcher;
import com.config.store.DataStore;
import com.uc.browser.download.DownloadDebugLog;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.ResourceLookup;
import com.uc.browser.settings.SystemInfo;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileUtils;
import com.uc.util.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DownloadService implements ServiceListener, NotificationListener {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Bound to the constructing thread's Looper, so every handler message runs on that thread.
     */
    Handler handler;
    /**
     * Counts re-binds after disconnects. DownloadHandler caps it at 10.
     */
    int retryCount;

    /**
     * Each createTask call takes the next value, starting at 1. The service echoes it back in arg1
     * so replies can be matched to requests.
     */
    private int nextRequestId = 1;
    private Context context = null;
    /**
     * Kept free of duplicates by addListener. notifyListeners iterates this list, so a listener
     * must not call addListener during a callback, or the ArrayList iterator throws
     * ConcurrentModificationException.
     */
    private List listeners = new ArrayList();
    RemoteServiceClient dispatcher = null;

    // caches for task lists
    private List activeTasks = new ArrayList();
    /**
     * A record goes into the active list when isActiveStatus holds for its state at insertion
     * time, and into this list otherwise. updateOrAddTask moves a record between the two when its
     * state changes.
     */
    private List inactiveTasks = new ArrayList();

    /**
     * Boost-cycle state. startTime is when the last boost was sent, and waitDuration is set to
     * 3000 or to the measured reply delay.
     */
    boolean isWaiting;
    long startTime;
    long waitDuration;
    /**
     * Task ids that DownloadHandler resumes on connect. They are removed on delete messages and
     * cleared when the app exits.
     */
    Set pendingTaskIds = new HashSet();

    /**
     * Cached result of updateDownloadingFlag. It is true only while some active record is in state
     * 1003.
     */
    private boolean hasDownloadingTask = false;
    /**
     * Passed to dispatcher.disconnect when the app exits.
     */
    private boolean needsUpdate = false;
    /**
     * Set only after a complete load, so loadTasksFromDb reads the table just once.
     */
    private boolean tasksLoaded = false;
    /**
     * Request ids from createTask calls made with autoStart true. Values are boxed Integers, so
     * removal must pass an Integer and not an index.
     */
    private ArrayList waitingWifiRequestIds = new ArrayList();

    public DownloadService(Context mContext) {
        context = mContext;

        EventDispatcher.getInstance().registerObserver(this,
                EventDispatcher.EVENT_TYPE_WILL_EXIT);
        EventDispatcher.getInstance().registerObserver(this,
                EventDispatcher.EVENT_TYPE_CLEAR_CACHE);
        dispatcher = new RemoteServiceClient(context, this);
        handler = new DownloadHandler(this);
        // The first table load and a possible bind are put off by 5000 ms, unless a list getter
        // triggers the load earlier.
        handler.sendEmptyMessageDelayed(DownloadHandler.HANDLER_MSG_DELAY_INIT, 5000);
    }

    /**
     * Adding the same listener twice has no effect. onConnected depends on this when it re-adds
     * the debug log on every connect.
     */
    public final void addListener(TaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final boolean isDownloading() {
        return hasDownloadingTask;
    }

    /**
     * Loads the cache on first call and returns the live list itself, which later replies keep
     * changing.
     */
    public final List getActiveTasks() {
        loadTasksFromDb();
        return activeTasks;
    }

    /**
     * Only states 1002, 1003, 1004, 1006 and 1007 count as active. Every other value, including
     * unknown ones, goes to the inactive list.
     */
    public static boolean isActiveStatus(int state) {
        boolean active = false;
        switch (state) {
        case 1002:
        case 1003:
        case 1004:
        case 1006:
        case 1007:
            active = true;
            break;
        default:
            break;
        }
        return active;
    }

    public final List getInactiveTasks() {
        loadTasksFromDb();
        return inactiveTasks;
    }

    public final DownloadRecord getTask(int taskId) {
        return findTask(taskId);
    }

    @Override
    public final void onMessage(Message msg) {
        // Codes 1017, 1018 and 1016 fall through down to 1009. A 1017 therefore merges the same
        // bundle four times and posts DELETE once and DONE twice. DownloadHandler has no DONE
        // case, so those messages hit its default branch.
        switch (msg.what) {
        case 1017:
            if (msg.getData() != null) {
                DownloadRecord task = DownloadRecord.fromBundle(msg.getData());
                updateOrAddTask(task);
                handler.sendMessage(handler.obtainMessage(
                                        DownloadHandler.HANDLER_MSG_DELETE, task.getTaskId(), 0));
            }
            // falls through
        case 1018:
            if (msg.getData() != null) {
                DownloadRecord task = DownloadRecord.fromBundle(msg.getData());
                updateOrAddTask(task);
                handler.sendMessage(handler.obtainMessage(
                                        DownloadHandler.HANDLER_MSG_DONE, task.getTaskId(), 0));
            }
            // falls through
        case 1016:
            if (msg.getData() != null) {
                DownloadRecord task = DownloadRecord.fromBundle(msg.getData());
                updateOrAddTask(task);
                handler.sendMessage(handler.obtainMessage(
                                        DownloadHandler.HANDLER_MSG_DONE, task.getTaskId(), 0));
            }
            // falls through
        case 1009:
            if (msg.getData() != null) {
                updateOrAddTask(DownloadRecord.fromBundle(msg.getData()));
            }
            break;
        case 1011:
            queryTasks(msg.getData().getIntArray("download_taskid_array"));
            break;
        case 1012:
            receiveCreateTaskInfo(msg);
            break;
        case 1014: {
            DownloadRecord localTask = DownloadRecord.fromBundle(msg.getData());
            updateOrAddTask(localTask);
            notifyListeners(11, localTask);
            break;
        }
        // The removed record may be null if the id was not cached, and listeners get action 4 with
        // it either way.
        case 1019: {
            DownloadRecord task = removeTask(msg.arg1);
            updateDownloadingFlag();
            notifyListeners(4, task);
            handler.sendMessage(handler.obtainMessage(DownloadHandler.HANDLER_MSG_DELETE,
                                msg.arg1, 0));
            break;
        }
        case 1020: {
            DownloadRecord task = DownloadRecord.fromBundle(msg.getData());
            handleCreatedTask(task);
            handler.sendMessage(handler.obtainMessage(DownloadHandler.HANDLER_MSG_DELETE,
                                task.getTaskId(), 0));
            break;
        }
        case 1021:
            notifyListeners(15, null);
            break;
        // Reply that carries statistics. Every record is forwarded to StatsModel, and 1027 is then
        // sent back whether or not any data was present.
        case 1026: {
            Bundle data = msg.getData();
            if (data == null) {
                break;
            }
            String downloadStats = data.getString("StatsData");
            if (downloadStats != null && !downloadStats.equals("")) {
                // Records are key:value pairs separated by ';'. For "a:3;b:;c:1:2", a is added
                // with 3, b is skipped for its empty value, and c is skipped for having three
                // parts.
                for (String recordStats : downloadStats.split(";")) {
                    if (recordStats == null || recordStats.equals("")) {
                        continue;
                    }
                    String[] keyPair = recordStats.split(":");
                    if (keyPair.length != 2) {
                        continue;
                    }
                    String key = keyPair[0];
                    String value = keyPair[1];
                    if (key == null || key.equals("") || value == null || value.equals("")) {
                        continue;
                    }
                    int intValue = Integer.valueOf(value);
                    StatsModel.addCustomStats(key, intValue);
                }
            }

            // Per-task statistics sit in sub-bundles keyed by the id's decimal string. Ids without
            // a sub-bundle are skipped.
            int[] ids = data.getIntArray("download_taskid_array");
            if (ids != null) {
                for (int id : ids) {
                    Bundle task_data = data.getBundle("" + id);
                    if (task_data != null) {
                        Bundle stats = task_data;
                        StatsModel.putDownloadTaskStats(
                                stats.getString("dl_stats_result"),
                                stats.getString("dl_stats_req_url"),
                                stats.getString("dl_stats_suffix"),
                                stats.getString("dl_stats_file_size"),
                                stats.getString("dl_stats_md5"),
                                stats.getString("dl_stats_avg_speed"),
                                stats.getString("dl_stats_net_mode"),
                                stats.getString("dl_stats_apn"),
                                stats.getString("dl_stats_err_code"),
                                stats.getString("dl_stats_disk_size"),
                                stats.getString("dl_stats_save_path"),
                                stats.getString("dl_stats_filename"),
                                stats.getString("dl_stats_cursize"),
                                stats.getString("dl_stats_spendtime"),
                                stats.getString("dl_stats_partial"));
                    }
                }
            }
            Message ack = Message.obtain(null, 1027);
            dispatcher.sendMessage(ack);
            break;
        }
        case 1031: {
            DownloadRecord queryTask = DownloadRecord.fromBundle(msg.getData());
            updateOrAddTask(queryTask);
            notifyListeners(12, queryTask);
            break;
        }
        case 1034:
            notifyListeners(13, DownloadRecord.fromBundle(msg.getData()));
            break;
        case 1038:
            // arg1 here is a request id, so listeners receive it through onTaskUpdate.
            notifyTaskListeners(14, msg.arg1,
                                DownloadRecord.fromBundle(msg.getData()));
            break;
        case 1040:
            updateOrAddTask(DownloadRecord.fromBundle(msg.getData()));
            break;
        case 1041:
            notifyListeners(16, null);
            break;
        case 1043:
            notifyListeners(17, null);
            break;
        case 1045:
            // Records how long the remote side took to answer the last boost, which the pending
            // BOOST_CHECK then compares against 3000.
            handler.sendEmptyMessage(DownloadHandler.HANDLER_MSG_TIME_OFFSET);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onConnected() {
        // Settings and the user agent go first so the service has them before the 1010 message and
        // before any pending task is resumed.
        sendSettingsToService();
        sendUserAgent();
        addListener(DownloadDebugLog.getInstance());
        Message msg = Message.obtain(null, 1010);
        dispatcher.sendMessage(msg);
        // Resuming runs later on the handler thread, where the pending-set lock is held.
        handler.sendEmptyMessage(DownloadHandler.HANDLER_MSG_ON_CONNECT);
    }

    @Override
    public final void onDisconnected() {
        handler.sendEmptyMessage(DownloadHandler.HANDLER_MSG_ON_DISCONNECT);
    }

    /**
     * The cache must be loaded first, because resumeTask and the other lookups read it once the
     * service binds.
     */
    public final void refreshTasks() {
        loadTasksFromDb();
        dispatcher.startAndBindService();
    }

    /**
     * Returns a request id, not a task id. The matching 1012 reply carries it in arg1 to
     * receiveCreateTaskInfo. For example, the first call returns 1 and the second returns 2.
     */
    public final int createTask(DownloadRecord task, boolean silent, boolean autoStart) {
        // pull cookies immediately
        if (StringUtils.isEmpty(task.getCookies())) {
            // Empty cookies are filled from the cookie manager for the task URI before sending.
            task.setCookies(CookieManagerAdpater.getInstance().getCookie(task.getTaskUri()));
        }

        int requestId = nextRequestId++;
        if (autoStart) {
            waitingWifiRequestIds.add(requestId);
        }
        Message msg = Message.obtain(null, 1001);
        Bundle task_data = task.getBundle();
        // When the record yields no bundle, the message goes out without data or the wait flag,
        // but the request id is still used up.
        if (task_data != null) {
            task_data.putBoolean("bundle_key_wait_for_wifi", autoStart);
        }
        msg.setData(task_data);
        msg.arg1 = requestId;
        msg.arg2 = silent ? 1 : 0;
        dispatcher.sendMessage(msg);
        return requestId;
    }

    public final int createTask(DownloadRecord task, boolean silent) {
        return createTask(task, silent, false);
    }

    public final void updateTaskData(DownloadRecord task) {
        Message msg = Message.obtain(null, 1029);
        msg.setData(task.getBundle());
        dispatcher.sendMessage(msg);
    }

    public final void setTaskLimit(int type, int limit) {
        Message setTaskLimitMsg = Message.obtain(null, 1023);
        setTaskLimitMsg.arg1 = type;
        setTaskLimitMsg.arg2 = limit;
        dispatcher.sendMessage(setTaskLimitMsg);
    }

    /**
     * Sends resume only for a cached task whose disk check returns 0, 2 or 3. A result of 1 means
     * at most 1 MiB free and a file larger than that, and it blocks the resume. The return value
     * reports whether the resume was sent, and an uncached id returns false.
     */
    public final boolean resumeTask(int taskId, boolean checkDiskSpace) {
        boolean should_wait_for_disk_space = false;
        DownloadRecord task = findTask(taskId);
        if (task != null) {
            int result = checkFreeDiskSpace(task.getTaskPath(), task.getSize(), checkDiskSpace);
            switch (result) {
            case 0:
            case 2:
            case 3:
                should_wait_for_disk_space = true;
                break;
            default:
                break;
            }
        }

        if (should_wait_for_disk_space) {
            Message resumeMsg = Message.obtain(null, 1002, taskId, 0);
            dispatcher.sendMessage(resumeMsg);
        }
        return should_wait_for_disk_space;
    }

    public final void resumeWaitingTasks() {
        Message msg = Message.obtain(null, 1037);
        dispatcher.sendMessage(msg);
    }

    public final void pauseTask(int taskId) {
        Message pauseMsg = Message.obtain(null, 1003, taskId, 0);
        dispatcher.sendMessage(pauseMsg);
    }

    public final void deleteTasks(int[] id_array) {
        // An empty array sends nothing.
        if (id_array != null && id_array.length == 0 ) {
            return;
        }
        Bundle data = new Bundle();
        data.putIntArray("download_taskid_array", id_array);
        Message deleteTasksMsg = Message.obtain(null, 1036);
        deleteTasksMsg.setData(data);
        dispatcher.sendMessage(deleteTasksMsg);
    }

    public final void setTaskWifiOnly(int taskId, boolean wifionly) {
        Message setTaskWifiOnlyMsg = Message.obtain(null, 1004, taskId, wifionly ? 1 : 0);
        dispatcher.sendMessage(setTaskWifiOnlyMsg);
    }

    public final void renameTask(int taskId, String new_name) {
        Message renameTaskMsg = Message.obtain(null, 1013, taskId, 0);
        Bundle data = new Bundle();
        data.putString("download_rename_new_name", new_name);
        renameTaskMsg.setData(data);
        dispatcher.sendMessage(renameTaskMsg);
    }

    /**
     * A file whose current size already equals its total is retried with no disk check. Otherwise
     * only results 0 and 3 allow it, so result 2 (at most 2 MiB free) blocks a retry while it
     * still allows a resume. The check is run with alert true, so it may show a toast.
     */
    public final void retryTask(int taskId) {
        DownloadRecord task = findTask(taskId);
        if (task != null) {
            if (task.getCurrentSize() == task.getSize()) {
                Message downloadTaskMsg = Message.obtain(null, 1015, taskId, 0);
                dispatcher.sendMessage(downloadTaskMsg);
            } else {
                switch (checkFreeDiskSpace(task.getTaskPath(), task.getSize(), true)) {
                case 0:
                case 3:
                    Message downloadTaskMsg = Message.obtain(null, 1015, taskId, 0);
                    dispatcher.sendMessage(downloadTaskMsg);
                    break;
                default:
                    break;
                }
            }
        }
    }

    public final void deleteTaskFile(int id) {
        Message deleteTaskMsg = Message.obtain(null, 1028);
        deleteTaskMsg.arg1 = id;
        dispatcher.sendMessage(deleteTaskMsg);
    }

    public final void setSafeLevel(int taskId, int safeLevel) {
        Message fileLevelMsg = Message.obtain(null, 1030, taskId, 0);
        Bundle data = new Bundle();
        data.putInt("download_update_file_safe_level", safeLevel);
        fileLevelMsg.setData(data);
        dispatcher.sendMessage(fileLevelMsg);
    }

    public final void setVideoDuration(int taskId, int duration) {
        Message videoDurationMsg = Message.obtain(null, 1039, taskId, 0);
        Bundle data = new Bundle();
        data.putInt("video_duration", duration);
        videoDurationMsg.setData(data);
        dispatcher.sendMessage(videoDurationMsg);
    }

    /**
     * Dropped when the remote service isn't running. pauseWaitingTasks and resumeAllWaitingTasks
     * below use the same guard.
     */
    public final void setNetworkState(boolean state) {
        if (dispatcher.isServiceRunning()) {
            Message msg = Message.obtain();
            msg.what = 1048;
            msg.arg1 = state ? 1 : 0;
            dispatcher.sendMessage(msg);
        }
    }

    public final void setTaskPriority(int id) {
        Message setFilePriMsg = Message.obtain(null, 1035);
        setFilePriMsg.arg1 = id;
        dispatcher.sendMessage(setFilePriMsg);
    }

    public final void markPendingUpdate() {
        needsUpdate = true;
    }

    private void updateOrAddTask(DownloadRecord task) {
        if (null == task) {
            return;
        }
        if (task == null) {
            return;
        }
        // Records whose state is zero or below are ignored.
        if (task.getState() > 0) {
            DownloadRecord ltask = findTask(task.getTaskId());
            // Action 1 means a new record, action 2 a state change and action 3 a same-state
            // merge. A state change swaps in the new object, chosen by its new state. A merge
            // keeps the cached object and notifies only when mergeFrom reports a change.
            if (ltask == null) {
                addTaskToList(task);
                notifyListeners(1, task);
            } else if (ltask.getState() != task.getState()) {
                removeTask(task.getTaskId());
                addTaskToList(task);
                updateDownloadingFlag();
                notifyListeners(2, task);
            } else if (ltask.mergeFrom(task)) {
                notifyListeners(3, ltask);
            }
        }
    }

    /**
     * Action 9 is sent for state 1005 and action 10 for every other state. Error type "de701"
     * additionally shows its resolved message as a toast when that message is non-empty.
     */
    private void handleCreatedTask(DownloadRecord task) {
        updateOrAddTask(task);
        if (task.getState() == 1005) {
            notifyListeners(9, task);
        } else {
            notifyListeners(10, task);

            if ("de701".equals(task.getErrorType())) {
                String msgStr = ResourceLookup.resolveString(task.getErrorType());
                if (!TextUtils.isEmpty(msgStr)) {
                    ToastManager.getInstance().showToast(msgStr, 0);
                }
            }
        }
    }

    private void queryTasks(int[] taskIds) {
        if (taskIds == null) {
            return;
        }
        for (int id : taskIds) {
            Message queryTaskMsg = Message.obtain(null, 1008, id, 0);
            dispatcher.sendMessage(queryTaskMsg);
        }
    }

    /**
     * Both list getters trigger the lazy load. The active list is searched first, so the first
     * match there wins.
     */
    private DownloadRecord findTask(int taskId) {
        DownloadRecord task = findTaskInList(taskId, getActiveTasks());
        if (task == null) {
            task = findTaskInList(taskId, getInactiveTasks());
        }
        return task;
    }

    private static DownloadRecord findTaskInList(int taskId, List list) {
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                DownloadRecord task = (DownloadRecord) iterator.next();
                if (task.getTaskId() == taskId) {
                    return task;
                }
            }
        }
        return null;
    }

    private DownloadRecord removeTask(int taskId) {
        DownloadRecord task = removeTaskFromList(taskId, getActiveTasks());
        if (task == null) {
            task = removeTaskFromList(taskId, getInactiveTasks());
        }
        return task;
    }

    private static DownloadRecord removeTaskFromList(int taskId, List list) {
        if (list != null) {
            // Scanning from the end lets remove(i) shift only entries already passed. Only the
            // last matching record is removed.
            for (int i = list.size() - 1; i >= 0; i--) {
                DownloadRecord dtask = (DownloadRecord) list.get(i);
                if (dtask.getTaskId() == taskId) {
                    list.remove(i);
                    return dtask;
                }
            }
        }
        return null;
    }

    private void addTaskToList(DownloadRecord task) {
        List list;
        if (isActiveStatus(task.getState())) {
            list = getActiveTasks();
        } else {
            list = getInactiveTasks();
        }

        if (list != null) {
            list.add(task);
        }
    }

    /**
     * Only the active list is scanned, and the state-7 notification fires only when the flag
     * actually flips.
     */
    private void updateDownloadingFlag() {
        boolean result = false;
        for (Iterator iter = activeTasks.iterator(); iter.hasNext();) {
            DownloadRecord atask = (DownloadRecord) iter.next();
            if (atask.getState() == 1003) {
                result = true;
                break;
            }
        }
        if (hasDownloadingTask != result) {
            hasDownloadingTask = result;
            StateChangeDispatcher.getInstance().notifyStateChanged(7, Boolean.valueOf(hasDownloadingTask));
        }
    }

    private void notifyListeners(int action, Object object) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            TaskListener listener = (TaskListener) iterator.next();
            if (listener != null) {
                listener.onTaskEvent(action, object);
            }
        }
    }

    /**
     * The reply's arg1 is the request id from createTask. State 1000 tells listeners with action
     * 5, and state 1001 asks the service for task info with request and task ids. State 1004
     * caches the task and reports action 8. State 1005 is handled as a created task.
     */
    private void receiveCreateTaskInfo(Message msg) {
        int requestId = msg.arg1;
        DownloadRecord task = DownloadRecord.fromBundle(msg.getData());
        if (task != null) {
            switch (task.getState()) {
            case 1000:
                notifyTaskListeners(5, requestId, task);
                break;
            case 1001:
                int taskId = task.getTaskId();
                Message getTaskInfoMsg = Message.obtain(null, 1024);
                getTaskInfoMsg.arg1 = requestId;
                getTaskInfoMsg.arg2 = taskId;
                dispatcher.sendMessage(getTaskInfoMsg);
                break;
            case 1004:
                updateOrAddTask(task);
                if (waitingWifiRequestIds.contains(requestId)) {
                    // Integer.valueOf makes this remove(Object). A bare int would call remove(int
                    // index) instead. Requests made with autoStart are marked dirty rather than
                    // resumed, and all others are resumed with the disk check.
                    waitingWifiRequestIds.remove(Integer.valueOf(requestId));
                    task.dirty = true;
                } else {
                    resumeTask(task.getTaskId(), true);
                }
                notifyTaskListeners(8, requestId, task);
                break;
            case 1005:
                handleCreatedTask(task);
                break;
            default:
                break;
            }
        }
    }

    private void notifyTaskListeners(int action, int requestId, DownloadRecord task) {
        if (task == null) {
            return;
        }
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            TaskListener listener = (TaskListener) i.next();
            if (listener != null) {
                listener.onTaskUpdate(action, requestId, task);
            }
        }
    }

    /**
     * The table loop fills the list fields directly rather than through the getters. tasksLoaded
     * stays false until the loop ends, so a getter here would re-enter this method.
     */
    final void loadTasksFromDb() {
        if (!tasksLoaded) {
            // Read once before the loop, so every row is judged by the same running state.
            boolean serviceRunning = dispatcher.isServiceRunning();
            int count = 0;

            DataStore store = DataStore.getInstance();
            String tableName = "data_downlaod";
            store.openTable(tableName);
            count = store.getCount("data_downlaod");
            for (int pos = 0; pos < count; pos++) {
                int taskId = store.getRowAt("data_downlaod", pos);
                // Row ids of zero or below are skipped.
                if (taskId > 0) {
                    DataStore dataStore = DataStore.getInstance();
                    Bundle task_data = new Bundle();
                    for (int i = 0; i < DownloadRecord.TEXT_KEYS.length; i++) {
                        String SqlText_key = DownloadRecord.TEXT_KEYS[i];
                        String value = dataStore.getString("data_downlaod",
                                                           SqlText_key, taskId, "");
                        // Empty text values and int values of -1 are treated as missing and left
                        // out of the bundle.
                        if (!StringUtils.isEmpty(value)) {
                            task_data.putString(SqlText_key, value);
                        }
                    }
                    for (int i = 0; i < DownloadRecord.INT_KEYS.length; i++) {
                        String SqlInt_key = DownloadRecord.INT_KEYS[i];
                        int temp = dataStore.getInt("data_downlaod",
                                                    SqlInt_key, taskId, -1);
                        if (temp != -1) {
                            task_data.putInt(SqlInt_key, temp);
                        }
                    }

                    DownloadRecord task = DownloadRecord.fromBundle(task_data);
                    task.setTaskId(taskId);
                    // update status in starting loading tasks
                    if (!serviceRunning) {
                        // When no remote service is running, records stored in states 1002, 1003
                        // or 1007 are switched to the error state.
                        switch (task.getState()) {
                        case 1002:
                        case 1003:
                        case 1007:
                            task.setStateError();
                            break;
                        default:
                            break;
                        }
                    }
                    String SqlExternalMap_str = dataStore.getString("data_downlaod",
                                                               "download_external_map", taskId, "");
                    if (!StringUtils.isEmpty(SqlExternalMap_str)) {
                        task.parseExtraInfo(SqlExternalMap_str);
                    }
                    // Records in states 1000 and 1001 are read but put in neither list.
                    if (task != null) {
                        // filter task state
                        switch (task.getState()) {
                        case 1000:
                        case 1001:
                            // pending records are not listed
                            break;
                        default:
                            List list;
                            if (isActiveStatus(task.getState())) {
                                list = activeTasks;
                            } else {
                                list = inactiveTasks;
                            }
                            if (list != null) {
                                list.add(task);
                            }
                            break;
                        }
                    }
                }
            }

            tasksLoaded = true;
        }
    }

    /**
     * Defaults are 3 tasks, 2 threads per task, retry 1 and wifi-only 0. One bad value ends the
     * try block: values parsed before it are kept, later ones stay at their defaults, and
     * wifi_only is reset to 0.
     */
    private void sendSettingsToService() {
        Bundle settings = new Bundle();
        SystemInfo params = SystemInfo.getInstance();
        int max_tasks = 3;
        int max_thread = 2;
        int retry_after_error = 1;
        int wifi_only = 0;

        try {
            max_tasks = Integer.valueOf(SettingModel.getValueByKey("ConcurrentTaskNum"));
            max_thread = Integer.valueOf(SettingModel.getValueByKey("ThreadNumPerTask"));
            retry_after_error = Integer.valueOf(SettingModel.getValueByKey("DownloadAutoRetryAfterError"));
            wifi_only = Integer.valueOf(SettingModel.getValueByKey("TaskWifiOnly"));
        } catch (Exception e) {
            wifi_only = 0;
        }

        settings.putString("version", params.getString("version"));
        settings.putString("bseq", params.getString("bseq"));
        settings.putBoolean("crash_backup_flag", params.getBool("crash_backup_flag"));
        settings.putInt("crash_backup_type", params.getInt("crash_backup_type"));
        settings.putInt("download_concurrent_task", max_tasks);
        settings.putInt("download_retry_if_dl_fail", retry_after_error);
        settings.putInt("download_concurrent_task_thread", max_thread);
        settings.putBoolean("sys_info_is_intl_version",
                SettingModel.isInternationalVersion());
        settings.putInt("download_task_wifi_only", wifi_only);
        // Refreshed before the ResourceProvider lookups below. checkFreeDiskSpace follows the same
        // order.
        ThemeManager.getInstance().refresh();

        // The assert runs only when assertions are enabled. The loop relies on both arrays having
        // 23 entries, paired by index.
        assert DownloadStrings.stringIds.length == DownloadStrings.stringKeys.length;

        for (int i = 0; i < DownloadStrings.stringIds.length; i++) {
            String value = ResourceProvider.getString(DownloadStrings.stringIds[i]);
            String key = DownloadStrings.stringKeys[i];
            settings.putString(key, value);
        }

        Message setSettingsMsg = Message.obtain(null, 1000);
        setSettingsMsg.setData(settings);
        dispatcher.sendMessage(setSettingsMsg);
    }

    /**
     * A null user agent still sends the message, but its bundle has neither the agent nor the
     * switch flag.
     */
    private void sendUserAgent() {
        Message uaMsg = Message.obtain(null, 1022);
        Bundle uaBundle = new Bundle();
        SettingModel settingModel = SettingModel.getInstance();
        String ua = settingModel.getUserAgent("MobileUA");
        if (ua != null) {
            uaBundle.putString("download_x_browser_ua", ua);
            uaBundle.putBoolean("download_x_browser_ua_swtich", true);
        }
        uaMsg.setData(uaBundle);
        dispatcher.sendMessage(uaMsg);
    }

    @Override
    public void notify(AppEvent event) {
        if (EventDispatcher.EVENT_TYPE_WILL_EXIT == event.type) {
            pendingTaskIds.clear();
            // Pending ids are cleared first, so no resume can follow, and the needsUpdate flag
            // goes to the disconnect.
            dispatcher.disconnect(needsUpdate);
        } else if (EventDispatcher.EVENT_TYPE_CLEAR_CACHE == event.type) {
            // After a cache clear, settings and the user agent are resent, but only while
            // connected.
            if (dispatcher.isConnected()) {
                sendSettingsToService();
                sendUserAgent();
            }
        }
    }

    /**
     * An unknown free-space value (-1) returns 0. Otherwise the result is 1 for at most 1 MiB free
     * and a larger file, 2 for at most 2 MiB free, 3 for free space no bigger than the file, and 0
     * for all other cases. For example, 500 KiB free with a 100 KiB file gives 2, and 50 MiB free
     * with an 80 MiB file gives 3. A toast appears only when alert is true.
     */
    public static int checkFreeDiskSpace(String filePath, long filesize, boolean alert) {
        long freeDiskSpace = FileUtils.getAvailableSpace(filePath);
        if (-1 != freeDiskSpace) {
            if (freeDiskSpace <= 1024 * 1024 &&
                    filesize > freeDiskSpace) {
                if (alert) {
                    ThemeManager.getInstance().refresh();
                    String msg = ResourceProvider.getString(501);
                    ToastManager.getInstance().showToast(msg, 0);
                }
                return 1;
            } else if (freeDiskSpace <= (2 * 1024 * 1024)) {
                if (alert) {
                    ThemeManager.getInstance().refresh();
                    String msg = ResourceProvider.getString(502);
                    ToastManager.getInstance().showToast(msg, 0);
                }
                return 2;
            } else if (freeDiskSpace <= filesize) {
                if (alert) {
                    ThemeManager.getInstance().refresh();
                    String msg = ResourceProvider.getString(502);
                    ToastManager.getInstance().showToast(msg, 0);
                }
                return 3;
            }
        }
        return 0;
    }
    public final void pauseWaitingTasks() {
        if (dispatcher.isServiceRunning()) {
            Message msg = Message.obtain(null, 1046);
            dispatcher.sendMessage(msg);
        }
    }

    public final void resumeAllWaitingTasks() {
        if (dispatcher.isServiceRunning()) {
            Message msg = Message.obtain(null, 1047);
            dispatcher.sendMessage(msg);
        }
    }
}
