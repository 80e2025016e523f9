package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class PageStartEventArg extends BaseArg {
    public int a;
    public String b;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("a", a);
        bundle.putString("b", b);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        a = bundle.getInt("a");
        b = bundle.getString("b");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
