package com.uc.customview.platformadapter;

import com.uc.customview.ViewUpdateCallback;

/**
 * Passes the wrapped Android view's redraw and relayout requests on to the SlideInView.
 */
final class WrappedViewUpdateCallback implements ViewUpdateCallback {
    private final SlideInView owner;

    WrappedViewUpdateCallback(SlideInView owner) {
        this.owner = owner;
    }

    @Override
    public final void onInvalidate() {
        owner.callInvalidate();
    }

    @Override
    public final void onRequestLayout() {
        owner.requestLayout();
    }
}
