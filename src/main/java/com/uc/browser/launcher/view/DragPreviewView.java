package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * View to draw the drag preview.
 *
 */
public final class DragPreviewView extends View {
    /** The source view that is drawn directly when the bitmap mode is off. */
    private View sourceView;

    /** The drawable that will be drawn with this preview. */
    private Drawable previewDrawable;

    /** The paint whose alpha is set before drawing the preview. */
    private Paint paint = new Paint();

    /** The bounds of the preview content. */
    private Rect bounds = new Rect();

    /** Whether the preview is drawn at the origin instead of the layout params position. */
    private boolean fullSize;

    /** A reused Rect instance holding the bounds the drawable is drawn into. */
    private Rect drawBounds = new Rect();

    /** Whether a full-size preview fills this view instead of keeping the content size. */
    private boolean fillParent = false;

    /** The transparency used for drawing this view. */
    private int previewAlpha = 255;

    /** Offset x of this view. */
    private int offsetX = 0;

    /** Offset y of this view. */
    private int offsetY = 0;

    /** A Rect instance used to set up the clip region. */
    private Rect clipRect;

    /** Specifies whether the preview is drawn from a bitmap. */
    private boolean useBitmap = true;

    /**
     * Constructor.
     */
    public DragPreviewView(final Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Sets offset y of this view.
     *
     * @param offsetY The y offset value.
     */
    public final void setOffsetY(final int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Sets whether this view enables Bitmap.
     *
     * @param enable Whether to enable Bitmap.
     *               true Enables the Bitmap.
     *               false Disables the Bitmap.
     */
    public final void setBitmapMode(final boolean enable) {
        this.useBitmap = enable;
    }

    /**
     * Sets the transparency used the draw the preview.
     *
     * @param alpha The transparency value. 255 means fully opaque.
     */
    public final void setPreviewAlpha(final int alpha) {
        this.previewAlpha = alpha;
    }

    /**
     * Makes the preview from the source view.
     *
     * @param source The source view of the preview.
     */
    public final void setSourceView(final View source) {
        this.sourceView = source;
        // Capture happens only in bitmap mode; otherwise draw() paints the source view live.
        // setBitmapMode must therefore be called before this to take effect.
        if (useBitmap) {
            final Bitmap bitmap = captureView(sourceView,
                    sourceView.getWidth(), sourceView.getHeight());
            // A zero-sized or failed capture keeps the previous drawable and bounds.
            if (bitmap != null) {
                bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                previewDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
            }
        }
    }

    /**
     * Makes the preview from a given source view of the given size.
     *
     * @param source The source view of the preview.
     * @param targetWidth Width of the Bitmap to be created.
     * @param targetHeight Height of the Bitmap to be created.
     */
    public final void setSourceViewSized(final View source, final int targetWidth, final int targetHeight) {
        this.sourceView = source;
        // Captures whatever the bitmap mode is, at the requested size rather than the view's own
        // size, so content beyond that size is cut off.
        final Bitmap bitmap = captureView(sourceView, targetWidth, targetHeight);
        if (bitmap != null) {
            bounds.set(0, 0, targetWidth, targetHeight);
            previewDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
        }
    }

    /**
     * Sets a Bitmap instance as the basis for the preview.
     *
     * @param bitmap The Bitmap to be set to the preview.
     */
    public final void setBitmap(final Bitmap bitmap) {
        // Forces bitmap mode and drops the source view so draw() uses this bitmap. A null bitmap
        // still switches the mode but keeps the old drawable.
        this.useBitmap = true;
        this.sourceView = null;
        if (bitmap != null) {
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            previewDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
        }
    }

    /**
     * Sets a clip region when drawing this view.
     *
     * @param clipRect The clip region.
     */
    public final void setClipRect(final Rect clipRect) {
        this.clipRect = clipRect;
    }

    /**
     * Captures a the content of a View to a Bitmap instance.
     *
     * @param view a View instance.
     * @param targetWidth Width of the Bitmap to be created.
     * @param targetHeight Height of the Bitmap to be created.
     * @return A Bitmap instance with the view drawn on it.
     */
    private static Bitmap captureView(final View view, final int targetWidth,
            final int targetHeight) {
        Bitmap bitmap = null;
        // The width and the height can't be 0, or exceptions will be thrown.
        try {
            if (targetWidth != 0 && targetHeight != 0) {
                // Any Throwable from allocation or drawing is swallowed, including
                // OutOfMemoryError. The result is null if allocation failed, or a partly drawn
                // bitmap if drawing failed.
                bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                final Canvas bitmapByView = new Canvas(bitmap);
                view.draw(bitmapByView);
            }
        } catch (final Throwable t) {
        }
        return bitmap;
    }

    @Override
    public final void draw(final Canvas canvas) {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Nothing is drawn until layout params are set and the selected mode has content to draw.
        if (lp == null || useBitmap && previewDrawable == null || (!useBitmap && sourceView == null)) {
            return;
        }

        int srcX = 0;
        int srcY = 0;
        int srcW = 0;
        int srcH = 0;
        // Only CellPositionParams supply position and size. With other params the non-full-size
        // bitmap gets an empty 0x0 rect, and view mode draws at the origin.
        if (lp instanceof CellPositionParams) {
            final CellPositionParams clp = (CellPositionParams) lp;
            srcX = clp.column;
            srcY = clp.row;
            srcW = clp.width;
            srcH = clp.height;
        }

        canvas.save();
        if (clipRect != null) {
            canvas.clipRect(clipRect);
            // The second clip intersects the first with a copy shifted back by the offset. For
            // example, clip (0,0,100,100) with offset (10,20) leaves (0,0,90,80).
            canvas.clipRect(clipRect.left - offsetX, clipRect.top - offsetY, clipRect.right
                    - offsetX, clipRect.bottom - offsetY);
        }

        // Everything drawn below is shifted by the offset; offsetY 20 draws the preview 20 pixels
        // lower.
        canvas.translate(offsetX, offsetY);

        if (!useBitmap) {
            canvas.save();
            final int veiwSrcX = fullSize ? 0 : srcX;
            final int viewSrcY = fullSize ? 0 : srcY;
            // Subtracting the source's scroll position places the currently scrolled-in part of
            // the source at the target position.
            canvas.translate(veiwSrcX - sourceView.getScrollX(), viewSrcY - sourceView.getScrollY());
            sourceView.draw(canvas);
            canvas.restore();
        } else if (previewDrawable != null) {
            paint.setAlpha(previewAlpha);

            final int drawSrcX = 0;
            final int drawSrcY = 0;
            if (fullSize) {
                if (fillParent) {
                    // fillParent stretches the drawable to this view's size. Otherwise it keeps
                    // the content size, so a 96x96 capture stays 96x96 in a larger view.
                    drawBounds.set(drawSrcX, drawSrcY, getWidth(), getHeight());
                } else {
                    drawBounds.set(drawSrcX, drawSrcY, bounds.width(), bounds.height());
                }
                canvas.save();
                canvas.clipRect(drawBounds);
                previewDrawable.setBounds(drawBounds);
                previewDrawable.draw(canvas);
                canvas.restore();
            } else {
                // The clip rect was already applied before the translate; here it is applied again
                // in the translated coordinates.
                if (clipRect != null) {
                    canvas.save();
                    canvas.clipRect(clipRect);
                }

                // Uses the layout params values as the rect. Column 10, row 20, width 96 and
                // height 96 give (10, 20, 106, 116).
                drawBounds.set(drawSrcX + srcX, drawSrcY + srcY, drawSrcX + srcX + srcW,
                        drawSrcY + srcY + srcH);
                canvas.save();
                canvas.clipRect(drawBounds);
                previewDrawable.setBounds(drawBounds);
                previewDrawable.draw(canvas);
                canvas.restore();

                if (clipRect != null) {
                    canvas.restore();
                }
            }
        }

        // Balances the first save() so the clip and offset never reach later drawing on this
        // canvas.
        canvas.restore();
    }

    /**
     * Sets the drawable to draw preview with.
     *
     * If the given drawable is not null, it is set to be the preview drawable;
     * Or the view will remain unmodified.
     * @param drawable The drawable to draw with the preview.
     */
    public final void setPreviewDrawable(final Drawable drawable) {
        // A null drawable is ignored. The bounds take the intrinsic size, which is -1 for
        // drawables without one.
        if (drawable != null) {
            this.previewDrawable = drawable;
            if (previewDrawable != null) {
                bounds.set(0, 0, previewDrawable.getIntrinsicWidth(),
                        previewDrawable.getIntrinsicHeight());
            }
        }
    }

    /**
     * Sets whether the preview is drawn at the origin instead of the layout params position.
     *
     * @param fullSize Whether to draw the preview at the origin.
     */
    public final void setFullSize(final boolean fullSize) {
        this.fullSize = fullSize;
    }

    /**
     * Sets whether a full-size bitmap preview fills this view instead of keeping
     * the size of its content.
     *
     * @param fillParent Whether to fill this view.
     */
    public final void setFillParent(final boolean fillParent) {
        this.fillParent = fillParent;
    }
}
