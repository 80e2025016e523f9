/*
 * Full-window black overlay whose opacity lives in its paint. resetAlpha sets the starting shade
 * before the view is shown, and fadeOut animates that same paint down to transparent through
 * DimUpdateListener.
 */
package com.MelvaLor.desktopwidget.pie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public final class DimView extends View {
    Paint paint;

    public DimView(Context context) {
        super(context);
        this.paint = new Paint();
        // Opaque black as a signed ARGB int; resetAlpha later lowers only its alpha channel.
        this.paint.setColor(-16777216);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.paint);
    }

    public final void resetAlpha() {
        // 153 of 255 is 60 percent, the same level fadeOut starts from.
        this.paint.setAlpha(153);
    }

    public final void fadeOut() {
        // Animates from 0.6 down to 0, and the listener scales each value by 255; with no target
        // object, only the listener acts on the values.
        ValueAnimator animator = ObjectAnimator.ofFloat(new float[]{0.6f, 0.0f});
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new DimUpdateListener( this ));
        animator.start();
    }
}
