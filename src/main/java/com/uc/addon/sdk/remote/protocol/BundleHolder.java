package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/**
 * Holds the Bundle that a callback delivers, for the thread that waits on it.
 */
public final class BundleHolder {
    public Bundle a;
}
