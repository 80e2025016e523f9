/*
 * Callbacks for a share dialog being shown, dismissed or reset.
 */
package com.uc.browser.share;

public interface ShareDialogCallback {

    void onShow();
    
    void onDismiss();
    
    void onReset();
}
