package com.uc.browser.picview.gesture;

/**
 * Receives the drags (deltas in pixels) and flings (velocities in pixels per second, negated
 * into scroll direction) that a GestureListener detects.
 */
public interface ScrollListener {

    void onScroll(float deltaX, float deltaY);

    void onFling(float velocityX, float velocityY);
}
