/*
 * Runnable posted from PictureModeWindow's event handler; it releases the device hold if one is
 * held.
 */
package com.uc.browser.picview;

final class PictureModeHideTask implements Runnable {

	final PictureModeWindow owner;

	PictureModeHideTask(PictureModeWindow window) {
		owner = window;
	}

	@Override
	public final void run() {
		PictureModeWindow.releaseDeviceIfOn();
	}
}
