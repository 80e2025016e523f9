/*
 * Passes surface events to the wrapped callback, swallowing any exception from surfaceCreated
 * while letting the other two propagate.
 */
package com.MelvaLor.media;

import android.view.SurfaceHolder;

final class SurfaceCallbackWrapper implements SurfaceHolder.Callback {
	/**
	 * Also read by VideoViewEx, to unregister the original callback from the holder.
	 */
	SurfaceHolder.Callback delegate;

	SurfaceCallbackWrapper(SurfaceHolder.Callback delegate) {
		this.delegate = delegate;
	}

	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		this.delegate.surfaceChanged(holder, format, width, height);
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			this.delegate.surfaceCreated(holder);
		} catch (Exception e) {
		}
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		this.delegate.surfaceDestroyed(holder);
	}
}
