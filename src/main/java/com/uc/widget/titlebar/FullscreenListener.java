/*
 * Callback notified with a boolean when fullscreen mode changes.
 */
package com.uc.widget.titlebar;

public interface FullscreenListener {
    void onFullscreenChanged(boolean boolValue);
}
