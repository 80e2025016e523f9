/*
 * Passes player callbacks for stop, finish, size changes and volume straight to the owner's
 * webkitProxy, so players such as CameraPreview report to the page without knowing the wrapper.
 */
package com.MelvaLor.MediaPlayer;

final class WrapperCallbackAdapter implements WrapperCallback {
    final VideoViewWrapper owner;

    WrapperCallbackAdapter(VideoViewWrapper videoViewWrapper) {
        this.owner = videoViewWrapper;
    }

    public final void onStop() {
        this.owner.webkitProxy.onStop();
    }

    public final void onFinish() {
        this.owner.webkitProxy.onFinish();
    }

    public final void onSizeChanged(int what, int arg1, int arg2) {
        this.owner.webkitProxy.onSizeChanged(what, arg1, arg2);
    }

    public final void onVolume(int volume) {
        this.owner.webkitProxy.onVolume(volume);
    }
}
