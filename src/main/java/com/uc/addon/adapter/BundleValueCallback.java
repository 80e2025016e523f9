/*
 * Receives an addon's result Bundle for JsExtensionCall. It stores the Bundle in the shared holder
 * and wakes one thread waiting on the shared lock. Both steps happen inside the lock, so the
 * waiter sees the stored value once it wakes.
 */
package com.uc.addon.adapter;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.BundleHolder;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class BundleValueCallback extends IValueCallback.Stub {
    final JsExtensionCall owner;
    final BundleHolder holder;
    final Object lock;

    BundleValueCallback(JsExtensionCall jsExtensionCall, Object obj, BundleHolder bundleHolder) {
        this.owner = jsExtensionCall;
        this.lock = obj;
        this.holder = bundleHolder;
    }

    @Override
    public final void onReceiveValue(Bundle bundle) {
        synchronized (this.lock) {
            // A null result leaves the holder unchanged but still wakes the waiter.
            if (bundle != null) {
                this.holder.a = bundle;
            }
            this.lock.notify();
        }
    }
}
