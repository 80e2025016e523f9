package com.MelvaLor.webkit;

/**
 * The interface to keep the view lifecycle eventListener
 *
 */
public interface ViewLifecycleListener {
	/**
	 * The host reports through these when the full screen view given to onShowCustomView is shown
	 * or hidden.
	 */
	public void onViewShown();
	public void onViewHidden();
}
