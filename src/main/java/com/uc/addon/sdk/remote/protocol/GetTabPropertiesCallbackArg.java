package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class GetTabPropertiesCallbackArg extends BaseArg {
    public TabProperties properties;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putSerializable("properties", properties);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        properties = (TabProperties) bundle.getSerializable("properties");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
