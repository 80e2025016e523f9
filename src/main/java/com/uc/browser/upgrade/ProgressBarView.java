/*
 * Draws a horizontal bar from two optional drawables. The background fills the whole view, and the
 * progress drawable fills a left-hand part whose width is the stored percentage of the view's
 * width.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

final class ProgressBarView extends View
{
    private int progress;
    private Drawable backgroundDrawable;
    private Drawable progressDrawable;
    final UpgradeWindow window;

    public ProgressBarView(UpgradeWindow window, Context context)
    {
        super(context);
        this.window = window;
    }

    public final void setBackgroundLayer(Drawable drawable)
    {
        backgroundDrawable = drawable;
    }

    public final void setProgressLayer(Drawable drawable)
    {
        progressDrawable = drawable;
    }

    public final void setProgress(int newProgress)
    {
        // Callers pass a percentage. invalidate schedules onDraw, so the new width shows on the
        // next frame.
        progress = newProgress;

        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int wd = getWidth();
        int hd = getHeight();

        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, wd, hd);
            backgroundDrawable.draw(canvas);
        }

        if (progressDrawable != null) {
            // Integer math that multiplies before dividing, so precision is kept. Example: width
            // 300 and progress 45 give 300*45/100 = 135 pixels.
            int wp = wd * progress / 100;

            progressDrawable.setBounds(0, 0, wp, hd);
            progressDrawable.draw(canvas);
        }
    }
}
