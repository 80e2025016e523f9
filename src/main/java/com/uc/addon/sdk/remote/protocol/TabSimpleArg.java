package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class TabSimpleArg extends BaseArg {
    public int a;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("a", a);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        a = bundle.getInt("a");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
