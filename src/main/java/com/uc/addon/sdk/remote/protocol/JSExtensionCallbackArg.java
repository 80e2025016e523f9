package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class JSExtensionCallbackArg extends BaseArg {
    public String a;
    public String b;
    public int c;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("a", a);
        bundle.putString("b", b);
        bundle.putInt("c", c);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        a = bundle.getString("a");
        b = bundle.getString("b");
        c = bundle.getInt("c");
    }

    @Override
    public boolean checkArgs() {
        return a != null;
    }
}
