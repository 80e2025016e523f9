/*
 * Runnable that, when run, writes its path as browsePath into the browse page's current arguments
 * and reloads the list through dispatchAction(0); action 18 hands one to the confirm dialog.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.os.Bundle;

final class BrowsePathTask implements Runnable {
    final String path;
    final SdCardWindow window;

    BrowsePathTask(SdCardWindow sdcardWindow, String str) {
        this.window = sdcardWindow;
        this.path = str;
    }

    @Override
    public final void run() {
        Bundle bundle = this.window.getBrowseSession().getArguments();
        bundle.putString("browsePath", this.path);
        this.window.dispatchAction(0, bundle);
    }
}
