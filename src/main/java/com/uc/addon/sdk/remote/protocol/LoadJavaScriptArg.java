package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class LoadJavaScriptArg extends BaseArg {
    @Override
    public void toBundle(Bundle bundle) {
    }

    @Override
    public void fromBundle(Bundle bundle) {
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
