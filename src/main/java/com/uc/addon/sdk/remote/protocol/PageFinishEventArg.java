package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class PageFinishEventArg extends BaseArg {
    public int a;
    public String b;
    public String c;
    public String d;
    public String e;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("a", a);
        bundle.putString("b", b);
        bundle.putString("c", c);
        bundle.putString("d", d);
        bundle.putString("e", e);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        a = bundle.getInt("a");
        b = bundle.getString("b");
        c = bundle.getString("c");
        d = bundle.getString("d");
        e = bundle.getString("e");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
