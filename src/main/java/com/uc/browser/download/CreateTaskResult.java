package com.uc.browser.download;

/**
 * Why a download request (message 1158) made no task; handed to DownloadTaskInfo.onTaskEvent.
 */
public enum CreateTaskResult {
    CREATE_TASK_FAIL_NO_STORAGE,
    CREATE_TASK_FAIL_PARAMS_ERROR,
    CREATE_TASK_FAIL_USER_CANCEL
}
