/*
 * An AnimItem that draws an icon centred at the top, a secondary text line under it and a primary
 * text line under that, each centred across getWidth(). measure() computes the three bounds
 * rectangles from the icon size, paint metrics and gaps, so the setters must run before it. draw()
 * uses whatever the last measure left and paints only while progress is above alphaThreshold. The
 * shadow radius and colour are static, loaded by the first constructor and shared by every
 * instance; setTextColor applies them to the paint.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class WeatherTextObject extends AnimItem {

    /**
     * Loaded only once, on the first construction, and shared by every instance.
     */
    private static int shadowRadius;
    /**
     * Guards the one-time static load in the constructor.
     */
    private static boolean initialized;

    /**
     * The default of 0 shows content as soon as progress is above 0; applyDefaultThreshold raises
     * the threshold to 0.4.
     */
    private float alphaThreshold;

    private String secondaryLabel;
    private String primaryText;
    private String secondaryText;

    private Drawable icon;
    private int iconSize;

    private int textSize;

    /**
     * The bounds rectangles are reused and overwritten on each measure rather than reallocated.
     */
    private Rect iconBounds = new Rect();
    private Rect primaryBounds = new Rect();
    private Rect secondaryBounds = new Rect();
    private Paint textPaint = new Paint();

    /**
     * primaryGap is the gap above the primary text, and secondaryGap is the gap above the
     * secondary text.
     */
    private int primaryGap;
    private int secondaryGap;
    private static int shadowColor;

    public WeatherTextObject(int type) {
        super(type);
        if (!initialized) {
            initialized = true;
            ThemeManager.getInstance().reload();
            shadowRadius = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_text_shadow_radius);
            loadShadowColor();
        }

        textPaint.setAntiAlias(true);
    }

    public void setIcon(Drawable d) {
        icon = d;
    }

    public void setSecondaryLabel(String text) {
        secondaryLabel = text;
    }

    public void setPrimaryText(String text) {
        primaryText = text;
    }

    public void setSecondaryText(String text) {
        secondaryText = text;
    }

    public void setIconSize(int px) {
        iconSize = px;
    }

    public void setTextSize(int px) {
        // Text size also changes ascent and descent, which measure uses for the line heights, so
        // call this before measure.
        textSize = px;
        textPaint.setTextSize(textSize);
    }

    public void applyDefaultThreshold() {
        alphaThreshold = 0.4f;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The comparison is strict. For example, with threshold 0.4, a progress of exactly 0.4
            // still draws nothing.
            if (getProgress() > alphaThreshold) {
                if (icon != null) {
                    // The icon is forced fully opaque, so it appears at once when the threshold is
                    // passed rather than fading in.
                    icon.setAlpha(255);
                    icon.setBounds(iconBounds);
                    icon.draw(canvas);
                }
                // Null or empty strings are skipped, so an item can show only the icon.
                if (primaryText != null && primaryText.length() > 0) {
                    int x = primaryBounds.left;
                    // ascent is negative, so top minus ascent puts the baseline below the top
                    // edge. For example, top 58 and ascent -30 give baseline 88, which aligns the
                    // glyph tops with the bounds.
                    int y = (int) (primaryBounds.top - textPaint.ascent());
                    canvas.drawText(primaryText, x, y, textPaint);
                }
                if (secondaryText != null && secondaryText.length() > 0) {
                    int x = secondaryBounds.left;
                    int y = (int) (secondaryBounds.top - textPaint.ascent());
                    canvas.drawText(secondaryText, x, y, textPaint);
                }
            }

        } catch (Throwable e) {

        }

    }

    /**
     * Sets the gap between the icon and the secondary text.
     */
    public void setTemperatureRangePaddingTop(int gap) {
        secondaryGap = gap;
    }

    /**
     * Sets the gap between the secondary text and the primary text.
     */
    public void setDatePaddingTop(int gap) {
        primaryGap = gap;
    }

    @Override
    public void measure() {
        // Centring uses getWidth() as the span to centre within. For example, getWidth() 200 and
        // iconSize 48 give a left edge of 76.
        iconBounds.left = (getWidth() - iconSize) / 2;
        iconBounds.top = 0;
        iconBounds.right = iconBounds.left + iconSize;
        iconBounds.bottom = iconBounds.top + iconSize;

        // Vertical example: iconSize 48 and secondaryGap 10 give top 58. With ascent -30 and
        // descent 8 the line is 38 tall, so bottom is 96.
        if (secondaryText != null) {
            try {
                int w = (int) textPaint.measureText(secondaryText);
                secondaryBounds.left = (getWidth() - w) / 2;
                secondaryBounds.top = iconBounds.bottom + secondaryGap;
                secondaryBounds.right = w + secondaryBounds.left;
                secondaryBounds.bottom = (int) (secondaryBounds.top + (textPaint.descent() - textPaint.ascent()));
            } catch (Throwable e) {
            }
        }

        // The primary line starts below secondaryBounds.bottom even when secondaryText is null. In
        // that case it uses the value left by an earlier measure, or 0 on a fresh object.
        // Continuing the example, primaryGap 6 gives top 102.
        if (primaryText != null) {
            try {
                int w = (int) textPaint.measureText(primaryText);
                primaryBounds.left = (getWidth() - w) / 2;
                primaryBounds.top = secondaryBounds.bottom + primaryGap;
                primaryBounds.right = w + primaryBounds.left;
                primaryBounds.bottom = (int) (primaryBounds.top + (textPaint.descent() - textPaint.ascent()));
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The shadow layer takes the shared static values as they stand at this call, so a later
     * loadShadowColor reaches this paint only after setTextColor is called again.
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        textPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }

    /**
     * Updates the colour shared by all instances and reloads the theme first. Paints that already
     * exist keep their old shadow until setTextColor runs.
     */
    public static void loadShadowColor() {
        ThemeManager.getInstance().reload();
        shadowColor = ResourceProvider.getColor("weather_widget_font_shadow_color");
    }

}
