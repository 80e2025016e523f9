/*
 * ReceiverRegistry.canLoad posts one of these per registered listener to the engine handler, so
 * listener.onStart() runs on that handler's thread rather than inside canLoad.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;

final class NotifyTask
    implements Runnable
{
    final AddonStateListener listener;
    final AddonProxy receiver;
    final ReceiverRegistry registry;

    NotifyTask(ReceiverRegistry registry, AddonStateListener listener, AddonProxy receiver)
    {
        this.registry = registry;
        this.listener = listener;
        this.receiver = receiver;
    }

    @Override
    public final void run()
    {
        this.listener.onStart();
    }
}
