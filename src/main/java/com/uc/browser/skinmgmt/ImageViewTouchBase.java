package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows a bitmap fitted into the view (the base matrix) and lets the user zoom
 * and pan it (the zoom matrix). The image matrix is always base followed by zoom; a scale of 1
 * is the fitted image.
 */
class ImageViewTouchBase extends ImageView {
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private Bitmap bitmap;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && bitmap != null) {
            fitBase();
            applyMatrix();
        }
    }

    /** Shows the bitmap fitted into the view, unzoomed. */
    public final void setBitmap(Bitmap bm) {
        bitmap = bm;
        setImageBitmap(bm);
        refresh();
    }

    /** Drops the bitmap, so the view never draws one that is recycled later. */
    public final void clear() {
        setBitmap(null);
    }

    /** Fits the current bitmap into the view again and drops any zoom. */
    public final void refresh() {
        zoomMatrix.reset();
        fitBase();
        applyMatrix();
    }

    /** The zoom factor over the fitted image. */
    protected final float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to the given factor over the fitted image, keeping the point (cx, cy) in place. */
    protected void zoomTo(float scale, float cx, float cy) {
        float delta = scale / getScale();
        zoomMatrix.postScale(delta, delta, cx, cy);
        applyMatrix();
        center();
    }

    protected final void zoomAround(float scale, float cx, float cy) {
        zoomTo(scale, cx, cy);
    }

    protected void postTranslate(float dx, float dy) {
        zoomMatrix.postTranslate(dx, dy);
    }

    protected final void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * Centers the image on each axis where it is smaller than the view, and on the others pulls
     * an edge back to the view's edge when a gap shows there.
     */
    protected final void center() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(rect);
        float dx = 0;
        float dy = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (rect.height() < viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() < viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (dx != 0 || dy != 0) {
            postTranslate(dx, dy);
            applyMatrix();
        }
    }

    /** Scales the bitmap to fit the view (never above 3x) and centers it. */
    private void fitBase() {
        baseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float scale = Math.min(Math.min(viewWidth / w, viewHeight / h), 3.0F);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        setImageMatrix(displayMatrix);
    }
}
