/*
 * Acts as the download module's hub: it takes framework messages and task-service callbacks and
 * turns them into download tasks, dialogs, toasts and further messages, and it keeps the download
 * panel in step with task state. A new link arrives as message 1158, may wait on a URL safety
 * pre-scan tracked in the DownloadRegistry, and then becomes a task through DownloadDialogManager;
 * task events come back through onTaskEvent and onTaskUpdate. Upgrade packages take a longer path:
 * a delta patch is downloaded and merged by UcdMergeService, and the result comes back through
 * onMergeFinished, while a URL-keyed map of UpgradeInfo carries state between these steps.
 * Completed files may also be hashed and sent for a safety scan, whose result returns as message
 * 1290 or 1291.
 */
package com.uc.browser.download;

import android.app.Activity;
import android.app.StatusBarManager;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.appmanager.AppListItemView;
import com.uc.browser.appmanager.AppManagerController;
import com.uc.browser.appmanager.AppManagerHelper;
import com.uc.browser.deltaupgrade.UcdMergeListener;
import com.uc.browser.deltaupgrade.UcdMergeService;
import com.uc.browser.download.service.DownloadService;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.browser.download.service.MediaTypeDetector;
import com.uc.browser.download.service.TaskListener;
import com.uc.browser.download.service.TaskStateUtil;
import com.uc.browser.mediaplayer.VideoDownloadManager;
import com.uc.browser.upgrade.UpgradeInfo;
import com.uc.browser.webwindow.WebWindow;
import com.uc.data.service.ServiceActionManager;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.EventDispatcher;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.DownloadPathHelper;
import com.uc.util.FileUtils;
import com.uc.util.FileTypeHelper;
import com.uc.util.NetworkUtil;
import com.uc.util.StringUtils;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The constructor passes this object to VideoDurationHelper, AppManagerController and
 * DownloadTaskManager, and the merge step passes it to UcdMergeService, so callbacks from all of
 * them run against the same fields here.
 */
public final class DownloadWindow extends DefaultWindowListener implements UcdMergeListener, UrlCallback, DownloadManagerCallback, EventCallback, DurationListener, TaskListener {
    /**
     * Compared with a failed task's error type on event 10 in onTaskEvent; an exact match shows
     * the confirm dialog instead of the failure notice.
     */
    private static String safeVersionTag = "de610";
    /**
     * Maps a package URL to the UpgradeInfo of an upgrade in progress. Keys move from the patch
     * URL to the backup URL on a retry and gain the full package URL after a failed merge, so each
     * lookup must use the key that the earlier step stored.
     */
    private HashMap incrementTasks;
    /**
     * Created on first use by getDownloadViewSet; task events move task ids between its sets 0 and
     * 1, and message 1155 clears it.
     */
    private TaskStateSet downloadView;
    private DownloadDialogManager dialogManager;
    private SilentDownloader silentDownloader;
    /**
     * Created on first use; ties pre-scan client ids to their URL, request, scan task and weakly
     * held web window, and ties file paths to scan records and cached MD5 values.
     */
    private DownloadRegistry safeScanManager;
    /**
     * URL to the screen Point a download was started from. An entry is stored by message 1158 and
     * stays until update 8 in onTaskUpdate or onUrlSelected removes it.
     */
    private Map pointCache;

    /**
     * Set while an increment package is being merged.
     */
    private boolean mergeRunning = false;

    /**
     * Cleared by message 1157 just before refreshDownloadView runs.
     */
    private boolean refreshPending = false;
    /**
     * Created only by getPanel; every other access either checks isPanelReady or relies on
     * getPanel having run first.
     */
    private DownloadView downloadPanel = null;
    private List pendingDeleteIds = null;
    private final String safeServiceName = "service_download_safe";
    /**
     * Set when the upgrade list loads while the apps group is not shown, so that
     * onUpdateListLoaded can replay onUpgradeListLoaded once.
     */
    private boolean pendingShow = false;
    /** ext:appmanager waits for the panel's app manager header. */
    private boolean appGroupPending = false;
    /**
     * Source of the task lists read throughout this class; its constructor receives this object.
     */
    DownloadTaskManager taskManager = null;
    /**
     * Stripped from task names before the extension is taken, in reportDownloadData and
     * checkFileSafety.
     */
    String tempSuffix = ".ucdltmp";
    private AppManagerController appManagerHelper = null;
    /**
     * prefetchDuration is called on it for every task event, and it reports back through
     * onDurationReady.
     */
    private VideoDurationHelper updateInfo = null;
    /**
     * Guards the size check on upgrade packages on event 3 in onTaskEvent: it is set when a check
     * starts and cleared only when a retry record is built or startDownloadRequest begins a new
     * upgrade.
     */
    private boolean incrementDownloading = false;
    private String[] pendingUrls = null;
    private int currentTaskId = -1;
    /**
     * Used only to post the delayed retry of an upgrade package.
     */
    private Handler handler;

    /**
     * Sends the collected download statistics of a task to the data collector service.
     */
    void reportDownloadData(int taskId, String md5) {
        // An unknown task id sends nothing; the report also needs safe download enabled and the
        // collector service available.
        DownloadRecord task = DownloadTaskManager.getTask(taskId);
        if (task != null) {
            String fileName = task.getTaskName();
            // For example 'setup.apk.ucdltmp' becomes 'setup.apk', so the suffix sent is 'apk'.
            if (fileName.endsWith(tempSuffix)) {
                fileName = fileName.substring(0, fileName.length() - tempSuffix.length());
            }
            // With no dot, lastIndexOf gives -1, so the whole lower-cased name becomes the suffix.
            String suffix = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
            if (isSafeDownloadEnabled() && ServiceActionManager.getInstance().isAvailable("service_downloaddatacollector")) {
                ServiceActionManager.getInstance().setParam("service_downloaddatacollector", "downloaddata_collector_url", task.getTaskUri());
                ServiceActionManager.getInstance()
                        .setParam("service_downloaddatacollector", "downloaddata_collector_refer_url", task.getReferUrl());
                int apType;
                // Access point code: Wi-Fi gives 5; otherwise the mobile subtype maps 2G to 1,
                // 2.5G to 2, 2.75G to 3, 3G to 4 and 4G to 6, and an unknown or null subtype to 0.
                if ("wifi".equalsIgnoreCase(SystemHelper.getInstance().getCurrentIAPName())) {
                    apType = 5;
                } else {
                    String netType = new NetworkUtil(mContext).getNetworkSubtype();
                    if (netType != null) {
                        if ("2G".equalsIgnoreCase(netType)) {
                            apType = 1;
                        } else if ("2.5G".equalsIgnoreCase(netType)) {
                            apType = 2;
                        } else if ("2.75G".equalsIgnoreCase(netType)) {
                            apType = 3;
                        } else if ("3G".equalsIgnoreCase(netType)) {
                            apType = 4;
                        } else if ("4G".equalsIgnoreCase(netType)) {
                            apType = 6;
                        } else {
                            apType = 0;
                        }
                    } else {
                        apType = 0;
                    }
                }
                ServiceActionManager.getInstance().setParam("service_downloaddatacollector", "downloaddata_collector_ap", apType);
                // The MD5 is sent only when the task is in state 1005 and the hash is non-empty;
                // in every other case an empty string is sent.
                ServiceActionManager.getInstance()
                        .setParam("service_downloaddatacollector", "downloaddata_collector_MD5",
                                task.getState() != 1005 || CommonUtils.isEmpty(md5) ? "" : md5);
                ServiceActionManager.getInstance().setParam("service_downloaddatacollector", "downloaddata_collector_name", task.getTaskName());
                ServiceActionManager.getInstance().setParam("service_downloaddatacollector", "downloaddata_collector_suffix", suffix);
                // Sizes above Integer.MAX_VALUE, about 2 GiB, do not survive the cast to int.
                ServiceActionManager.getInstance()
                        .setParam("service_downloaddatacollector", "downloaddata_collector_size", (int) task.getSize());
                String time = "";
                // The start time string is read as a count of milliseconds in a double; a null or
                // non-numeric value leaves the time empty. The pattern uses hh, so the hour is on
                // a 12-hour clock.
                try {
                    double createTime = Double.parseDouble(task.getStartTime());
                    time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date((long) createTime));
                } catch (Exception e) {
                }
                ServiceActionManager.getInstance().setParam("service_downloaddatacollector", "downloaddata_collector_time", time);
                ServiceActionManager.getInstance().setParam("service_downloaddatacollector", "downloaddata_collector_speed", task.getSpeed());
                // State 1005 is reported as not failed (0); every other state is reported as
                // failed (1).
                ServiceActionManager.getInstance()
                        .setParam("service_downloaddatacollector", "downloaddata_collector_is_failed", task.getState() == 1005 ? 0 : 1);
                // The fail reason is the error type with its first two characters dropped, so
                // 'xx42' gives 42. A null, short or non-numeric type keeps 999, and a task in
                // state 1005 always reports 0.
                int failReason = 999;
                try {
                    failReason = Integer.valueOf(task.getErrorType().substring(2));
                } catch (Exception e) {
                }
                ServiceActionManager.getInstance()
                        .setParam("service_downloaddatacollector", "downloaddata_collector_fail_reason",
                                task.getState() == 1005 ? 0 : failReason);
                // Both the range flag and the keep-alive flag are taken from isPartial.
                ServiceActionManager.getInstance()
                        .setParam("service_downloaddatacollector", "downloaddata_collector_is_range", task.isPartial() ? 1 : 0);
                ServiceActionManager.getInstance()
                        .setParam("service_downloaddatacollector", "downloaddata_collector_keep_alive", task.isPartial() ? 1 : 0);
                // Produces text such as 'cursize=1024||retryTimes=2||safeLevel=1'.
                String extra = String.format("cursize=%d||retryTimes=%d||safeLevel=%d", Long.valueOf(task.getCurrentSize()),
                        Integer.valueOf(task.getRetryTimes()), Integer.valueOf(task.getTaskLevel()));
                ServiceActionManager.getInstance().setParam("service_downloaddatacollector", "downloaddata_collector_extra", extra);
                // The action is invoked only after every parameter above has been set.
                ServiceActionManager.getInstance().invokeAction("service_downloaddatacollector", "downloaddata_collector_start");
            }
        }
    }

    public DownloadWindow() {
        // Each id registered here has a branch in handleMessage or handleMessageSync, or is left
        // to the app manager helper, which sees every message first.
        registerMessage(1154);
        registerMessage(1155);
        registerMessage(1156);
        registerMessage(1158);
        // a video's download task (VideoDownloadManager), taken as 1158
        registerMessage(1537);
        // a thunder:, flashget:, ftp: or ed2k: link and ext:add_download_task (netprompt.UrlHandler),
        // taken as 1158; ext:appmanager opens the app manager's group
        registerMessage(1233);
        registerMessage(1287);
        registerMessage(1226);
        registerMessage(1159);
        registerMessage(1160);
        registerMessage(1161);
        registerMessage(1168);
        registerMessage(1167);
        registerMessage(1169);
        registerMessage(1177);
        registerMessage(1175);
        registerMessage(1178);
        registerMessage(1179);
        registerMessage(1157);
        registerMessage(1288);
        registerMessage(1289);
        registerMessage(1176);
        registerMessage(1170);
        registerMessage(1163);
        registerMessage(1164);
        registerMessage(1290);
        registerMessage(1291);
        registerMessage(1174);
        registerMessage(1127);
        registerMessage(1138);
        registerMessage(1135);
        registerMessage(1136);
        registerMessage(1321);
        registerMessage(1171);
        registerMessage(1172);
        registerMessage(1173);
        registerMessage(1470);
        registerMessage(1605);
        registerMessage(1606);
        registerMessage(1607);

        // Theme changes and add-on start-up reach notify, which touches the panel only when it is
        // ready.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_ADDON_INIT_STARTED);
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);

        mergeRunning = false;
        // Duration results come back through onDurationReady on this object.
        updateInfo = new VideoDurationHelper(this);
        updateInfo.setListener(this);
        appManagerHelper = new AppManagerController(mContext, this);

        taskManager = new DownloadTaskManager(mContext, this);
        taskManager.addTaskId(0);
        taskManager.addTaskId(3);
        // Initialised once here; getSilentDownloader later only fetches and caches the instance.
        SilentDownloader.init();
        // Created without a Looper argument, so it posts to the looper of the thread that builds
        // this object; it carries the delayed upgrade retry.
        handler = new Handler();
    }

    @Override
    public final void handleMessage(Message msg) {
        // A one-element array used as an out flag: when the app manager helper consumes the
        // message it sets handled[0], and nothing below runs.
        boolean handled[] = new boolean[1];
        appManagerHelper.dispatchMessage(msg, handled);
        if (handled[0]) return;
        if (msg.what == 1154) {
            // A null obj opens the default dialog; otherwise obj is a Bundle holding a file
            // chooser result.
            if (msg.obj == null) {
                getDialogManager().showDefaultDialog();
            } else {
                getDialogManager().handleFileChooseResult((Bundle) msg.obj);
            }
        } else if (msg.what == 1155) {
            // The panel reloads its data only when it is ready and visible, but the view set is
            // cleared in every case.
            boolean b = isPanelReady() && this.downloadPanel.getVisibility() == View.VISIBLE;
            if (b) {
                this.downloadPanel.refreshData();
            }
            getDownloadViewSet().clearAll();
        } else if (msg.what == 1157) {
            refreshPending = false;
            refreshDownloadView();
        } else if (msg.what == 1158 || msg.what == 1537) {
            // Messages 1158 and 1537 share this path, and a payload that is not a DownloadTaskInfo
            // is ignored.
            if (msg.obj != null && msg.obj instanceof DownloadTaskInfo) {
                DownloadTaskInfo request = (DownloadTaskInfo) msg.obj;
                String downloadUrl = request.url;
                // Without mounted storage the request is told CREATE_TASK_FAIL_NO_STORAGE, and no
                // scan or dialog starts.
                if (!isStorageAvailable()) {
                    request.onTaskEvent(CreateTaskResult.CREATE_TASK_FAIL_NO_STORAGE);
                    return;
                }
                if (request.position != null) {
                    // keep the point for the fly animation once the task starts
                    String pointUrl = request.url;
                    Point point = request.position;
                    if (pointUrl != null && point != null) {
                        getPointCache().put(pointUrl, point);
                    }
                }
                // The pre-scan runs only when the safe service exists and DownloadSafeLevel is '0'
                // or '1'; a level of '2', or any other value, goes straight to createTask.
                if (ServiceActionManager.getInstance().isAvailable(safeServiceName) && ("0".equalsIgnoreCase(SettingModel.getValueByKey("DownloadSafeLevel")) || "1".equalsIgnoreCase(SettingModel.getValueByKey("DownloadSafeLevel")))) {
                    // scan the url before the download dialog is shown
                    WebWindow webWindow = request.webWindow;
                    // A window has at most one pending scan. An earlier client id weakly tied to
                    // the same WebWindow is cancelled and dropped, so only the newest link from
                    // that window goes on to create a task.
                    String preClientID = getSafeScanManager().findKeyByWeakValue(webWindow);
                    if (!CommonUtils.isEmpty(preClientID)) {
                        SafeScanTask task = (SafeScanTask) getSafeScanManager().getObject(preClientID);
                        if (task != null) {
                            task.cancel();
                        }
                        getSafeScanManager().remove(preClientID);
                        String msgLog = "====preAddTaskToSecruityScan, remove clientID=" + preClientID;
                    }
                    // The new client is indexed by URL, request, window and scan task, so that
                    // handlePreScanResult can find every client waiting on the scanned URL and
                    // create its task.
                    String clientID = getSafeScanManager().nextId();
                    getSafeScanManager().addChild(request.url, clientID);
                    getSafeScanManager().putExtra(clientID, request);
                    getSafeScanManager().putWeakObject(clientID, webWindow);
                    SafeScanTask safeScanTask = new SafeScanTask(this);
                    safeScanTask.setClientId(clientID);
                    safeScanTask.prepare();
                    getSafeScanManager().putObject(clientID, safeScanTask);
                    safeScanTask.start();
                    String sURL = request.url;
                    // The URL goes to the safe service's pre-scan; the answer comes back as
                    // message 1288, or as 1289 on failure.
                    if (ServiceActionManager.getInstance().isAvailable(safeServiceName)) {
                        ServiceActionManager.getInstance().setParam(safeServiceName, "download_safe_taskuri", sURL);
                        ServiceActionManager.getInstance().invokeAction(safeServiceName, "download_safe_act_add_pre_scan_task");
                    }
                } else {
                    // Without a pre-scan, the dialog manager creates the task at once.
                    getDialogManager().createTask(request);
                }
            }
        } else if (msg.what == 1233 || msg.what == 1287) {
            // 1233: {tab, link}; 1287: "ext:add_download_task:" and the file's URL
            String url = msg.what == 1233 ? (String) ((Object[]) msg.obj)[1]
                    : ((String) msg.obj).substring("ext:add_download_task".length()).replaceFirst("^:", "");
            if (!CommonUtils.isEmpty(url)) {
                DownloadTaskInfo request = new DownloadTaskInfo(url);
                if (msg.what == 1233) {
                    request.webWindow = (WebWindow) ((Object[]) msg.obj)[0];
                }
                // Sent again as 1158, so these links pass the same storage check and pre-scan as
                // any other download.
                MessageDispatcher.sendMessage(1158, 0, 0, request);
            }
        } else if (msg.what == 1226) {
            // the download centre (1112) at its app manager group, once the panel has its header
            appGroupPending = true;
            // The flag stays set until addToolbarItems selects the app group; if the panel is
            // already ready, message 1113 is sent as well.
            MessageDispatcher.sendMessage(1112, 0, -1);
            if (isPanelReady()) {
                MessageDispatcher.sendMessage(1113);
            }
        } else if (msg.what == 1159) {
            // Messages 1159 and 1160 both start a silent download of the URL found in the Bundle.
            if (msg.obj != null) {
                getSilentDownloader().startDownload(((Bundle) msg.obj).getString("bundle_silent_download_application_url"), null, null);
            }
        } else if (msg.what == 1160) {
            if (msg.obj != null) {
                getSilentDownloader().startDownload(((Bundle) msg.obj).getString("bundle_silent_download_application_url"), null, null);
            }
        } else if (msg.what == 1161) {
            if (msg.obj != null) {
                // startDownloadRequest chooses the patch or the full package from the
                // UpgradeInfo's product.
                startDownloadRequest((UpgradeInfo) msg.obj);
            }
        } else if (msg.what == 1167) {
            // A bare URL becomes a type-1 record in the default download path, named after the
            // URL; the task manager gets it only when create returns a record.
            if (msg.obj instanceof String) {
                String url = (String) msg.obj;
                if (!CommonUtils.isEmpty(url)) {
                    DownloadRecord task = DownloadRecord.create(url, DownloadPathHelper.getDownloadPath(), CommonUtils.getFileNameFromUrl(url), 1, 0);
                    if (task != null) {
                        DownloadTaskManager.addTask(task);
                    }
                }
            }
        } else if (msg.what == 1168) {
            // A payload that is not an UpgradeInfo fails the cast and falls back to error dialog
            // 83, as a null payload does.
            if (msg.obj != null) {
                try {
                    UpgradeInfo info = (UpgradeInfo) msg.obj;
                    getDialogManager().showErrorDialog(msg.arg1, info);
                } catch (Exception e) {
                    getDialogManager().showErrorDialog(83, (UpgradeInfo) null);
                }
            } else {
                getDialogManager().showErrorDialog(83, (UpgradeInfo) null);
            }
        } else if (msg.what == 1177) {
            // An external command needs mounted storage; without it the command is dropped after
            // the toast.
            if (msg.obj != null && msg.obj instanceof Bundle) {
                Bundle bundle = (Bundle) msg.obj;
                if (!isStorageAvailable()) {
                    return;
                }
                getDialogManager().handleExternalCommand(bundle);
            }
        } else if (msg.what == 1288) {
            if (msg.obj != null) {
                Bundle bundle = (Bundle) msg.obj;
                int safeLevel = bundle.getInt("bundle_pre_safe_level_msg");
                String safeTip = bundle.getString("bundle_pre_safe_tip_msg");
                String scanURL = bundle.getString("bundle_pre_safe_url_msg");
                String tipLog = "predownloadsafe resp() MSG_PRE_DOWNLOADTASK_SCAN_RESP safeTip = " + safeTip;
                String levelLog = "predownloadsafe resp() MSG_PRE_DOWNLOADTASK_SCAN_RESP safeLevel = " + safeLevel;
                String urlLog = "predownloadsafe resp() MSG_PRE_DOWNLOADTASK_SCAN_RESP scanURL = " + scanURL;
                // Pre-scan reply: the scanned URL selects the waiting clients in
                // handlePreScanResult.
                handlePreScanResult(scanURL, safeLevel, safeTip);
            }
        } else if (msg.what == 1289) {
            if (msg.obj != null) {
                String scanURL = ((Bundle) msg.obj).getString("bundle_pre_safe_url_msg");
                String urlLog = "predownloadsafe resp() MSG_PRE_DOWNLOADTASK_SCAN_FAIL scanURL = " + scanURL;
                // A failed pre-scan passes level -1 and an empty tip, and the waiting tasks are
                // still created.
                handlePreScanResult(scanURL, -1, "");
            }
        } else if (msg.what == 1290) {
            if (msg.obj != null) {
                Bundle bundle = (Bundle) msg.obj;
                int safeLevel = bundle.getInt("bundle_file_safe_scan_lever_msg");
                String scanURL = bundle.getString("bundle_file_safe_scan_url_msg");
                String levelLog = "downloadedSafe resp() BUNDLE_FILE_SAFE_SCAN_LEVEL_MSG safeLevel = " + safeLevel;
                String urlLog = "downloadedSafe resp() BUNDLE_FILE_SAFE_SCAN_URL_MSG scanURL = " + scanURL;
                // File scan reply: the level is stored on each task whose file record matches the
                // URL.
                handleDownloadedFileScanResult(scanURL, safeLevel);
            }
        } else if (msg.what == 1291) {
            if (msg.obj != null) {
                String scanURL = ((Bundle) msg.obj).getString("bundle_file_safe_scan_url_msg");
                String urlLog = "downloadedSafe resp() BUNDLE_FILE_SAFE_SCAN_URL_MSG scanURL = " + scanURL;
                // A failed file scan stores level -1.
                handleDownloadedFileScanResult(scanURL, -1);
            }
        } else if (msg.what == 1174) {
            int taskId = msg.arg1;
            // Resuming needs mounted storage; the result of resumeTask is ignored here, unlike in
            // message 1163.
            if (isStorageAvailable()) {
                DownloadTaskManager.resumeTask(taskId, true);
            }
        } else if (msg.what == 1172) {
            int taskId = msg.arg1;
            // The task is marked opened before its file is opened; openTaskFile ignores an unknown
            // id, which gives null.
            DownloadTaskManager.markTaskOpened(taskId);
            openTaskFile(getTaskById(taskId));
        } else if (msg.what == 1173) {
            if (msg.obj != null) {
                openDownloadedFile((String) msg.obj);
            }
        } else if (msg.what == 1171) {
            // Notification intents: only a non-null Intent that was not launched from history and
            // carries uc_intent_id 1 is acted on, and any exception is swallowed.
            if (msg.obj != null && msg.obj instanceof Intent) {
                Intent intent = (Intent) msg.obj;
                if (null != intent) {
                    try {
                        if (null != mContext && 0 == (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                                && 1 == intent.getIntExtra("uc_intent_id", -1)) {
                            // 0/1/2: click/view/delete
                            int type = intent.getIntExtra("download_notification_type", 0);
                            int taskKeyId = intent.getIntExtra("download_notification_task_key_id", -1);
                            // The notification is cleared before the action, whatever the type.
                            DownloadTaskManager.clearNotification(taskKeyId);
                            switch (type) {
                                case 0:
                                case 2:
                                    MessageDispatcher.sendMessage(1112, 0, -1);
                                    break;
                                case 1: {
                                    StatusBarManager statusBarManager = (StatusBarManager) mContext
                                            .getSystemService("statusbar");
                                    // The collapse method is found by name through reflection,
                                    // 'collapse' below API 17 and 'collapsePanels' from 17 on; if
                                    // the call fails the shade stays open, but the file still
                                    // opens.
                                    String sCollapse = Build.VERSION.SDK_INT < 17 ? "collapse" : "collapsePanels";
                                    try {
                                        statusBarManager.getClass().getDeclaredMethod(sCollapse).invoke(statusBarManager);
                                    } catch (Exception e) {
                                    }
                                    openTaskFile(getTaskById(taskKeyId));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if (msg.what == 1163) {
            if (msg.obj instanceof Integer) {
                int taskId = ((Integer) msg.obj).intValue();
                // When resume fails, message 1166 asks for the task's info, with the id as obj.
                if (!DownloadTaskManager.resumeTask(taskId, true)) {
                    Message requestInfoMsg = Message.obtain();
                    requestInfoMsg.what = 1166;
                    requestInfoMsg.obj = taskId;
                    MessageDispatcher.sendMessage(requestInfoMsg);
                }
            }
        } else if (msg.what == 1606) {
            DownloadTaskManager.getService().resumeAllWaitingTasks();
        } else if (msg.what == 1607) {
            DownloadTaskManager.getService().addListener(DownloadDebugLog.getInstance());
        }
    }

    /**
     * Caches the SilentDownloader singleton on first use.
     */
    private SilentDownloader getSilentDownloader() {
        if (this.silentDownloader == null)
            this.silentDownloader = SilentDownloader.getInstance();
        return this.silentDownloader;
    }

    /**
     * Created on first use and kept; pre-scan, file-scan and MD5 state all live in this one
     * registry.
     */
    final DownloadRegistry getSafeScanManager() {
        if (this.safeScanManager == null) {
            this.safeScanManager = new DownloadRegistry();
        }
        return this.safeScanManager;
    }

    private HashMap getIncrementTasks() {
        if (this.incrementTasks == null)
            this.incrementTasks = new HashMap();
        return this.incrementTasks;
    }

    private TaskStateSet getDownloadViewSet() {
        if (this.downloadView == null) {
            this.downloadView = new TaskStateSet(mDispatcher);
        }
        return this.downloadView;
    }

    /**
     * Built once with this object as owner and as task listener, so dialog results return through
     * the TaskListener methods here.
     */
    final DownloadDialogManager getDialogManager() {
        if (this.dialogManager == null) {
            this.dialogManager = new DownloadDialogManager(mContext, this);
            this.dialogManager.setTaskListener(this);
        }
        return this.dialogManager;
    }

    /**
     * A path ending in '.vdat', in any case, that equals some task's path plus name opens as that
     * task through 1366; any other path, or a .vdat path that matches no task, goes to 1252 as a
     * plain file.
     */
    private void openDownloadedFile(String filePath) {
        if (filePath.toLowerCase(Locale.getDefault()).endsWith(".vdat")) {
            List list = taskManager.getAllTasks();
            for (Object obj : list) {
                DownloadRecord task = (DownloadRecord) obj;
                // Path and name are joined without a separator, so a match needs the task path to
                // end in one.
                String taskFilePath = task.getTaskPath() + task.getTaskName();
                if (filePath.equals(taskFilePath)) {
                    MessageDispatcher.sendMessage(1366, 0, 0, task);
                    return;
                }
            }
            MessageDispatcher.sendMessage(1252, 0, 0, filePath);
        } else {
            MessageDispatcher.sendMessage(1252, 0, 0, filePath);
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // The app manager helper may consume the message and supply the return value; otherwise
        // object keeps what releasePending returned until a branch below replaces it.
        boolean handled[] = new boolean[1];
        Object object = appManagerHelper.releasePending(msg, handled);
        if (handled[0]) return object;

        if (msg.what == 1178) {
            int taskCount = 0;
            // Counts tasks in an idle group whose state is 1002, 1003 or 1007 and returns a
            // Boolean, true when at least one exists.
            for (DownloadRecord task : (List<DownloadRecord>) taskManager.getAllTasks()) {
                if (!TaskStateUtil.isIdleState(task.getGroup()))
                    continue;
                switch (task.getState()) {
                    case 1002:
                    case 1003:
                    case 1007:
                        taskCount++;
                        break;
                    default:
                        break;
                }
            }
            object = (taskCount > 0);
        } else if (msg.what == 1179) {
            DownloadTaskManager.pauseAll();
        } else if (msg.what == 1169) {
            if (this.pendingDeleteIds != null) {
                DownloadTaskManager.startTasks(this.pendingDeleteIds);
                this.pendingDeleteIds = null;
            }
        } else if (msg.what == 1176) {
            // Returns one full path per task, adding '/' when the directory lacks it, so
            // '/sdcard/dl' and 'a.apk' give '/sdcard/dl/a.apk'; a null list leaves object as it
            // was.
            List list = taskManager.getAllTasks();
            ArrayList files = new ArrayList();
            if (list != null) {
                for (Object obj : list) {
                    DownloadRecord task = (DownloadRecord) obj;
                    String fileName = task.getTaskName();
                    String filePath = task.getTaskPath();
                    if (!filePath.endsWith("/"))
                        filePath += "/";
                    String fullPath = filePath + fileName;
                    files.add(fullPath);
                }
                object = files;
            }
        } else if (msg.what == 1170) {
            DownloadTaskManager.startService();
        } else if (msg.what == 1470) {
            getDialogManager().runPendingActions();
        } else if (msg.what == 1164) {
            // Returns the matching DownloadRecord or null; a payload of another type leaves object
            // unchanged.
            if (msg.obj instanceof UpgradeInfo) {
                UpgradeInfo upgrade = (UpgradeInfo) msg.obj;
                object = findMatchingTask(upgrade);
            }
        } else if (msg.what == 1605) {
            DownloadTaskManager.stopService();
        }
        return object;
    }

    private static boolean isSameFileName(String url1, String url2) {
        if ((url1 == null) || (url2 == null)) {
            return false;
        } else if (!url1.equalsIgnoreCase(url2)) {
            int slash1 = url1.lastIndexOf("/");
            int slash2 = url2.lastIndexOf("/");
            String fn1, fn2;
            if (slash1 < 0 || slash1 >= url1.length() || slash2 < 0 || slash2 >= url2.length()) {
                return false;
            } else {
                // The substring keeps the slash, so both parts compared start with '/'.
                fn1 = url1.substring(slash1);
                fn2 = url2.substring(slash2);

                return (fn1 != null && fn1.equalsIgnoreCase(fn2));
            }
        } else {
            return true;
        }
    }

    private DownloadRecord findMatchingTask(UpgradeInfo upgrade) {
        // Two passes. The first covers type-1 records from getAllTasks whose file exists on disk
        // and matches upgrade.url; the second covers type-1 records from getRunningTasks without a
        // file check. In each pass a task matches on its own URL or its origin_url extra, and the
        // first match wins.
        List list = getTasksOfType(true);// find active task first
        String searchURL = upgrade.url;
        if (list != null) {
            for (Object obj : list) {
                DownloadRecord task = (DownloadRecord) obj;
                boolean flag = (task == null ? false
                        : (new File(task.getTaskPath() + task.getTaskName()).exists()));
                if (flag) {
                    String originURL = task.getExtra("origin_url");
                    if (isSameFileName(searchURL, task.getTaskUri())
                            || isSameFileName(searchURL, originURL)) {
                        return task;
                    }
                }
            }
        }
        list = getTasksOfType(false);
        // The search URL changes only for the second pass; for an increment_package product it
        // becomes the patch URL.
        if ("increment_package".equals(upgrade.product)) {
            searchURL = upgrade.incrementUrl;
        }
        // not find the active task,check all the tasks in the list.
        if (list != null) {
            for (Object obj : list) {
                DownloadRecord task = (DownloadRecord) obj;
                String originURL = task.getExtra("origin_url");
                if (isSameFileName(searchURL, task.getTaskUri()) || isSameFileName(searchURL, originURL)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * isActive true reads getAllTasks and false reads getRunningTasks, whatever the inline notes
     * say. Only type-1 records are kept, and a null or empty source list yields null rather than
     * an empty list.
     */
    private List getTasksOfType(boolean isActive) {
        List<DownloadRecord> list = null;
        if (isActive) {
            list = taskManager.getAllTasks();// get active task list
        } else {
            list = taskManager.getRunningTasks();// get all task list
        }
        // filter
        if (list != null && list.size() > 0) {
            List filterList = new ArrayList();
            for (DownloadRecord task : list) {
                if (task.getType() == 1) {
                    filterList.add(task);
                }
            }
            return filterList;
        }
        return null;
    }

    public final ToolbarView getPanel() {
        // The panel is built once and wired to this object and to the app manager's callback and
        // selector; isPanelReady stays false until the panel itself reports ready.
        if (downloadPanel == null) {
            downloadPanel = new DownloadView(mContext);
            downloadPanel.setTaskSource(this);
            downloadPanel.setAppManagerController(appManagerHelper.getCallback());
            downloadPanel.setTaskSelector(appManagerHelper.getListManager());
        }
        return downloadPanel;
    }

    @Override
    public final void onNotify(int keyCode, int sourceType, Object obj) {
        // Key code 24 goes to the app manager. Key code 3 with source type 39 reads a Vector from
        // the first array element and starts a silent download of its first entry when it holds at
        // least two; a missing array, a non-Vector element or any other failure does nothing.
        if (keyCode == 24) {
            appManagerHelper.onModelNotify(keyCode, sourceType, obj);
        } else if (keyCode == 3) {
            try {
                Vector v = obj == null || ((Object[]) obj).length <= 0 ? new Vector() : toVector(((Object[]) obj)[0]);
                switch (sourceType) {
                    case 39:
                        if (v.size() >= 2)
                            getSilentDownloader().startDownload((String) v.get(0), null, null);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A value that is not a Vector fails the cast and yields an empty Vector; null passes the cast
     * and comes back as null.
     */
    private static Vector toVector(Object obj) {
        Vector vector;
        try {
            vector = (Vector) obj;
        } catch (Exception e1) {
            vector = new Vector();
        }
        return vector;
    }

    private void restartIncrementTasks() {
        // Deletes every normal-type increment_package record, passing false, but only while no
        // merge is running; mergeRunning is read again for each task.
        List<DownloadRecord> tasks = this.taskManager.getAllTasks();
        for (DownloadRecord task : tasks)
            if ((task.isNormalType())
                    && (task.getProductName().equalsIgnoreCase("increment_package"))
                    && (!this.mergeRunning))
                DownloadTaskManager.deleteTask(task.getTaskId(), false);
    }

    public static void openUrl(String url) {
        // A null or empty URL only shows toast 1178; any other URL is dispatched synchronously as
        // message 1141, to open in a new window of type 22.
        if ((url == null) || ("".equalsIgnoreCase(url))) {
            ThemeManager.getInstance().getTheme();
            ToastManager.getInstance().showToast(ResourceProvider.getString(1178), 1);
        } else {
            LoadUrlParams params = new LoadUrlParams();
            params.url = url;
            params.windowType = 22;
            params.newWindow = true;
            Message message = new Message();
            message.what = 1141;
            message.obj = params;
            mDispatcher.dispatchSync(message);
        }
    }

    private void startDownloadRequest(UpgradeInfo info) {
        // Returns early without mounted storage. incrementDownloading is reset so that the next
        // upgrade download gets a fresh size check in onTaskEvent.
        if (!isStorageAvailable())
            return;
        String productName = info.product;
        String downloadUrl = info.backupUrl;
        String path = DownloadPathHelper.getDownloadPath();
        incrementDownloading = false;
        // Patch branch: the UpgradeInfo is stored under incrementUrl before the task exists, so
        // the state handlers can find it by the task's URL. origin_url holds the patch URL,
        // package_size the patch size and safe_download_url the backup URL.
        if ("increment_package".equals(productName)) {
            if (!CommonUtils.isEmpty(info.incrementUrl)) {
                getIncrementTasks().put(info.incrementUrl, info);
                final String url = info.incrementUrl;
                final String name = CommonUtils.getFileNameFromUrl(url);
                final String size = info.incrementSize;
                DownloadRecord task = DownloadRecord.create(url, path, name, 1, 0);

                if (task != null) {
                    task.setProductName(productName);
                    task.setExtra("origin_url", url);
                    task.setExtra("package_size", size);
                    task.setExtra("safe_download_url", downloadUrl);
                    DownloadTaskManager.addTask(task);
                }
            }
        } else {
            // Full branch: the three extras are written into the UpgradeInfo first and then
            // copied, with any others it holds, onto the record; the new task id is written back
            // into info.
            if (!CommonUtils.isEmpty(info.url)) {
                final String url = info.url;
                final String name = CommonUtils.getFileNameFromUrl(url);
                final String size = info.packageSize;
                info.putExtra("origin_url", url);
                info.putExtra("package_size", size);
                info.putExtra("safe_download_url", downloadUrl);
                final DownloadRecord task = DownloadRecord.create(url, path, name, 1, 0);
                HashMap extras = info.getExtras();
                if (extras != null && task != null) {
                    // Every extra value must be a String, or this cast throws.
                    for (String key : (Set<String>) extras.keySet()) {
                        task.setExtra(key, (String) extras.get(key));
                    }
                }
                if (task != null) {
                    task.setProductName(productName);
                    DownloadTaskManager.addTask(task);
                    info.taskId = task.getTaskId();
                }
            }
        }
    }

    public final void showTaskInfo(int taskID) {
        // Collects the task's details into a SparseArray keyed 0 to 7 and sends it as message
        // 1152; an unknown id sends nothing.
        DownloadRecord task = getTaskById(taskID);
        if (task != null) {
            String state = null;
            SparseArray info = new SparseArray();
            info.append(0, task.getTaskName());
            DecimalFormat format = new DecimalFormat("#.##");
            // Size in megabytes with at most two decimals: 5,767,168 bytes gives '5.5M' and
            // 1,048,576 gives '1M'.
            state = format.format(task.getSize() / (1024 * 1024d)) + "M";
            info.append(1, state);
            // Key 2 holds string 27 when isPartial is true and string 28 otherwise.
            if (task.isPartial()) {
                ThemeManager.getInstance().getTheme();
                state = ResourceProvider.getString(27);
            } else {
                ThemeManager.getInstance().getTheme();
                state = ResourceProvider.getString(28);
            }
            info.append(2, state);
            info.append(3, task.getTaskPath());
            info.append(4, task.getTaskUri());
            // Key 5 is left out when there is no refer URL, while keys 6 and 7 are always present,
            // as null when there is no error type.
            if (!StringUtils.isEmpty(task.getReferUrl())) {
                info.append(5, task.getReferUrl());
            }
            if (StringUtils.isEmpty(task.getErrorType())) {
                info.append(6, null);
                info.append(7, null);
            } else {
                final String errorInfo = ResourceLookup.resolveString(task.getErrorType());
                info.append(6, task.getErrorType());
                info.append(7, errorInfo);
            }
            // send message
            Message message = Message.obtain();
            message.what = 1152;
            message.obj = info;
            MessageDispatcher.sendMessage(message);
        }
    }

    public final DownloadRecord getTaskById(int taskID) {
        return DownloadTaskManager.getTask(taskID);
    }

    private boolean handleTaskAction(DownloadRecord task) {
        // Acts on the task's state. A null task shows toast 436 and returns false; every other
        // path returns true, even an unknown state that only shows the toast.
        boolean handled = false;
        if (task == null) {
            ThemeManager.getInstance().getTheme();
            ToastManager.getInstance().showToast(ResourceProvider.getString(436), 0);
            return handled;
        }
        switch (task.getState()) {
            case 1002:
            case 1003:
            case 1007: {
                // A partial task is paused directly; any other task in these states asks for
                // confirmation through the cancel dialog.
                if (task.isPartial()) {
                    DownloadTaskManager.pauseTask(task.getTaskId());
                } else {
                    ThemeManager.getInstance().getTheme();
                    ResourceProvider.getString(272);
                    ThemeManager.getInstance().getTheme();
                    String message = ResourceProvider.getString(460);
                    getDialogManager().showCancelDialog(message, task.getTaskId());
                }
            }
                break;
            case 1004: {
                // Resuming needs storage. The international version resumes at once; others first
                // pass the mobile-network check, which runs either the resume runnable or the
                // no-op one.
                if (isStorageAvailable()) {
                    int nTaskID = task.getTaskId();
                    Runnable resume = new DeferredSelectRunnable(this, nTaskID);
                    if (SettingModel.isInternationalVersion()) {
                        resume.run();
                        break;
                    }
                    Runnable cancel = new NoopRunnable(this);
                    this.getDialogManager().checkMobileNetwork(resume, cancel, TaskAction.RESUME_TASK);
                }
            }
                break;
            case 1005: {
                DownloadTaskManager.clearNotification(task.getTaskId());
                // A failed merge record is not opened. If onMergeFinished stored its UpgradeInfo
                // under the task's URL, dialog 82 offers the full package; otherwise dialog 83 is
                // shown.
                if (task.isNormalType() && task.getProductName().equalsIgnoreCase("increment_package_failure")) {
                    if (getIncrementTasks().containsKey(task.getTaskUri())) {
                        UpgradeInfo info = (UpgradeInfo) getIncrementTasks().get(task.getTaskUri());
                        info.taskId = task.getTaskId();
                        info.url = task.getTaskUri();
                        info.name = task.getTaskName();
                        info.fullPath = task.getTaskPath();
                        info.incrementSize = task.getExtra("increment_size");
                        getDialogManager().showErrorDialog(82, info);
                    } else {
                        getDialogManager().showErrorDialog(83, (UpgradeInfo) null);
                    }
                    break;
                } else {
                    openTaskFile(task);
                    // Type-102 records open through message 1366 in openTaskFile and also count
                    // the 'h5video_p' stat.
                    if (task.getType() == 102) {
                        StatsModel.addCustomStats("h5video_p");
                    }
                }
            }
                break;
            case 1006:
                if (isStorageAvailable()) {
                    // The 'dl_re' stat is counted only when the resume succeeds.
                    if (DownloadTaskManager.resumeTask(task.getTaskId(), true))
                        StatsModel.addCustomStats("dl_re");
                }
                break;
            default: {
                ThemeManager.getInstance().getTheme();
                ToastManager.getInstance().showToast(ResourceProvider.getString(436), 0);
                break;
            }
        }
        return true;
    }

    private void showTaskDialog(byte dialog, int opts, int taskID, int state) {
        // Codes 101 and 102 show an alert whose text formats opts into string 454 or 455. Any
        // other code acts on taskID: a type-102 record is deleted without asking, and any other
        // gets a prompt naming the file, together with the given state.
        switch (dialog) {
            case 101: {
                ThemeManager.getInstance().getTheme();
                final String message = Utilities
                        .formatString(ResourceProvider.getString(454), new int[] {opts});
                DownloadDialogManager manager = getDialogManager();
                ThemeManager.getInstance().getTheme();
                ResourceProvider.getString(453);
                manager.showAlert(dialog, message);
                break;
            }
            case 102: {
                ThemeManager.getInstance().getTheme();
                final String m = Utilities
                        .formatString(ResourceProvider.getString(455), new int[] {opts});
                DownloadDialogManager dm = getDialogManager();
                ThemeManager.getInstance().getTheme();
                ResourceProvider.getString(453);
                dm.showAlert(dialog, m);
                break;
            }
            default: {
                if (getTaskById(taskID).getType() == 102) {
                    DownloadTaskManager.deleteTask(taskID, true);
                    break;
                }
                ThemeManager.getInstance().getTheme();
                // The prompt is string 450, then three spaces, the file name in double quotes and
                // ' ?'.
                String m1 = ResourceProvider.getString(450) + "   \"" + getTaskById(taskID).getTaskName() + "\" ?";
                getDialogManager().showPromptDialog(m1, taskID, state);
                break;
            }
        }
    }

    private static void sendFileBroadcast(String filePath) {
        if (filePath != null)
            SystemHelper.getInstance().sendBroadcast(mContext, filePath);
    }

    /**
     * Runs for a finished download that the increment handling did not consume. It chooses between
     * opening the file, a safety scan and a completion notice, and always ends with
     * checkFileSafety, which reads the task, so task must not be null.
     */
    private void onTaskCompleted(DownloadRecord task) {
        getDialogManager().addonHelper.onTaskCompleted(task);
        // Outside the international version a video (type 102) gets at most a toast, when the
        // video add-on is too old, and no notice, broadcast or scan.
        if (!SettingModel.isInternationalVersion() && task.getType() == 102) {
            if (!VideoDownloadManager.isVideoAddonVersionOk()) {
                ThemeManager.getInstance().getTheme();
                String tip = ResourceProvider.getString(385);
                ToastManager.getInstance().showToast(tip, 0);
            }
        } else if (task != null && task.getTaskName() != null) {
            String name = task.getTaskName();
            String fullPath = task.getTaskPath() + name;
            // video tasks only reach here in the international version
            if (task.getType() == 102 && !TextUtils.isEmpty(task.getTitle())) {
                name = task.getTitle();
            }
            // Media index comes from the title for a titled video and from the file name
            // otherwise. Index 1 leads to the add-on and scan checks below, and index 6 resets the
            // task's safe level to 0.
            byte mimetypeIndex = MediaTypeDetector.detectMediaType(name);
            int nTaskId = task.getTaskId();
            String filePath = task.getTaskPath() + task.getTaskName();
            // The full path is broadcast, and a media scan is requested only when the context is
            // an Activity.
            sendFileBroadcast(filePath);
            // update media store to show the downloaded media items.
            if (mContext != null && (mContext instanceof Activity)) {
                Utilities.scanImageFile((Activity) mContext, filePath, false);
            }
            // A media-index-1 file that declares an add-on service is marked opened and opened at
            // once, and is scanned too when scanning is enabled; no completion notice is shown for
            // it here.
            if (mimetypeIndex == 1 && isPackageWithAddonService(fullPath)) {
                if (task != null) {
                    DownloadTaskManager.markTaskOpened(task.getTaskId());
                    openTaskFile(task);
                }
                if (isSafeScanEnabled())
                    startSafetyScan(task.getTaskId(), filePath, task.getTaskUri(), 1);
            } else {
                if (mimetypeIndex == 6)
                    DownloadTaskManager.setSafeLevel(nTaskId, 0);
                // With scanning enabled, a media-index-1 file gets its notice from
                // handleDownloadedFileScanResult when the scan reply arrives, not here.
                if (mimetypeIndex == 1 && isSafeScanEnabled()) {
                    startSafetyScan(task.getTaskId(), filePath, task.getTaskUri(), 1);
                } else {
                    // completion notice
                    String formatMsg;
                    // A TaskCompletionNotice of '0' means a notice dialog for most types but a
                    // toast for type 3; any other setting value always shows a toast.
                    if ("0".equalsIgnoreCase(SettingModel.getValueByKey("TaskCompletionNotice"))) {
                        boolean useFile = true;
                        switch (task.getType()) {
                            case 3:
                                useFile = false;
                                break;
                            default:
                                break;
                        }
                        if (useFile) {
                            // language packages get no completion dialog
                            if (task == null ? true : !StringUtils.isNotEmpty(task.getExtra("language_code"))) {
                                showCompletionNotice(true, mimetypeIndex, nTaskId, name, fullPath,
                                        "");
                            }
                        } else {
                            // toast notice
                            ThemeManager.getInstance().getTheme();
                            formatMsg = Utilities.formatString(
                                    ResourceProvider.getString(687),
                                    new String[] {name});
                            ToastManager.getInstance().showToast(formatMsg, 0);
                        }
                    } else {
                        // toast notice
                        ThemeManager.getInstance().getTheme();
                        formatMsg = Utilities.formatString(ResourceProvider.getString(687),
                                new String[] {name});
                        ToastManager.getInstance().showToast(formatMsg, 0);
                    }
                }
            }
        }
        // Runs on every path, the video toast path included, so each completed file is offered to
        // the MD5-based safety check.
        String downloadPath = task.getTaskPath() + task.getTaskName();
        checkFileSafety(task.getTaskId(), downloadPath);
    }

    /**
     * Parses the APK manifest with the platform PackageParser and returns true as soon as a
     * service has one of two known class names or an intent filter with one of two known actions.
     * Only services with a non-null intent list are examined, and a parse failure of any kind, a
     * missing file included, returns false.
     */
    private static boolean isPackageWithAddonService(String apkPath) {
        PackageParser apkParser = new PackageParser();
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        boolean bAddonPackage = false;
        try
        {
            PackageParser.Package apkPackage = apkParser.parsePackage(new File(apkPath), 0);
            if (apkPackage == null) { return false; }
            for (PackageParser.Service service : apkPackage.services) {
                if (service != null && service.intents != null) {
                    if ("com.uc.addon.sdk.remote.AddonService".equals(service.className)
                            || "com.alipay.android.app.AlixService".equals(service.className)) {
                        return true;
                    }
                    for (PackageParser.ServiceIntentInfo serviceInfo : service.intents) {
                        if (serviceInfo != null) {
                            bAddonPackage = serviceInfo.hasAction("com.uc.browser.action.Addon") ||
                                    serviceInfo.hasAction("android.webkit.PLUGIN");
                            if (bAddonPackage) { return bAddonPackage; }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            bAddonPackage = false;
        }
        return bAddonPackage;
    }

    /**
     * True when the safe service exists and DownloadSafeLevel is '0' or '2'; the URL pre-scan in
     * handleMessage uses '0' or '1' instead, so only level '0' enables both.
     */
    private boolean isSafeScanEnabled() {
        return ServiceActionManager.getInstance().isAvailable(safeServiceName) &&
                ("0".equalsIgnoreCase(SettingModel.getValueByKey("DownloadSafeLevel")) || "2".equalsIgnoreCase(SettingModel.getValueByKey("DownloadSafeLevel")));
    }

    /**
     * Builds one Bundle and sends it twice, as message 1378 and then 1379. The action label comes
     * from the media type of fileName, not from the type argument, which is only stored in the
     * bundle: media type 1 gives string 486, and an unknown type falls back to 488.
     */
    private static void showCompletionNotice(boolean isSuccess, byte type,
            int taskId, String fileName, String filePath, String scanMsg) {
        ThemeManager.getInstance().getTheme();
        String buttonStr = null;
        String tips = null;
        final Bundle bundle = new Bundle();
        if (isSuccess) {
            ThemeManager.getInstance().getTheme();
            switch (MediaTypeDetector.detectMediaType(fileName)) {
                case 0:
                    buttonStr = ResourceProvider.getString(488);
                    break;
                case 1:
                    buttonStr = ResourceProvider.getString(486);
                    break;
                case 2:
                    buttonStr = ResourceProvider.getString(487);
                    break;
                case 3:
                    buttonStr = ResourceProvider.getString(487);
                    break;
                case 4:
                    buttonStr = ResourceProvider.getString(488);
                    break;
                case 5:
                    buttonStr = ResourceProvider.getString(488);
                    break;
                case 6:
                    buttonStr = ResourceProvider.getString(489);
                    break;
                case 7:
                    buttonStr = ResourceProvider.getString(490);
                    break;
                case 8:
                    buttonStr = ResourceProvider.getString(489);
                    break;
                default:
                    buttonStr = ResourceProvider.getString(488);
                    break;
            }

            // International builds use string 1684 for files with the 'ucl' extension and 491
            // otherwise; scanMsg is formatted into either, and callers pass it empty except after
            // a scan result.
            String tipStr = SettingModel.isInternationalVersion() && "ucl".equals(FileUtils.getExtension(fileName)) ?
                    ResourceProvider.getString(1684)
                    : ResourceProvider.getString(491);
            tips = Utilities.formatString(tipStr, new String[] {scanMsg});
            bundle.putBoolean("bundle_key_is_success", true);
        } else {
            // Failure notices use the fixed strings 485 and 537 and ignore scanMsg.
            buttonStr = ResourceProvider.getString(485);
            tips = ResourceProvider.getString(537);
            bundle.putBoolean("bundle_key_is_success", false);
        }
        bundle.putByte("bundle_key_type", type);
        bundle.putString("bundle_key_filename_text", fileName);
        bundle.putString("bundle_key_tips_text", tips);
        bundle.putString("bundle_key_action_text", buttonStr);
        bundle.putString("bundle_key_file_path", filePath);
        bundle.putInt("bundle_key_task_id", taskId);
        Message msg = new Message();
        msg.what = 1378;
        msg.obj = bundle;
        MessageDispatcher.sendMessage(msg);

        Message popwindow = new Message();
        popwindow.what = 1379;
        popwindow.obj = bundle;
        MessageDispatcher.sendMessage(popwindow);
    }

    /**
     * Handles upgrade-package steps for a normal-type record: 11 on completion, 12 when a record
     * first reports, 13 to delete a patch task and 14 to save the full-package details. It returns
     * true when it consumed the step, and false for a null or other-type record, an unknown code
     * or a product it does not own, so the caller falls back to normal handling.
     */
    private boolean handleIncrementState(byte stateCode, DownloadRecord task) {
        boolean handled = false;
        if ((task == null) || (!task.isNormalType())) {
            return handled;
        }

        switch (stateCode) {

            case 11: { // download complete
                try {
                    // Completed patch: the stored UpgradeInfo is refreshed from the record and a
                    // merge of the patch with the installed APK starts; without a stored
                    // UpgradeInfo, error dialog 83 is shown.
                    if (task.getProductName().equalsIgnoreCase("increment_package")) {
                        if (getIncrementTasks().containsKey(task.getTaskUri())) {
                            final UpgradeInfo info = (UpgradeInfo) getIncrementTasks()
                                    .get(task.getTaskUri());
                            if (info != null) {
                                info.taskId = task.getTaskId();
                                info.incrementUrl = task.getTaskUri();
                                info.incrementFileName = task.getTaskName();
                                info.incrementFilePath = task.getTaskPath();
                                info.incrementSize = String.valueOf(task.getSize());
                                info.backupUrl = task.getExtra("safe_download_url");
                                if (task != null) {
                                    // start merging
                                    String taskFilePath = task.getTaskPath() + task.getTaskName();
                                    // sourceDir is the path of the app's own installed APK, passed
                                    // to the merge as its second argument.
                                    String appPath = DownloadWindow.mContext
                                            .getApplicationInfo().sourceDir;
                                    String path = null;
                                    if (getIncrementTasks().containsKey(
                                            task.getTaskUri())) {
                                        UpgradeInfo item = (UpgradeInfo) getIncrementTasks()
                                                .get(task.getTaskUri());
                                        item.incrementFilePath = task.getTaskPath();
                                        item.incrementFileName = task.getTaskName();
                                        // The merge output goes to the download directory under
                                        // the full package name, for example '/sdcard/dl' plus the
                                        // separator plus 'app.apk'.
                                        item.fullPath = DownloadPathHelper.getDownloadPath();
                                        path = item.fullPath + File.separator
                                                + item.name;
                                    } else {
                                        path = DownloadPathHelper.getDownloadPath()
                                                + File.separator
                                                + "sysBrowser_NewVersion.apk";
                                    }
                                    // With at least 31,457,280 (15*2*1024*1024) free in getSpace's
                                    // units, the patch is also copied to dataDir/<current
                                    // millis>/delta.ucd and that copy is passed as the data path;
                                    // with less space, or if the folder or the copy fails,
                                    // dataPath stays null.
                                    long storage = SystemHelper
                                            .getSpace(0, 1);
                                    String dataPath = null;
                                    if (storage >= 15 * 2 * 1024 * 1024) {
                                        String folder = File.separator
                                                + String.valueOf(System
                                                        .currentTimeMillis());
                                        String deltaPath = DownloadWindow.mContext
                                                .getApplicationInfo().dataDir
                                                + folder
                                                + File.separator
                                                + "delta.ucd";
                                        String temp = DownloadWindow.mContext
                                                .getApplicationInfo().dataDir
                                                + folder;
                                        if (FileUtils.createDirectory(temp) == 0) {
                                            File source = new File(taskFilePath);
                                            File dest = new File(deltaPath);
                                            try {
                                                FileUtils.copyFile(source,
                                                        dest);
                                                dataPath = deltaPath;
                                            } catch (IOException e1) {
                                            }
                                        }
                                    }
                                    ThemeManager.getInstance().getTheme();
                                    ToastManager.getInstance().showToast(
                                            ResourceProvider.getString(466),
                                            1);
                                    // Stays true until onMergeFinished, and meanwhile stops
                                    // restartIncrementTasks and state 13 from deleting increment
                                    // records.
                                    mergeRunning = true;
                                    UcdMergeService m = new UcdMergeService();
                                    m.setListener(DownloadWindow.this);
                                    m.merge(taskFilePath, appPath, path, dataPath,
                                            DownloadWindow.mContext.getApplicationInfo().dataDir + "/UCMobile/target");
                                }
                            } else {
                                getDialogManager().showErrorDialog(83, (UpgradeInfo) null);
                                notifyTaskChanged(null);
                            }
                        } else {
                            getDialogManager().showErrorDialog(83, (UpgradeInfo) null);
                            notifyTaskChanged(null);
                        }
                        handled = true;
                    } else if (task.getProductName().equalsIgnoreCase(
                            "increment_package_success")) {
                        // A success record built by onMergeFinished completes like a normal
                        // download, and its map entry is dropped afterwards.
                        onTaskCompleted(task);
                        getIncrementTasks().remove(task.getTaskUri());
                        notifyTaskChanged(task);
                        handled = true;
                    } else if (task.getProductName().equalsIgnoreCase(
                            "increment_package_failure")) { // merge failed
                        // The failure record's origin_url is matched against each stored info's
                        // url; info is reset to null after each miss, so a full miss leaves it
                        // null.
                        UpgradeInfo info = null;
                        Iterator itr = getIncrementTasks().entrySet()
                                .iterator();
                        while (itr.hasNext()) {
                            Map.Entry me = (Map.Entry) itr.next();
                            info = (UpgradeInfo) me.getValue();

                            if (info.url.equalsIgnoreCase(task
                                    .getExtra("origin_url"))) {
                                info.taskId = task.getTaskId();
                                info.url = task.getTaskUri();
                                info.name = task.getTaskName();
                                info.fullPath = task.getTaskPath();
                                info.incrementSize = task
                                        .getExtra("increment_size");
                                break;
                            }
                            info = null;
                        }

                        if (info != null) { // offer the full package
                            getDialogManager().showErrorDialog(82, info);
                        } else {
                            getDialogManager().showErrorDialog(83, (UpgradeInfo) null);
                        }

                        notifyTaskChanged(null);
                        handled = true;
                    } else {
                        handled = false;
                    }

                    // Runs after each increment completion and deletes leftover increment_package
                    // records while no merge runs; a merge started above has already set
                    // mergeRunning, so its patch task survives.
                    restartIncrementTasks();
                    return handled;

                } catch (Exception e) {
                }
                // An exception skips restartIncrementTasks and returns handled as it stood, so the
                // caller may still run onTaskCompleted.
                break;
            }
            case 12: {
                // A patch task whose URL is not in the map, such as one left from an earlier run,
                // is rebuilt from the setting that case 14 saved under its task id; with no saved
                // setting the task is deleted.
                if (task.getProductName().equalsIgnoreCase(
                        "increment_package")
                        && !getIncrementTasks().containsKey(task.getTaskUri())) {
                    String value = SettingModel.getUpgradeSettingValue(
                            DownloadWindow.mContext, String.valueOf(task.getTaskId()));
                    if (CommonUtils.isEmpty(value)) {
                        DownloadTaskManager.deleteTask(task.getTaskId(), true);
                        return true;
                    }
                    // The rebuilt info is keyed by the task's URL so that the later steps find it.
                    UpgradeInfo uInfo = parseUpgradeInfo(value);
                    if (uInfo != null) {
                        uInfo.taskId = task.getTaskId();
                        uInfo.incrementUrl = task.getTaskUri();
                        uInfo.incrementFileName = task.getTaskName();
                        uInfo.incrementFilePath = task.getTaskPath();
                        uInfo.incrementSize = String.valueOf(task.getSize());
                        getIncrementTasks().put(uInfo.incrementUrl, uInfo);
                        return true;
                    } else {
                        // badly setting,delete current incremental task
                        DownloadTaskManager.deleteTask(task.getTaskId(), true);
                        return true;
                    }
                } else {
                    return false;
                }
            }
            case 13:
                if (task.getProductName().equalsIgnoreCase(
                        "increment_package")) {
                    // A patch task is kept while a merge runs, since the merge was given this
                    // task's file path.
                    if (!mergeRunning) {
                        DownloadTaskManager.deleteTask(task.getTaskId(),
                                true);
                    }
                    return true;
                } else {
                    return false;
                }
            case 14:
            {
                // Unlike the other cases, this one looks the info up by the origin_url extra
                // rather than by the task URL.
                final String key = task
                        .getExtra("origin_url");
                if (task.getProductName().equalsIgnoreCase("increment_package")
                        && getIncrementTasks().containsKey(key)) {
                    UpgradeInfo info = (UpgradeInfo) getIncrementTasks()
                            .get(key);
                    info.taskId = task.getTaskId();
                    info.incrementUrl = key;
                    info.incrementFileName = task.getTaskName();
                    info.incrementFilePath = task.getTaskPath();
                    // Saved as
                    // 'PackageFullLink=<url>;PackageFullName=<name>;PackageFullPath=<path>;PackageFullSize=<size>;ProductName=<product>'
                    // under the task id, the format that parseUpgradeInfo reads back in case 12.
                    String settings = "PackageFullLink=" + info.url + ";"
                            + "PackageFullName=" + info.name + ";"
                            + "PackageFullPath=" + info.fullPath + ";"
                            + "PackageFullSize=" + info.packageSize + ";"
                            + "ProductName=" + info.product;
                    SettingModel.setUpgradeSettingValue(DownloadWindow.mContext,
                            String.valueOf(info.taskId), settings);
                    return true;
                }
                // A product other than increment_package, or an origin_url not in the map, leaves
                // the method with handled still false.
                break;
            }
            default:
                return false;
        }
        return handled;
    }

    private static UpgradeInfo parseUpgradeInfo(String value) {

        if (CommonUtils.isEmpty(value))
            return null;
        UpgradeInfo upgradeInfo = new UpgradeInfo();
        String[] items = value.split(";");
        for (int i = 0; i < items.length; i++) {
            String[] childs = items[i].split("=", 2);
            if (childs.length >= 2) {
                if (childs[0].equalsIgnoreCase("PackageFullName")) {
                    upgradeInfo.name = childs[1];
                } else if (childs[0].equalsIgnoreCase("PackageFullPath")) {
                    upgradeInfo.fullPath = childs[1];
                } else if (childs[0].equalsIgnoreCase("PackageFullSize")) {
                    upgradeInfo.packageSize = childs[1];
                } else if (childs[0].equalsIgnoreCase("PackageFullLink")) {
                    upgradeInfo.url = childs[1];
                } else if (childs[0].equalsIgnoreCase("ProductName")) {
                    upgradeInfo.product = childs[1];
                }
            }
        }
        return upgradeInfo;
    }

    @Override
    public final boolean onMergeFinished(int errno, String data, String end) {
        boolean isMergeSuccess = errno == 0;
        // Cleared first, so that a later restartIncrementTasks may delete increment records again.
        mergeRunning = false;
        if (CommonUtils.isEmpty(end))
            isMergeSuccess = false;
        UpgradeInfo info = null;
        if (!CommonUtils.isEmpty(data)) {
            String leftPath = end;
            Iterator itr = getIncrementTasks().entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry me = (Map.Entry) itr.next();
                info = (UpgradeInfo) me.getValue();
                if ((info.incrementFilePath + info.incrementFileName).equalsIgnoreCase(data)) {
                    if (CommonUtils.isEmpty(leftPath)) {
                        info.fullPath = null;
                    } else {
                        // fullPath becomes end's directory with its trailing separator, so
                        // '/sdcard/dl/app.apk' gives '/sdcard/dl/'; an end with no separator
                        // leaves fullPath unchanged.
                        int endIndex = leftPath.lastIndexOf(File.separatorChar);
                        if (endIndex != -1)
                            info.fullPath = leftPath.substring(0, endIndex + 1);
                    }
                    break;
                }
                info = null;
            }
        }

        boolean result;
        if (info != null) {
            // incremental task exists
            if (getTaskById((int) info.taskId) != null) {
                // The patch task's record is deleted, passing true, when it still exists; only
                // when it is gone is the patch file removed directly.
                DownloadTaskManager.deleteTask((int) info.taskId, true);
            } else if (!CommonUtils.isEmpty(data)) {
                // remove the downloaded incremental patch
                File srcFile = new File(data);
                if (srcFile.exists()) {
                    srcFile.delete();
                }
            }

            // Success: a record for the merged full package gets product
            // increment_package_success, the full size and the patch size in increment_size, and
            // handleIncrementState treats that product as a normal completion.
            if (isMergeSuccess) {
                long packageSize = 0;
                long increaseSize = 0;
                try {
                    // A non-numeric packageSize or incrementSize leaves packageSize at 0.
                    packageSize = Long.valueOf(info.packageSize).longValue();
                    increaseSize = Long.valueOf(info.incrementSize).longValue();
                } catch (Exception e) {
                    packageSize = 0;
                }
                DownloadRecord task = DownloadRecord.create(info.url, info.fullPath, info.name, 1, 0);
                task.setProductName("increment_package_success");
                task.setSize(packageSize);
                task.setExtra("increment_size", "" + increaseSize);
                DownloadTaskManager.removeTask(task);
                notifyTaskChanged(task);
                result = true;
            } else {
                // the full package has to be offered instead
                DownloadRecord task = DownloadRecord.create(info.url, info.fullPath, info.name, 1, 0);
                task.setProductName("increment_package_failure");
                task.setSize(0);
                task.setExtra("increment_size", "0");
                // handleIncrementState matches the offer by origin_url, a tap on the row by the task's URL
                task.setExtra("origin_url", info.url);
                // The entry under incrementUrl is left in place, so the map now holds this info
                // under two keys.
                getIncrementTasks().put(info.url, info);
                DownloadTaskManager.removeTask(task);
                notifyTaskChanged(null);
                result = false;
            }
        } else {
            // remove the downloaded incremental patch
            if (!CommonUtils.isEmpty(data)) {
                File srcFile = new File(data);
                if (srcFile.exists()) {
                    srcFile.delete();
                }
            }
            // With no matching info, message 1168 with arg1 83 and a null obj reaches
            // handleMessage, which shows error dialog 83.
            MessageDispatcher.sendMessage(1168, 83, 0, null);
            result = false;
        }
        return result;
    }

    @Override
    public final void notify(AppEvent event) {
        // Both events touch only a ready panel and are dropped otherwise.
        if (event.type == EventDispatcher.EVENT_ADDON_INIT_STARTED) {
            if (isPanelReady())
                this.downloadPanel.onBarUpdate();
        } else if (event.type == EventDispatcher.EVENT_THEME_CHANGED) {
            if (isPanelReady()) {
                this.downloadPanel.refreshTheme();
            }
        }
    }

    /**
     * Sends message 1165 with the changed record, or with null when no single record applies, as
     * after a failed merge.
     */
    static void notifyTaskChanged(DownloadRecord task) {
        Message message = Message.obtain();
        message.what = 1165;
        message.obj = task;
        MessageDispatcher.sendMessage(message);
    }

    @Override
    public final void onTaskEvent(int evt, Object obj) {
        // Events with a DownloadRecord run in order: view set bookkeeping for a visible panel,
        // work for the specific event, the duration prefetch, and then, for normal-type records,
        // upgrade stats and message 1162. Events without a payload (15 to 17) concern the network.
        if (obj != null) {
            if (obj instanceof DownloadRecord) {
                DownloadRecord task = (DownloadRecord) obj;
                // Bookkeeping runs only while the panel is ready and visible (0 is View.VISIBLE):
                // events 1, 2, 3 and 12 move the task to set 1 and event 4 to set 0, but on event
                // 1 an increment_package record in state 1005 is not moved.
                if (isPanelReady() && this.downloadPanel.getVisibility() == 0) {
                    switch (evt) {
                        case 1:
                            if (task != null && TaskStateUtil.isIdleState(task.getGroup())) {
                                if (task.isNormalType()
                                        && "increment_package".equalsIgnoreCase(task.getProductName())) {
                                    switch (task.getState()) {
                                        case 1005:
                                            break;
                                        default:
                                            getDownloadViewSet().moveToSet(1, task.getTaskId());
                                            break;
                                    }
                                    break;
                                }
                                getDownloadViewSet().moveToSet(1, task.getTaskId());
                            }
                            break;
                        case 2:
                        case 3:
                        case 12:
                            if (TaskStateUtil.isIdleState(task.getGroup())) {
                                if (task != null)
                                    getDownloadViewSet().moveToSet(1,
                                            task.getTaskId());
                            }
                            break;
                        case 4:
                            if (TaskStateUtil.isIdleState(task.getGroup())) {
                                if (task != null)
                                    getDownloadViewSet().moveToSet(0,
                                            task.getTaskId());
                            }
                            break;
                        default:
                            break;
                    }
                    refreshDownloadView();
                }
                switch (evt) {
                    case 1:
                        // A new increment_package record already in state 1005 is deleted; any
                        // other has its UpgradeInfo restored through state 12.
                        if (task != null && task.isNormalType()
                                && "increment_package".equalsIgnoreCase(task.getProductName())) {
                            switch (task.getState()) {
                                case 1005:
                                    DownloadTaskManager.deleteTask(task.getTaskId(),
                                            true);
                                    break;
                                default:
                                    handleIncrementState((byte) 12,
                                            task);
                                    break;
                            }
                        }
                        break;
                    case 2:
                        // On event 2 with state 1003, the full-package details are saved through
                        // state 14.
                        if (task != null && task.isNormalType()
                                && "increment_package".equalsIgnoreCase(task.getProductName())) {
                            switch (task.getState()) {
                                case 1003:
                                    handleIncrementState((byte) 14, task);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case 3:
                        if (task.isNormalType()) {
                            // a size mismatch retries the package from the safe download url
                            boolean packageValid = true;
                            // One check per attempt: incrementDownloading is set when sizes are
                            // compared and cleared only when a retry record is built or a new
                            // upgrade request starts.
                            if (!incrementDownloading) {
                                final String type = task.getProductName();
                                final String itemURL = task.getTaskUri();
                                final String backupURL = task.getExtra("safe_download_url");
                                if (backupURL != null
                                        && ("increment_package".equalsIgnoreCase(type) || "sysBrowser"
                                                .equalsIgnoreCase(type))) {
                                    final String originSize = task.getExtra("package_size");
                                    final long nDownloadLen = task.getSize();
                                    // A size of 0 or less skips the check and leaves packageValid
                                    // true.
                                    if (nDownloadLen > 0) {
                                        incrementDownloading = true;
                                        boolean sizeOk = false;
                                        boolean primaryURL = true;
                                        if (itemURL != null
                                                && !itemURL.equalsIgnoreCase(backupURL)) {
                                            primaryURL = false;
                                        }
                                        // Strings are compared, so a package_size of '1048576'
                                        // matches a 1,048,576-byte download, while a missing extra
                                        // or one with extra spaces fails.
                                        final String exactSize = String.valueOf(nDownloadLen);
                                        if (originSize != null
                                                && originSize.equalsIgnoreCase(exactSize)) {
                                            sizeOk = true;
                                        }

                                        // Stats are counted only when the task's URL differs from
                                        // safe_download_url: 'upgrade_dl_02' for a matching size
                                        // and 'upgrade_dl_03' for a mismatch.
                                        if (sizeOk) {
                                            if (!primaryURL) {
                                                StatsModel.addCustomStats("upgrade_dl_02");
                                            }
                                        } else {
                                            if (!primaryURL) {
                                                StatsModel.addCustomStats("upgrade_dl_03");
                                            }
                                        }
                                        packageValid = sizeOk;
                                    }
                                }
                            }
                            // An invalid package has its task and file deleted first. If the task
                            // already used the backup URL, toast 1037 ends the retries; otherwise
                            // a replacement record for safe_download_url, named after origin_url,
                            // is posted through DropTaskRunnable after 2000 ms.
                            if (!packageValid) {
                                deleteUnsafeUpgradeTask(task);
                                final String originSize = task
                                        .getExtra("package_size");
                                final String type = task.getProductName();
                                final String itemURL = task.getTaskUri();
                                final String originURL = task.getExtra("origin_url");
                                final String backupURL = task.getExtra("safe_download_url");
                                if (itemURL != null
                                        && itemURL.equalsIgnoreCase(backupURL)) {
                                    ThemeManager.getInstance().getTheme();
                                    String msg = ResourceProvider
                                            .getString(1037);
                                    ToastManager.getInstance().showToast(msg, 1);
                                    break;
                                }
                                if (backupURL != null) {
                                    final String filePath = DownloadPathHelper.getDownloadPath();
                                    // For a patch, the map entry moves from the old URL key to the
                                    // backup URL so that later lookups by task URL succeed; with
                                    // no entry, nothing is retried and no 1162 message is sent
                                    // here.
                                    if ("increment_package".equalsIgnoreCase(type)) {
                                        UpgradeInfo info = (UpgradeInfo) getIncrementTasks()
                                                .get(itemURL);
                                        if (info != null) {
                                            info.incrementUrl = backupURL;
                                            getIncrementTasks().remove(itemURL);
                                            getIncrementTasks().put(backupURL, info);
                                            final DownloadRecord downloadTask = DownloadRecord.create(backupURL,
                                                    filePath, CommonUtils.getFileNameFromUrl(originURL),
                                                    1,
                                                    0);
                                            if (downloadTask != null) {
                                                incrementDownloading = false;
                                                downloadTask.setProductName(type);
                                                downloadTask.setExtra("origin_url", originURL);
                                                downloadTask.setExtra("package_size", originSize);
                                                downloadTask.setExtra("safe_download_url", backupURL);
                                                handler.postDelayed(new DropTaskRunnable(this, task, downloadTask), 2000L);
                                            }
                                        }
                                        break;
                                    }
                                    // Full-package retry: no map entry is involved.
                                    final DownloadRecord downloadTask = DownloadRecord.create(backupURL, filePath,
                                            CommonUtils.getFileNameFromUrl(originURL), 1, 0);
                                    if (downloadTask != null) {
                                        incrementDownloading = false;
                                        downloadTask.setExtra("origin_url", originURL);
                                        downloadTask.setExtra("package_size", originSize);
                                        downloadTask.setExtra("safe_download_url", backupURL);
                                        downloadTask.setProductName(type);
                                        handler.postDelayed(new DropTaskRunnable(this, task, downloadTask), 2000L);
                                        break;
                                    }
                                }
                                // packageValid can only be false with a non-null backup URL, so
                                // this line is reached only when the full-package replacement
                                // record could not be created; the failure then goes out as event
                                // 10 through message 1162.
                                sendTaskActionMessage(10, task);
                            }
                        }
                        break;
                    case 9:
                        if (task != null) {
                            // A completed download goes through the increment handling first, and
                            // the normal completion path runs only when that declines.
                            if (!handleIncrementState((byte) 11,
                                    task))
                                onTaskCompleted(task);
                        }
                        break;
                    case 10:
                        if (task != null) {
                            // Failure notices are skipped for videos (type 102) outside the
                            // international version, but checkFileSafety runs in every case.
                            if (task.getType() != 102
                                    || SettingModel.isInternationalVersion()) {
                                String code = task.getErrorType();
                                if (code != null && safeVersionTag.equals(code)) {
                                    getDialogManager().showConfirmDialog(task.getTaskId());
                                } else {
                                    showCompletionNotice(false, (byte) 0, task.getTaskId(), task.getTaskName(),
                                            task.getTaskPath() + task.getTaskName(), "");
                                }
                            }
                            String path = task.getTaskPath() + task.getTaskName();
                            checkFileSafety(task.getTaskId(), path);
                        }
                        break;
                    case 11:
                        // Event 11 broadcasts the task's directory, not the full file path.
                        if (task != null)
                            sendFileBroadcast(task.getTaskPath());
                        break;
                    case 13:
                        if (task != null)
                            openTaskFile(task);
                        break;
                    default:
                        break;
                }
                // Called for every record event, whatever its number.
                updateInfo.prefetchDuration(task);

                // For upgrade products with a backup URL, event 9 counts 'upgrade_dl_06' (plus
                // '04' when the task URL equals the backup), and events 10 and 4 count '07' (plus
                // '05'). In that equal case they also send an extra 1162 before the one below, so
                // the receiver sees the event twice.
                if (task.isNormalType()) {
                    if (task != null) {
                        final String type = task.getProductName();
                        if (type != null && ("sysBrowser".equalsIgnoreCase(type)
                                || "increment_package".equalsIgnoreCase(type))) {
                            final String itemURL = task.getTaskUri();
                            final String backupURL = task.getExtra("safe_download_url");

                            if (backupURL != null) {
                                boolean primaryURL = false;
                                if (itemURL != null
                                        && itemURL.equalsIgnoreCase(backupURL)) {
                                    primaryURL = true;
                                }
                                if (evt == 9) {
                                    if (primaryURL) {
                                        StatsModel.addCustomStats("upgrade_dl_04");
                                    }
                                    StatsModel.addCustomStats("upgrade_dl_06");
                                } else if (evt == 10 || evt == 4) {
                                    if (primaryURL) {
                                        StatsModel.addCustomStats("upgrade_dl_05");
                                    }
                                    StatsModel.addCustomStats("upgrade_dl_07");
                                    if (primaryURL) {
                                        sendTaskActionMessage(evt, task);
                                    }
                                }
                            }
                        }
                    }
                    sendTaskActionMessage(evt, task);
                }
            }
        } else {
            // Events without a record: 15, when tasks exist, sends 1462 in the international
            // version, asks through the Wi-Fi-only check on a mobile network, and otherwise runs
            // the toast runnable; 16 shows toast 1538 on mobile; 17 always shows toast 1531.
            switch (evt) {
                case 15:
                    if (getTaskCount() > 0) {
                        if (SettingModel.isInternationalVersion()) {
                            MessageDispatcher.sendMessage(1462);
                            break;
                        }
                        Runnable confirmDrop = new SyncMessageRunnable(this);
                        Runnable toast = new ToastRunnable(this);

                        boolean shouldShowNetCommitDialog = new NetworkUtil(
                                mContext).isMobileNetwork();
                        if (shouldShowNetCommitDialog) {
                            Runnable dropTask = new WifiOnlyCheckRunnable(this, toast, confirmDrop);
                            DownloadDialogManager manager = getDialogManager();
                            ThemeManager.getInstance().getTheme();
                            manager.checkWifiOnly(ResourceProvider.getString(1527), confirmDrop, dropTask, TaskAction.WIFI_TO_2G3G, null);
                            break;
                        }
                        toast.run();
                    }
                    break;
                case 16:
                    boolean bCurrentIsMobile = new NetworkUtil(
                            mContext).isMobileNetwork();
                    if (bCurrentIsMobile) {
                        ThemeManager.getInstance().getTheme();
                        ToastManager.getInstance().showToast(
                                ResourceProvider.getString(1538),
                                0);
                    }
                    break;
                case 17:
                    ThemeManager.getInstance().getTheme();
                    ToastManager.getInstance().showToast(ResourceProvider.getString(1531), 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends 1162 with the event in arg1 and the record in obj, for normal-type records only.
     */
    private static void sendTaskActionMessage(int evt, DownloadRecord task) {
        if ((task == null) || (!task.isNormalType()))
            return;
        Message message = Message.obtain();
        message.what = 1162;
        message.arg1 = evt;
        message.obj = task;
        MessageDispatcher.sendMessage(message);
    }

    void deleteUnsafeUpgradeTask(DownloadRecord task) {
        // Pauses the task and deletes it through setOptionFlag with true, then deletes its file if
        // it is still present.
        if (task != null) {
            pauseTask(task.getTaskId());
            setOptionFlag(task.getTaskId(), true);
            String filePath = task.getTaskPath() + task.getTaskName();
            File file = new File(filePath);
            boolean deleteSuccess = false;
            if (file.exists()) {
                deleteSuccess = file.delete();
            }
            String strLog = "deleteUnsafetyUpgradeTask deleteSuccess = "
                    + deleteSuccess + " path = " + filePath;
        }
    }

    @Override
    public final void onTaskUpdate(int event, int id, DownloadRecord task) {
        // Update 5 either passes a video task's ids to setTaskStatus or asks about the task in a
        // dialog tied to the caller's id; update 8 completes a task that the dialog created;
        // update 14 shows the task dialog.
        String content = null;
        switch (event) {
            case 5:
                if (task != null) {
                    // Type-3 records with a current video add-on skip the dialog, and updateTaskId
                    // passes the caller's id and the task id to setTaskStatus.
                    if (task.getType() == 3
                            && VideoDownloadManager.isVideoAddonVersionOk()) {
                        updateTaskId(id, task.getTaskId());
                    } else {
                        ThemeManager.getInstance().getTheme();
                        String title = Utilities
                                .formatString(ResourceProvider.getString(458),
                                        new String[] {task.getTaskName()});
                        DownloadDialogManager manager = getDialogManager();
                        ThemeManager.getInstance().getTheme();
                        ResourceProvider.getString(272);
                        manager.showTaskDialogWithId(id, title, task);
                    }
                }
                break;
            case 8:
                if (task != null) {
                    // nType from checkFreeDiskSpace picks the toast: 0 or 3 gives the success
                    // string, and any other value gives string 503.
                    int nType = DownloadService.checkFreeDiskSpace(task.getTaskPath(), task.getSize(), false);
                    getDialogManager().completeTask(id, task);
                    boolean isTextType = false;
                    switch (task.getType()) {
                        case 0:
                            isTextType = true;
                            break;
                        default:
                            break;
                    }
                    // Type-0 records show their toast here, string 1540 when dirty, and then send
                    // 1182 with the type and the Point stored for the URL by message 1158, or
                    // null, and drop that cache entry.
                    if (isTextType) {
                        if (task.dirty) {
                            ThemeManager.getInstance().getTheme();
                            ToastManager.getInstance().showToast(
                                    ResourceProvider.getString(1540),
                                    0);
                            content = null;
                        } else if (nType == 0 || nType == 3) {
                            ThemeManager.getInstance().getTheme();
                            content = ResourceProvider.getString(434);
                        } else {
                            ThemeManager.getInstance().getTheme();
                            content = ResourceProvider.getString(503);
                        }
                        if (content != null)
                            ToastManager.getInstance()
                                    .showToast(content, 0);
                        String url = task.getTaskUri();
                        Point point = null;
                        if (url != null) {
                            point = (Point) getPointCache().get(url);
                        }
                        Message m = new Message();
                        m.what = 1182;
                        m.arg1 = task.getType();
                        m.obj = point;
                        MessageDispatcher.sendMessage(m);
                        removePointCache(url);
                        break;
                    }
                    // Other types show a toast only when the video add-on is not current, and
                    // always count 'h5video_d'.
                    if (!VideoDownloadManager.isVideoAddonVersionOk()) {
                        if (nType == 0 || nType == 3) {
                            ThemeManager.getInstance().getTheme();
                            content = ResourceProvider.getString(435);
                        } else {
                            ThemeManager.getInstance().getTheme();
                            content = ResourceProvider.getString(503);
                        }
                        if (content != null)
                            ToastManager.getInstance().showToast(content, 0);
                    }
                    StatsModel.addCustomStats("h5video_d");
                }
                break;
            case 14:
            {
                // This case reads task without a null check, so callers must pass a record.
                ThemeManager.getInstance().getTheme();
                String title = Utilities
                        .formatString(ResourceProvider.getString(458),
                                new String[]{task.getTaskName()});
                getDialogManager().showTaskDialog(title, task);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean canHandle(DownloadRecord task) {
        // A video over the duration limit is answered with message 1367 and the 'dvp01' stat and
        // counts as handled; anything else goes through handleTaskAction, whose result is
        // returned.
        if (VideoDurationHelper.isVideoFormat(task) && VideoDurationHelper.isOverLimit(task)) {
            if (task == null) {
                ThemeManager.getInstance().getTheme();
                ToastManager.getInstance().showToast(ResourceProvider.getString(436), 0);
            } else {
                MessageDispatcher.sendMessage(1367, 0, 0, task);
            }
            StatsModel.addCustomStats("dvp01");
            return true;
        }
        return handleTaskAction(task);
    }

    @Override
    public final void onTaskAction(DownloadRecord task) {
        handleTaskAction(task);
    }

    @Override
    public final boolean configureActions(DownloadRecord task, int[] ids, String[] names) {
        // Rebuilds the shared context menu with one item per id, pairing ids[i] with names[i], so
        // names must be at least as long as ids. Any exception, a shorter names array included,
        // returns false without showing the menu.
        try {
            ContextMenuBuilder manager = getContextMenuManager().getBuilder();
            manager.clear();
            for (int i = 0; i < ids.length; i++) {
                manager.addItem(names[i], ids[i]);
            }
            // The record is stored as user data and comes back as obj in onContextMenuItemClick.
            manager.setUserData(task);
            getContextMenuManager().show(this);
        } catch (Exception e1) {
            return false;
        }
        return true;
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object obj) {
        try {
            // The app manager gets the first chance. Otherwise obj must be the DownloadRecord set
            // in configureActions, and any exception, such as a wrong type or a task that no
            // longer exists, is swallowed.
            if (appManagerHelper.handleContextMenuItem(item, obj)) {
                return;
            }
            ThemeManager.getInstance().getTheme();
            DownloadRecord task = (DownloadRecord) obj;
            int taskID = task.getTaskId();
            Message msg = Message.obtain();
            // Items: 20028 resumes, 20029 sends the path and name to the file chooser as 1384 with
            // arg1 2, 20030 shows the resume dialog and counts 'dl_11' for state 1005 or 'dl_7'
            // otherwise, 20031 shows the info, 20032 takes the default branch of showTaskDialog,
            // 20033 starts a scan and 20034 sends 1181.
            switch (item.getItemId()) {
                case 20027:
                    StatsModel.addCustomStats("dl_10");
                    getDialogManager().showDirPrompt(ResourceProvider.getString(459)
                            , getTaskById(taskID).getTaskName()
                            , taskID
                    );
                    break;
                case 20028:
                    if (isStorageAvailable()) {
                        DownloadTaskManager.resumeTask(taskID, true);
                    }
                    break;
                case 20029: {
                    msg.what = 1384;
                    msg.arg1 = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_filechoose_file_path"
                            , getTaskById(taskID).getTaskPath());
                    bundle.putString("bundle_filechoose_file_name"
                            , getTaskById(taskID).getTaskName());
                    msg.obj = bundle;
                    MessageDispatcher.sendMessage(msg);
                    StatsModel.addCustomStats("dl_12");
                    break;
                }
                case 20030:
                    if (isStorageAvailable()) {
                        DownloadDialogManager manager = getDialogManager();
                        ResourceProvider.getString(272);
                        manager.showResumeDialog(ResourceProvider.getString(457), taskID);
                        switch (task.getState()) {
                            case 1005:
                                StatsModel.addCustomStats("dl_11");
                                break;
                            default:
                                StatsModel.addCustomStats("dl_7");
                                break;
                        }
                    }
                    break;
                case 20031:
                    showTaskInfo(taskID);
                    break;
                case 20032:
                    showTaskDialog((byte) 103
                            , 0, taskID, task.getState());
                    break;
                case 20033:
                {
                    DownloadRecord downloadTask = getTaskById(taskID);
                    if (downloadTask != null) {
                        String path = downloadTask.getTaskPath()
                                + downloadTask.getTaskName();
                        // Scan type 2 ends in message 1180 from reportScanTask instead of the safe
                        // service action.
                        startSafetyScan(downloadTask.getTaskId(), path, downloadTask
                                .getTaskUri(),
                                2);
                    }
                    StatsModel.addCustomStats("dl_13");
                    break;
                }
                case 20034:
                {
                    DownloadRecord scanTask = getTaskById(taskID);
                    if (scanTask != null) {
                        String fileName = scanTask.getTaskName();
                        String url = scanTask.getTaskUri();
                        Bundle data = new Bundle();
                        data.putString("bundle_download_safe_url",
                                url);
                        data.putString(
                                "bundle_download_safe_file_name",
                                fileName);
                        Message scanMsg = new Message();
                        scanMsg.what = 1181;
                        scanMsg.obj = data;
                        MessageDispatcher.sendMessage(scanMsg);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void clearItems() {
        Message msg = Message.obtain();
        msg.what = 1049;
        msg.obj = "SavePath";
        MessageDispatcher.sendMessage(msg);
    }

    @Override
    public final void setTaskStatus(byte cmd, int option) {
        // taskID 0 and state -1 matter only when cmd is neither 101 nor 102.
        this.showTaskDialog(cmd, option, 0, -1);
    }

    @Override
    public final void onWindowExitEvent(boolean arg0) {
        super.onWindowExitEvent(arg0);
    }

    @Override
    public final void setFilterText(String text) {
        // Loads text as a URL in a new window of type 22, as openUrl does but without its empty
        // check.
        LoadUrlParams uiEvent = new LoadUrlParams();
        uiEvent.url = text;
        uiEvent.windowType = 22;
        uiEvent.newWindow = true;
        Message msg = new Message();
        msg.what = 1141;
        msg.obj = uiEvent;
        mDispatcher.dispatchSync(msg);
    }

    private static void openTaskFile(DownloadRecord task) {
        // Video records (type 102) are sent whole as 1366, and others as the joined path and name
        // in 1252; null is ignored.
        if (task != null) {
            if (task.getType() == 102) {
                MessageDispatcher.sendMessage(1366, 0, 0, task);
                return;
            }
            String fullPath = task.getTaskPath() + task.getTaskName();
            MessageDispatcher.sendMessage(1252, 0, 0, fullPath);
        }
    }

    @Override
    public final void onNotify2(String param, short code) {
        // param is a pre-scan client id; the code is forwarded as arg1 of 1216 to that client's
        // WebWindow if the window is still reachable.
        Object portId = getSafeScanManager().getWeakObject(param);
        if (portId != null) {
            MessageDispatcher.sendMessage(1216, code,
                    -1, portId);
        }
    }

    @Override
    public final int getTaskCount() {
        // getTaskCount and getCompletedTasks share one filter, as do getActiveCount and
        // getFailedTasks, each over a fresh default id list on every call.
        return DownloadTaskManager.filterTasksByIds(TaskStateUtil.newDefaultIdList()).size();
    }

    @Override
    public final int getActiveCount() {
        return DownloadTaskManager.filterActiveTasksByIds(TaskStateUtil.newDefaultIdList()).size();
    }

    @Override
    public final ArrayList getCompletedTasks() {
        return DownloadTaskManager.filterTasksByIds(TaskStateUtil.newDefaultIdList());
    }

    @Override
    public final ArrayList getFailedTasks() {
        return DownloadTaskManager.filterActiveTasksByIds(TaskStateUtil.newDefaultIdList());
    }

    public final int addTask(DownloadRecord task) {
        return DownloadTaskManager.addTask(task);
    }

    public final int saveTask(DownloadRecord task) {
        return DownloadTaskManager.addAndStartTask(task);
    }

    public final int createTask(DownloadRecord task, boolean requireGid) {
        return DownloadTaskManager.addTaskWithOptions(task, false, requireGid);
    }

    public final void setOptionFlag(int taskID, boolean state) {
        // Deletes the task, passing state as deleteTask's second argument.
        DownloadTaskManager.deleteTask(taskID, state);
    }

    public final void setOption(int flag, boolean state) {
        // flag is a task state. isTaskActive(flag) picks the list, getRunningTasks when false and
        // getAllTasks when true, and every idle-group record in exactly that state is deleted,
        // with state as the second argument.
        List list = !DownloadTaskManager.isTaskActive(flag) ? this.taskManager.getRunningTasks() : this.taskManager.getAllTasks();
        if (list != null) {
            for (Object obj : list) {
                DownloadRecord task = (DownloadRecord) obj;
                if (task != null && TaskStateUtil.isIdleState(task.getGroup()) && task.getState() == flag) {
                    DownloadTaskManager.deleteTask(task.getTaskId(), state);
                }
            }
        }
    }

    public final void updateTaskId(int taskId, int state) {
        // Passes both values unchanged to setTaskStatus; update 5 in onTaskUpdate calls it with a
        // caller id and a task id.
        DownloadTaskManager.setTaskStatus(taskId, state);
    }

    public final void cancelTask(int taskId) {
        DownloadTaskManager.cancelTask(taskId);
    }

    public final void pauseTask(int taskId) {
        DownloadTaskManager.pauseTask(taskId);
    }

    public final void startTask(int taskId) {
        DownloadTaskManager.resumeTask(taskId, true);
    }

    public final void renameTask(int taskId, String newName) {
        DownloadTaskManager.renameTask(taskId, newName);
    }

    public final void removeIncrementTask(DownloadRecord task) {
        // Removes only the entry keyed by the task's own URL; other keys that point at the same
        // UpgradeInfo stay.
        if (task != null) {
            getIncrementTasks().remove(task.getTaskUri());
        }
    }

    public static void checkPendingTasks() {
        MessageDispatcher.sendMessage(1254, 0, 0, null);
    }

    public static void openDownloadCenter() {
        MessageDispatcher.sendMessage(1372);
    }

    private void refreshDownloadView() {
        if (refreshPending) {
        }
    }

    private void handlePreScanResult(String url, int errorLevel, String errorTip) {
        // Finds every client waiting on the scanned URL; a URL with no waiting clients is ignored.
        List list = getSafeScanManager().getChildren(url);
        if ((list == null) || (list.isEmpty())) {
            return;
        }
        // iterate a copy, clients are removed while walking the list
        Object listClone = ((ArrayList) list).clone();
        Iterator itr = ((List) listClone).iterator();
        while (itr.hasNext()) {
            String clientID = (String) itr.next();

            if (!CommonUtils.isEmpty(clientID)) {
                // Each client's scan is cancelled and its window is told with code 100; the stored
                // request then becomes a real task whatever the reply, and the client is removed.
                SafeScanTask task = (SafeScanTask) getSafeScanManager().getObject(clientID);
                if (task != null) {
                    task.cancel();
                    Object portId = getSafeScanManager().getWeakObject(clientID);
                    if (portId != null) {
                        MessageDispatcher.sendMessage(1216, 100, -1, portId);
                    }
                }

                DownloadTaskInfo request = (DownloadTaskInfo) getSafeScanManager().getExtra(clientID);
                if (request != null) {
                    getDialogManager().createTask(request);
                }
                getSafeScanManager().remove(clientID);
            }
        }
    }

    /**
     * True for the international version or for DownloadSafeLevel '0' or '2'; unlike
     * isSafeScanEnabled, it does not check for the safe service.
     */
    static boolean isSafeDownloadEnabled() {
        return SettingModel.isInternationalVersion() ||
                "0".equalsIgnoreCase(SettingModel.getValueByKey("DownloadSafeLevel"))
                    || "2".equalsIgnoreCase(SettingModel.getValueByKey("DownloadSafeLevel"));
    }

    void checkFileSafety(int taskID, String filePath) {
        // Works only for files with a known extension while safe download is enabled: the task id
        // and path are recorded, and an MD5 computation starts in Md5ComputeTask.
        if (!CommonUtils.isEmpty(filePath)) {
            DownloadRecord task = DownloadTaskManager.getTask(taskID);
            if (task != null) {
                String fileName = task.getTaskName();
                // remove temp-suffix
                if (fileName.endsWith(tempSuffix)) {
                    // For example 'Game.APK.ucdltmp' gives 'Game.APK' and the type 'apk'; a name
                    // without a dot gives the whole lower-cased name.
                    fileName = fileName.substring(0, fileName.length()
                            - tempSuffix.length());
                }
                String fileType = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
                if (FileExtensions.hasKnownExtension(fileType) && isSafeDownloadEnabled()) {
                    getSafeScanManager().putTaskState(taskID, filePath);
                    if (!CommonUtils.isEmpty(filePath)) {
                        new Md5ComputeTask(this, filePath).execute(new String[]{filePath});
                    }
                }
            }
        }
    }

    private void startSafetyScan(int taskId, String filePath, String url, int scanType) {
        // An empty path or URL returns before anything is recorded. Otherwise the file is recorded
        // under the task id and scan type, and the report goes out at once if an MD5 is cached for
        // the path; if not, Md5VerifyTask computes it first.
        if (CommonUtils.isEmpty(filePath) || CommonUtils.isEmpty(url)) {
            return;
        }
        getSafeScanManager().addFileInfo(taskId, scanType, filePath, url);
        // use the cached md5 when present, otherwise compute it first
        String md5 = getSafeScanManager().getAlias(filePath);
        if (!CommonUtils.isEmpty(md5)) {
            reportScanTask(filePath, url, md5, scanType);
        } else {
            if (!CommonUtils.isEmpty(filePath)) {
                new Md5VerifyTask(this, filePath).execute(new String[]{filePath});
            }
        }
    }

    static void reportScanTask(String filePath, String url, String md5, int type) {
        // Type 1 goes to the safe service action when that service exists, and type 2 to message
        // 1180; any other type does nothing.
        if (1 == type) {
            if (ServiceActionManager.getInstance().isAvailable("service_download_safe")) {
                ServiceActionManager.getInstance().setParam("service_download_safe", "download_safe_taskuri", url);
                ServiceActionManager.getInstance().setParam("service_download_safe", "download_safe_filePath", filePath);
                ServiceActionManager.getInstance().setParam("service_download_safe", "download_safe_file_scan_type", type);
                ServiceActionManager.getInstance().setParam("service_download_safe", "download_safe_file_md5", md5);
                ServiceActionManager.getInstance().invokeAction("service_download_safe", "download_safe_act_add_file_scan_task");
            }
        } else if (2 == type) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_download_safe_url", url);
            bundle.putString("bundle_download_safe_file_path", filePath);
            bundle.putString("bundle_download_safe_file_md5", md5);
            Message msg = Message.obtain();
            msg.what = 1180;
            msg.obj = bundle;
            MessageDispatcher.sendMessage(msg);
        }
    }

    private void handleDownloadedFileScanResult(String scanURL, int safeLevel) {
        String safeScanLeverMsg = "handleDownloadedFileScanResult  url= " + scanURL;
        String safeScanURLMsg = "handleDownloadedFileScanResult  safeLevel= " + safeLevel;
        // Applies a file scan reply to every file record for the URL. Each turn takes one record,
        // stores the level on the task whose id is the record's type field, removes all records
        // with that id and, for a known task whose file is not an add-on package, shows a toast or
        // a completion notice; the loop ends when no record is left.
        if (CommonUtils.isEmpty(scanURL))
            return;
        while (true) {
            FileInfo fileInfo = getSafeScanManager().findFileInfoByPath(scanURL);
            if (null == fileInfo) {
                return;
            }
            DownloadTaskManager.setSafeLevel(fileInfo.type, safeLevel);
            getSafeScanManager().removeFileInfosByType(fileInfo.type);
            DownloadRecord task = getTaskById(fileInfo.type);
            if (task != null) {
                getDownloadViewSet().moveToSet(1, fileInfo.type);
                String fileName = task.getTaskName();
                String filePath = task.getTaskPath();
                int taskID = task.getTaskId();
                if (!isPackageWithAddonService(filePath + fileName) && fileName != null) {
                    // When TaskCompletionNotice is not '0' and the MIME type is not an Android
                    // package, a toast is shown; otherwise the notice dialog carries the
                    // description of the safe level.
                    if (!"0".equalsIgnoreCase(SettingModel.getValueByKey("TaskCompletionNotice"))
                            && !FileTypeHelper.getInstance().getMimeType(fileName).equalsIgnoreCase("application/vnd.android.package-archive")) {
                        ThemeManager.getInstance().getTheme();
                        String msg = Utilities.formatString(
                                ResourceProvider.getString(687), new String[]{fileName});
                        ToastManager.getInstance().showToast(msg, 0);
                        // Only starts the next turn; the removal above is what keeps the loop
                        // finite.
                        continue;
                    }
                    showCompletionNotice(true, (byte) 1,
                            taskID, fileName, filePath + fileName, DownloadRecord.getStateDescription(safeLevel));
                }
            }
        }
    }

    public final boolean isDownloadVisible() {
        return isPanelReady() && this.downloadPanel.getVisibility() == View.VISIBLE;
    }

    public final void onUpgradeListLoaded() {
        // With the apps group shown and updates available, message 1133 is sent on Wi-Fi while the
        // counter is below 3; a negative counter is reset, but the value already read still passes
        // the check. Without the apps group, the call is remembered in pendingShow.
        if (isPanelReady() && this.downloadPanel.isAppsSelected()) {
            AppManagerHelper.getInstance();

            if (AppManagerHelper.getUpdateableAppList().size() <= 0)
                return;
            String iap = SystemHelper.getInstance().getCurrentIAPName();
            if (iap != null && "wifi".equalsIgnoreCase(iap)) {
                int totalCount = SettingFlags.getCounter("close_update_app_tip_times");
                if (totalCount < 0) {
                    SettingFlags.resetCounter("close_update_app_tip_times");
                }
                if (totalCount < 3)
                    MessageDispatcher.sendMessage(1133);
            }
        } else {
            pendingShow = true;
        }
    }

    public final void setAppLists(List upgradeApps, List installedApps) {
        if (isPanelReady())
            this.downloadPanel.setAppLists(upgradeApps, installedApps);
    }

    public final void refreshScanState() {
        if (isPanelReady())
            this.downloadPanel.setMode(2);
    }

    public static void sendTaskListMessage(Object obj) {
        Message message = new Message();
        message.what = 1131;
        message.obj = obj;
        MessageDispatcher.sendMessage(message);
    }

    private boolean isPanelReady() {
        // Every panel access except those in getPanel, showPanel, hidePanel and addToolbarItems
        // goes through this check.
        return this.downloadPanel != null && this.downloadPanel.isReady();
    }

    public final AppListItemView findItemByUrl(String packageName) {
        if (!isPanelReady())
            return null;
        return this.downloadPanel.findAppByUrl(packageName);
    }

    public final void showUpdateAllConfirm() {
        getDialogManager().showFailureDialog();
    }

    public final void reloadAppList() {
        if (isPanelReady())
            this.downloadPanel.refreshAppManager();
    }

    public final void onScanStarted() {
        if (isPanelReady())
            this.downloadPanel.setMode(1);
    }

    public final void updateAllApps() {
        if (isPanelReady())
            this.downloadPanel.resetAppItems();
    }

    public final boolean isListShown() {
        // Mode 1 is set by onScanStarted and mode 2 by refreshScanState.
        return isPanelReady() && this.downloadPanel.getMode() == 1;
    }

    public final void onUpdateListLoaded() {
        // Replays a deferred onUpgradeListLoaded once and then clears the flag.
        if (this.pendingShow) {
            onUpgradeListLoaded();
            this.pendingShow = false;
        }
    }

    public final void refreshPackage(String packageName) {
        if (isPanelReady())
            this.downloadPanel.removeAppByPackage(packageName);
    }

    public final DownloadRecord findTaskByUrl(String url) {
        return appManagerHelper.findTask(url);
    }

    public final DownloadRecord findTaskById(int taskID) {
        return appManagerHelper.getTaskById(taskID);
    }

    @Override
    public final void onUrlSelected(String sURL) {
        removePointCache(sURL);
    }

    @Override
    public final void onUrlConfirmed(String sURL) {
        MessageDispatcher.sendMessage(1455, 0, 0, sURL);
    }

    private Map getPointCache() {
        if (this.pointCache == null)
            this.pointCache = new HashMap();
        return this.pointCache;
    }

    private void removePointCache(String sURL) {
        if (sURL != null)
            getPointCache().remove(sURL);
    }

    @Override
    public final void addAppItem(AppListItemView item) {
        appManagerHelper.startUpgrade(item);
    }

    @Override
    public final void onDurationReady(int taskId, int newState) {
        // newState is passed to setTaskSpeedLimit, and the task moves to view set 1 when it
        // exists.
        DownloadRecord task = DownloadTaskManager.getTask(taskId);
        DownloadTaskManager.setTaskSpeedLimit(taskId, newState);
        if (task != null)
            getDownloadViewSet().moveToSet(1, task.getTaskId());
    }

    private static boolean isStorageAvailable() {
        // Shows toast 444 and returns false when external storage is not mounted; callers then
        // drop their action.
        boolean result = false;
        if (!FileUtils.isExternalStorageMounted()) {
            ThemeManager.getInstance().getTheme();
            ToastManager.getInstance().showToast(ResourceProvider.getString(444), 0);
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public final void refreshView() {
        // Sends 1113 with 300L as the second argument.
        MessageDispatcher.sendMessage(1113, 300L);
    }

    public final void showPanel() {
        // Requires getPanel to have created the panel; state 0 is set here and state 1 in
        // hidePanel.
        this.downloadPanel.initViews();
        this.downloadPanel.setState((byte) 0);
    }

    /**
     * The panel's toolbar buttons and its app-manager header, once the panel's views exist.
     */
    public final void addToolbarItems() {
        this.downloadPanel.initToolbarItems();
        this.downloadPanel.initAppManager();
        // Uses up the flag set by message 1226, so the app group is selected once the header
        // exists.
        if (appGroupPending) {
            appGroupPending = false;
            this.downloadPanel.selectAppGroup();
        }
    }

    public final void hidePanel() {
        this.downloadPanel.setState((byte) 1);
        DownloadTaskManager.getService().markPendingUpdate();
    }
}
