/*
 * Holds one pie slice: its icon and label, the icon's box and placement, the slice's start angle
 * and sweep in radians, and the animated angleOffset that PieView adds for both drawing and hit
 * testing.
 */
package com.MelvaLor.desktopwidget.pie;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class PieItem {
    /**
     * Radians added to the start angle by the show animation; an offset near 0 keeps the slice
     * from being drawn.
     */
    public float angleOffset;
    private float alpha;
    public int height;
    public Drawable icon;
    public String label;
    public int left;
    private Paint paint;
    private float startAngle;
    private float sweep;
    public int top;
    public int width;
    public boolean selected;

    public PieItem(Drawable drawable, int length, int height) {
        this.angleOffset = 0.0f;
        this.alpha = 255.0f;
        this.width = length;
        this.height = height;
        setIcon(drawable);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // 102 of 255 is 40 percent, which holds until setAlpha changes it.
        this.paint.setAlpha(102);
    }

    /**
     * Takes a fraction from 0 to 1 and scales it to 0 to 255 for both the background paint and the
     * icon; 0.5 gives 127.
     */
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
        this.paint.setAlpha((int) (255.0f * alpha));
        if (this.icon != null) {
            this.icon.setAlpha((int) (255.0f * alpha));
        }
    }

    /**
     * The icon must not be null. Its bounds start at the origin because PieView translates the
     * canvas to left and top before drawing it.
     */
    public final void setIcon(Drawable icon) {
        this.icon = icon;
        this.icon.setBounds(0, 0, this.width, this.height);
    }

    public final void setAngleRange(float start, float sweep) {
        this.startAngle = start;
        this.sweep = sweep;
    }

    public final float getAngle() {
        // Used both for drawing, after conversion to degrees, and for hit testing against a touch
        // angle.
        return this.startAngle + this.angleOffset;
    }

    public final float getSweep() {
        return this.sweep;
    }

    public final Paint getPaint() {
        return this.paint;
    }
}
