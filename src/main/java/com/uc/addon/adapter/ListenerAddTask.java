/*
 * EventRouter.canLoad posts one of these for each listener of a newly loaded addon's action. When
 * run, it calls the listener's onStart; only the listener is used.
 */
package com.uc.addon.adapter;

final class ListenerAddTask implements Runnable {
	final EventRouter router;
	final AddonStateListener listener;
	final com.uc.addon.engine.AddonProxy receiver;
	ListenerAddTask(EventRouter router, AddonStateListener listener, com.uc.addon.engine.AddonProxy receiver) {
		this.router = router;
		this.listener = listener;
		this.receiver = receiver;
	}
	
	@Override
	public final void run() {
		this.listener.onStart();
	}
}
