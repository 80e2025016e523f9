/*
 * Relays a path chosen through PathListener back to a remote caller by wrapping it in a SimpleArg
 * Bundle and handing it to the IValueCallback given at construction.
 */
package com.uc.addon.sdk;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.browser.filemanager.app.sdcardmanager.PathListener;

final class SdCardPathCallback implements PathListener {
    final FileManagerServerImpl service;
    final IValueCallback callback;

    SdCardPathCallback(FileManagerServerImpl fileManagerServerImpl, IValueCallback iValueCallback) {
        this.service = fileManagerServerImpl;
        this.callback = iValueCallback;
    }

    @Override
    public final void onPathSelected(String newPath) {
        Bundle bundle = new Bundle();
        // A null path still fires the callback, but with an empty Bundle that carries no
        // SimpleArg.
        if (newPath != null) {
            SimpleArg simpleArg = new SimpleArg();
            if (newPath == null) {
                newPath = "";
            }
            simpleArg.a = newPath;
            simpleArg.toBundle(bundle);
        }
        // A RemoteException from the callback is ignored.
        try {
            this.callback.onReceiveValue(bundle);
        } catch (RemoteException remoteException) {
        }
    }
}
