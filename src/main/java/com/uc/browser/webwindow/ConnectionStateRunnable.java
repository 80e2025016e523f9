/*
 * Deferred update of the current web window after a connection change. When the flag is set, it
 * refreshes the network state, schedules a bar update and passes the URL to handleMediaUrl. In
 * every case it then checks the title bar.
 */
package com.uc.browser.webwindow;

final class ConnectionStateRunnable implements Runnable {

    ConnectionStateRunnable(WebWindowController this$0, boolean recovered, String url) {
        host = this$0;
        enable = recovered;
        key = url;
    }

    @Override
    public final void run() {
        WebWindow win = host.getCurrentWebWindow();
        // With no current window nothing happens, not even the title bar check.
        if (win != null) {
            if (enable) {
                WebWindowController.mDeviceMgr.refreshNetworkState();
                win.scheduleBarUpdate();
                host.handleMediaUrl(key);
            }
            win.checkTitleBar();
        }
    }
    
	final WebWindowController host;
	
	final boolean enable;
	
	final String key;
}
