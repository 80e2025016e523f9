package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a base picture with the user's strokes on top. Strokes live on their own transparent
 * bitmap, so the picture itself is never drawn on. Brush mode 1 erases; any other value draws with
 * the pen.
 */
public final class GraffitiView extends View {
    public byte brushMode;
    Bitmap basePicture;
    private List strokeHistory;
    Bitmap displayBitmap = null;
    private int canvasHeight;
    private int canvasWidth;
    private Paint eraserPaint;
    private Path currentPath;
    private Paint penPaint;
    private Bitmap strokeBitmap = null;
    private Canvas strokeCanvas;
    private float lastX = -1F;
    private float lastY = -1F;
    private float scaleRatio = 1.0F;
    private Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    private boolean noStrokesDrawn = true;

    public GraffitiView(Context context, Bitmap bitmap) {
        super(context);
        basePicture = bitmap;
        penPaint = new Paint();
        penPaint.reset();
        penPaint.setAntiAlias(true);
        penPaint.setDither(true);
        penPaint.setStyle(android.graphics.Paint.Style.STROKE);
        penPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        penPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        penPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.prettify_graffiti_pen_default_width));
        penPaint.setColor(getContext().getResources().getColor(R.color.setting_widget_pen_default));
        eraserPaint = new Paint();
        eraserPaint.reset();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        eraserPaint.setStyle(android.graphics.Paint.Style.STROKE);
        eraserPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.prettify_graffiti_eraser_default_width));
        // DST_OUT clears alpha on the stroke bitmap wherever the eraser passes. Erasing therefore
        // removes only strokes and never the base picture, which is drawn separately.
        eraserPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        brushMode = 0;
        strokeHistory = new ArrayList();
    }

    @Override
    protected final void onLayout(boolean flag, int i, int j, int k, int l) {
        super.onLayout(flag, i, j, k, l);
        int i1 = getWidth();
        int j1 = getHeight();
        // The stroke bitmap is sized only on the first layout that has a positive size. Later
        // layouts keep the existing bitmap and its strokes, even if the view size changes.
        if (canvasHeight <= 0 || canvasWidth <= 0) {
            String s = "w=" + i1 + " h=" + j1;
            canvasWidth = i1;
            canvasHeight = j1;
            strokeBitmap = com.uc.util.BitmapUtils.createBitmap(canvasWidth, canvasHeight, android.graphics.Bitmap.Config.ARGB_8888);
            if (strokeBitmap != null)
                strokeCanvas = new Canvas(strokeBitmap);
        }
        if (basePicture != null && displayBitmap == null) {
            // Pictures larger than the canvas are scaled down to fit inside it, keeping the
            // aspect ratio. For example, 1080x1920 in an 800-high canvas becomes 450x800, with
            // scaleRatio 2.4. Pictures that fit are shown unscaled.
            if (basePicture.getHeight() > canvasHeight || basePicture.getWidth() > canvasWidth) {
                int k1 = basePicture.getWidth() * canvasHeight / basePicture.getHeight();
                int l1 = canvasHeight;
                scaleRatio = (float) basePicture.getHeight() / (float) canvasHeight;
                if (k1 > canvasWidth) {
                    k1 = canvasWidth;
                    l1 = basePicture.getHeight() * canvasWidth / basePicture.getWidth();
                    scaleRatio = (float) basePicture.getWidth() / (float) canvasWidth;
                }
                displayBitmap = com.uc.util.BitmapUtils.createScaledBitmap(basePicture, k1, l1);
                String s = "mScaleRatio=" + scaleRatio;
                String s1 = "setBasePicture scale bitmap w=" + k1 + " h=" + l1;
            } else {
                displayBitmap = basePicture;
            }
        }
    }

    public final void setEraserWidth(int i) {
        eraserPaint.setStrokeWidth(i);
    }

    public final void setPenColor(int i) {
        penPaint.setColor(i);
    }

    public final void setPenWidth(int i) {
        penPaint.setStrokeWidth(i);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        drawBasePicture(canvas);
        if (strokeBitmap != null)
            canvas.drawBitmap(strokeBitmap, 0.0F, 0.0F, bitmapPaint);
    }

    private void drawBasePicture(Canvas canvas) {
        if (displayBitmap != null) {
            // Centres the picture using half of the leftover space. For example, a view width of
            // 800, a bitmap width of 450 and a left of 0 give x = 175.
            int i = (getWidth() - displayBitmap.getWidth() + getLeft()) >> 1;
            int j = (getHeight() - displayBitmap.getHeight() + getTop()) >> 1;
            Paint paint = new Paint();
            canvas.drawBitmap(displayBitmap, i, j, paint);
        }
    }

    /**
     * Adds a quadratic segment that ends at the midpoint between the last and the new point, with
     * the last point as control; this smooths the line between touch samples. A move of under 1 px
     * on both axes adds no segment. The whole current path is then redrawn onto the stroke bitmap.
     */
    private void extendStroke(float f, float f1) {
        Path path = new Path(currentPath);
        path.moveTo(lastX, lastY);
        float f2 = Math.abs(f - lastX);
        float f3 = Math.abs(lastY - f1);
        String s = "touch_move,dx=" + f2 + " dy=" + f3;
        if (f2 >= 1.0F || f3 >= 1.0F) {
            path.quadTo(lastX, lastY, (f + lastX) / 2.0F, (f1 + lastY) / 2.0F);
            currentPath.quadTo(lastX, lastY, (lastX + f) / 2.0F, (lastY + f1) / 2.0F);
        }
        if (strokeCanvas != null)
            if (1 == brushMode)
                strokeCanvas.drawPath(currentPath, eraserPaint);
            else
                strokeCanvas.drawPath(currentPath, penPaint);
    }

    /**
     * Drops the newest stroke, then rebuilds the stroke bitmap from empty by replaying the
     * remaining strokes in order. Erased pixels cannot be restored any other way. With an empty
     * history nothing happens.
     */
    public final void undo() {
        if (strokeHistory != null && strokeHistory.size() > 0) {
            strokeHistory.remove(strokeHistory.size() - 1);
            strokeBitmap = com.uc.util.BitmapUtils.createBitmap(canvasWidth, canvasHeight, android.graphics.Bitmap.Config.ARGB_8888);
            if (strokeBitmap != null && strokeCanvas != null) {
                strokeCanvas.setBitmap(strokeBitmap);
                // Replay the remaining strokes onto the fresh bitmap
                for (Iterator iterator = strokeHistory.iterator(); iterator.hasNext(); ) {
                    DrawItem drawitem = (DrawItem) iterator.next();
                    switch (drawitem.mode) {
                        case 0:
                            strokeCanvas.drawPath(((DrawAction) drawitem).path, ((DrawAction) drawitem).paint);
                            break;

                        case 1:
                            strokeCanvas.drawPath(((DrawAction) drawitem).path, ((DrawAction) drawitem).paint);
                            break;

                        default:
                            break;
                    }
                }

                invalidate();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent) {
        boolean flag = true;
        float f = motionevent.getX();
        float f1 = motionevent.getY();
        switch (motionevent.getAction()) {
            case 0:
                lastX = f;
                lastY = f1;
                currentPath = new Path();
                currentPath.moveTo(f, f1);
                // A 1 px diagonal step makes a single tap leave a visible dot.
                extendStroke(1.0F + f, 1.0F + f1);
                break;

            // The finished stroke goes into the history that undo replays.
            case 1:
                DrawAction drawaction = new DrawAction(this, (byte) 0);
                drawaction.mode = brushMode;
                drawaction.path = currentPath;
                Paint paint;
                if (1 == brushMode)
                    paint = eraserPaint;
                else
                    paint = penPaint;
                // The paint is copied so later colour or width changes do not alter strokes
                // replayed by undo.
                drawaction.paint = new Paint(paint);
                strokeHistory.add(drawaction);
                currentPath = null;
                if (noStrokesDrawn)
                    noStrokesDrawn = false;
                break;

            case 2:
                extendStroke(f, f1);
                lastX = f;
                lastY = f1;
                break;

            default:
                // Other actions are still consumed, but they cause no redraw.
                return flag;
        }
        invalidate();
        return flag;
    }

    public final void setBrushMode(byte byte0) {
        brushMode = byte0;
    }

    /**
     * An untouched picture is returned as the original bitmap at full size. Otherwise the result
     * is flattened at canvas size, so it has the scaled display resolution. Returns null if no
     * bitmap can be created.
     */
    public final Bitmap getResultBitmap() {
        if (noStrokesDrawn)
            return basePicture;
        if (strokeBitmap != null) {
            Paint paint = new Paint();
            Bitmap bitmap = com.uc.util.BitmapUtils.createBitmap(canvasWidth, canvasHeight, android.graphics.Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                drawBasePicture(canvas);
                canvas.drawBitmap(strokeBitmap, 0.0F, 0.0F, paint);
                return bitmap;
            }
        }
        return null;
    }

}
