package com.uc.browser.skinmgmt;

/**
 * What a drag on the crop overlay does: nothing, move the whole rectangle, or grow an edge.
 */
enum CropDragMode {
    None, Move, Grow
}
