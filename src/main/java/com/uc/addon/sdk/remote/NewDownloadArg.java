package com.uc.addon.sdk.remote;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.BaseArg;

public final class NewDownloadArg extends BaseArg {
    public DownloadTaskRequest request;

    @Override
    public void toBundle(Bundle bundle) {
        if (request != null) {
            bundle.putString("url", request.url);
            bundle.putString("mimeType", request.mimeType);
            bundle.putString("referrer", request.referrer);
            bundle.putBoolean("showNotice", request.showNotice);
        }
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey("url")) {
            request = new DownloadTaskRequest();
            request.url = bundle.getString("url");
            request.mimeType = bundle.getString("mimeType");
            request.referrer = bundle.getString("referrer");
            request.showNotice = bundle.getBoolean("showNotice");
        }
    }

    @Override
    public boolean checkArgs() {
        return request != null && request.url != null;
    }
}
