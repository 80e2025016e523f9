/*
 * Declares callbacks for a scroll position, two open and close notifications, and cancellation.
 */
package com.uc.browser.webwindow;

public interface WindowCallback {

    void onScroll(int x, int y);
    
    void onOpen2();

    void onClose2();
    
    void onCancel();
}
