package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface between the browser and its add-ons. The Stub serves calls inside this process:
 * asInterface hands back the local object that a Binder carries.
 */
public interface IValueCallback extends IInterface {
    void onReceiveValue(Bundle value) throws RemoteException;

    public static abstract class Stub extends Binder implements IValueCallback {
        private static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IValueCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IValueCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IValueCallback ? (IValueCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
