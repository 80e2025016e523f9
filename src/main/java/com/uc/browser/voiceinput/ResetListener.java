/*
 * Callback the voice view uses to ask its window to reset.
 */
package com.uc.browser.voiceinput;

interface ResetListener {
    public void onStateReset();
}
