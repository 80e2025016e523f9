package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;

/**
 * Posted by onAddonAdded to pass onStop, as EventRouter's listener tasks do.
 */
final class EnableNotifyTask implements Runnable {
    final ReceiverRegistry registry;
    final AddonStateListener listener;
    final AddonProxy receiver;

    EnableNotifyTask(ReceiverRegistry registry, AddonStateListener listener, AddonProxy receiver) {
        this.registry = registry;
        this.listener = listener;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.listener.onStop();
    }
}
