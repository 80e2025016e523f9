package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class LoadJavaScriptArg extends BaseArg {
    public String addonId;
    public int tabId;
    public JSParam jsParam;
    public boolean registerReceiver;
    public String receiverName;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("addonId", addonId);
        bundle.putInt("tabId", tabId);
        bundle.putSerializable("jsParam", jsParam);
        bundle.putBoolean("registerReceiver", registerReceiver);
        bundle.putString("receiverName", receiverName);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        addonId = bundle.getString("addonId");
        tabId = bundle.getInt("tabId");
        jsParam = (JSParam) bundle.getSerializable("jsParam");
        registerReceiver = bundle.getBoolean("registerReceiver");
        receiverName = bundle.getString("receiverName");
    }

    @Override
    public boolean checkArgs() {
        return addonId != null;
    }
}
