/*
 * An addon proxy that sends a JavaScript-extension request to its addon and returns the string the
 * addon answers with. How the call is made depends on getVersion(): version 0 dispatches without
 * waiting, and version 2 blocks in callAndWait until BundleValueCallback delivers the result or
 * the wait times out. The answer travels back in a Bundle that is unpacked through SimpleArg.
 */
package com.uc.addon.adapter;

import android.content.IntentFilter;
import android.os.Bundle;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.BundleHolder;
import com.uc.addon.sdk.remote.protocol.JSExtensionCallbackArg;
import com.uc.addon.sdk.remote.protocol.SimpleArg;

public final class JsExtensionCall extends AddonProxy {
    public JsExtensionCall(String id, IntentFilter intentFilter) {
        super(id, intentFilter);
    }

    /**
     * Returns null when checkArgs rejects the packed type, key and value.
     */
    public final String callJsExtension(int type, String key, String value) {
        JSExtensionCallbackArg callbackArg = new JSExtensionCallbackArg();
        callbackArg.c = type;
        callbackArg.a = key;
        callbackArg.b = value;
        String result = null;
        if (callbackArg.checkArgs()) {
            BundleHolder bundleHolder = new BundleHolder();
            // Version 0 dispatches with no event name and reads the holder straight away, so the
            // holder is only filled if the callback has already run by then.
            if (getVersion() == 0) {
                BundleValueCallback bundleCallback = new BundleValueCallback(this, new Object(), bundleHolder);
                this.container.dispatch(null, callbackArg, bundleCallback);
            } else if (getVersion() == 2) {
                bundleHolder.a = callAndWait(callbackArg);
            }
            SimpleArg simpleArg = new SimpleArg();
            simpleArg.fromBundle(bundleHolder.a);
            result = (String) simpleArg.a;
        }
        return result;
    }

    // Waits up to five seconds for the addon to deliver its result.
    private Bundle callAndWait(BaseArg baseArg) {
        BundleHolder bundleHolder = new BundleHolder();
        Object lock = new Object();
        BundleValueCallback bundleValueCallback = new BundleValueCallback(this, lock, bundleHolder);
        // Dispatching while holding the lock means the callback's notify cannot run before wait
        // starts, because the callback blocks on the same lock until wait releases it.
        synchronized (lock) {
            this.container.dispatch("event_jsextension_callback", baseArg, bundleValueCallback);
            try {
                lock.wait(5000);
            } catch (InterruptedException e) {
                lock.notify();
            }
        }
        // After a timeout or an interrupt, this returns whatever the holder contains at that
        // point, possibly null.
        return bundleHolder.a;
    }
}
