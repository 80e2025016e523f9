/*
 * Runs the delayed step posted by GraffitiPanel.setContent: it builds the drawing view from the
 * panel's bitmap when there is one, then attaches it with the picker popups.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.os.Handler;
import android.os.Message;

final class PanelHandler extends Handler {
    final GraffitiPanel panel;

    PanelHandler(GraffitiPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
        if (panel.originalBitmap != null)
            panel.graffitiView = new GraffitiView(panel.context, panel.originalBitmap);
        panel.setupPickers();
    }
}
