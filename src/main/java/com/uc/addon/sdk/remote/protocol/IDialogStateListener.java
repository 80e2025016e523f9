package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface between the browser and its add-ons. The Stub serves calls inside this process:
 * asInterface hands back the local object that a Binder carries.
 */
public interface IDialogStateListener extends IInterface {
    void onDialogStateChangedRemote(int state, int dialogId) throws RemoteException;

    public static abstract class Stub extends Binder implements IDialogStateListener {
        private static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IDialogStateListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDialogStateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDialogStateListener ? (IDialogStateListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
