package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface between the browser and its add-ons: the answer to a request. Inside one
 * process asInterface hands back the local object that a Binder carries; for another process's
 * binder it gives a Proxy, whose calls travel as transactions that the Stub's onTransact serves.
 */
public interface IValueCallback extends IInterface {
    void onReceiveValue(Bundle value) throws RemoteException;

    public static abstract class Stub extends Binder implements IValueCallback {
        private static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IValueCallback";
        static final int TRANSACTION_onReceiveValue = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IValueCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IValueCallback ? (IValueCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceiveValue:
                    data.enforceInterface(DESCRIPTOR);
                    onReceiveValue(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IValueCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveValue(Bundle value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, value);
                    remote.transact(TRANSACTION_onReceiveValue, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /** A Bundle argument: a flag, then the Bundle when there is one. */
        static void writeBundle(Parcel data, Bundle value) {
            if (value != null) {
                data.writeInt(1);
                value.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }
    }
}
