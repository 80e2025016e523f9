/*
 * Base for addon URL tasks. Subclasses implement process() and cancel() and report through
 * sendData or sendError, which reach the listener given to setListener until markCancelled runs.
 */
package com.MelvaLor.UCScheme.Addon;

public abstract class AddonSchemeTask {

	private UCAddonSchemeListener listener;

	private boolean cancelled = false;

	public abstract void process(String url);

	public abstract void cancel();
	
	final void setListener(UCAddonSchemeListener listener) {
		this.listener = listener;
	}

	final void markCancelled() {
		synchronized (this) {
			cancelled = true;
		}
	}

	/**
	 * inner could call methods
	 */

	public final void sendData(byte[] data, int length) {
		// Delivering under the lock makes markCancelled wait for a callback in progress. No
		// callback follows once it returns.
		synchronized (this) {
			if (listener != null && !cancelled) {
				listener.onData(data, length);
			}
		}
	}

	public final void sendError(String msg) {
		synchronized (this) {
			if (listener != null && !cancelled) {
				listener.onError(msg);
			}
		}
	}
}
