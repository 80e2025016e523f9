package com.uc.androidaddon.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Server side of RemoteVideoService. Calls are served inside one process: asInterface hands back
 * the local object that a Binder carries.
 */
public abstract class RemoteServiceStub extends Binder implements RemoteVideoService {
    private static final String DESCRIPTOR = "com.uc.androidaddon.sdk.RemoteVideoService";

    public RemoteServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteVideoService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteVideoService ? (RemoteVideoService) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
