/*
 * Posted task that asks its WebAppCenterHandler to show the web app banner for the current item.
 */
package com.uc.browser.homepage;

final class WebAppBookmarkRunnable implements Runnable {
    final WebAppCenterHandler host;

    WebAppBookmarkRunnable(WebAppCenterHandler webAppCenterHandler) {
        this.host = webAppCenterHandler;
    }

    @Override
    public final void run() {
        this.host.showBookmarkDialog();
    }
}
