package com.uc.addon.sdk.remote.protocol;

import android.content.Intent;
import android.os.Bundle;

public class ShareEventArg extends BaseArg {
    public Intent intent;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putParcelable("intent", intent);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        intent = (Intent) bundle.getParcelable("intent");
    }

    @Override
    public boolean checkArgs() {
        return intent != null;
    }
}
