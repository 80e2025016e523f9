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
public interface IAddon extends IInterface {
    void onConnected(IApp app) throws RemoteException;
    void onDisConnected() throws RemoteException;
    void request(String action, Bundle args, IValueCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IAddon {
        private static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IAddon";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAddon asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAddon ? (IAddon) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
