/*
 * Item that draws one line of text whose size can grow from a collapsed to an expanded text size
 * as progress goes from 0 to 1. measure() sizes the item for the collapsed size and records the
 * expanded size in altWidth and altHeight, which getExpandedWidth() and getExpandedHeight()
 * return. Without a distinct expanded size, those equal the collapsed size. The shadow radius and
 * color are static: they are loaded at the first construction and shared by all instances and
 * subclasses.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public class TextObject extends AnimItem {
    private static boolean shadowInitialized = false;
    /**
     * Static paint shared by all instances, used only to measure text at the expanded size.
     */
    private static Paint measurePaint = new Paint();

    private Paint textPaint = new Paint();
    private String text;
    /**
     * Text from the last measure. While the text is equal, measure reuses measuredWidth and
     * measuredHeight, even if the text size has changed since.
     */
    private String cachedText;
    private int measuredWidth;
    private int measuredHeight;
    private int altWidth;
    private int altHeight;

    protected static int shadowRadius;
    protected static int shadowColor;

    /**
     * -1 means unset; hasAltSize compares against this value.
     */
    float textSize = -1.0f;
    float altTextSize = -1.0f;
    private boolean shadowEnabled;

    public TextObject(int type) {
        super(type);
        textPaint.setAntiAlias(true);
        // -1 is opaque white.
        textPaint.setColor(-1);

        if (!shadowInitialized) {
            shadowInitialized = true;
            ThemeManager.getInstance().getResourceProvider();
            shadowRadius = (int) ResourceProvider.getDimension(R.dimen.weather_widget_expanded_view_text_shadow_radius);
            loadShadowColor();
        }
    }

    /**
     * Reloads only the color; the radius stays as read at the first construction.
     */
    public static void loadShadowColor() {
        ThemeManager.getInstance().getResourceProvider();
        shadowColor = ResourceProvider.getColorValue("weather_widget_font_shadow_color");
    }

    public final void enableShadow() {
        shadowEnabled = true;
    }

    public final boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    /**
     * With the shadow enabled, every color change also re-applies the static shadow, so a caller
     * that wants no shadow must call setShadow afterwards.
     */
    public final void setTextColor(int color) {
        textPaint.setColor(color);
        if (shadowEnabled) {
            textPaint.setShadowLayer(shadowRadius, 0.0F, 0.0F, shadowColor);
        }
    }

    /**
     * Sets the shadow directly, whatever shadowEnabled says; a radius of 0 turns it off.
     */
    public final void setShadow(float radius, int color) {
        textPaint.setShadowLayer(radius, 0.0F, 0.0F, color);
    }

    public final void setCollapsedTextSize(float size) {
        textSize = size;
        textPaint.setTextSize(textSize);
    }

    public final void setExpandedTextSize(float size) {
        altTextSize = size;
    }

    /**
     * Falls back to getWidth() when there is no distinct expanded size.
     */
    public final int getExpandedWidth() {
        return hasAltSize() ? altWidth : getWidth();
    }

    public final int getExpandedHeight() {
        return hasAltSize() ? altHeight : getHeight();
    }

    /**
     * Both sizes default to -1, so without setExpandedTextSize there is no alt size.
     */
    private boolean hasAltSize() {
        return altTextSize != -1.0f && altTextSize != textSize;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (text != null && text.length() > 0) {
                int alpha = 255;
                // Once ended, the alpha comes from getFinalProgress() clamped to 0..255, and 0
                // skips drawing. The alpha stays on the paint afterwards.
                if (isEnded()) {
                    int a = (int) (255.0F * getFinalProgress());
                    if (a < 0) a = 0;
                    else if (a > 255) a = 255;
                    alpha = a;
                    if (alpha == 0) return;
                    textPaint.setAlpha(alpha);
                }

                // The size moves linearly from textSize to altTextSize, so 20 to 30 at progress
                // 0.5 gives 25. A result that is not positive, such as the unset -1 with no alt
                // size, leaves the paint's current size.
                float progress = getProgress();
                float sizeDiff = hasAltSize() ? altTextSize - textSize : 0.0F;
                float newSize = textSize + progress * sizeDiff;
                if (newSize > 0.0F) {
                    textPaint.setTextSize(newSize);
                }

                // The baseline sits one ascent below the top, so the tops of the glyphs meet y 0
                // and descenders fall below the measured height.
                float ascent = textPaint.ascent();
                float descent = -ascent;
                canvas.drawText(text, 0.0F, descent, textPaint);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public final void setProgress(float progress) {
        super.setProgress(progress);
    }

    @Override
    public final void measure() {
        if (text != null && text.length() > 0) {
            boolean unchanged = text.equals(cachedText);
            int width;
            int height = 0;
            if (unchanged) {
                width = measuredWidth;
                height = measuredHeight;
            } else {
                width = 0;
                try {
                    // draw may have left an interpolated size on the paint, so the collapsed size
                    // is restored before measuring.
                    if (textSize > 0.0F) {
                        textPaint.setTextSize(textSize);
                    }
                    width = Math.round(textPaint.measureText(text));
                    float ascent = textPaint.ascent();
                    height = Math.round(-ascent);
                } catch (Throwable t) {
                }
            }

            setSize(width, height);
            measuredWidth = width;
            measuredHeight = height;
            cachedText = text;

            // Must follow setPosition, because without an alt size altWidth and altHeight copy
            // getWidth() and getHeight().
            if (!unchanged) {
                // The expanded width is measured with the static measurePaint at altTextSize. If
                // measureText throws, altWidth keeps its previous value.
                if (hasAltSize()) {
                    if (text != null && text.length() > 0) {
                        if (altTextSize > 0.0F) {
                            measurePaint.setTextSize(altTextSize);
                        }
                        try {
                            int w = Math.round(measurePaint.measureText(text));
                            altWidth = w;
                        } catch (Throwable t) {
                        }
                    }
                } else {
                    altWidth = getWidth();
                }

                // The expanded height is one ascent at altTextSize, taken the same way as the
                // collapsed height.
                if (hasAltSize()) {
                    measurePaint.setTextSize(altTextSize);
                    float ascent = measurePaint.ascent();
                    altHeight = Math.round(-ascent);
                } else {
                    altHeight = getHeight();
                }
            }
        }
    }
}
