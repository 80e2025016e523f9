/*
 * Shows the image being cropped and draws one CropOverlay over it, keeping the overlay's matrix in
 * step with the image matrix on layout, zoom and pan. Touch handling depends on the hosting
 * CropImage: nothing is handled while its cropReady is set. While busy is set, touches only track
 * whether the pointer hits the overlay, and a release on it hands the overlay to the activity.
 * Otherwise a down on the overlay starts a move or resize that applyDrag follows, with panning to
 * keep the crop in view and a zoom toward it on release.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

class CropImageView extends ImageViewTouchBase {

    /**
     * Set by setCropHighlight and read by every sync and draw step; layout, pan and draw skip it
     * when it is null.
     */
    public CropOverlay cropHighlight = null;
    /**
     * Overlay being dragged, from a non-busy down that hit it to the matching up; null otherwise.
     */
    CropOverlay activeCrop = null;
    /**
     * Hit-test code from ACTION_DOWN, passed to applyDrag on each move.
     */
    int dragHandle;
    float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (getDrawable() != null) {
            if (cropHighlight != null) {
                // Copying the image matrix keeps the overlay's screen rectangle aligned after
                // layout changes where the image sits.
                cropHighlight.matrix.set(getImageMatrix());
                cropHighlight.updateRect();
                if (cropHighlight.enabled) {
                    zoomToCrop(cropHighlight);
                }
            }
        }
    }

    @Override
    protected final void zoomTo(float scale, float t, float t2) {
        super.zoomTo(scale, t, t2);
        cropHighlight.matrix.set(getImageMatrix());
        cropHighlight.updateRect();
    }

    @Override
    protected final void postTranslate(float dx, float dy) {
        super.postTranslate(dx, dy);
        if (cropHighlight != null) {
            CropOverlay crop = cropHighlight;
            // The same translation is applied to the overlay's matrix so the overlay moves with
            // the image.
            crop.matrix.postTranslate(dx, dy);
            crop.updateRect();
        }
    }

    /**
     * Disables the overlay, then re-enables it when the touch point's hit-test code is anything
     * but 1. After each event, enabled therefore records whether that point hit the overlay, and
     * the busy ACTION_UP accepts only an enabled overlay.
     */
    private void handleDrag(MotionEvent event) {
        if (cropHighlight != null) {
            CropOverlay moveHighlight = cropHighlight;
            moveHighlight.enabled = false;
            moveHighlight.updateRect();

            if (moveHighlight.hitTest(event.getX(), event.getY()) != 1) {
                if (!moveHighlight.enabled) {
                    moveHighlight.enabled = true;
                    moveHighlight.updateRect();
                }
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retval = true;
        // The view expects its context to be a CropImage and reads that activity's cropReady and
        // busy flags.
        CropImage cropImage = (CropImage) getContext();
        if (cropImage.cropReady) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (cropImage.busy) {
                    handleDrag(event);
                } else {
                    CropOverlay newFocus = cropHighlight;
                    int edge = newFocus.hitTest(event.getX(), event.getY());

                    // Code 1 starts no drag; code 32 moves the whole rectangle and any other code
                    // resizes it.
                    if (edge != 1) {
                        dragHandle = edge;
                        activeCrop = newFocus;
                        lastX = event.getX();
                        lastY = event.getY();
                        activeCrop.setMode((edge == 32) ? CropDragMode.Move : CropDragMode.Grow);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (cropImage.busy) {
                    if (cropHighlight != null && cropHighlight.enabled) {
                        cropImage.cropHighlight = cropHighlight;
                        zoomToCrop(cropHighlight);
                        cropImage.busy = false;
                        return true;
                    }
                } else if (activeCrop != null) {
                    zoomToCrop(activeCrop);
                    activeCrop.setMode(CropDragMode.None);
                    activeCrop = null;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (cropImage.busy) {
                    handleDrag(event);
                } else if (activeCrop != null) {
                    // Deltas are measured from the previous event, so updating lastX and lastY
                    // makes each drag step incremental.
                    activeCrop.applyDrag(dragHandle, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    keepCropInside(activeCrop);
                }
                break;
        }
        // Runs after the first switch, except that a busy ACTION_UP that picked the overlay has
        // already returned without centering.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center();
                break;
            case MotionEvent.ACTION_MOVE:
                // At scale 1 the image is recentred on every move.
                if (getScale() == 1) {
                    center();
                }
                break;
        }
        return retval;
    }

    /* a helper method to keep the specified edge inside of view finder */
    private void keepCropInside(CropOverlay crop) {//调整图片位置，让截图框始终在界面内
        final Rect cropRect = crop.cropRect;
        // Only an edge that crossed the view gives a nonzero shift. With view left 0 and crop left
        // -30, leftPadding is 30 and the image pans right by 30; with view right 1080 and crop
        // right 1100, rightPadding is -20. Left and top win when both sides cross.
        final int leftPadding = Math.max(0, this.getLeft() - cropRect.left);
        final int rightPadding = Math.min(0, this.getRight() - cropRect.right);
        final int topPadding = Math.max(0, this.getTop() - cropRect.top);
        final int bottomPadding = Math.min(0, this.getBottom() - cropRect.bottom);
        int adjX = (leftPadding != 0) ? leftPadding : rightPadding;
        int adjY = (topPadding != 0) ? topPadding : bottomPadding;

        if ((adjX != 0) || (adjY != 0)) {
            panBy(adjX, adjY);
        }
    }

    /**
     * Aims for the crop to fill 60% of the view on its tighter axis, clamped to a scale of 1..2,
     * and zooms only when the scale would change by more than 10%. At scale 1 with a 1080x1920
     * view and a 360x480 crop, the factors are 1.8 and 2.4, so newZoom is 1.8. The change of 0.44
     * triggers a zoom around the crop centre mapped to screen.
     */
    private void zoomToCrop(CropOverlay cropHighlight2) {
        final Rect cropRect = cropHighlight2.cropRect;
        final float cropWidth = cropRect.width();
        final float cropHeight = cropRect.height();
        float newZoom = getScale() * Math.min(this.getWidth() / cropWidth * 0.6F, this.getHeight() / cropHeight * 0.6F);
        newZoom = Math.max(1, Math.min(2, newZoom));
        float bestDiff = Math.abs(newZoom - getScale()) / newZoom;
        if (bestDiff > .1) {
            float newPoint[] = {
                cropHighlight2.normalizedRect.centerX(), cropHighlight2.normalizedRect.centerY()
            };
            getImageMatrix().mapPoints(newPoint);
            zoomAround(newZoom, newPoint[0], newPoint[1]);
        }

        keepCropInside(cropHighlight2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropHighlight != null) {
            cropHighlight.drawOverlay(canvas);
        }
    }

    public final void setCropHighlight(CropOverlay co) {//制造截图框
        cropHighlight = null;
        cropHighlight = co;
        invalidate();
    }
}
