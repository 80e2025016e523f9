package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class CreateTabArg extends BaseArg {
    public String url;
    public boolean inBackground;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("url", url);
        bundle.putBoolean("inBackground", inBackground);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        url = bundle.getString("url");
        inBackground = bundle.getBoolean("inBackground");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
