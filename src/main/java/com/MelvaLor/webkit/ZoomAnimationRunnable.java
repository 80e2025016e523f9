/*
 * Posted by ZoomController.onLayoutChanged to re-apply a scale after layout. With wide viewports
 * on and both of the last two flags set, it moves to the overview scale; otherwise it re-applies
 * the current scale. It then invalidates the view, and does nothing while the view has no core.
 */
package com.MelvaLor.webkit;

final class ZoomAnimationRunnable implements Runnable {
    final ZoomController owner;
    /**
     * Passed to applyScale as its animate argument.
     */
    final boolean keepAnchor;
    final boolean useWideViewport;
    final boolean zoomToOverview;

    public ZoomAnimationRunnable(ZoomController controller, boolean flag1, boolean flag2, boolean flag3) {
        owner = controller;
        keepAnchor = flag1;
        useWideViewport = flag2;
        zoomToOverview = flag3;
    }

    public final void run() {
        if (owner.webView.getWebViewCore() != null) {
            float currentScale = owner.currentScale;
            float scale;
            if (owner.webView.getWebSettings().getUseWideViewPort() && zoomToOverview && useWideViewport) {
                scale = owner.getMinZoomForViewport();
            } else {
                scale = currentScale;
            }
            owner.applyScale(scale, keepAnchor, true);
            owner.invalidateView();
        }
    }
}
