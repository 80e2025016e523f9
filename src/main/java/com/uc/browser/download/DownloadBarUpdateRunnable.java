/*
 * Posted to the bar's main-looper handler by the event listener. It reads the bar's callback only
 * when it runs, so whichever callback is current at that moment receives onBarUpdate.
 */
package com.uc.browser.download;

final class DownloadBarUpdateRunnable implements Runnable {

	final DownloadAddonEventListener listener;
	
	DownloadBarUpdateRunnable(DownloadAddonEventListener downloadaddoneventlistener) {
		super();
		this.listener = downloadaddoneventlistener;
	}

	@Override
	public final void run() {
		if (listener.bar.listener != null) {
			listener.bar.listener.onBarUpdate();
		}
	}
}
