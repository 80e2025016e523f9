/*
 * Turns user actions on the app-manager list into calls on the shared AppManagerController. A
 * click on an item's button pauses an updateable item through the list manager, or asks the system
 * to uninstall an installed app. The update-all button either runs the update at once or shows a
 * confirmation first. A long press on an updateable item builds a context menu whose item ids,
 * 20024 to 20026, are the ones AppManagerController.handleContextMenuItem handles. Scan requests
 * reuse one DelayedRefreshTask stored on the controller. Icon and label lookups go through
 * AppManagerHelper.
 */
package com.uc.browser.appmanager;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadRecord;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.widget.contextmenu.ContextMenuBuilder;

final class AppListCallback implements AppListListener {
    /**
     * Shared controller. The callbacks read and write its downloadManager, scanTask and
     * allowRefresh fields directly.
     */
    final AppManagerController controller;

    private AppListCallback(AppManagerController controller) {
        this.controller = controller;
    }

    /**
     * The byte argument is ignored. AppManagerController.getCallback creates the callback through
     * this constructor and passes 0.
     */
    AppListCallback(AppManagerController controller, byte flag) {
        this(controller);
    }

    public final void onItemClick(AppListItemView itemView) {
        if (itemView != null) {
            AppDataInfo info = itemView.getAppInfo();
            // The click is ignored unless the item has app data with a non-empty package name and
            // a non-null status.
            if ((info != null) && (info.getPackageName().length() > 0) && (itemView.getItemStatus() != null)) {
                // ItemClickListener routes the row's button click here. For an updateable row the
                // click pauses that row's download through the controller's list manager.
                if (itemView.getItemStatus().equals("updateable")) {
                    controller.getListManager().pauseDownload(itemView);
                } else if (itemView.getItemStatus().equals("Installed")) {
                    // 卸载某个应用程序
                    // @see SystemFacade
                    if (SystemFacade.uninstallPackage(info.getPackageName())) {
                        // The uninstall statistic is counted only when SystemFacade reports that
                        // the uninstall request succeeded.
                        StatsModel.addFunStateStats("uninstall_0");
                    }
                }
            }
        }
    }

    public final void onUpdateAllClick() {
        // When the setting stored under this key is true, the update starts without asking.
        // Otherwise the window shows a confirmation.
        boolean tag = SettingModel.getBooleanValueByKey("NoTipUpdateAllAppByOneKey");
        if (tag == true) {
            controller.downloadManager.updateAllApps();
        } else {
            controller.downloadManager.showUpdateAllConfirm();
        }
    }

    public final void onRefresh() {
        AppManagerHelper.getInstance();
        // Notify mode is switched on before the reload. AppScanTask can switch it off again after
        // a scan.
        AppManagerHelper.setNotifyModeOn();
        controller.downloadManager.reloadAppList();
    }

    public final Bitmap loadIcon(String filename) {
        AppManagerHelper.getInstance();
        // AppListItemView passes the package name here as the name when its AppDataInfo has no
        // icon.
        return AppManagerHelper.loadBitmap(filename);
    }

    public final String getAppLabel(String pkgName) {
        String result = "";
        AppManagerHelper.getInstance();
        String[] infos = AppManagerHelper.getAppInfoByPackage(pkgName);
        // The label is the third element of the helper's info array. A null or shorter array gives
        // an empty string, so bindViews then shows only its prefix text.
        result = ((infos != null) && (infos.length >= 3)) ? infos[2] : "";
        return result;
    }

    public final void onScan() {
        // AppManagerController.onModelNotify clears allowRefresh once the task list is loaded.
        // After that this method does nothing at all, not even the scan-state refresh.
        if (controller.allowRefresh) {
            try {
                // 已显示
                if (controller.downloadManager.isListShown()) {
                    // One DelayedRefreshTask is kept on the controller. An AsyncTask can run only
                    // once, so the check below executes it only while it is still pending. This
                    // method does not re-execute a task that is running or finished.
                    if (controller.scanTask == null) {
                        controller.scanTask = new DelayedRefreshTask(controller);
                    }
                    if ((controller.scanTask.getStatus() != AsyncTask.Status.RUNNING)
                            && (controller.scanTask.getStatus() != AsyncTask.Status.FINISHED)) {
                        controller.scanTask.execute();
                        // onScanStarted is signalled only when a new execution has actually begun.
                        controller.downloadManager.onScanStarted();
                    }
                }
            } catch (Exception ex) {
            }
            // Runs whether or not a scan started and whether or not an exception was swallowed
            // above, so the window re-reads the scan state in either case.
            controller.downloadManager.refreshScanState();
        }
    }

    public final boolean onItemLongClick(AppListItemView itemView) {
        boolean result = false;
        itemView.restoreState();
        // Only updateable rows whose task the window can find by the AppDataInfo task id get a
        // menu. Returning true marks the long press as consumed.
        if ((itemView != null) && itemView.getItemStatus().equals("updateable")) {
            int taskId = itemView.getAppInfo().getDownloadTaskID();
            DownloadRecord task = controller.findDownloadTask(taskId);
            if (task != null) {
                ContextMenuBuilder cm = controller.downloadManager.getContextMenuManager().getBuilder();
                cm.clear();
                // Item 20024 is left out when the task is in state 1002, 1003 or 1007 and added
                // for every other state. Items 20025 and 20026 are added in every case.
                switch (task.getState()) {
                    case 1002:
                    case 1003:
                    case 1007:
                        break;
                    default:
                        cm.addItem(ThemeManager.getInstance().getCurrentResources().getString(299), 20024);
                }
                cm.addItem(ThemeManager.getInstance().getCurrentResources().getString(300), 20025);
                cm.addItem(ThemeManager.getInstance().getCurrentResources().getString(301), 20026);
                // The row is attached as user data. handleContextMenuItem acts only when its
                // content object is an AppListItemView.
                cm.setUserData(itemView);
                controller.downloadManager.getContextMenuManager().show(controller.downloadManager);
                result = true;
            }
        }
        return result;
    }
}
