package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class SaveCurrentPageArg extends BaseArg {
    public int code;
    public String message;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("code", code);
        bundle.putString("message", message);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        code = bundle.getInt("code");
        message = bundle.getString("message");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
