/*
 * Told when a flip starts and, along with the FlipFrame, when it ends.
 */
package com.uc.browser.launcher.view;

public interface FlipListener {
    void onFlipBegin();

    void onFlipEnd(FlipFrame flipFrame);
}
