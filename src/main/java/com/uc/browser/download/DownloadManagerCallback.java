/*
 * Extends the item callback with list-wide operations: counting tasks, setting a task's status
 * byte, adding app items, fetching completed and failed tasks, filtering and refreshing the view.
 */
package com.uc.browser.download;

import com.uc.browser.appmanager.AppListItemView;

import java.util.ArrayList;

public interface DownloadManagerCallback extends DownloadItemCallback {
    int getTaskCount();
    void setTaskStatus(byte status, int taskId);
    void addAppItem(AppListItemView appItem);
    ArrayList getCompletedTasks();
    void clearItems();
    void refreshView();
    void setFilterText(String text);
    int getActiveCount();
    ArrayList getFailedTasks();
}
