package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface between the browser and its add-ons. The Stub serves calls inside this process:
 * asInterface hands back the local object that a Binder carries.
 */
public interface IBannerListener extends IInterface {
    void onBannerDismissRemote() throws RemoteException;
    void onBannerClickRemote(int bannerId) throws RemoteException;

    public static abstract class Stub extends Binder implements IBannerListener {
        private static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IBannerListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBannerListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IBannerListener ? (IBannerListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
