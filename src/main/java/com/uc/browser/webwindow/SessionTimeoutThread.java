/*
 * Loops forever, waking every 600000 ms, ten minutes, and calling markAttempt(0) once 7200000 ms,
 * two hours, have passed since the controller's lastAttemptTime; an interrupted sleep is caught
 * and the loop carries on.
 */
package com.uc.browser.webwindow;

final class SessionTimeoutThread extends Thread {
    final WebWindowController window;

    SessionTimeoutThread(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final void run() {
        while(true) {
            try {
                Thread.sleep(3600000L / 6);
            } catch (Exception e) {
            }
            long now = System.currentTimeMillis();
            if (now - this.window.lastAttemptTime >= 7200000L) {
                this.window.markAttempt(0);
            }
        }
    }
}
