package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

/**
 * A row of dots for a waiting state. While rolling, the dot images move one place to the right at
 * each step, so the bright dot seems to travel along the row.
 */
public class RollingDots extends View {
    private static final int STEP_DELAY = 300;
    private final ArrayList<Drawable> dots = new ArrayList<Drawable>();
    private final Runnable stepTask = new ClearAnimationRunnable(this);
    private int offset = 0;
    private boolean rolling = false;

    public RollingDots(Context context) {
        super(context);
    }

    public final void addDot(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        dots.add(drawable);
        requestLayout();
        invalidate();
    }

    public final void clearDots() {
        dots.clear();
        offset = 0;
        requestLayout();
        invalidate();
    }

    public final void startRolling() {
        if (rolling) {
            return;
        }
        rolling = true;
        postDelayed(stepTask, STEP_DELAY);
    }

    public final void stopRolling() {
        rolling = false;
        removeCallbacks(stepTask);
        offset = 0;
        invalidate();
    }

    /**
     * One step of the rolling; it schedules the next one while rolling goes on.
     */
    static void update(RollingDots view) {
        if (!view.rolling || view.dots.isEmpty()) {
            return;
        }
        view.offset = (view.offset + 1) % view.dots.size();
        view.invalidate();
        view.postDelayed(view.stepTask, STEP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(stepTask);
        rolling = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (Drawable dot : dots) {
            width += dot.getIntrinsicWidth();
            height = Math.max(height, dot.getIntrinsicHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = dots.size();
        if (count == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            // Position i shows the image that was at i - offset before the steps.
            Drawable dot = dots.get((i - offset + count) % count);
            int w = dot.getIntrinsicWidth();
            int h = dot.getIntrinsicHeight();
            dot.setBounds(left, top, left + w, top + h);
            dot.draw(canvas);
            left += w;
        }
    }
}
