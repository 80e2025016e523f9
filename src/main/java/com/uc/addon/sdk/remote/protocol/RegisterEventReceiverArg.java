package com.uc.addon.sdk.remote.protocol;

import android.content.IntentFilter;
import android.os.Bundle;

public class RegisterEventReceiverArg extends BaseArg {
    public String addonId;
    public String receiverName;
    public IntentFilter filter;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("addonId", addonId);
        bundle.putString("receiverName", receiverName);
        bundle.putParcelable("filter", filter);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        addonId = bundle.getString("addonId");
        receiverName = bundle.getString("receiverName");
        filter = (IntentFilter) bundle.getParcelable("filter");
    }

    @Override
    public boolean checkArgs() {
        return addonId != null && receiverName != null && filter != null;
    }
}
