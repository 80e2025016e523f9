/*
 * Handles addon download requests by forwarding them to the browser's download manager and
 * relaying task events back. Creation is asynchronous: createTask and createTaskFromInfo post a
 * DownloadTaskInfo to the controller as message 1158. For createTask only, a
 * DownloadTaskCreateCallback reports the result and registers the addon's status listener in
 * listeners under the new task id. onTaskEvent then looks up that listener and sends a converted
 * DownloadTask for events 2 and 4. Pause, resume, restart, delete and lookup go directly to static
 * DownloadTaskManager calls.
 */
package com.uc.addon.sdk;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.MelvaLor.context.AppContext;
import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.sdk.remote.DownloadTaskBundle;
import com.uc.addon.sdk.remote.DownloadTaskRequest;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IDownloadTaskStatusChangeListener;
import com.uc.browser.BrowserController;
import com.uc.browser.download.DownloadNoticeMode;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadTaskManager;

import java.util.HashMap;

public final class DownloadServerImpl
    implements DownloadServer, com.uc.browser.download.service.TaskListener
{

    private com.uc.browser.download.DownloadTaskManager downloadService;
    private BrowserController window;
    /**
     * Addon status listeners keyed by task id. They are filled by setStatusListener and
     * DownloadTaskCreateCallback and read by onTaskEvent, and a later put for the same id replaces
     * the earlier listener.
     */
    HashMap listeners;

    public DownloadServerImpl(BrowserController browsercontroller)
    {
        listeners = new HashMap();
        window = browsercontroller;
        // The manager receives this object as its listener, which is how onTaskEvent and
        // onTaskUpdate get called.
        downloadService = new com.uc.browser.download.DownloadTaskManager(AppContext.getContext(), this);
        downloadService.addTaskId(0);
        downloadService.addTaskId(3);
    }

    /**
     * A null task is ignored, and nothing is returned; the outcome reaches the addon only through
     * DownloadTaskCreateCallback.
     */
    @Override
    public final void createTask(DownloadTask downloadtask)
    {
        if (downloadtask != null)
        {
            Message message = new Message();
            message.what = 1158;
            DownloadTaskInfo downloadtaskinfo = new DownloadTaskInfo(downloadtask.url);
            // The addon's fileName and path are carried in the info's mimeType and referrer
            // fields.
            downloadtaskinfo.mimeType = downloadtask.fileName;
            downloadtaskinfo.referrer = downloadtask.path;
            downloadtaskinfo.cancelled = true;
            // Type 103 gets progress 0, retryCount 3 and the title as pageUrl. Type 102 gets the
            // same except progress 102 and cancelled false. Any other type gets progress 0,
            // retryCount 0, no pageUrl and keeps cancelled true.
            switch (downloadtask.type)
            {
                case 103:
                	downloadtaskinfo.progress = 0;
                	downloadtaskinfo.retryCount = 3;
                    downloadtaskinfo.pageUrl = downloadtask.title;
                    break;

                case 102:
                	downloadtaskinfo.progress = 102;
                	downloadtaskinfo.retryCount = 3;
                    downloadtaskinfo.pageUrl = downloadtask.title;
                    downloadtaskinfo.cancelled = false;
                    break;

                default:
                	downloadtaskinfo.progress = 0;
                	downloadtaskinfo.retryCount = 0;
                    break;
            }
            
            // A hidden task suppresses the creation notice, and a visible one forces it.
            if (!downloadtask.hidden)
            {
            	downloadtaskinfo.noticeMode = DownloadNoticeMode.FORCE_SHOW_CREATE_NOTICE;
            } else
            {
            	downloadtaskinfo.noticeMode = DownloadNoticeMode.FORCE_NO_CREATE_NOTICE;
            }
            // The callback holds the original DownloadTask so that it can reach the addon's create
            // and status listeners later.
            downloadtaskinfo.listener = new DownloadTaskCreateCallback(this, downloadtask);
            message.obj = downloadtaskinfo;
            window.sendMessage(message);
        }
    }

    /**
     * Only DownloadRecord events for a task with a registered listener are forwarded. Event 2
     * sends the converted task, event 4 sends it with state forced to -1, and all other events are
     * dropped. The bundle is null when the task fails checkArgs.
     */
    @Override
    public final void onTaskEvent(int i, Object obj)
    {
        if (obj != null && (obj instanceof DownloadRecord))
        {
        	DownloadRecord task;
            task = (DownloadRecord)obj;
            IDownloadTaskStatusChangeListener listener = (IDownloadTaskStatusChangeListener)listeners.get(task.getTaskId());
            DownloadTaskBundle downloadtaskbundle = new DownloadTaskBundle();
            if (listener != null)
            {
                switch (i)
                {
                case 2:
                    try
                    {
                        downloadtaskbundle.task = toDownloadTask(task);
                        listener.onStatusChangeRemote(2, buildArgBundle(downloadtaskbundle));
                    }
                    catch (RemoteException remoteexception) { }
                    break;

                case 4:
                    try
                    {
                        downloadtaskbundle.task = toDownloadTask(task);
                        downloadtaskbundle.task.state = -1;
                        listener.onStatusChangeRemote(4, buildArgBundle(downloadtaskbundle));
                    }
                    catch (RemoteException remoteexception) { }
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    /**
     * Resume, pause, restart and delete act on task id i through the manager's static entry
     * points, and no result goes back to the addon.
     */
    @Override
    public final void resumeTask(int i)
    {
        DownloadTaskManager.resumeTask(i, true);
    }

    @Override
    public final void pauseTask(int i)
    {
        DownloadTaskManager.pauseTask(i);
    }

    @Override
    public final void restartTask(int i)
    {
        DownloadTaskManager.getService().retryTask(i);
    }

    /**
     * Progress updates are not passed on to addons; only onTaskEvent reaches them.
     */
    @Override
    public final void onTaskUpdate(int i, int j, DownloadRecord downloadtask2)
    {
    }

    @Override
    public final void deleteTask(int i)
    {
        DownloadTaskManager.getService().deleteTasks(new int[] {i});
    }

    @Override
    public final DownloadTask getTask(int i)
    {
        DownloadTask downloadtask;
        DownloadRecord downloadtask2 = DownloadTaskManager.getTask(i);
        if (downloadtask2 == null)
        {
            downloadtask = null;
        } else
        {
            downloadtask = toDownloadTask(downloadtask2);
        }
        return downloadtask;
    }

    /**
     * Copies a DownloadRecord into the addon-facing DownloadTask and returns null for a null
     * record. Each size is given twice: the full value and an int cast of it. For a long value
     * above 2^31-1 that cast keeps only the low 32 bits; for example, 5,000,000,000 becomes
     * 705,032,704.
     */
    public static DownloadTask toDownloadTask(DownloadRecord downloadtask2)
    {
        DownloadTask downloadtask;
        if (downloadtask2 == null)
        {
            downloadtask = null;
        } else
        {
            downloadtask = new DownloadTask();
            downloadtask.url = downloadtask2.getTaskUri();
            downloadtask.currentSizeLow = (int)downloadtask2.getCurrentSize();
            downloadtask.currentSize = downloadtask2.getCurrentSize();
            downloadtask.fileName = downloadtask2.getTaskName();
            downloadtask.path = downloadtask2.getTaskPath();
            downloadtask.sizeLow = (int)downloadtask2.getSize();
            downloadtask.size = downloadtask2.getSize();
            downloadtask.taskId = downloadtask2.getTaskId();
            downloadtask.speed = downloadtask2.getSpeed();
            // only the known states 1000..1007 are passed on, anything else becomes -1
            int state = -1;
            switch (downloadtask2.getState())
            {
                case 1000:
                    state = 1000;
                    break;

                case 1001:
                    state = 1001;
                    break;

                case 1002:
                    state = 1002;
                    break;

                case 1003:
                    state = 1003;
                    break;

                case 1004:
                    state = 1004;
                    break;

                case 1005:
                    state = 1005;
                    break;

                case 1006:
                    state = 1006;
                    break;

                case 1007:
                    state = 1007;
                    break;

                default:
                    break;
            }
            downloadtask.state = state;
            downloadtask.type = downloadtask2.getType();
            downloadtask.title = downloadtask2.getTitle();
        }
        return downloadtask;
    }

    /**
     * Returns null for a null arg or one whose checkArgs fails, so remote listeners must handle a
     * null bundle. Otherwise it returns a new Bundle filled by toBundle.
     * DownloadTaskCreateCallback uses it too.
     */
    static Bundle buildArgBundle(BaseArg basearg)
    {
        Bundle bundle;
        if (basearg == null || !basearg.checkArgs())
        {
            bundle = null;
        } else
        {
            bundle = new Bundle();
            basearg.toBundle(bundle);
        }
        return bundle;
    }

	/**
	 * Posts the same message as createTask, built from the request fields, but attaches no create
	 * callback, so the addon gets no result and no status listener is registered here.
	 */
	@Override
	public final void createTaskFromInfo(DownloadTaskRequest request) {
		DownloadTaskInfo downloadtaskinfo = new DownloadTaskInfo(request.url);
        downloadtaskinfo.mimeType = request.mimeType;
        downloadtaskinfo.referrer = request.referrer;
        if (request.showNotice) {
        	downloadtaskinfo.noticeMode = DownloadNoticeMode.FORCE_SHOW_CREATE_NOTICE;
        } else {
        	downloadtaskinfo.noticeMode = DownloadNoticeMode.FORCE_NO_CREATE_NOTICE;
        }
        Message message = new Message();
        message.what = 1158;
        message.obj = downloadtaskinfo;
        window.sendMessage(message);
	}

	/**
	 * Replaces any listener already stored for id; a null listener stored here makes onTaskEvent
	 * skip that task.
	 */
	@Override
	public final void setStatusListener(int id, IDownloadTaskStatusChangeListener listener) {
		listeners.put(id, listener);
	}

}
