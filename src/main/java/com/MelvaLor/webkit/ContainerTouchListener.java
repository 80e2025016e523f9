package com.MelvaLor.webkit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the full-screen container act as touches on the video itself.
 */
final class ContainerTouchListener implements View.OnTouchListener {
    final VideoPlayerView owner;

    ContainerTouchListener(VideoPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return owner.onTouch(view, event);
    }
}
