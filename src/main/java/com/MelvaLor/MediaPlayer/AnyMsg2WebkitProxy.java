package com.MelvaLor.MediaPlayer;

/**
 * Carries what happens to a page's video element player back to the engine's media element,
 * which the native pointer names. The engine answers by driving VideoViewWrapper again.
 */
final class AnyMsg2WebkitProxy {
    private final int nativePointer;

    AnyMsg2WebkitProxy(int nativePointer) {
        this.nativePointer = nativePointer;
    }

    final void onPlay() {
        nativeOnPlay(this.nativePointer);
    }

    final void onPause() {
        nativeOnPause(this.nativePointer);
    }

    final void onStop() {
        nativeOnStop(this.nativePointer);
    }

    final void onFinish() {
        nativeOnFinish(this.nativePointer);
    }

    /**
     * what is the duration in milliseconds, 0 for a camera stream; arg1 and arg2 the frame size.
     */
    final void onSizeChanged(int what, int arg1, int arg2) {
        nativeOnSizeChanged(what, arg1, arg2, this.nativePointer);
    }

    final void onVolume(int volume) {
        nativeOnVolume(volume, this.nativePointer);
    }

    final void onSeek(int position) {
        nativeOnSeek(position, this.nativePointer);
    }

    private static native void nativeOnPlay(int nativePointer);

    private static native void nativeOnPause(int nativePointer);

    private static native void nativeOnStop(int nativePointer);

    private static native void nativeOnFinish(int nativePointer);

    private static native void nativeOnSizeChanged(int duration, int width, int height, int nativePointer);

    private static native void nativeOnVolume(int volume, int nativePointer);

    private static native void nativeOnSeek(int position, int nativePointer);
}
