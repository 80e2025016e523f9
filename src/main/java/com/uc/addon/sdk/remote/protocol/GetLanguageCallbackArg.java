package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class GetLanguageCallbackArg extends BaseArg {
    public String language;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("language", language);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        language = bundle.getString("language");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
