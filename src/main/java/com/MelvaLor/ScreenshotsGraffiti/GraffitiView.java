/*
 * Shows a picture and records finger strokes over it. The picture is scaled to fit at first layout
 * and drawn centered, and strokes go onto a separate transparent ARGB layer of the view's size,
 * drawn on top. The eraser paint uses DST_OUT, so it clears stroke pixels on that layer and leaves
 * the picture untouched. Each finished stroke is stored with a copy of its paint, so undo can
 * rebuild the layer by replaying the rest, and getResultBitmap merges picture and layer for
 * saving.
 */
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

public final class GraffitiView extends View {
    /**
     * 1 draws with the eraser; 0, and any other value, draws with the pen.
     */
    public byte brushMode;
    Bitmap basePicture;
    /**
     * Finished strokes as DrawAction items, oldest first; undo removes from the end.
     */
    private List strokeHistory;
    Bitmap displayBitmap = null;
    private int canvasHeight;
    private int canvasWidth;
    private Paint eraserPaint;
    private Path currentPath;
    private Paint penPaint;
    /**
     * Stroke layer, created at first layout; strokeCanvas draws into it.
     */
    private Bitmap strokeBitmap = null;
    private Canvas strokeCanvas;
    /**
     * The previous touch point, which extendStroke uses as the curve's control point.
     */
    private float lastX = -1F;
    private float lastY = -1F;
    private float scaleRatio = 1.0F;
    private Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    /**
     * Cleared when the first stroke finishes and never set again, even after every stroke has been
     * undone.
     */
    private boolean noStrokesDrawn = true;

    public GraffitiView(Context context, Bitmap bitmap) {
        super(context);
        basePicture = bitmap;
        // Both paints draw strokes with round caps and joins, with default widths from dimensions.
        // Only the pen gets a color, because the eraser's DST_OUT mode removes whatever it covers
        // on the layer.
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
        eraserPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_OUT));
        brushMode = 0;
        strokeHistory = new ArrayList();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // The layer size is fixed at the first layout with a positive size, and later size changes
        // do not resize it.
        if (canvasHeight <= 0 || canvasWidth <= 0) {
            String s = "w=" + width + " h=" + height;
            canvasWidth = width;
            canvasHeight = height;
            strokeBitmap = com.uc.util.BitmapUtils.createBitmap(canvasWidth, canvasHeight, android.graphics.Bitmap.Config.ARGB_8888);
            if (strokeBitmap != null)
                strokeCanvas = new Canvas(strokeBitmap);
        }
        if (basePicture != null && displayBitmap == null) {
            // Pictures larger than the canvas are scaled down to fit inside it, keeping the
            // aspect ratio. For example, 1080x1920 in an 800-high canvas becomes 450x800, with
            // scaleRatio 2.4. Pictures that fit are shown unscaled.
            if (basePicture.getHeight() > canvasHeight || basePicture.getWidth() > canvasWidth) {
                int scaledWidth = basePicture.getWidth() * canvasHeight / basePicture.getHeight();
                int scaledHeight = canvasHeight;
                scaleRatio = (float) basePicture.getHeight() / (float) canvasHeight;
                // When the height-based fit is still too wide, the picture is fitted to the width
                // instead: 1920x1080 in an 800x800 canvas first gets width 1920*800/1080 = 1422,
                // which exceeds 800, so it becomes 800x450 with a ratio of 2.4.
                if (scaledWidth > canvasWidth) {
                    scaledWidth = canvasWidth;
                    scaledHeight = basePicture.getHeight() * canvasWidth / basePicture.getWidth();
                    scaleRatio = (float) basePicture.getWidth() / (float) canvasWidth;
                }
                displayBitmap = com.uc.util.BitmapUtils.createScaledBitmap(basePicture, scaledWidth, scaledHeight);
                String s = "mScaleRatio=" + scaleRatio;
                String s1 = "setBasePicture scale bitmap w=" + scaledWidth + " h=" + scaledHeight;
            } else {
                displayBitmap = basePicture;
            }
        }
    }

    public final void setEraserWidth(int width) {
        eraserPaint.setStrokeWidth(width);
    }

    public final void setPenColor(int color) {
        penPaint.setColor(color);
    }

    public final void setPenWidth(int width) {
        penPaint.setStrokeWidth(width);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        drawBasePicture(canvas);
        if (strokeBitmap != null)
            canvas.drawBitmap(strokeBitmap, 0.0F, 0.0F, bitmapPaint);
    }

    private void drawBasePicture(Canvas canvas) {
        if (displayBitmap != null) {
            // getLeft and getTop are added before halving. For an 800-wide view at left 0 and a
            // 450-wide picture, x = (800 - 450 + 0) >> 1 = 175.
            int x = (getWidth() - displayBitmap.getWidth() + getLeft()) >> 1;
            int y = (getHeight() - displayBitmap.getHeight() + getTop()) >> 1;
            Paint paint = new Paint();
            canvas.drawBitmap(displayBitmap, x, y, paint);
        }
    }

    /**
     * Appends a quadratic curve from the last point to the midpoint between the last and new
     * points, with the last point as control, which smooths the line. A move under 1 px on both
     * axes adds nothing. The whole current path is then redrawn onto the layer with the current
     * mode's paint, or skipped when there is no layer canvas.
     */
    private void extendStroke(float x, float y) {
        Path path = new Path(currentPath);
        path.moveTo(lastX, lastY);
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);
        String s = "touch_move,dx=" + dx + " dy=" + dy;
        if (dx >= 1.0F || dy >= 1.0F) {
            path.quadTo(lastX, lastY, (x + lastX) / 2.0F, (y + lastY) / 2.0F);
            currentPath.quadTo(lastX, lastY, (lastX + x) / 2.0F, (lastY + y) / 2.0F);
        }
        if (strokeCanvas != null)
            if (1 == brushMode)
                strokeCanvas.drawPath(currentPath, eraserPaint);
            else
                strokeCanvas.drawPath(currentPath, penPaint);
    }

    /**
     * Does nothing when the history is empty. Otherwise it drops the newest stroke and points
     * strokeCanvas at a new, empty layer. Both modes replay the same way, because each stroke's
     * copied paint already carries the DST_OUT mode or the pen color.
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
        // Returns true for every event, so the view keeps receiving the rest of the gesture.
        boolean flag = true;
        float x = motionevent.getX();
        float y = motionevent.getY();
        switch (motionevent.getAction()) {
            // ACTION_DOWN starts a new path and extends it toward (x+1, y+1), which passes the 1
            // px threshold. So even a tap leaves a dot, with the curve ending at (x+0.5, y+0.5).
            case 0:
                lastX = x;
                lastY = y;
                currentPath = new Path();
                currentPath.moveTo(x, y);
                extendStroke(1.0F + x, 1.0F + y);
                break;

            case 1:
                // ACTION_UP stores the path with a copy of the active paint, so later color or
                // width changes do not alter this stroke when undo replays it.
                DrawAction drawaction = new DrawAction(this, (byte) 0);
                drawaction.mode = brushMode;
                drawaction.path = currentPath;
                Paint paint;
                if (1 == brushMode)
                    paint = eraserPaint;
                else
                    paint = penPaint;
                drawaction.paint = new Paint(paint);
                strokeHistory.add(drawaction);
                currentPath = null;
                if (noStrokesDrawn)
                    noStrokesDrawn = false;
                break;

            // ACTION_MOVE updates the last point only after extending, because extendStroke reads
            // the previous point.
            case 2:
                extendStroke(x, y);
                lastX = x;
                lastY = y;
                break;

            // Any other action returns without a redraw.
            default:
                return flag;
        }
        invalidate();
        return flag;
    }

    public final void setBrushMode(byte mode) {
        brushMode = mode;
    }

    /**
     * If no stroke has ever finished, returns the original picture at full size. Otherwise it
     * draws the centered display picture and the stroke layer into a new bitmap of the view's
     * size, so the saved image has the screen's resolution. Returns null when no layer or bitmap
     * can be made.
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
