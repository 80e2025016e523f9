/*
 * Declares a pair of start and stop callbacks.
 */
package com.uc.browser.webwindow;

public interface StartStoppable {
    void onStart();
    void onStop();
}
