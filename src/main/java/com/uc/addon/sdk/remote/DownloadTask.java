package com.uc.addon.sdk.remote;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IDownloadTaskCreateResultListener;
import com.uc.addon.sdk.remote.protocol.IDownloadTaskStatusChangeListener;

/**
 * A download as add-ons see it, with the remote listeners of its creation and status.
 */
public final class DownloadTask {
    public int taskId;
    public String url;
    public String fileName;
    public String path;
    public String title;
    public int type;
    public boolean hidden;
    public int state;
    public int speed;
    public long size;
    public int sizeLow;
    public long currentSize;
    public int currentSizeLow;
    public String mimeType;
    public String referrer;
    public String pageUrl;
    public int progress;
    public boolean enabled;
    public long fileSize;
    private IDownloadTaskCreateResultListener createListener;
    private IDownloadTaskStatusChangeListener statusListener;

    public int getTaskId() {
        return taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public IDownloadTaskCreateResultListener getCreateListener() {
        return createListener;
    }

    public void setCreateListener(IDownloadTaskCreateResultListener listener) {
        createListener = listener;
    }

    public IDownloadTaskStatusChangeListener getStatusListener() {
        return statusListener;
    }

    public void setStatusListener(IDownloadTaskStatusChangeListener listener) {
        statusListener = listener;
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("taskId", taskId);
        bundle.putString("url", url);
        bundle.putString("fileName", fileName);
        bundle.putString("path", path);
        bundle.putString("title", title);
        bundle.putInt("type", type);
        bundle.putBoolean("hidden", hidden);
        bundle.putInt("state", state);
        bundle.putInt("speed", speed);
        bundle.putLong("size", size);
        bundle.putInt("sizeLow", sizeLow);
        bundle.putLong("currentSize", currentSize);
        bundle.putInt("currentSizeLow", currentSizeLow);
        bundle.putString("mimeType", mimeType);
        bundle.putString("referrer", referrer);
        bundle.putString("pageUrl", pageUrl);
        bundle.putInt("progress", progress);
        bundle.putBoolean("enabled", enabled);
        bundle.putLong("fileSize", fileSize);
        bundle.putBinder("createListener", createListener != null ? createListener.asBinder() : null);
        bundle.putBinder("statusListener", statusListener != null ? statusListener.asBinder() : null);
        return bundle;
    }

    static DownloadTask fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        DownloadTask task = new DownloadTask();
        task.taskId = bundle.getInt("taskId");
        task.url = bundle.getString("url");
        task.fileName = bundle.getString("fileName");
        task.path = bundle.getString("path");
        task.title = bundle.getString("title");
        task.type = bundle.getInt("type");
        task.hidden = bundle.getBoolean("hidden");
        task.state = bundle.getInt("state");
        task.speed = bundle.getInt("speed");
        task.size = bundle.getLong("size");
        task.sizeLow = bundle.getInt("sizeLow");
        task.currentSize = bundle.getLong("currentSize");
        task.currentSizeLow = bundle.getInt("currentSizeLow");
        task.mimeType = bundle.getString("mimeType");
        task.referrer = bundle.getString("referrer");
        task.pageUrl = bundle.getString("pageUrl");
        task.progress = bundle.getInt("progress");
        task.enabled = bundle.getBoolean("enabled");
        task.fileSize = bundle.getLong("fileSize");
        task.createListener = IDownloadTaskCreateResultListener.Stub.asInterface(bundle.getBinder("createListener"));
        task.statusListener = IDownloadTaskStatusChangeListener.Stub.asInterface(bundle.getBinder("statusListener"));
        return task;
    }
}
