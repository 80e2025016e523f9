/*
 * Drawable for a row's right-hand button: an optional background over the full bounds, an icon
 * inset by the padding, and text to the icon's right. updateBounds sizes everything from the
 * padding, interval, text size and icon, so it must run after those setters and before getWidth,
 * height or draw give useful values.
 */
package com.uc.browser.bookmark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class RightIconDrawable extends Drawable {
    final BookmarkView owner;
    private Drawable background;
    private Drawable icon;
    private Paint paint;
    private String text;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private int interval = 0;
    private int width = 0;
    /**
     * Package-visible so BookmarkView can read the height computed by updateBounds.
     */
    int height = 0;

    public RightIconDrawable(BookmarkView owner, Drawable bg, Drawable icon, String text) {
        this.owner = owner;
        this.background = bg;
        this.icon = icon;
        this.text = text;
        this.paint = new Paint();
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setAntiAlias(true);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public final void setInterval(int inter) {
        this.interval = inter;
    }

    public final void setTextSize(float textSize) {
        this.paint.setTextSize(textSize);
    }

    public final void setTextColor(int color) {
        this.paint.setColor(color);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Width is text width plus left and right padding, interval and icon width; height is top and
     * bottom padding plus icon height. Text 40, padding 8 and 8, interval 4, an icon 24 by 24 and
     * vertical padding 6 and 6 give 84 by 36.
     */
    public final void updateBounds() {
        this.width = ((int) this.paint.measureText(this.text)) + this.paddingLeft + this.paddingRight + this.interval + this.icon.getIntrinsicWidth();
        this.height = this.paddingTop + this.paddingBottom + this.icon.getIntrinsicHeight();
        setBounds(0, 0, this.width, this.height);
        if (this.background != null) {
            this.background.setBounds(getBounds());
        }
        this.icon.setBounds(this.paddingLeft, this.paddingTop, this.paddingLeft + this.icon.getIntrinsicWidth(), this.paddingTop + this.icon.getIntrinsicHeight());
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.background != null) {
            this.background.draw(canvas);
        }
        this.icon.draw(canvas);
        Rect rect = new Rect();
        // Vertical placement uses only the first character's bounds: a 14-pixel glyph height with
        // 36-pixel bounds puts the baseline at 7 + 18 - 1 = 24.
        this.paint.getTextBounds(this.text, 0, 1, rect);
        canvas.drawText(this.text, this.icon.getBounds().right + this.interval, ((rect.height() / 2) + (getBounds().height() / 2)) - 1, this.paint);
    }
}
