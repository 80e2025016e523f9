/*
 * Holds a web view's zoom state and moves it between scales. baseScale sets the limits,
 * currentScale is the scale shown, and restoreScale is where a double tap returns. applyScale
 * clamps a scale, stores it, tells the ZoomListener, and rescales the scroll so that the pivot
 * stays still. zoomToScale wraps applyScale with a 175 ms animation that drawZoomFrame steps on
 * each draw. Page and layout events recompute the overview scale (view width over overviewWidth)
 * and may re-apply it.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;

class ZoomController {
    /**
     * Added to the overview scale in computeMinZoom, so the double-tap scale sits at least half a
     * unit above fitting the page width.
     */
    private static float DEFAULT_ZOOM_MARGIN = 0.5f;
    /**
     * Two scales closer than this count as equal in isScaleDifferent and in the other tolerance
     * checks.
     */
    protected static float ZOOM_EPSILON = 0.007f;
    protected static float ZOOM_EPSILON_ALT = 0.007f;
    protected static int MODE_NONE = 0;
    protected static int MODE_DOUBLE_TAP = 1;
    protected static int MODE_PINCH = 2;
    /**
     * A quarter of baseScale; also the starting minimum limit.
     */
    private float zoomStep;
    /**
     * Page width that the overview scale fits; 980 when unset or 0.
     */
    private int overviewWidth;
    private float inverseOverviewWidth;
    float lastScaleX;
    float lastScaleY;
    /**
     * Scale that a double tap toggles to; setScale resets it from computeMinZoom, and taps and
     * page scaling update it.
     */
    private float restoreScale;
    private float inverseBaseScale;
    private float minScaleOverride;
    /**
     * Target of the running zoom animation; 0 means none, which is what drawZoomFrame and
     * isAnimating test.
     */
    private float animScale;
    private float animStartInverse;
    /**
     * The animation interpolates linearly between these reciprocal scales, not between the scales
     * themselves.
     */
    private float animEndInverse;
    /**
     * Scroll position when zoomToScale started, used to place each animation frame.
     */
    private int startScrollX;
    private int startScrollY;
    private long animStartTime;
    private boolean detectorEnabled;
    private TwoFingerDetector scaleDetector;
    protected float maxScaleLimit;
    protected float minScaleLimit;
    protected float pivotX;
    protected float pivotY;
    protected int anchorX;
    protected int anchorY;
    protected float baseScale;
    protected float targetScale;
    protected float currentScale;
    protected float inverseScale;
    private float defaultMaxScale;
    /**
     * While false, onLayoutChanged and onPageScale recompute minScaleLimit from the view width.
     */
    private boolean initialScaleSet = true;
    protected boolean inProgress = false;
    protected boolean animating = false;
    /**
     * Multiplies targetScale in computeMinZoom; at 1 it changes nothing.
     */
    private float viewportScaleFactor = 1.0f;
    /**
     * While true, isZooming reports true and applyScale does not tell the listener about scale
     * changes.
     */
    protected boolean fixedScale = false;
    private boolean glDraw = false;
    /**
     * Once set, each animation frame scrolls and rescales the view itself instead of filling
     * animator, and onZoomStart and onZoomEnd are skipped.
     */
    private boolean userZoom = false;
    /**
     * While set, applyScale leaves the scroll alone and isAnimating stays true.
     */
    protected boolean animationPending = false;
    /** A pinch is under way (GestureZoomHandler), and it changed the scale. */
    protected boolean scaleStarted = false;
    protected boolean stateDirty = false;
    float lastFocusX;
    float lastFocusY;
    protected boolean suppressZoom = false;
    protected int zoomMode = MODE_NONE;
    /**
     * Per-frame offsets and scales from drawZoomFrame when it does not apply the frame itself.
     */
    protected ZoomState animator = new ZoomState(this);
    final WebView webView;
    protected final ZoomListener viewport;
    ZoomVelocityTracker velocityTracker;

    public ZoomController(WebView view, ZoomListener viewport) {
        webView = view;
        this.viewport = viewport;
        setOverviewWidth(980);
        velocityTracker = new ZoomVelocityTracker(this);
    }

    /**
     * Sets the base and current scale together without animation or scrolling, then recomputes the
     * limits and restoreScale. The scale must be positive.
     */
    public final void setScale(float scale) {
        assert scale > 0.0f;
        this.targetScale = scale;
        applyScaleBounds(scale);
        currentScale = scale;
        inverseScale = 1.0f / scale;
        restoreScale = computeMinZoom();
    }

    /**
     * Rebases the limits and keeps the user's relative zoom: going from base 1.0 to 2.0 while
     * showing 1.5 applies 3.0 with animation. Changes within ZOOM_EPSILON of the old base are
     * ignored.
     */
    public final void setScaleAnimated(float newBase) {
        assert newBase > 0.0f;
        float delta = Math.abs(newBase - baseScale);
        float eps = ZOOM_EPSILON;
        if (delta <= eps) {
            return;
        }
        float oldBase = baseScale;
        targetScale = newBase;
        applyScaleBounds(newBase);
        float f = 1.0f;
        if (oldBase > 0.0f) {
            f = newBase / oldBase;
        }
        float newScale = f * currentScale;
        applyScale(newScale, true, false);
    }

    /**
     * Existing limits scale with the base, and unset (0) limits start at 4x and 0.25x the base.
     * Example: base 1 to 2 with limits 0.5..4 gives 1..8. Limits within ZOOM_EPSILON of each other
     * collapse to the minimum.
     */
    private void applyScaleBounds(float newBase) {
        float oldBase = baseScale;
        baseScale = newBase;
        inverseBaseScale = 1.0f / newBase;
        defaultMaxScale = 4.0f * newBase;
        zoomStep = 0.25f * newBase;
        if (oldBase > 0.0f && maxScaleLimit > 0.0f) {
            float scaleMultiplier = newBase / oldBase;
            maxScaleLimit = scaleMultiplier * maxScaleLimit;
        } else {
            maxScaleLimit = defaultMaxScale;
        }
        if (oldBase > 0.0f && minScaleLimit > 0.0f) {
            float scaleMultiplier2 = newBase / oldBase;
            minScaleLimit = scaleMultiplier2 * minScaleLimit;
        } else {
            minScaleLimit = zoomStep;
        }
        if (!isScaleDifferent(minScaleLimit, maxScaleLimit)) {
            maxScaleLimit = minScaleLimit;
        }
        clampBounds();
    }

    public final float getScale() {
        return currentScale;
    }

    public final float getInverseScale() {
        return inverseScale;
    }

    /**
     * Example: view width 1080 with overviewWidth 980 gives 1.10; with targetScale 1.0 the result
     * is clampScale(max(1.0, 1.60)) = 1.60 if within the limits.
     */
    private float computeMinZoom() {
        float minZoom = getMinZoomForViewport();
        float f1 = targetScale * viewportScaleFactor;
        return clampScale(Math.max(f1, minZoom + DEFAULT_ZOOM_MARGIN));
    }

    public final float getMinScaleDelta() {
        return zoomStep;
    }

    public final int getAnchorX() {
        return anchorX;
    }

    public final int getAnchorY() {
        return anchorY;
    }

    public final void resetAnchor() {
        anchorY = 0;
        anchorX = 0;
    }

    public final void setPivot(float x, float y) {
        pivotX = x;
        pivotY = y;
    }

    public final float clampScale(float scale) {
        if (scale < minScaleLimit) {
            scale = minScaleLimit;
        } else if (scale > maxScaleLimit) {
            scale = maxScaleLimit;
        }
        return scale;
    }

    /**
     * True at or beyond either limit, with no tolerance.
     */
    public final boolean isScaleAtLimit(float val) {
        return val <= minScaleLimit || val >= maxScaleLimit;
    }

    /**
     * True when the limits meet, leaving no zoom range.
     */
    public final boolean isAtMinScale() {
        return minScaleLimit >= maxScaleLimit;
    }

    public static final boolean isScaleDifferent(float a, float b) {
        float diff = Math.abs(a - b);
        float eps = ZOOM_EPSILON;
        return diff >= eps;
    }

    public final boolean isScaleChanged(float val) {
        return isScaleDifferent(val, currentScale);
    }

    /**
     * The maximum counts as reached within ZOOM_EPSILON.
     */
    public final boolean canZoomIn() {
        float diff = maxScaleLimit - currentScale;
        float eps = ZOOM_EPSILON;
        return diff > eps;
    }

    /**
     * The minimum counts as reached within ZOOM_EPSILON.
     */
    public final boolean canZoomOut() {
        float diff = currentScale - minScaleLimit;
        float eps = ZOOM_EPSILON;
        return diff > eps;
    }

    public final boolean zoomIn() {
        return zoomBy(1.25f);
    }

    public final boolean zoomOut() {
        return zoomBy(0.8f);
    }

    /**
     * Pivots on the view centre and records the content point under it, then zooms, animating
     * unless the fixed-viewport setting is on. Factors 1.25 and 0.8 undo each other (1.25 × 0.8 =
     * 1) when no limit is hit.
     */
    private boolean zoomBy(float factor) {
        inProgress = false;
        webView.switchOutDrawHistory();
        pivotX = webView.getViewWidth() * 0.5f;
        pivotY = webView.getViewHeight() * 0.5f;
        anchorX = webView.viewToContentX((int) pivotX + webView.getScrollX());
        anchorY = webView.viewToContentY((int) pivotY + webView.getScrollY());
        float newTarget = currentScale * factor;
        WebSettings s = webView.getWebSettings();
        boolean useFixed = s.getUseFixedViewport();
        return zoomToScale(newTarget, !useFixed);
    }

    /**
     * A target within ZOOM_EPSILON of computeMinZoom snaps to it. If the clamped scale equals the
     * start, it returns false and starts no animation. Otherwise it stores the reciprocal start
     * and end for drawZoomFrame, hides the view manager's views and invalidates.
     */
    public final boolean zoomToScale(float scale, boolean animate) {
        inProgress = false;
        float startScale = currentScale;
        startScrollX = webView.getScrollX();
        startScrollY = webView.getScrollY();
        if (!userZoom) {
            webView.onZoomStart();
        }
        boolean changed = isScaleDifferent(scale, computeMinZoom());
        if (!changed) {
            scale = computeMinZoom();
        }
        applyScale(scale, animate, false);
        if (startScale == currentScale) {
            return false;
        }
        if (userZoom) {
            animationPending = true;
        }
        animStartTime = SystemClock.uptimeMillis();
        animStartInverse = 1.0f / startScale;
        animEndInverse = 1.0f / currentScale;
        animScale = currentScale;
        webView.mViewManager.hideAll();
        webView.invalidate();
        return true;
    }

    /**
     * Called on each draw. For 175 ms after zoomToScale it computes an in-between scale and
     * invalidates again; after that it uses the end scale, clears animScale and shows the hidden
     * views. Example: start 1.0, end 2.0, halfway: 1/(0.5 × (0.5 − 1) + 1) = 1.33.
     */
    public final void drawZoomFrame(Canvas canvas) {
        ZoomState state = animator;
        state.reset();
        inProgress = false;
        if (animScale == 0.0f) {
            animationPending = false;
            return;
        }

        int dt = (int) (SystemClock.uptimeMillis() - animStartTime);
        float rawScaleDelta;
        if (dt < 175) {
            float startInverse = animStartInverse;
            rawScaleDelta = 1.0f / (dt / 175.0f * (animEndInverse - animStartInverse) + startInverse);
            webView.invalidate();
        } else {
            rawScaleDelta = animScale;
            animScale = 0.0f;
            if (!userZoom) {
                webView.onZoomEnd();
            }
            webView.mViewManager.showAll();
        }
        // Ratio of this frame's scale to the start scale, used to map the starting scroll about
        // the pivot.
        float scaleDelta = rawScaleDelta * animStartInverse;

        // Scroll that keeps the pivot fixed at this frame's scale, pinned to the scaled content
        // width; the translate is its difference from the current scroll.
        int pinnedX = WebView.pinLocation(Math.round((startScrollX + pivotX) * scaleDelta - pivotX),
                webView.getViewWidth(), Math.round(webView.getContentWidth() * rawScaleDelta));
        int translateX = webView.getScrollX() + -pinnedX;
        int titleHeight = webView.getTitleHeight();
        // The vertical mapping leaves the title bar out of the pivot; positions inside the title
        // area are only kept non-negative.
        int mappedY = Math.round((startScrollY + pivotY - titleHeight) * scaleDelta - (pivotY - titleHeight));
        int pinnedY;
        if (mappedY <= titleHeight) {
            pinnedY = Math.max(mappedY, 0);
        } else {
            pinnedY = titleHeight + WebView.pinLocation(mappedY - titleHeight, webView.getViewHeight(),
                    Math.round(webView.getContentHeight() * rawScaleDelta));
        }
        int translateY = -pinnedY + webView.getScrollY();
        // With user zoom the frame is applied to the view directly; otherwise the offsets go into
        // animator for the caller to draw.
        if (userZoom) {
            webView.scrollToPosition(webView.getScrollX() - translateX, webView.getScrollY() - translateY);
            canvas.translate(translateX, translateY);
            applyScale(rawScaleDelta, false, false);
            if (animScale == 0.0f) {
                animationPending = false;
                webView.onScaleApplied(false);
            }
        } else {
            state.scrollX = translateX;
            state.scrollY = translateY;
            state.scaleDelta = rawScaleDelta;
            state.scale = scaleDelta;
        }
    }

    public final boolean isZooming() {
        return isAnimating() || fixedScale;
    }

    public final boolean isAnimating() {
        return animScale != 0.0f || animationPending;
    }

    public final void zoomToCurrent(boolean flag) {
        applyScale(currentScale, flag, true);
    }

    public final void zoomTo(float scale) {
        applyScale(scale, false, false);
    }

    /**
     * Sets animating when the request fell below a minimum that lies under the base, or when the
     * result equals the overview scale; onPageScale and onDoubleTap read this flag. When the scale
     * changes or notify is set, the scroll is recomputed so the pivot stays put. With ratio r =
     * new/old, the new scroll is scroll × r + (r − 1) × pivot. Example: scroll 100, pivot 200,
     * scale 1.0 to 2.0 gives 400.
     */
    void applyScale(float nextScale, boolean animate, boolean notify) {
        boolean belowMin = nextScale < minScaleLimit;
        float scale = clampScale(nextScale);
        animating = belowMin && minScaleLimit < baseScale || !isScaleDifferent(scale, getMinZoomForViewport());
        // Only an animated change on a non-fixed viewport becomes the new double-tap return scale.
        if (animate && !webView.getWebSettings().getUseFixedViewport()) {
            restoreScale = scale;
        }

        if (scale != currentScale || notify) {
            float prevInverse = inverseScale;

            if (scale != currentScale && !fixedScale) {
                viewport.onScaleChanged(currentScale, scale);
            }

            currentScale = scale;
            inverseScale = 1.0f / scale;

            if (!webView.mDrawHistory && !animationPending) {
                int scrollX = webView.getScrollX();
                int scrollY = webView.getScrollY();

                float scaleRatio = prevInverse * scale;
                float newX = scrollX * scaleRatio + (scaleRatio - 1.0f) * pivotX;
                float newY = (scaleRatio - 1.0f) * (pivotY - webView.getTitleHeight()) + scrollY * scaleRatio;

                webView.mScroller.abortAnimation();

                int x = webView.pinLocX(Math.round(newX));
                int y = webView.pinLocY(Math.round(newY));

                // When scrollToPosition returns false, a viewport update is sent here instead.
                if (!webView.scrollToPosition(x, y)) {
                    webView.sendViewportUpdate();
                }
            }

            webView.onScaleApplied(animate);
        }
    }

    public final boolean isWideViewportEnabled() {
        WebSettings s = webView.getWebSettings();
        return s != null && s.getUseWideViewPort();
    }

    /**
     * Acts only with wide viewports, and anchors the tap point first. On narrow-column layouts,
     * when the return scale differs, it re-applies the current scale. When the page is not at the
     * overview scale, it zooms out to fit the width. Otherwise it zooms to computeMinZoom with a
     * pivot that brings the tapped text block near the left edge.
     */
    public void onDoubleTap(float fx, float fy) {
        boolean z = false;
        inProgress = false;
        WebSettings s = webView.getWebSettings();
        if (!isWideViewportEnabled()) {
            return;
        }

        setPivot(fx, fy);
        anchorX = webView.viewToContentX((int) fx + webView.getScrollX());
        anchorY = webView.viewToContentY((int) fy + webView.getScrollY());

        s.setDoubleTapToastCount(0);
        webView.updateZoomState();

        float targetScale;
        if (s.getUseFixedViewport()) {
            targetScale = Math.max(currentScale, computeMinZoom());
        } else {
            targetScale = currentScale;
        }

        // A tap at the return scale, or after a zoom that landed on the overview, refreshes the
        // return scale from the current one.
        boolean atRestoreScale = !isScaleDifferent(currentScale, restoreScale);
        if (atRestoreScale || animating) {
            restoreScale = targetScale;
        }

        if (s.isNarrowColumnLayout() && isScaleDifferent(restoreScale, targetScale) && !atRestoreScale && !animating) {
            restoreScale = targetScale;
            zoomToCurrent(true);
        } else if (!animating && isScaleChanged(getMinZoomForViewport())) {
            if (restoreScale > computeMinZoom()) {
                restoreScale = computeMinZoom();
                zoomToCurrent(true);
            }
            zoomToFitWidth();
        } else {
            float zoomForViewport = computeMinZoom();
            int blockLeft = webView.findBlockLeft(zoomForViewport);
            if (blockLeft != -1) {
                // Leaves 5 px of margin left of the block, never going below 0.
                if (blockLeft < 5) {
                    blockLeft = 0;
                } else {
                    blockLeft -= 5;
                }
                int finalScrollX = webView.contentToViewX(blockLeft) - webView.getScrollX();
                if (finalScrollX > 0) {
                    // A point at screen x ends at the left edge when pivot = x·s1/(s1 − s0), which
                    // follows from the scroll formula in applyScale.
                    pivotX = finalScrollX * zoomForViewport / (zoomForViewport - currentScale);
                } else {
                    // When the block already starts at or left of the edge, scrolls it there
                    // directly and pivots on 0.
                    webView.scrollBy(finalScrollX, 0);
                    pivotX = 0.0f;
                }
            }
            zoomToScale(zoomForViewport, !webView.getWebSettings().getUseFixedViewport() ? true : z);
        }
    }

    private void setOverviewWidth(int width) {
        if (width == 0) {
            overviewWidth = 980;
        } else {
            overviewWidth = width;
        }
        inverseOverviewWidth = 1.0f / overviewWidth;
    }

    /**
     * Scale at which content overviewWidth wide fills the view width.
     */
    float getMinZoomForViewport() {
        return webView.getViewWidth() * inverseOverviewWidth;
    }

    public final boolean isInProgress() {
        return animating;
    }

    /**
     * Scrolls to the top first when the view is scrolled only part-way past the title height, then
     * zooms to the overview scale.
     */
    protected final void zoomToFitWidth() {
        int y = webView.getTitleHeight();
        int y2 = webView.getScrollY();
        if (y2 < y) {
            int y3 = webView.getScrollX();
            webView.scrollToPosition(y3, 0);
        }
        float minZoom = getMinZoomForViewport();
        WebSettings s = webView.getWebSettings();
        boolean fixed = s.getUseFixedViewport();
        zoomToScale(minZoom, !fixed);
    }

    /**
     * Creates the two-finger detector on the first call and keeps it on later calls.
     */
    public final void attachDetector(Context ctx) {
        detectorEnabled = true;
        if (detectorEnabled && scaleDetector == null) {
            scaleDetector = new TwoFingerDetector(ctx, new GestureZoomHandler(this, (byte) 0));
        } else if (!detectorEnabled && scaleDetector != null) {
            scaleDetector = null;
        }
    }

    public final boolean isZoomActive() {
        return isZooming();
    }

    public final TwoFingerDetector getScaleDetector() {
        return scaleDetector;
    }

    /**
     * Keeps minScaleLimit no greater than maxScaleLimit by raising the maximum.
     */
    private void clampBounds() {
        if (minScaleLimit > maxScaleLimit) {
            new StringBuilder().append("mMinZoom > mMaxZoom!!! ").append(minScaleLimit).append(" > ").append(maxScaleLimit);
            new Exception();

            maxScaleLimit = minScaleLimit;
        }
    }

    /**
     * When no animation is running, moves the pivot to the left edge just below the visible title
     * and anchors the content point there. It then posts a ZoomAnimationRunnable, which animates
     * when the width changed on a non-fixed viewport. That runnable may snap to the overview when
     * the width grew while animating is set.
     */
    public void onLayoutChanged(int oldLeft, int oldTop, int right, int bottom) {
        if (!isAnimating()) {
            int h = webView.getVisibleTitleHeight();
            pivotX = 0.0f;
            pivotY = h;
            anchorX = webView.viewToContentX(webView.getScrollX());
            anchorY = webView.viewToContentY(h + webView.getScrollY());
        }
        if (!initialScaleSet) {
            // The minimum limit becomes the scale that fits the overview width (or the history
            // picture width while history is drawn), capped at 1, or a smaller positive override.
            minScaleLimit = Math.min(1.0f, (float) webView.getViewWidth()
                    / (webView.mDrawHistory ? webView.mHistoryPicture.getWidth() : overviewWidth));
            if (minScaleOverride > 0.0f && minScaleOverride < minScaleLimit) {
                minScaleLimit = minScaleOverride;
            }
            clampBounds();
        }
        webView.updateZoomState();

        boolean keepAnchor = oldLeft != right && !webView.getWebSettings().getUseFixedViewport();
        boolean widthGrew = oldLeft < right;
        webView.post(new ZoomAnimationRunnable(this, keepAnchor, animating, widthGrew));
    }

    /**
     * Recomputes overviewWidth and then the overview scale; with wide viewports the minimum limit
     * follows that scale. The overview scale is applied when the page is shown below it on a wide
     * viewport, or when the width changed while the view was following the overview; otherwise
     * only animating is updated. Returns whether the overview scale differs from the current
     * scale.
     */
    public boolean onPageScale(ViewportState bVar) {
        boolean z = true;
        int width = webView.getViewWidth();
        WebSettings s = webView.getWebSettings();
        int newOverviewWidth = overviewWidth;
        if (s.getUseWideViewPort()) {
            if (bVar.lastScrollPos.x > 0) {
                newOverviewWidth = Math.min(WebView.maxViewportWidth, bVar.lastScrollPos.x);
            }
        } else {
            // Example: a 1080 view at base 1.5 gives an overview width of 720, so the overview
            // scale equals the base.
            newOverviewWidth = Math.round(width / baseScale);
        }
        boolean widthChanged;
        if (newOverviewWidth != overviewWidth) {
            setOverviewWidth(newOverviewWidth);
            widthChanged = true;
        } else {
            widthChanged = false;
        }

        float zoom = getMinZoomForViewport();
        WebSettings s2 = webView.getWebSettings();
        if (widthChanged && s2.isNarrowColumnLayout() && s2.getUseFixedViewport() && (inProgress || animating)) {
            if (!isScaleDifferent(restoreScale, baseScale) && !isScaleDifferent(zoom, baseScale)) {
                restoreScale = zoom;
            } else {
                restoreScale = computeMinZoom();
            }
        }

        if (!initialScaleSet || s2.getUseWideViewPort()) {
            minScaleLimit = zoom;
            maxScaleLimit = Math.max(maxScaleLimit, minScaleLimit);
            clampBounds();
        }

        boolean scaleChanged = isScaleDifferent(zoom, currentScale);
        // True only when the page is shown at least ZOOM_EPSILON below the overview scale.
        boolean zoomedBelowOverview = zoom - currentScale >= ZOOM_EPSILON;
        boolean overviewAtBase = animating && !isScaleDifferent(zoom, baseScale);

        if (!webView.mDrawHistory
                && (zoomedBelowOverview && s2.getUseWideViewPort() || (inProgress || overviewAtBase) && scaleChanged && widthChanged)) {
            inProgress = false;
            // Animates only when the current scale equals the return scale and the viewport is not
            // fixed.
            applyScale(zoom, isScaleChanged(restoreScale) || webView.getWebSettings().getUseFixedViewport() ? false : z, false);
        } else {
            // Without re-applying, animating just records whether the page sits at the overview
            // scale.
            animating = scaleChanged ? false : z;
        }

        if (s2.getLoadWithOverviewMode()) {
            inProgress = animating;
        }

        return scaleChanged;
    }

    public void onPageScaleEnd(ViewportState bVar) {
    }

    public final void refreshView() {
        webView.updateZoomState();
    }

    public final void invalidateView() {
        webView.invalidate();
    }

    public final void markUserZoom() {
        userZoom = true;
    }

    /**
     * Sets the shown scale without clamping, scrolling or notifying.
     */
    public final void setScaleRaw(float val) {
        currentScale = val;
        inverseScale = 1.0f / currentScale;
    }

    /** The view draws through a GL canvas: the renderer composes the frames of a zoom. */
    public final void prepareGlDraw() {
        glDraw = true;
    }

    public final boolean isFixedScale() {
        return fixedScale;
    }

    public void onAnimationStop() {
    }

    /** Whether a pinch may go below the overview scale; the base keeps to it. */
    public boolean canFling() {
        return false;
    }

    /** A pinch step to scale while at the minimum. */
    void onScaleStep(float scale) {
    }

    /** The pinch ended. */
    public void onAnimationEnd() {
    }

    public boolean isScaleCanceled() {
        return false;
    }

    void onStateRestored(float scale) {
    }
}
