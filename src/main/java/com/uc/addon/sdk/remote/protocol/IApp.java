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
public interface IApp extends IInterface {
    void request(String action, Bundle args, IValueCallback callback) throws RemoteException;
    String[] getApplicationInfo() throws RemoteException;

    public static abstract class Stub extends Binder implements IApp {
        private static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IApp";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IApp asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IApp ? (IApp) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
