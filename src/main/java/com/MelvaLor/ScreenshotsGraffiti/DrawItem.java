package com.MelvaLor.ScreenshotsGraffiti;

/**
 * One entry of the stroke history; mode is the brush mode it was drawn with.
 */
class DrawItem {
    byte mode;
}
