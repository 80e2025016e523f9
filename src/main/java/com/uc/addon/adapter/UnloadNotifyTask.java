package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;

/**
 * Posted by canUnload to pass the removed proxy to onAddonLoaded, as EventRouter's listener tasks do.
 */
final class UnloadNotifyTask implements Runnable {
    final ReceiverRegistry registry;
    final AddonStateListener listener;
    final AddonProxy receiver;

    UnloadNotifyTask(ReceiverRegistry registry, AddonStateListener listener, AddonProxy receiver) {
        this.registry = registry;
        this.listener = listener;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.listener.onAddonLoaded(this.receiver);
    }
}
