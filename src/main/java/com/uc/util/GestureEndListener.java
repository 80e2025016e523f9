package com.uc.util;

/**
 * Told by a TouchGestureDetector when a pinch gesture ends.
 */
public interface GestureEndListener {

    void onGestureEnd();
}
