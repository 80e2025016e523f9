package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class ShowDialogArg extends BaseArg {
    public DialogBuilder dialogBuilder;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putBundle("dialogBuilder", dialogBuilder != null ? dialogBuilder.toBundle() : null);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        dialogBuilder = DialogBuilder.fromBundle(bundle.getBundle("dialogBuilder"));
    }

    @Override
    public boolean checkArgs() {
        return dialogBuilder != null;
    }
}
