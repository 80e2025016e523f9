package com.uc.addon.adapter;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.SimpleArg;

/**
 * Hands the camera add-on's answer, the path of the picture or null, to the listener on the
 * owner's thread.
 */
final class CameraValueNotifier implements Runnable {
    final CameraValueCallback owner;
    final Bundle bundle;

    CameraValueNotifier(CameraValueCallback owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        if (owner.listener == null) {
            return;
        }
        String path = null;
        if (bundle != null) {
            SimpleArg arg = new SimpleArg();
            arg.fromBundle(bundle);
            if (arg.a instanceof String) {
                path = (String) arg.a;
            }
        }
        owner.listener.accept(path);
    }
}
