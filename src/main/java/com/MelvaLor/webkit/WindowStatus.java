package com.MelvaLor.webkit;

/**
 * The view's size and state as the core receives it (VIEW_SIZE_CHANGED, onDrawInfo).
 */
final class WindowStatus {
    int width;
    int height;
    float density;
    boolean updateZoom;
    int anchorX;
    int anchorY;
    int windowWidth;
    int windowHeight;
    boolean inFullScreen;
    boolean ignoreHeight;
    int viewportHeight;
    boolean sipShown;
    float scale;
    int scrollX;
    int scrollY;
    boolean fixedLayout;
    int orientation;
    int visibleWidth;
    int visibleHeight;
}
