/*
 * EventRouter.onAddonAdded posts one of these for each listener of the enabled addon's action.
 * When run, it calls the listener's onStop.
 */
package com.uc.addon.adapter;

final class ListenerEnableTask implements Runnable {
	final EventRouter router;
	final AddonStateListener listener;
	final com.uc.addon.engine.AddonProxy receiver;
	ListenerEnableTask(EventRouter router, AddonStateListener listener, com.uc.addon.engine.AddonProxy receiver) {
		this.router = router;
		this.listener = listener;
		this.receiver = receiver;
	}
	
	@Override
	public final void run() {
		this.listener.onStop();
	}
}
