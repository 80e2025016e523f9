package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class BooleanCallbackArg extends BaseArg {
    public boolean a;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putBoolean("a", a);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        a = bundle.getBoolean("a");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
