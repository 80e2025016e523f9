package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class GetFloatViewStatuArg extends BaseArg {
    public boolean status;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putBoolean("status", status);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        status = bundle.getBoolean("status");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
