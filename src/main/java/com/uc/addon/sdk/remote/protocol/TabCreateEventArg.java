package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class TabCreateEventArg extends BaseArg {
    public int tabId;
    public boolean isBackground;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("tabId", tabId);
        bundle.putBoolean("isBackground", isBackground);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        tabId = bundle.getInt("tabId");
        isBackground = bundle.getBoolean("isBackground");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
