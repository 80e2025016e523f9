package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class HistoryDeleteArg extends BaseArg {
    public int a;
    public String b;
    public String c;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("a", a);
        bundle.putString("b", b);
        bundle.putString("c", c);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        a = bundle.getInt("a");
        b = bundle.getString("b");
        c = bundle.getString("c");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
