/*
 * Main-thread start-up step, posted when logging is already on. It shows the floating button and
 * sets OPEN_REQUEST_LOG, leaving FLUSH_HTTP_LOG unchanged.
 */
package com.MelvaLor.debug;

import com.uc.browser.webwindow.WebSettingsHolder;

final class StartRequestLogTask implements Runnable {
    final CustomDebugManager owner;

    StartRequestLogTask(CustomDebugManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.getDebugPrompt().show();

        WebSettingsHolder.getInstance().setBoolValue("OPEN_REQUEST_LOG", true);
    }
}
