/*
 * Once the menu is built, applies the captured menu panel to whichever web window is current at
 * that moment, or skips it if there is none.
 */
package com.uc.browser.webwindow;

import com.uc.framework.BrowserMenuPanel;
import com.uc.framework.OnMenuBuiltListener;

final class ContentCallback implements OnMenuBuiltListener {

    ContentCallback(WebWindowController this$0, BrowserMenuPanel item) {
        host = this$0;
        this.item = item;
    }

    @Override
    public final void onMenuBuilt() {
        // The window is looked up at callback time, so a window change between building and
        // callback targets the newer window.
        WebWindow win = host.getCurrentWebWindow();
        if (win != null) {
            win.applyMenuPanel(item);
        }
    }
    
	final WebWindowController host;
	
	final BrowserMenuPanel item;
}
