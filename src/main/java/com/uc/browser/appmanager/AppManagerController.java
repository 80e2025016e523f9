/*
 * Coordinates the app-upgrade part of the download window. It owns a DownloadTaskManager, receives
 * its task events as a TaskListener, and updates the AppListItemView that the window finds by task
 * URL. Handler messages arrive through dispatchMessage and releasePending, model notifications
 * through onModelNotify, and user actions through onItemAction, startUpgrade and
 * handleContextMenuItem. The callback and the AppDownloadController are created on first request
 * and then reused. The package-visible fields scanTask, scanRunning and allowRefresh are shared
 * with AppListCallback, AppScanTask and DelayedRefreshTask, which use them to avoid running
 * app-list scans at the same time.
 */
package com.uc.browser.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.DownloadWindow;
import com.uc.browser.download.service.TaskListener;
import com.uc.framework.resources.AppWindow;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.FileUtils;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;
import com.uc.widget.CheckBox;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class AppManagerController implements TaskListener {
    /**
     * 下载管理器视图接口
     */
    DownloadWindow downloadManager = null;

    private Context context = null;

    /**
     * 任务信息类
     */
    private DownloadTaskManager taskStore = null;

    /**
     * @see AppListListener
     */
    private AppListListener callback;

    /**
     * 延迟刷新应用列表的异步句柄
     */
    AsyncTask scanTask;

    /**
     * 异步程序的标志
     */
    boolean scanRunning = false;

    /**
     * 是否允许刷新列表
     */
    boolean allowRefresh = true;

    /**
     * 等待被清除的Task
     */
    private List pendingTasks = null;

    /**
     * @see AppDownloadController
     */
    private AppDownloadController listManager;

    /**
     * The task manager is created with this controller, which implements TaskListener, and
     * addTaskId(1) is called on it at once.
     */
    public AppManagerController(Context context, DownloadWindow manager) {
        this.context = context;
        downloadManager = manager;
        taskStore = new DownloadTaskManager(context, this);
        taskStore.addTaskId(1);
    }

    /**
     * 处理应用相关的消息
     */
    public final void dispatchMessage(Message msg, boolean[] consumed) {
        // Every case below marks the message handled. Any other what value leaves handled false.
        boolean handled = false;
        switch (msg.what) {
            /**
             * 应用安装卸载监听消息
             */
            case 1127: {
                // The message object is cast to an Intent. Only a replaced package triggers a
                // window refresh; added and removed packages are accepted without further action.
                Intent Intent = (Intent) msg.obj;
                if (Intent != null) {
                    // The "package:" scheme prefix is stripped, leaving only the package name.
                    String packName = Intent.getDataString().replace("package:", "");
                    // 安装
                    if (Intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {//@描述:广播动作用于在新的包已经被安装修正。包括替换包的完整的应用程序。
                        // 安装时不做处理
                    } else if (Intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {//@描述:广播动作,一个新的版本包已经被安装，替换旧版本。被替换的包名在URI的包含在内。
                        downloadManager.refreshPackage(packName);
                    } else if (Intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {//@描述:广播动作。在内部应用包已被删除
                    }
                }
                handled = true;
                break;
            }
            case 1135: {

                // Starts the update of all apps and resets the counter that case 1136 increments.
                downloadManager.updateAllApps();
                SettingFlags.resetCounter("close_update_app_tip_times");
                handled = true;
                break;
            }
            case 1136: {

                SettingFlags.increase("close_update_app_tip_times");
                handled = true;
                break;
            }
            case 1321: {
                // A null result counts as false. A new AppScanTask starts only when the result is
                // true and no scan is marked running.
                Boolean param = (Boolean) ModelAgent.getInstance().executeCommand(11, 5, null);
                boolean isPakageManager = (param != null) ? param.booleanValue() : false;
                if (isPakageManager && !scanRunning) {
                    // 调用刷新
                    new AppScanTask(this).execute();
                }
                handled = true;
                break;
            }
        }
        // consumed may be null or empty; the flag is written only into a non-empty array.
        if ((consumed != null) && (consumed.length > 0)) {
            consumed[0] = handled;
        }
    }

    /**
     * 清除等待被清除的任务
     */
    public final Object releasePending(Message msg, boolean[] consumed) {
        boolean handled = false;
        // Only message 1138 is handled. Any pending list is removed from the task manager and the
        // field is cleared. The method returns null for every message.
        if (msg.what == 1138) {
            // 清除等待被清除的任务
            if (pendingTasks != null) {
                DownloadTaskManager.removeTasks(pendingTasks);
            }
            pendingTasks = null;

            handled = true;
        }
        if ((consumed != null) && (consumed.length > 0)) {
            consumed[0] = handled;
        }
        return null;
    }

    /**
     * UI与后台数据交互
     */
    public final void onModelNotify(int modelType, int dataType, Object obj) {
        // 10000 delivers the loaded tasks. Refreshes are disabled, so AppListCallback.onScan then
        // ignores scan requests. The window receives the converted tasks together with the
        // helper's updateable app list.
        if (dataType == 10000) {
            allowRefresh = false;
            DownloadWindow downloadManager = this.downloadManager;
            List localTaskList = new ArrayList();
            // All tasks are converted first, then running tasks, and both go into one list. Null
            // conversions are skipped.
            for (DownloadRecord dt : (List<DownloadRecord>) taskStore.getAllTasks()) {
                AppDataInfo info = toAppInfo(dt);
                if (info != null) {
                    localTaskList.add(info);
                }
            }

            /**
             * 读取全局的下载管理列表信息
             */
            for (DownloadRecord dt : (List<DownloadRecord>) taskStore.getRunningTasks()) {
                AppDataInfo info = toAppInfo(dt);
                if (info != null) {
                    localTaskList.add(info);
                }
            }
            AppManagerHelper.getInstance();
            downloadManager.setAppLists(localTaskList, AppManagerHelper.getUpdateableAppList());
            this.downloadManager.onUpdateListLoaded();
        } else if (dataType == 10001) {
            downloadManager.onUpgradeListLoaded();
        } else if (dataType == 10002) {
            if (SettingModel.getBooleanValueByKey("UIShowAppMsgInSysBar")) {
                if (obj != null) {
                    // obj is cast to a Vector whose first three elements are passed as strings, in
                    // order, to showNotification. A shorter Vector is ignored, and so is
                    // everything when the setting is off.
                    Vector array = (Vector) obj;
                    if (array.size() >= 3) {
                        AppNotificationManager.getInstance().showNotification((String) array.get(0), (String) array.get(1),
                                (String) array.get(2));
                    }
                }
            }
        } else if (dataType == 10003) {
            DownloadWindow.sendTaskListMessage(obj);
        } else {
            String msg = "onNotify=============modelType = " + modelType + ";  executeType =====    " + dataType;
        }
    }

    /**
     * @param url 资源路径
     * @return 下载任务信息
     */
    public final DownloadRecord findTask(String url) {
        return taskStore.findTaskByUri(url);
    }

    /**
     * @param taskId 任务Id
     * @return 下载任务信息
     */
    public final DownloadRecord getTaskById(int taskId) {
        return DownloadTaskManager.getTask(taskId);
    }

    /**
     * 恢复下载任务（继续下载）
     */
    public final void resumeTask(int taskId) {
        // Delegates to DownloadTaskManager.cancelTask with the given id.
        DownloadTaskManager.cancelTask(taskId);
    }

    /**
     * @param taskID 任务Id
     */
    public final void setTaskStopped(int taskID, boolean isStopped) {
        // Delegates to DownloadTaskManager.deleteTask and passes isStopped through unchanged.
        DownloadTaskManager.deleteTask(taskID, isStopped);
    }

    /**
     * @see AppListListener 回调接口
     */
    public final AppListListener getCallback() {
        // Created once, so every caller shares the same AppListCallback and its scan-task state.
        if (callback == null) {
            callback = new AppListCallback(this, (byte) 0);
        }
        return callback;
    }

    /**
     * @see AppDownloadController
     */
    public final AppDownloadController getListManager() {
        // Created once. onTaskEvent also calls this getter and discards the result.
        if (listManager == null) {
            listManager = new AppDownloadController(this);
        }
        return listManager;
    }

    /**
     * 调用上下文菜单
     */
    public final boolean handleContextMenuItem(ContextMenuItem item, Object contentInfoObj) {
        boolean result = false;
        // Acts only when the content object is an AppListItemView. The ids match those
        // AppListCallback.onItemLongClick adds to the menu.
        if ((item != null) && (contentInfoObj != null) && (contentInfoObj instanceof AppListItemView)) {
            AppListItemView selectItemView = (AppListItemView) contentInfoObj;
            switch (item.getItemId()) {
                case 20024: {
                    // 20024 resets the row to a stopped, zero-progress display and deletes its
                    // task through the list manager.
                    selectItemView.showDownloadStopped();
                    result = true;
                    break;
                }
                case 20025: {
                    selectItemView.getItemStatus().equals("updateable");
                    int taskId = selectItemView.getAppInfo().getDownloadTaskID();
                    DownloadWindow manager = downloadManager;
                    // 20025 asks the window to show details for the row's task id.
                    manager.showTaskInfo(taskId);
                    result = true;
                    break;
                }
                case 20026: {
                    selectItemView.getItemStatus().equals("updateable");
                    AppListItemView v = selectItemView;
                    // 20026 looks up the task by the row's task id and puts its name into the
                    // confirmation text from string 302.
                    DownloadRecord task = getTaskById(v.getAppInfo().getDownloadTaskID());
                    String tmpMsg = String.format(ThemeManager.getInstance().getCurrentResources().getString(302),
                            task.getTaskName());
                    BaseDialog showDialog = SimpleDialog.createWithText(context, tmpMsg);
                    // A fresh id is generated for the check box so that DeleteFileCheckListener
                    // can find it again in the dialog.
                    int checkBoxId = Utilities.nextId();
                    showDialog.addNote(ThemeManager.getInstance().getCurrentResources().getString(456), checkBoxId);
                    // The check box starts from the stored setting, and the listener writes the
                    // user's choice back to the same key.
                    boolean deleteTask = SettingModel.getBooleanValueByKey("IsDeleteFileWithDownLoadTask");
                    ((CheckBox) showDialog.getWrapper().findViewById(checkBoxId)).setChecked(deleteTask);
                    String okLabel = ThemeManager.getInstance().getCurrentResources().getString(267);
                    showDialog.setButtonLabels(okLabel, ThemeManager.getInstance().getCurrentResources().getString(261));
                    showDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
                    showDialog.show();
                    // The listener is attached after show. It receives the check box id and the
                    // selected row.
                    showDialog.setButtonListener(new DeleteFileCheckListener(this, checkBoxId, selectItemView));
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /*
     * 根据TaskId查找某一任务
     * int taskId 任务id
     * return DownloadRecord 对应下载任务
     */
    public final DownloadRecord findDownloadTask(int taskId) {
        // Looks the task up through the window, not the task manager.
        // AppListCallback.onItemLongClick uses this lookup.
        return downloadManager.findTaskById(taskId);
    }

    public final void startUpgrade(AppListItemView itemView) {
        if (itemView != null) {
            // Without mounted external storage only a toast is shown; no task is created or
            // resumed.
            if (!FileUtils.isExternalStorageMounted()) {
                // 无储存卡提示
                ToastManager.getInstance().showToast(ThemeManager.getInstance().getCurrentResources().getString(432), 0);
            } else {
                /**
                 *@see AppDataInfo
                 */
                AppDataInfo info = itemView.getAppInfo();
                // An existing task with the same download URL is reused rather than added a second
                // time.
                DownloadRecord task = downloadManager.findTaskByUrl(info.getDownloadUrl());
                if (task == null) {
                    // 重新下载
                    task = DownloadRecord.create(info.getDownloadUrl(), // 下载地址
                            AppWindow.getStorageRoot() + "Downloads/appupgrade/", // 下载任务的保存地址
                            info.getAppName() + "_" + info.getVersion() + ".apk", // 下载任务的保存文件名
                            0, // 下载任务的保存类型
                            1 // 下载任务的业务类型
                    );
                    if (task != null) {
                        // 额外信息的存储
                        task.setExtra("packagename", info.getPackageName());
                        task.setExtra("app_name", info.getAppName());
                        task.setExtra("version", info.getVersion());
                        task.setExtra("app_type", info.getAppType());
                        DownloadTaskManager.addTask(task);
                    }
                } else {
                    // States 1002, 1004 and 1006 go through resumeTask(true). Every other state
                    // goes to cancelTask.
                    switch (task.getState()) {
                        case 1002:
                        case 1004:
                        case 1006: {
                            DownloadTaskManager.resumeTask(info.getDownloadTaskID(), true);
                            break;
                        }
                        default:
                            DownloadTaskManager.cancelTask(info.getDownloadTaskID());
                            break;
                    }
                }
            }
        }
    }

    public final void onItemAction(AppListItemView itemView) {
        if (itemView != null) {
            // Cases 1 and 4 both pause the task. Cases 2 and 3 both call resumeTask.
            switch (itemView.getDownloadState()) {
                // State 0 means the row has no download yet. The click is counted and startUpgrade
                // creates or reuses the task.
                case 0: {
                    StatsModel.addFunStateStats("update_0"); // 点击更新的统计
                    startUpgrade(itemView);
                    break;
                }
                case 1: {
                }
                case 4: {
                    DownloadTaskManager.pauseTask(itemView.getAppInfo().getDownloadTaskID());
                    break;
                }
                case 2: {
                }
                case 3:
                    DownloadTaskManager.resumeTask(itemView.getAppInfo().getDownloadTaskID(), true);
                    break;
                case 5: {
                    if (itemView != null) {// 下载成功
                        int taskID = itemView.getAppInfo().getDownloadTaskID();
                        DownloadRecord task = DownloadTaskManager.getTask(taskID);
                        if (task != null) {
                            // The path and name are joined directly. This matches the trailing
                            // slash in the save path startUpgrade gives new tasks.
                            String fileName = task.getTaskPath() + task.getTaskName();
                            // If the file is gone, the row's task is disabled through
                            // setSelectedFlag(false) instead of installed.
                            if (new File(fileName).exists()) {
                                SystemFacade.installApk(fileName);
                            } else {
                                // 下载的文件移除
                                itemView.setSelectedFlag(false);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 将DownloadRecord转换为AppListItemView对应的数据实体
     * 
     * @param task 下载任务信息
     * 
     * @return @see AppDataInfo 需要刷新的APP信息
     */
    private static AppDataInfo toAppInfo(DownloadRecord task) {
        // Returns null only for a null task. The size is formatted for display here, so
        // AppDataInfo holds text rather than a byte count.
        AppDataInfo info = null;
        if (task != null) {
            info = new AppDataInfo();
            info.setDownloadTaskID(task.getTaskId());
            info.setDownloadUrl(task.getTaskUri());
            info.setSize(CommonUtils.formatSize(task.getSize()));
            info.setPackageName(task.getExtra("packagename"));
            info.setAppName(task.getExtra("app_name"));
            info.setVersion(task.getExtra("version"));
            info.setAppType(task.getExtra("app_type"));
        }
        return info;
    }

    /**
     * 后台下载任务监听接口
     */
    @Override
    public final void onTaskEvent(int eventType, Object data) {
        // Only DownloadRecord payloads are handled. Window visibility is read once per event.
        if ((data != null) && (data instanceof DownloadRecord)) {
            DownloadRecord task = (DownloadRecord) data;
            boolean isComing = downloadManager.isDownloadVisible();
            switch (eventType) {
                case 1:
                case 2: {
                    // Events 1 and 2 touch a row only while the download view is visible.
                    if ((isComing) && (task != null)) {
                        // 查找对应的UI任务
                        AppListItemView itemView = downloadManager.findItemByUrl(task.getTaskUri());
                        if (itemView != null) {
                            // A row still in state 0 takes the task's id here, so later actions
                            // such as onItemAction address this task.
                            if (itemView.getDownloadState() == 0) {
                                // 默认状态，说明没有被点击过下载按钮，可能是后台开启下载任务
                                itemView.getAppInfo().setDownloadTaskID(task.getTaskId());
                                getListManager();
                                if (itemView != null) {
                                    itemView.applyLayoutState(2);
                                    itemView.setButtonState(2, null);
                                    itemView.setProgressDrawable("dl_progressbar_downloading.png");
                                    itemView.callInvalidate();
                                }
                            }

                            /**
                             * 找到对应的TASK并且更新button状态 ，暂停/下载/更新/安装 @see AppDataInfo
                             */
                            switch (task.getState()) {
                                // Task states map to button states: 1002 to 4, 1003 to 1, 1004 to
                                // 2, 1005 to 5 and 1006 to 3. Any other state leaves the button as
                                // it is.
                                case 1002:
                                    getListManager().updateButtonState(itemView, 4);
                                    break;
                                case 1003:
                                    getListManager().updateButtonState(itemView, 1);
                                    break;
                                case 1004:
                                    getListManager().updateButtonState(itemView, 2);
                                    break;
                                case 1005:
                                    getListManager().updateButtonState(itemView, 5);
                                    break;
                                case 1006:
                                    getListManager().updateButtonState(itemView, 3);
                                    break;
                            }

                            // 刷新progress bar
                            getListManager().refreshProgress(itemView);
                        }
                    }
                }
                case 3: {
                    if (isComing) {
                        // Event 3 refreshes the row's progress only while the download view is
                        // visible.
                        AppListItemView itemView = downloadManager.findItemByUrl(task.getTaskUri());
                        getListManager().refreshProgress(itemView);
                    }
                    break;
                }
                case 4: {
                    // Event 4 resets the matching row to the default state 0, whether or not the
                    // view is visible.
                    AppListItemView itemView = downloadManager.findItemByUrl(task.getTaskUri());
                    if (itemView != null) {
                        getListManager().updateButtonState(itemView, 0); // 设置状态为默认状态
                    }
                    break;
                }
            }
        }
    }

    /**
     * 任务更新
     */
    @Override
    public final void onTaskUpdate(int eventType, int notifyInterval, DownloadRecord task) {
        switch (eventType) {
            /**
             * 通知间隔（通知UI更新的时间间隔）
             */
            case 5: {
                // Event 5 passes the interval to the task manager for this task's id. Other event
                // types are ignored.
                DownloadTaskManager.setTaskStatus(notifyInterval, task.getTaskId());
                break;
            }
        }
    }
}
