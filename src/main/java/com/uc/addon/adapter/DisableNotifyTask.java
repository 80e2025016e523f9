package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;

/**
 * Posted by onAddonRemoved to pass onCancel, as EventRouter's listener tasks do.
 */
final class DisableNotifyTask implements Runnable {
    final ReceiverRegistry registry;
    final AddonStateListener listener;
    final AddonProxy receiver;

    DisableNotifyTask(ReceiverRegistry registry, AddonStateListener listener, AddonProxy receiver) {
        this.registry = registry;
        this.listener = listener;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        this.listener.onCancel();
    }
}
