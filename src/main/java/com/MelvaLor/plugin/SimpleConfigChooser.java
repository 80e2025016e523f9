package com.MelvaLor.plugin;

import java.util.function.IntSupplier;

/**
 * The default config when none is set before setRenderer: 8 bits per colour, no alpha.
 */
class SimpleConfigChooser extends RgbConfigChooser {
    SimpleConfigChooser(IntSupplier renderModeFlag) {
        super(renderModeFlag, 8, 8, 8, 0);
    }
}
