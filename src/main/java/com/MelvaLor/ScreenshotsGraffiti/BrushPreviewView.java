/*
 * Draws a filled, anti-aliased circle centered in the view over a background drawable, as a
 * preview of brush color and size.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.bp.R;

public final class BrushPreviewView extends View {
    private Paint paint;
    private int radius;
    private int minRadius;
    private int maxRadius;

    public BrushPreviewView(Context context) {
        super(context);
        paint = null;
        setBackgroundResource(R.drawable.settingwidget_preview_bg);
        paint = new Paint();
        paint.setColor(-1);
        paint.setAntiAlias(true);
        maxRadius = (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_max_radius);
        minRadius = (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_min_radius);
        radius = minRadius;
    }

    public final void setPreviewColor(int i) {
        paint.setColor(i);
        invalidate();
    }

    /**
     * Clamps f to 0..1, maps it linearly between the min and max radius dimensions, truncates the
     * result to int, redraws and returns the new radius. Example: with min 4 and max 20, f 0.5
     * gives 4 + 0.5 * 16 = 12, and f 1.7 is clamped to 1 and gives 20.
     */
    public final int setRadiusFraction(float f) {
        float f1 = f;
        if (f > 1.0F)
            f1 = 1.0F;
        f = f1;
        if (f1 < 0.0F)
            f = 0.0F;
        radius = (int) (f * (float) (maxRadius - minRadius) + (float) minRadius);
        invalidate();
        return radius;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The center is half the view's width and height, so the circle stays centered at any view
        // size.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, paint);
        super.onDraw(canvas);
    }
}
