package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class CreateTabCallbackArg extends BaseArg {
    public int tabId;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("tabId", tabId);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        tabId = bundle.getInt("tabId");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
