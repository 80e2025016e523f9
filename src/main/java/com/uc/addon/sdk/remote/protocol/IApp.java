package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface between the browser and its add-ons: the browser's side, which add-ons send
 * their requests to. Inside one process asInterface hands back the local object that a Binder
 * carries; for another process's binder it gives a Proxy, whose calls travel as transactions that
 * the Stub's onTransact serves.
 */
public interface IApp extends IInterface {
    void request(String action, Bundle args, IValueCallback callback) throws RemoteException;
    String[] getApplicationInfo() throws RemoteException;

    public static abstract class Stub extends Binder implements IApp {
        private static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IApp";
        static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getApplicationInfo = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IApp asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IApp ? (IApp) local : new Proxy(binder);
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
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    Bundle args = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    request(action, args, IValueCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getApplicationInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String[] info = getApplicationInfo();
                    reply.writeNoException();
                    reply.writeStringArray(info);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IApp {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void request(String action, Bundle args, IValueCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    IValueCallback.Stub.writeBundle(data, args);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_request, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String[] getApplicationInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getApplicationInfo, data, reply, 0);
                    reply.readException();
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
