/*
 * Receives state 2 when BookmarkAnimatedList finishes its exit animation.
 */
package com.uc.browser.bookmark;

public interface StateListener {

    void onStateChanged(int state);

}
