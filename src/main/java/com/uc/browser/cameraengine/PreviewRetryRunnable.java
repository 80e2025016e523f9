package com.uc.browser.cameraengine;

/**
 * Retries a preview start that was made before the surface existed, while it is still pending.
 */
final class PreviewRetryRunnable implements Runnable {
    final PreviewSurfaceCallback preview;

    PreviewRetryRunnable(PreviewSurfaceCallback preview) {
        this.preview = preview;
    }

    @Override
    public final void run() {
        if (this.preview.startPending) {
            this.preview.startPreview();
        }
    }
}
