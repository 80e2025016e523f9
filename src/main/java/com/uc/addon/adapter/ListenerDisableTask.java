/*
 * EventRouter.onAddonRemoved posts one of these for each listener of the disabled addon's action.
 * When run, it calls the listener's onCancel.
 */
package com.uc.addon.adapter;

final class ListenerDisableTask implements Runnable {
	final EventRouter router;
	final AddonStateListener listener;
	final com.uc.addon.engine.AddonProxy receiver;
	ListenerDisableTask(EventRouter router, AddonStateListener listener, com.uc.addon.engine.AddonProxy receiver) {
		this.router = router;
		this.listener = listener;
		this.receiver = receiver;
	}
	
	@Override
	public final void run() {
		this.listener.onCancel();
	}
}
