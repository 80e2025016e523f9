/*
 * Contract for addon download operations, keyed by integer task ids; DownloadServerImpl implements
 * it on top of the browser's download manager.
 */
package com.uc.addon.sdk;

import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.sdk.remote.DownloadTaskRequest;
import com.uc.addon.sdk.remote.protocol.IDownloadTaskStatusChangeListener;

public interface DownloadServer
{

    void setStatusListener(int i, IDownloadTaskStatusChangeListener idownloadtaskstatuschangelistener);

    void restartTask(int i);

    void resumeTask(int i);

    void pauseTask(int i);

    void deleteTask(int i);

    void createTask(DownloadTask downloadtask);

    void createTaskFromInfo(DownloadTaskRequest downloadtaskrequest);

    DownloadTask getTask(int i);
}
