/*
 * The end message goes out through the static GuideManager.mDispatcher, so it reaches that
 * dispatcher no matter which guide instance created the listener.
 */
package com.uc.browser.guide;

import android.view.View;
import android.view.animation.Animation;

import com.uc.framework.MessageDispatcher;

/**
 * Disables the view while its animation runs and sends message 1120 when it ends.
 */
final class ViewAnimationListener implements Animation.AnimationListener {

    final GuideManager guide;
    final View view;

    ViewAnimationListener(GuideManager guide, View view) {
        this.guide = guide;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        MessageDispatcher messenger = GuideManager.mDispatcher;
        int messageId = 1120;
        messenger.sendMessage(messageId);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        // Nothing in this listener re-enables the view, and repeats do nothing.
        view.setEnabled(false);
    }

}
