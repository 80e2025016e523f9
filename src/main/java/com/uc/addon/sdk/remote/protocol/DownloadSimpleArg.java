package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class DownloadSimpleArg extends BaseArg {
    public int taskId;
    public int code;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("taskId", taskId);
        bundle.putInt("code", code);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        taskId = bundle.getInt("taskId");
        code = bundle.getInt("code");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
