/*
 * Item that draws a Drawable from the top-left corner. As progress goes from 0 to 1, it can grow
 * the drawable from getWidth() by getHeight() toward targetWidth by targetHeight. Once isEnded()
 * holds, it fades the drawable by getFinalProgress().
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableObject extends AnimItem {
    private Drawable drawable;
    /**
     * -1 in either target turns off size animation, and the drawable keeps getWidth() by getHeight().
     */
    protected int targetWidth = -1;
    protected int targetHeight = -1;

    public DrawableObject(int type) {
        super(type);
    }

    public final void setDrawable(Drawable d) {
        drawable = d;
    }

    @Override
    public void draw(Canvas canvas) {
        int alpha = 255;

        if (drawable != null) {
            int width = getWidth();
            int height = getHeight();

            // For a width of 40, a target of 80 and progress 0.25, the drawn width is 50.
            if (targetWidth >= 0 && targetHeight >= 0) {
                float progress = getProgress();
                width = (int) ((targetWidth - width) * progress + width);
                height = (int) ((targetHeight - height) * progress + height);
            }

            // Alpha is set only in the ended state, clamped to 0..255, and at 0 nothing is drawn.
            // Before that, the drawable keeps whatever alpha it last had.
            if (isEnded()) {
                int a = (int) (255.0F * getFinalProgress());

                if (a < 0) {
                    a = 0;
                } else if (a > 255) {
                    a = 255;
                }

                alpha = a;
                if (alpha == 0) {
                    return;
                }

                drawable.setAlpha(alpha);
            }

            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
    }
}
