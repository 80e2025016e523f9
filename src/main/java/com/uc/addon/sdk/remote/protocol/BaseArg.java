package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An argument that crosses the binder between the browser and an add-on inside a Bundle.
 */
public abstract class BaseArg {
    public abstract void toBundle(Bundle bundle);

    public abstract void fromBundle(Bundle bundle);

    public abstract boolean checkArgs();

    // Puts a value of any type the Bundle can carry under the key.
    protected static void putValue(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.remove(key);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("value can't be put in a bundle: " + value.getClass());
        }
    }
}
