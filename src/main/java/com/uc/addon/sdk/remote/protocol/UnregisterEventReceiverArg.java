package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class UnregisterEventReceiverArg extends BaseArg {
    public String addonId;
    public String receiverName;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("addonId", addonId);
        bundle.putString("receiverName", receiverName);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        addonId = bundle.getString("addonId");
        receiverName = bundle.getString("receiverName");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
