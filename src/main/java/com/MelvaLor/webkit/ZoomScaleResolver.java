package com.MelvaLor.webkit;

/**
 * Works out a page's scales from the core's CoreScaleArgs (the viewport the page declared, its
 * layout width, the restored and host scales): the overview scale that fits the layout width into
 * the view, the initial scale, the minimum and maximum, and the double-tap reading scale that
 * ZoomScaleTracker keeps. PageZoomController feeds it each new set of args and viewport state.
 */
final class ZoomScaleResolver {
    /** The default scale of the display (its density); the base of every page scale. */
    static float defaultScale = 1.0F;

    float minScale;
    float maxScale;
    CoreScaleArgs coreScaleArgs;
    private final PageZoomController controller;
    private final WebView view;
    private final ZoomScaleTracker tracker;
    private boolean overviewMode;
    private float overviewScale;
    private float initialScale;
    private boolean scaleConfirmed;
    private boolean scrollUpdateNeeded;
    private int layoutWidth;

    ZoomScaleResolver(PageZoomController controller, WebView view) {
        this.controller = controller;
        this.view = view;
        defaultScale = view.getContext().getResources().getDisplayMetrics().density;
        this.tracker = new ZoomScaleTracker(this);
        this.minScale = 0.25F * defaultScale;
        this.maxScale = 4.0F * defaultScale;
    }

    /**
     * The scales the core posts as view message 243 (or keeps for the next draw). Native code
     * fills the fields; scales of the viewport are relative to defaultScale, 0 when not declared.
     */
    static final class CoreScaleArgs {
        static final int ZOOM_OVERVIEW_UNDEFINED = 0;
        static final int ZOOM_OVERVIEW_ON = 1;
        static final int ZOOM_OVERVIEW_OFF = 2;

        int mStageId;
        int mRestoredZoomOverviewStatus = ZOOM_OVERVIEW_UNDEFINED;
        /** 1 intelligent (text fitting) layout, 2 fixed viewport layout, 0 normal. */
        int mActiveLayoutStyle;
        float mHostZoomScale;
        float mFontOptimizedScale;
        float mRestoredScale;
        float mViewportInitialScale;
        float mViewportMinimumScale;
        float mViewportMaximumScale;
        boolean mViewportUserScalable = true;
        int mContentWidth;
    }

    /**
     * The range for a page: minScale of the result is the scale the page opens at, extra holds
     * the lowest (first) and highest (second) scale it may reach. useCurrent keeps currentScale
     * when it is set; otherwise a restored scale, the overview, the declared initial scale and
     * the host scale are tried in that order. A page that is not user-scalable is held at that
     * scale unless scaling is forced.
     */
    static ScaleRange resolveScaleRange(CoreScaleArgs args, boolean useCurrent, float currentScale,
            boolean overview, float viewWidth, boolean wideViewport, boolean forceUserScalable) {
        ScaleRange range = new ScaleRange();
        FloatPair bounds = new FloatPair((byte) 0);
        float fit = fitScale(args, viewWidth, wideViewport);
        bounds.first = args.mViewportMinimumScale > 0.0F ? args.mViewportMinimumScale * defaultScale
                : Math.min(fit, defaultScale);
        bounds.second = args.mViewportMaximumScale > 0.0F ? args.mViewportMaximumScale * defaultScale
                : 4.0F * defaultScale;
        if (bounds.second < bounds.first) {
            bounds.second = bounds.first;
        }
        float scale;
        if (useCurrent && currentScale > 0.0F) {
            scale = currentScale;
        } else if (args.mRestoredScale > 0.0F) {
            scale = args.mRestoredScale;
        } else if (overview) {
            scale = fit;
        } else if (args.mViewportInitialScale > 0.0F) {
            scale = args.mViewportInitialScale * defaultScale;
        } else if (args.mHostZoomScale > 0.0F) {
            scale = args.mHostZoomScale;
        } else {
            scale = fit;
        }
        scale = Math.max(bounds.first, Math.min(bounds.second, scale));
        if (!args.mViewportUserScalable && !forceUserScalable) {
            bounds.first = scale;
            bounds.second = scale;
        }
        range.minScale = scale;
        range.extra = bounds;
        return range;
    }

    /** The scale of a page preview: the overview scale within the page's range. */
    static float resolvePreviewScale(CoreScaleArgs args, boolean overview, float viewWidth,
            boolean wideViewport, boolean forceUserScalable) {
        ScaleRange range = resolveScaleRange(args, false, 0.0F, true, viewWidth, wideViewport,
                forceUserScalable);
        return range.minScale;
    }

    /** The scale that fits the layout width into the view; the default scale when unknown. */
    private static float fitScale(CoreScaleArgs args, float viewWidth, boolean wideViewport) {
        if (wideViewport && args.mContentWidth > 0 && viewWidth > 0.0F) {
            return viewWidth / args.mContentWidth;
        }
        return defaultScale;
    }

    /**
     * New args from the core (null keeps the last); the scales are worked out again, and new args
     * set the page to its initial scale.
     */
    void applyCoreScaleArgs(CoreScaleArgs args) {
        if (args != null) {
            coreScaleArgs = args;
            if (args.mViewportInitialScale > 0.0F) {
                scaleConfirmed = true;
            }
        }
        recalculate();
        if (args != null) {
            controller.applyScaleBounds(initialScale);
        }
    }

    /** Worked out again from the last args and the view's current width. */
    void recalculate() {
        if (coreScaleArgs == null) {
            return;
        }
        WebSettings settings = view.getWebSettings();
        boolean wideViewport = settings != null && settings.getUseWideViewPort();
        boolean force = WebSettings.getInstance().getIntValue("PageForceUserScalable")
                == WebSettings.FORCE_USER_SCALABLE_ENABLE;
        ScaleRange range = resolveScaleRange(coreScaleArgs, false, 0.0F, overviewMode,
                view.getViewWidth(), wideViewport, force);
        minScale = range.extra.first;
        maxScale = range.extra.second;
        float fit = fitScale(coreScaleArgs, view.getViewWidth(), wideViewport);
        overviewScale = Math.max(minScale, Math.min(maxScale, fit));
        initialScale = range.minScale;
        controller.setScaleLimits(maxScale, minScale);
        if (tracker.currentScale > 0.0F) {
            tracker.setCurrentScale(tracker.currentScale);
        }
    }

    /** A new page (stage): what the last page's args gave is forgotten. */
    void reset() {
        scaleConfirmed = false;
        scrollUpdateNeeded = false;
        overviewScale = 0.0F;
        initialScale = 0.0F;
        layoutWidth = 0;
        tracker.reset();
    }

    void clear() {
        coreScaleArgs = null;
        reset();
    }

    void setOverviewMode(boolean overview) {
        overviewMode = overview;
    }

    float getOverviewZoomScale() {
        return overviewScale;
    }

    float getInitialScale() {
        return initialScale;
    }

    /** The page is laid out for a font-optimized scale. */
    boolean isFontScaleActive() {
        return coreScaleArgs != null && coreScaleArgs.mFontOptimizedScale > 0.0F;
    }

    float getFontOptimizedScale() {
        return coreScaleArgs == null ? 0.0F : coreScaleArgs.mFontOptimizedScale;
    }

    int getLayoutStyle() {
        return coreScaleArgs == null ? 0 : coreScaleArgs.mActiveLayoutStyle;
    }

    /** The page declared its scale, or the user chose to keep the overview. */
    boolean isScaleConfirmed() {
        return scaleConfirmed;
    }

    /** The page set its own minimum scale, so zooming out may go below the overview. */
    boolean isMinScaleBounded() {
        return coreScaleArgs != null && coreScaleArgs.mViewportMinimumScale > 0.0F;
    }

    /**
     * A zoom in right after the overview tip: with an overview to return to, the choice counts
     * as confirmed.
     */
    boolean canRestoreOverview() {
        if (overviewScale <= 0.0F) {
            return false;
        }
        scaleConfirmed = true;
        return true;
    }

    /** A zoom in (true) records the scale the user reads at for the next double tap. */
    void recordZoom(boolean zoomIn, float scale) {
        if (zoomIn && scale > 0.0F && coreScaleArgs != null) {
            tracker.setCurrentScale(scale);
        }
    }

    /** The double-tap scale: the last reading scale, else the host or font-optimized scale. */
    float getDoubleTapScale() {
        if (coreScaleArgs == null) {
            return Math.max(minScale, Math.min(maxScale, defaultScale));
        }
        tracker.setCurrentScale(tracker.currentScale);
        return tracker.clampedScale;
    }

    /** A draw's viewport state: new args apply, and a changed layout width needs a re-scroll. */
    void onViewportScale(ViewportState state) {
        if (state.scaleArgs != null) {
            applyCoreScaleArgs(state.scaleArgs);
        }
        int width = state.minWidth;
        scrollUpdateNeeded = width != layoutWidth;
        layoutWidth = width;
    }

    void onViewportScaleEnd(ViewportState state) {
        onViewportScale(state);
        scrollUpdateNeeded = false;
    }

    boolean needsScrollUpdate() {
        return scrollUpdateNeeded;
    }
}
