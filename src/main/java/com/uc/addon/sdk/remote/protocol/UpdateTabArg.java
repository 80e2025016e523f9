package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class UpdateTabArg extends BaseArg {
    public int tabId;
    public String url;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("tabId", tabId);
        bundle.putString("url", url);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        tabId = bundle.getInt("tabId");
        url = bundle.getString("url");
    }

    @Override
    public boolean checkArgs() {
        return url != null;
    }
}
