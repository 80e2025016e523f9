package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class DisConnectBrowserArg extends BaseArg {
    public String addonId;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("addonId", addonId);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        addonId = bundle.getString("addonId");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
