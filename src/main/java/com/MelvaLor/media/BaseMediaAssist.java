/*
 * Base for strategies that resolve a source with a background MediaTask. Worker code calls
 * scheduleReady or scheduleError, and the handler reposts these to the thread that built the
 * assist. The weakly held listener then gets the task's source.
 */
package com.MelvaLor.media;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class BaseMediaAssist extends DefaultPlaybackStrategy implements AssistEvents {

	/**
	 * Set by release; once it is true, AssistHandler drops any pending notices.
	 */
	boolean released = false;
	
	protected WeakReference listenerRef;
	
	BaseMediaAssist(AssistListener listener) {
		this.listenerRef = new WeakReference(listener);
	}
	
	public final void onPause() {
		this.getTask().pause();
	}
	
	public final void release() {
		super.release();
		this.released = true;
		this.getTask().cancel();
	}
	
	public final void onStop() {
		this.release();
	}
	
	protected void notifyReady() {
		AssistListener listener = (AssistListener) this.listenerRef.get();
		if(listener != null) {
			listener.onAssistantReady(this.getTask().getSource());
		}
	}

	protected final void notifyError() {
		AssistListener listener = (AssistListener) this.listenerRef.get();
		if(listener != null) {
			listener.onAssistantError(this.getTask().getSource());
		}
	}
	
	/**
	 * Binds to the looper of the constructing thread, so the assist must be created on a thread
	 * that has a looper.
	 */
	private Handler handler = new AssistHandler(this);

	protected abstract MediaTask getTask();

	public final void scheduleReady() {
		this.handler.sendEmptyMessage(1);
	}

	public final void scheduleError(String s) {
		this.handler.obtainMessage(2, s).sendToTarget();
	}
}
