/*
 * Draws a single white dashed stroke along the top edge of the view; the path is built during
 * layout and stroked on every draw.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.View;

/**
 * 画虚线视图
 */
public final class PageTouchDashedLineView extends View {

    /**
     * Dashes of 5 pixels on and 5 off, starting 1 pixel into the pattern.
     */
    PathEffect effects = new DashPathEffect(new float[] { 5, 5 }, 1);

    Path path = new Path();

    private Paint paint = new Paint();
    
    final PageTouchGuide owner;

    public PageTouchDashedLineView(PageTouchGuide pageTouchGuide, Context context) {
        super(context);
        owner = pageTouchGuide;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setPathEffect(effects);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The line runs from x=0 to the right coordinate passed to layout, at y=0.
        path.moveTo(0, 0);
        path.lineTo(r, 0);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
