package com.uc.customview;

/**
 * Told when a wrapped Android view wants to be redrawn or laid out again.
 */
public interface ViewUpdateCallback {
    void onInvalidate();

    void onRequestLayout();
}
