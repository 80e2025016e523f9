/*
 * Keeps the controller in step with the addon's remote service, setting remoteService,
 * addonPackageName and identifyState on connect and clearing them on disconnect.
 */
package com.uc.androidaddon;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.uc.androidaddon.sdk.RemoteServiceStub;

final class AddonServiceConnection implements ServiceConnection {

    final VideoAddonController addon;

    AddonServiceConnection(VideoAddonController controller) {
        addon = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        // A null binder leaves the controller untouched, so identifyState keeps its previous
        // value.
        if (binder != null) {
            addon.remoteService = RemoteServiceStub.asInterface(binder);
            addon.addonPackageName = component.getPackageName();
            if (addon.remoteService != null)
                try {
                    // Hands the controller's messenger binder to the service; a RemoteException is
                    // ignored and the state still becomes 3.
                    addon.remoteService.setClientBinder(addon.messenger.getBinder());
                } catch (RemoteException e) { }
            addon.identifyState = 3;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName component) {
        addon.remoteService = null;
        addon.addonPackageName = null;
        addon.identifyState = 0;
    }
}
