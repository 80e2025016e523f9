/*
 * Reports the outcome of a createTask request back to the addon. onTaskUpdated sends code 4 with
 * the new task id to the create listener. It then stores the addon's status listener in the
 * owner's listeners map under that id, so later task events reach it. onTaskEvent maps the
 * CreateTaskResult to a code: 1 for no storage or bad parameters, 2 for user cancel and 0 for
 * anything else, and sets no task id.
 */
package com.uc.addon.sdk;

import android.os.RemoteException;

import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.sdk.remote.protocol.DownloadSimpleArg;
import com.uc.addon.sdk.remote.protocol.IDownloadTaskCreateResultListener;
import com.uc.addon.sdk.remote.protocol.IDownloadTaskStatusChangeListener;
import com.uc.browser.download.CreateTaskResult;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskListener;

final class DownloadTaskCreateCallback
    implements DownloadTaskListener
{
    final DownloadServerImpl owner;
    final DownloadTask task;

    DownloadTaskCreateCallback(DownloadServerImpl downloadserverimpl, DownloadTask downloadtask)
    {
        owner = downloadserverimpl;
        task = downloadtask;
    }

    @Override
    public final void onTaskUpdated(DownloadTaskInfo downloadtaskinfo, DownloadRecord downloadtask2)
    {
        IDownloadTaskCreateResultListener idownloadtaskcreateresultlistener = task.getCreateListener();
        if (idownloadtaskcreateresultlistener != null)
        {
        	String s = "create task success " + downloadtaskinfo.taskId;
            DownloadSimpleArg downloadsimplearg = new DownloadSimpleArg();
            // The task id is taken from the created record, not from the request info.
            downloadsimplearg.taskId = downloadtask2.getTaskId();
            downloadsimplearg.code = 4;
            try
            {
                idownloadtaskcreateresultlistener.onCreateTaskCallbackRemote(DownloadServerImpl.buildArgBundle(downloadsimplearg));
            }
            catch (RemoteException remoteexception) { }
        }
        // Registration runs after the create report, whether or not a create listener exists. It
        // happens only when the addon supplied a status listener, and it replaces any earlier
        // listener for that id.
        IDownloadTaskStatusChangeListener idownloadtaskstatuschangelistener = task.getStatusListener();
        if (idownloadtaskstatuschangelistener != null)
            owner.listeners.put(downloadtask2.getTaskId(), idownloadtaskstatuschangelistener);
    }

    @Override
    public final void onTaskEvent(CreateTaskResult createtaskresult)
    {
        IDownloadTaskCreateResultListener idownloadtaskcreateresultlistener = task.getCreateListener();
        if (idownloadtaskcreateresultlistener != null)
        {
            DownloadSimpleArg downloadsimplearg = new DownloadSimpleArg();
            if (createtaskresult == CreateTaskResult.CREATE_TASK_FAIL_NO_STORAGE)
                downloadsimplearg.code = 1;
            else if (createtaskresult == CreateTaskResult.CREATE_TASK_FAIL_PARAMS_ERROR)
                downloadsimplearg.code = 1;
            else if (createtaskresult == CreateTaskResult.CREATE_TASK_FAIL_USER_CANCEL)
                downloadsimplearg.code = 2;
            else
                downloadsimplearg.code = 0;
            try
            {
                idownloadtaskcreateresultlistener.onCreateTaskCallbackRemote(DownloadServerImpl.buildArgBundle(downloadsimplearg));
            }
            catch (RemoteException remoteexception) { }
        }
    }
}
