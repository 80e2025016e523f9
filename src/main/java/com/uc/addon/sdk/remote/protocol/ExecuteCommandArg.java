package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public class ExecuteCommandArg extends BaseArg {
    public int command;
    public String args;

    @Override
    public void toBundle(Bundle bundle) {
        bundle.putInt("command", command);
        bundle.putString("args", args);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        command = bundle.getInt("command");
        args = bundle.getString("args");
    }

    @Override
    public boolean checkArgs() {
        return true;
    }
}
