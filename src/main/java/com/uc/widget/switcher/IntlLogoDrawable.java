/*
 * Draws a themed logo image with a text label placed near the bottom of a fixed-size box,
 * splitting the label into two lines when it is wider than the box. setUp must run before draw or
 * setBounds, because it creates the logo drawable, label and paint that both use. setBounds
 * positions only the inner logo, and draw reads the logo's bounds to place the text. Alpha and
 * colour-filter calls are ignored.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ThemeManager;

/**
 * 国际化的logo绘制类
 */
public final class IntlLogoDrawable extends BitmapDrawable {

    /**
     * All three fields stay null until setUp runs.
     */
    private Drawable logoDrawable = null;
    private String label = null;
    private Paint paint = null;

    public void setUp() {
        logoDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable("intl_new_window_full_logo.png");
        // The label, text size and text colour come from the theme's resource provider, so calling
        // setUp again after a theme change picks up the new values.
        label = ThemeManager.getInstance().getResourceProvider().getString(1191);
        paint = new Paint();
        paint.setTextSize(ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.new_window_full_text_size));
        paint.setColor(ThemeManager.getInstance().getResourceProvider().getColor("page_up_down_text_color"));
        paint.setAntiAlias(true);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        logoDrawable.draw(canvas);
        // The text width is compared against the configured image width, not against the current
        // bounds.
        int fontW = (int) paint.measureText(label);
        int distW = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.window_switcher_full_image_width);
        int distH = (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.window_switcher_full_image_height);
        // 文字过宽时按单词拆成两行绘制
        if (fontW > distW) {
            // Example: a five-word label gives t = 2, so the first two words form the first line
            // and the other three the second. Each word keeps a trailing space, which counts in
            // the measured width. A single long word gives t = 0 and an empty first line.
            String[] ss = label.split(" ");
            int t = ss.length >> 1;
            String w1a = "";
            String w1b = "";
            for (int i = 0; i < ss.length; i++) {
                if (i < t) {
                    w1a += ss[i] + " ";
                } else {
                    w1b += ss[i] + " ";
                }
            }
            int w1a_w = (int) paint.measureText(w1a);
            int draw_w1a = (distW - w1a_w) / 2 + logoDrawable.getBounds().left;
            // The first line uses the single-line baseline, which is the box bottom minus the
            // fit_to_screen_des_left_space dimension. The second line sits one text size lower.
            int draw_w1a_h = distH + logoDrawable.getBounds().top - (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.fit_to_screen_des_left_space);

            int w1b_w = (int) paint.measureText(w1b);
            int draw_w1b = logoDrawable.getBounds().left + (distW - w1b_w) / 2;
            int draw_w1b_h = distH + logoDrawable.getBounds().top - (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.fit_to_screen_des_left_space) + (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.new_window_full_text_size);
            canvas.drawText(w1a, draw_w1a, draw_w1a_h, paint);
            canvas.drawText(w1b, draw_w1b, draw_w1b_h, paint);
        } else {
            int draw_w = (distW - fontW) / 2 + logoDrawable.getBounds().left;
            int draw_h = distH + logoDrawable.getBounds().top - (int) ThemeManager.getInstance().getResourceProvider().getDimension(R.dimen.fit_to_screen_des_left_space);
            canvas.drawText(label, draw_w, draw_h, paint);
        }
    }

    /**
     * Only the logo image is positioned here; draw derives the text position from these bounds.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        logoDrawable.setBounds(left, top, right, bottom);
    }
}
