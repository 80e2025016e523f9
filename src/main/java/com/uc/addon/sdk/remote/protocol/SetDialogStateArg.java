package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class SetDialogStateArg extends BaseArg {
    public int state;
    public int dialogId;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("state", state);
        bundle.putInt("dialogId", dialogId);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        state = bundle.getInt("state");
        dialogId = bundle.getInt("dialogId");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
