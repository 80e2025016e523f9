package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class SimpleArg extends BaseArg {
    public Object a;

    @Override
    public void toBundle(Bundle bundle) {
        putValue(bundle, "a", a);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        a = bundle.get("a");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
