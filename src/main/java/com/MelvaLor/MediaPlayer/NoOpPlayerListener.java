/*
 * Implements every PlayerListener callback with an empty body, so a caller can hold a listener
 * that ignores all playback notifications instead of checking for null.
 */
package com.MelvaLor.MediaPlayer;

import android.media.MediaPlayer;

public final class NoOpPlayerListener implements PlayerListener {
    /**
     * Shared instance for callers that need a listener but want no reaction; the class has no
     * fields, so one object serves everyone.
     */
    public static NoOpPlayerListener DEFAULT = new NoOpPlayerListener();

    @Override
    public final void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onSourceChanged(String src) {
    }

    @Override
    public final void onTitleChanged(String title) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onBuffering(int percent) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onSeekComplete(int seekMode) {
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onUrlChanged(String url) {
    }

    @Override
    public final void onFailed(String url) {
    }
}
