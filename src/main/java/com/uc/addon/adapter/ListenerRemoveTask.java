/*
 * EventRouter.canUnload posts one of these for each listener of the unloaded addon's action. When
 * run, it passes the stored proxy to the listener's onAddonLoaded.
 */
package com.uc.addon.adapter;

final class ListenerRemoveTask implements Runnable {
	final EventRouter router;
	final AddonStateListener listener;
	final com.uc.addon.engine.AddonProxy receiver;
	ListenerRemoveTask(EventRouter router, AddonStateListener listener, com.uc.addon.engine.AddonProxy receiver) {
		this.router = router;
		this.listener = listener;
		this.receiver = receiver;
	}
	
	@Override
	public final void run() {
		this.listener.onAddonLoaded(this.receiver);
	}
}
