package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.framework.EventDispatcher;
import com.uc.framework.AppEvent;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ThemeManager;

/**
 * The type Tip text view. 工具栏 Tip
 */
public class TipTextView extends TextView implements NotificationListener {

    /**
     * The tip drawable and its geometry stay set after hideTip(), so only the visible flag decides
     * whether onDraw paints it.
     */
    private Drawable tipDrawable = null;
    private int tipWidth;
    private int tipHeight;
    private int offsetX;
    private int offsetY;
    private boolean visible = false;

    /**
     * Instantiates a new Tip text view.
     *
     * @param context the context
     */
    public TipTextView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Tip text view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Tip text view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public TipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme updates are received only while attached; the matching unregister is in
        // onDetachedFromWindow.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
    }

    /**
     * Show tip.
     *
     * @param tip     the tip
     * @param width   the width
     * @param height  the height
     * @param offsetX the offset x
     * @param offsetY the offset y
     */
    public final void showTip(Drawable tip, int width, int height, int offsetX, int offsetY) {
        // A null tip is ignored, and the previous tip and its visibility stay as they were.
        if (tip != null) {
            tipDrawable = tip;
            tipWidth = width;
            tipHeight = height;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            visible = true;
            invalidate();
        }
    }

    /**
     * Hide tip.
     */
    public final void hideTip() {
        visible = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipDrawable != null && visible) {
            int width = getWidth();
            int height = getHeight();
            Rect rect = new Rect(0, 0, width, height);
            Rect rectOut = new Rect();
            Paint textPaint = getPaint();
            String text = getText().toString();
            int textWidth = (int) textPaint.measureText(text);
            // With Gravity.RIGHT the x offset counts leftwards from the right edge. For width 100,
            // text 40, tip 10 and offsetX 0, this gives 30 - 10 = 20, so the tip spans 70..80 and
            // starts where the text ends.
            int tipOffsetX = ((width - textWidth) / 2) - tipWidth + offsetX;
            // If text, left margin and tip overflow the view, the tip is pinned to the right edge.
            // For example, 5 + 90 + 10 = 105 > 100 gives offset 0.
            if (textWidth + ((width - textWidth) / 2) + tipWidth > width) {
                tipOffsetX = 0;
            }

            Gravity.apply(Gravity.TOP | Gravity.RIGHT, tipWidth, tipHeight, rect, tipOffsetX,
                          offsetY, rectOut);
            tipDrawable.setBounds(rectOut);
            tipDrawable.draw(canvas);
        }
    }

    @Override
    public void notify(AppEvent event) {
        if (EventDispatcher.EVENT_THEME_CHANGED == event.type && tipDrawable != null) {
            // The kept drawable is re-prepared for the new theme, then redrawn.
            ThemeManager.getInstance().getResourceProvider().prepareDrawable(tipDrawable);
            invalidate();
        }
    }
}
