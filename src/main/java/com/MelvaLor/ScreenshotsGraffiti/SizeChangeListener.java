package com.MelvaLor.ScreenshotsGraffiti;

interface SizeChangeListener {
    void onSizeChanged(int size);
}
