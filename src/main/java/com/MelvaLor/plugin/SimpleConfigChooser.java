package com.MelvaLor.plugin;

/**
 * The default config when none is set before setRenderer: 8 bits per colour, no alpha.
 */
class SimpleConfigChooser extends RgbConfigChooser {
    SimpleConfigChooser(GLSurfaceViewSwac view) {
        super(view, 8, 8, 8, 0);
    }
}
