/*
 * Carries one request onto the session's handler thread and forwards action, args and callback
 * unchanged to its AppConnection, which init must have set.
 */
package com.uc.addon.sdk.remote;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class RequestTask implements Runnable {
    final ClientSession session;
    final String action;
    final Bundle args;
    final IValueCallback callback;

    RequestTask(ClientSession clientSession, String action, Bundle bundle, IValueCallback callback) {
        this.session = clientSession;
        this.action = action;
        this.args = bundle;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.session.appConnection.request(this.action, this.args, this.callback);
    }
}
