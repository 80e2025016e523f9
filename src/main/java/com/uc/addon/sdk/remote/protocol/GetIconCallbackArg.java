package com.uc.addon.sdk.remote.protocol;

import android.graphics.Bitmap;
import android.os.Bundle;

public class GetIconCallbackArg extends BaseArg {
    public Bitmap icon;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putParcelable("icon", icon);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        icon = (Bitmap) bundle.getParcelable("icon");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
