/*
 * Relays remote download-status callbacks to subclasses through the abstract onStatusChange,
 * always on the main thread.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.uc.addon.sdk.remote.DownloadTask;
import com.uc.addon.sdk.remote.DownloadTaskBundle;

public abstract class DownloadTaskStatusChangeListener 
	extends IDownloadTaskStatusChangeListener.Stub {
    /**
     * Bound to the main looper, so each posted callback runs on the UI thread whichever thread
     * created the listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
	@Override
	public void onStatusChangeRemote(final int status, Bundle taskInfo) {
	    // The Bundle is unpacked before posting, so the Runnable only carries the parsed task.
	    final DownloadTaskBundle bundle = new DownloadTaskBundle();
	    bundle.fromBundle(taskInfo);
	    // deliver the change on the main thread
	    handler.post(new Runnable() {
			@Override
			public void run() {
				onStatusChange(status, bundle.task);
			}
	    });
	}
	
	public abstract void onStatusChange(int status, DownloadTask task);
}
