/*
 * Plain holder of viewport and drawing state, such as scroll positions, sizes, scale, density,
 * width bounds, a dirty region and flags, with no behaviour; fields are package-visible and set
 * directly.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Region;

final class ViewportState {
    boolean hasPendingChange;
    int zoomLevel = 0;
    Region dirtyRegion = new Region();
    Point lastScrollPos = new Point();
    Point visibleSize = new Point();
    float density = 0.0f;
    int minWidth = 0;
    int maxWidth = 0;
    ZoomScaleResolver.CoreScaleArgs scaleArgs = null;
    boolean isPending = false;
    ScrollRecord zoomCallback = null;
    /** The recorded content's native handle; 0 when nothing was recorded. */
    int baseLayer;
    /**
     * Starts null, unlike lastScrollPos and visibleSize, so it must be assigned before use.
     */
    Point viewSize;
    float scale;
    int scrollX;
    int scrollY;
    boolean firstScrollUpdate;
    boolean firstNonEmptyDraw;
    boolean fullInvalidate;

    public ViewportState() {
    }
}
