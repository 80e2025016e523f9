/*
 * Fills the item's rectangle with a theme color while it is selected. The paint is static, so all
 * instances share its color. The color is loaded on the first construction, and updatePaintColor()
 * must be called again to follow a theme change.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class PressedHighlightObject extends AnimItem {
    private static boolean initialized;
    private static Paint pressedPaint = new Paint();

    private int pressedState;
    private boolean enabled;

    public PressedHighlightObject(int type) {
        super(type);
        markDone();
        enabled = true;

        if (!initialized) {
            initialized = true;
            updatePaintColor();
        }
    }

    public final void setPressedState(int state) {
        this.pressedState = state;
    }

    public final int getPressedState() {
        return pressedState;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Draws only when enabled, isDone() and isSelected() all hold; the constructor calls
        // markDone() before any draw.
        if (enabled) {
            if (isDone()) {
                if (isSelected()) {
                    int width = getWidth();
                    int height = getHeight();
                    canvas.drawRect(0, 0, width, height, pressedPaint);
                }
            }
        }
    }

    public static void updatePaintColor() {
        ThemeManager.getInstance().getResourceProvider();
        int color = ResourceProvider.getColorValue("weather_widget_touch_object_pressed_color");
        pressedPaint.setColor(color);
    }
}
