package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/**
 * An argument that crosses the binder between the browser and an add-on inside a Bundle.
 */
public abstract class BaseArg {
    public abstract void toBundle(Bundle bundle);

    public abstract void fromBundle(Bundle bundle);

    public abstract boolean checkArgs();
}
