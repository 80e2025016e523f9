package com.uc.addon.sdk.remote;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

/**
 * The add-on side of one browser connection. Requests the browser sends arrive here on the
 * session handler; this runtime holds no handler of its own for them.
 */
public final class AppConnection extends RemoteComponent {
    private IApp app;

    public AppConnection(IApp app) {
        this.app = app;
    }

    final void request(String action, Bundle args, IValueCallback callback) {
    }
}
