/*
 * Runnable that AddonService posts to its main-looper Handler for each connection event, carrying
 * the event and the session it concerns.
 */
package com.uc.addon.sdk.remote;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class StateNotifier implements Runnable {
    final ConnectionEvent event;
    final ClientSession client;
    final AddonService service;

    StateNotifier(AddonService service, ConnectionEvent connectionEvent, ClientSession clientSession) {
        this.service = service;
        this.event = connectionEvent;
        this.client = clientSession;
    }

    @Override
    public final void run() {
        // Walks the shared static callbacks list while holding its monitor, so other code that
        // synchronizes on it cannot change it mid-walk; each element must be a WeakReference or
        // the cast throws.
        synchronized (AddonService.callbacks) {
            for (WeakReference reference : (ArrayList<WeakReference>) AddonService.callbacks) {
                // Null references and listeners already collected are skipped.
                if (reference == null || (ClientListener) reference.get() == null) continue;

                switch (this.event) {
                    case BIND: {
                        ClientSession session = this.client;
                        continue;
                    }
                    case UNBIND: {
                        ClientSession session = this.client;
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
            }
        }
    }
}
