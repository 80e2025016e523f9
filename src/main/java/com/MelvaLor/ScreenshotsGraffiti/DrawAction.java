package com.MelvaLor.ScreenshotsGraffiti;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * A finished stroke: its path and a copy of the paint it was drawn with.
 */
final class DrawAction extends DrawItem {
    final GraffitiView view;
    Path path;
    Paint paint;

    DrawAction(GraffitiView view, byte mode) {
        this.view = view;
        this.mode = mode;
    }
}
