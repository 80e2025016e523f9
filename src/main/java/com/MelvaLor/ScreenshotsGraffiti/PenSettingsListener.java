/*
 * Forwards color and width changes from the pen settings widget to the drawing view's pen paint;
 * finished strokes keep their own copied paint.
 */
package com.MelvaLor.ScreenshotsGraffiti;

final class PenSettingsListener implements PenChangeListener {
    final GraffitiPanel panel;

    PenSettingsListener(GraffitiPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onColorChanged(int i) {
        panel.graffitiView.setPenColor(i);
    }

    @Override
    public final void onWidthChanged(int i) {
        panel.graffitiView.setPenWidth(i);
    }
}
