package com.MelvaLor.ScreenshotsGraffiti;

interface PenChangeListener {
    void onColorChanged(int color);

    void onWidthChanged(int width);
}
