package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class ShowFloatViewArg extends BaseArg {
    public RemoteFloatView params;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putBundle("params", params != null ? params.toBundle() : null);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        params = RemoteFloatView.fromBundle(bundle.getBundle("params"));
    }

    @Override
    public boolean checkArgs() {
        return params != null;
    }
}
