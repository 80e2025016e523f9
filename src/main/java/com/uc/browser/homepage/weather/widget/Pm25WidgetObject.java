/*
 * Lays out and draws a value badge: the numeric value, a second text chosen by value band to its
 * right, and an optional arrow icon, all over a background picked by band. measure() must run
 * after the texts, the text size or the theme change, because draw only paints into the rectangles
 * measure computed. refreshTheme() loads the value color, the arrow icon and the background.
 * setLevel() picks the second text and the background, while setValue() only sets the number text.
 * Every part fades together with the alpha taken from getFinalProgress() once the item has ended.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class Pm25WidgetObject extends AnimItem {
    /**
     * The paddings come from dimension resources in the constructor. Once showArrow is set,
     * measure replaces paddingLeft with the arrow variant, and it stays replaced.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Horizontal gap between the two texts, fixed at 0 here.
     */
    private int textGap;
    private boolean showArrow;
    private Paint textPaint = new Paint();
    /**
     * Layout rectangles filled by measure(). A text that is empty keeps its rectangle from the
     * last measure, or all zeros.
     */
    private Rect primaryBounds = new Rect();
    private Rect secondaryBounds = new Rect();
    private Rect arrowBounds = new Rect();
    /**
     * Fetched once from textPaint and then kept; draw only checks it for null.
     */
    private Paint.FontMetrics fontMetrics;
    /**
     * -1 marks a dimension that is not loaded yet. Each one is read from resources once, on the
     * first measure that needs it.
     */
    private int arrowPaddingLeft = -1;
    private int arrowSize = -1;
    private int arrowMarginLeft = -1;
    private int arrowOffsetY = -1;

    /**
     * Set by setValue. refreshTheme picks the background from it, while setLevel uses its own
     * argument.
     */
    private int value;
    private String primaryText;
    private String secondaryText;

    /**
     * Color of both texts and the fill of background2, loaded by refreshTheme.
     */
    private int valueColor;
    /**
     * ColorDrawable that measure places over the second text's rectangle.
     */
    private Drawable background2;
    /**
     * Loaded by refreshTheme only when showArrow is set. measure and draw include the arrow only
     * when it is non-null.
     */
    private Drawable arrowDrawable;

    private int level;

    /**
     * Reads the four paddings once; they are not reloaded on a theme change.
     */
    public Pm25WidgetObject(int type) {
        super(type);
        textPaint.setAntiAlias(true);

        ThemeManager.getInstance().getResourceProvider();
        paddingLeft = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25_object_paddingleft);
        paddingTop = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25_object_paddingtop);
        paddingRight = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25_object_paddingright);
        paddingBottom = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25_object_paddingbottom);
        textGap = 0;
    }

    /**
     * Sets the number text as a plain decimal string, so 75 gives "75". measure must follow for
     * the new width to take effect.
     */
    public final void setValue(int value) {
        try {
            this.value = value;
            primaryText = Integer.toString(value);
        } catch (Exception e) {
        }
    }

    public final void setTextSize(int size) {
        textPaint.setTextSize(size);
    }

    public final void enableArrow() {
        showArrow = true;
    }

    @Override
    public final void draw(Canvas canvas) {
        int alpha = 255;

        // Without a number text nothing is drawn, not even the background.
        boolean skip = primaryText == null || primaryText.length() <= 0;
        if (!skip) {
            // Once ended, the alpha is 255 times getFinalProgress(), clamped to 0..255, and at 0
            // the whole badge is skipped. Before that, every part draws fully opaque.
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
            }

            // The background keeps the bounds measure gave it, or the bounds updateIcon copied
            // from the previous background.
            Drawable bg = getBackground();
            if (bg != null) {
                bg.setAlpha(alpha);
                bg.draw(canvas);
            }

            if (primaryText != null && primaryText.length() > 0) {
                Paint.FontMetrics fm = obtainFontMetrics();
                if (fm != null) {
                    // The baseline is the rectangle's bottom, which measure placed one ascent
                    // below its top, so the text's ascent fills the rectangle.
                    float baseline = primaryBounds.bottom;
                    textPaint.setColor(valueColor);
                    textPaint.setAlpha(alpha);
                    canvas.drawText(primaryText, primaryBounds.left, baseline, textPaint);
                }
            }

            if (secondaryText != null && secondaryText.length() > 0) {
                Paint.FontMetrics fm = obtainFontMetrics();
                if (fm != null) {
                    float baseline = secondaryBounds.bottom;
                    textPaint.setColor(valueColor);
                    textPaint.setAlpha(alpha);
                    canvas.drawText(secondaryText, secondaryBounds.left, baseline, textPaint);
                }
            }

            // The arrow is placed each frame at the rectangle measure computed.
            if (arrowDrawable != null) {
                arrowDrawable.setBounds(arrowBounds);
                arrowDrawable.setAlpha(alpha);
                arrowDrawable.draw(canvas);
            }
        }
    }

    private Paint.FontMetrics obtainFontMetrics() {
        if (fontMetrics == null) {
            fontMetrics = textPaint.getFontMetrics();
        }
        return fontMetrics;
    }

    @Override
    public final void measure() {
        // With the arrow enabled, the left padding switches to its arrow variant before layout.
        if (showArrow) {
            if (arrowPaddingLeft == -1) {
                ThemeManager.getInstance().getResourceProvider();
                arrowPaddingLeft = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25_object_with_arrow_paddingleft);
            }
            paddingLeft = arrowPaddingLeft;
        }

        // Both text rectangles are one ascent tall; for an ascent of -18.5 the height is 18.
        float ascent = textPaint.ascent();
        int height = (int) (-ascent);

        if (primaryText != null && primaryText.length() > 0) {
            float width = textPaint.measureText(primaryText);
            int w = (int) width;
            primaryBounds.left = paddingLeft;
            primaryBounds.right = primaryBounds.left + w;
            primaryBounds.top = paddingTop;
            primaryBounds.bottom = primaryBounds.top + height;
        }

        if (secondaryText != null && secondaryText.length() > 0) {
            float width = textPaint.measureText(secondaryText);
            int w = (int) width;
            // The second text starts right after the first plus textGap, on the same top.
            secondaryBounds.left = primaryBounds.right + textGap;
            secondaryBounds.top = primaryBounds.top;
            secondaryBounds.right = secondaryBounds.left + w;
            secondaryBounds.bottom = secondaryBounds.top + height;
        }

        if (arrowDrawable != null) {
            if (arrowSize == -1) {
                ThemeManager.getInstance().getResourceProvider();
                arrowSize = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25value_arrow_size);
            }
            if (arrowMarginLeft == -1) {
                ThemeManager.getInstance().getResourceProvider();
                arrowMarginLeft = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25value_arrow_marginleft);
            }
            if (arrowOffsetY == -1) {
                ThemeManager.getInstance().getResourceProvider();
                arrowOffsetY = (int) ResourceProvider.getDimension(R.dimen.weather_widget_pm25value_arrow_offset_y);
            }
            // The arrow is an arrowSize square, arrowMarginLeft to the right of the second text
            // and arrowOffsetY below its top.
            arrowBounds.left = secondaryBounds.right + arrowMarginLeft;
            arrowBounds.top = secondaryBounds.top + arrowOffsetY;
            arrowBounds.right = arrowBounds.left + arrowSize;
            arrowBounds.bottom = arrowBounds.top + arrowSize;
        }

        // The background spans from the left padding to the right padding past the arrow or the
        // second text, and from the top padding to the bottom padding below the first text.
        Drawable bg = getBackground();
        if (bg != null) {
            int left = primaryBounds.left - paddingLeft;
            int top = primaryBounds.top - paddingTop;
            // The background reaches to the arrow when shown, otherwise to the secondary text
            Rect rightEdge = arrowDrawable != null ? arrowBounds : secondaryBounds;
            bg.setBounds(left, top, rightEdge.right + paddingRight, primaryBounds.bottom + paddingBottom);
        }

        if (background2 != null) {
            int left = secondaryBounds.left;
            int top = secondaryBounds.top;
            int right = secondaryBounds.right;
            int bottom = secondaryBounds.bottom;
            background2.setBounds(left, top, right, bottom);
        }

        // For paddings of 10, 5, 10 and 5 (left, top, right, bottom), texts 30 and 20 wide and 18
        // tall, an arrow margin of 4 and an arrow of 12: the height is 18+5+5 = 28 and the width
        // is 10+30+0+20+4+12+10 = 86.
        int heightVal = primaryBounds.height() + paddingTop + paddingBottom;
        int widthVal = paddingLeft + primaryBounds.width() + textGap + secondaryBounds.width() + (arrowDrawable != null ? arrowMarginLeft : 0) + arrowBounds.width() + paddingRight;
        setSize(widthVal, heightVal);
    }

    /**
     * Needs a non-null provider; otherwise nothing changes. background2 is replaced by a new
     * ColorDrawable that keeps the old bounds, so its placement holds without a new measure.
     */
    public final void refreshTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (provider != null) {
            valueColor = ResourceProvider.getColorValue("weather_widget_pm25_value_color");

            ColorDrawable colorDrawable = new ColorDrawable(valueColor);
            if (background2 != null && background2.getBounds() != null) {
                colorDrawable.setBounds(background2.getBounds());
            }
            background2 = colorDrawable;

            // The arrow is loaded only here, so enableArrow must come before refreshTheme, and
            // measure after it, for the arrow to appear.
            if (showArrow) {
                arrowDrawable = provider.getDrawable("pm_more.png");
            }

            // The background is chosen from value, the number set by setValue.
            updateIcon(value);
        }
    }

    /**
     * Bands are up to 50, 51-100, 101-150, 151-200, 201-300 and above 300, each with its own
     * nine-patch image; for example, 120 picks pm_light. The new drawable takes the old
     * background's bounds, so it shows in place before the next measure.
     */
    private void updateIcon(int value) {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (provider != null) {
            Drawable newDrawable;

            if (value <= 50) {
                newDrawable = provider.getDrawable("pm_best.9.png");
            } else if (value <= 100) {
                newDrawable = provider.getDrawable("pm_good.9.png");
            } else if (value <= 150) {
                newDrawable = provider.getDrawable("pm_light.9.png");
            } else if (value <= 200) {
                newDrawable = provider.getDrawable("pm_middle.9.png");
            } else if (value <= 300) {
                newDrawable = provider.getDrawable("pm_serious.9.png");
            } else {
                newDrawable = provider.getDrawable("pm_crisis.9.png");
            }

            Drawable oldBg = getBackground();
            if (newDrawable != null && oldBg != null && oldBg.getBounds() != null) {
                newDrawable.setBounds(oldBg.getBounds());
            }

            setBackground(newDrawable);
        }
    }

    /**
     * Uses the same bands as updateIcon to choose the second text from string resources, then sets
     * the matching background. The new text can change width, so measure must run again. Without a
     * provider, the text stays as it was.
     */
    public final void setLevel(int level) {
        this.level = level;

        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (provider != null) {
            if (level <= 50) {
                secondaryText = ResourceProvider.getStringValue(1834);
            } else if (level <= 100) {
                secondaryText = ResourceProvider.getStringValue(1835);
            } else if (level <= 150) {
                secondaryText = ResourceProvider.getStringValue(1836);
            } else if (level <= 200) {
                secondaryText = ResourceProvider.getStringValue(1837);
            } else if (level <= 300) {
                secondaryText = ResourceProvider.getStringValue(1838);
            } else {
                secondaryText = ResourceProvider.getStringValue(1839);
            }
        }

        updateIcon(level);
    }
}
