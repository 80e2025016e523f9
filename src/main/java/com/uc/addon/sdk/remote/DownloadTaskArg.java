package com.uc.addon.sdk.remote;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.BaseArg;

public final class DownloadTaskArg extends BaseArg {
    public DownloadTask task;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putBundle("task", task != null ? task.toBundle() : null);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle != null) {
            task = DownloadTask.fromBundle(bundle.getBundle("task"));
        }
    }

    @Override
    public boolean checkArgs() {
        return task != null && task.url != null;
    }
}
