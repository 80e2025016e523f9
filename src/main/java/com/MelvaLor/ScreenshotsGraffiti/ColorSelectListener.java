package com.MelvaLor.ScreenshotsGraffiti;

interface ColorSelectListener {
    void onColorSelected(int color);
}
