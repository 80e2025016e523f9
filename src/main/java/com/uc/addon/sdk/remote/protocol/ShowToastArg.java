package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class ShowToastArg extends BaseArg {
    public ToastBuilder toastBuilder;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putBundle("toastBuilder", toastBuilder != null ? toastBuilder.toBundle() : null);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        toastBuilder = ToastBuilder.fromBundle(bundle.getBundle("toastBuilder"));
    }

    @Override
    public boolean checkArgs() {
        return toastBuilder != null;
    }
}
