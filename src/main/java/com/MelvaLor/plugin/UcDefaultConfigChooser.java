package com.MelvaLor.plugin;

/**
 * The config of a GLSurfaceViewUC when none is set before setRenderer: 8 bits per colour, no alpha.
 */
final class UcDefaultConfigChooser extends UcRgbConfigChooser {
    UcDefaultConfigChooser(GLSurfaceViewUC view) {
        super(view, 8, 8, 8, 0);
    }
}
