/*
 * Callback the voice window invokes when the user cancels.
 */
package com.uc.browser.voiceinput;

interface CancelListener {
    public void onCancel();
}
