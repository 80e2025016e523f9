/*
 * Receives numbered events from the controller and the web window callback.
 */
package com.uc.browser.hotresource;

public interface StateHandler {
    
    void onStateChanged(int i);
}
