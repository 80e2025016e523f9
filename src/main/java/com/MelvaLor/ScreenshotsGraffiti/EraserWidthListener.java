/*
 * Passes each size from the eraser size picker straight to the drawing view as its eraser stroke
 * width.
 */
package com.MelvaLor.ScreenshotsGraffiti;

final class EraserWidthListener implements SizeChangeListener {
    final GraffitiPanel panel;

    EraserWidthListener(GraffitiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSizeChanged(int i) {
        panel.graffitiView.setEraserWidth(i);
    }
}
