package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class PageUpDownArg extends BaseArg {
    public int tabId;
    public boolean wholePage;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("tabId", tabId);
        bundle.putBoolean("wholePage", wholePage);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        tabId = bundle.getInt("tabId");
        wholePage = bundle.getBoolean("wholePage");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
