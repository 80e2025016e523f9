/*
 * Draws a fast-scroll thumb at the right edge of a WebView and drives it through numbered states.
 * State 0 draws nothing, 2 shows the thumb, 3 means it is being dragged, and 4 means it is fading
 * out. A fling faster than a threshold shows the thumb. draw positions it from the scroll offset
 * and posts ScrollFadeTask once scrolling stops. The task moves the thumb to state 4 and then to 0
 * as its alpha falls. Pressing the thumb switches to state 3 and scrolls the page while dragging;
 * releasing it returns to state 2 and restarts the fade delay.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;

final class FastScrollHandle
{
    WebView view;
    /**
     * The wait before fading starts: updateScroll sets 1000 ms in mid-page and 300 ms at the top
     * or bottom.
     */
    private int fadeDelay = 1000;
    /**
     * Only used for the label: the text size is 104 / 2 = 52, and the baseline is offset by 104 /
     * 4 = 26.
     */
    private int minThumbAlpha = 104;
    /**
     * Drag moves scroll the page only while this is true.
     */
    private boolean dragging = true;
    private boolean showLabel;
    private boolean needsRedraw;
    private int state;
    private String label;
    private int lastScrollY;
    /**
     * Computed once by shouldShow and shared by all instances. While it is still -1, onVelocity
     * accepts any velocity above -1.
     */
    private static int minFadeThreshold = -1;
    private RectF labelBounds;
    private Paint labelPaint;
    private Handler handler = new Handler();
    private static int fadeStatus = 1;
    private ScrollFadeTask fadeTask;
    /**
     * -1 until the first layout. thumbX keeps the view width that the left edge was computed for.
     */
    private int thumbLeft;
    private int thumbWidth;
    private int thumbX;
    private int thumbHeight;
    private int thumbY;
    private int thumbTop;
    private Drawable thumbDrawable;
    private Drawable labelDrawable;

    public FastScrollHandle(Context context, WebView webView)
    {
        view = webView;
        context.getResources();
        UCMobileWebKit ucmobilewebkit = UCMobileWebKit.getInstance();
        setThumbDrawable(ucmobilewebkit.getDrawableResource("scrollbar_handle_accelerated_anim2"));
        labelDrawable = ucmobilewebkit.getDrawableResource("menu_submenu_background");
        dragging = true;
        thumbLeft = -1;
        labelBounds = new RectF();
        fadeTask = new ScrollFadeTask(this);
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(minThumbAlpha / 2);
        TypedArray typedarray = context.getTheme().obtainStyledAttributes(new int[] {
            android.R.attr.textColorPrimary
        });
        ColorStateList colorstatelist = typedarray.getColorStateList(typedarray.getIndex(0));
        labelPaint.setColor(colorstatelist.getDefaultColor());
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        state = 0;
    }

    public final void setState(int i)
    {
        // Case 0 falls through into case 4: entering 0 cancels any pending fade and then redraws,
        // while entering 4 only redraws. Entering 2 lays out the thumb only when coming from
        // another state. Entering 3 cancels the fade so the thumb stays visible while it is
        // dragged.
        switch (i)
        {
        case 0:
            handler.removeCallbacks(fadeTask);

        case 4:
            view.invalidate();
            break;

        case 2:
            if (state != 2)
                layoutThumb();
            break;

        case 3:
            handler.removeCallbacks(fadeTask);
            break;

        default:
            break;
        }
        state = i;
    }

    public final int getState()
    {
        return state;
    }

    private void layoutThumb()
    {
        // The left edge is recomputed only when unset or when the view width has changed. For
        // example, width 720 with a 40 px thumb gives 680.
        if (thumbLeft == -1 || thumbX != view.getViewWidth())
        {
            int i = view.getViewWidth();
            thumbLeft = i - thumbWidth;
            thumbX = i;
        }
        thumbDrawable.setBounds(thumbLeft, 0, thumbLeft + thumbWidth, thumbHeight);
        // 208 is the alpha at which ScrollFadeTask starts its fade.
        thumbDrawable.setAlpha(208);
    }

    private void setThumbDrawable(Drawable drawable)
    {
        thumbDrawable = drawable;
        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();
        needsRedraw = true;
    }

    public final boolean isActive()
    {
        return state != 0;
    }

    public final void draw(Canvas canvas)
    {
        if (state == 0)
            return;
        // If the page has moved since the last draw, the fade is cancelled. If it has not, the
        // fade is posted again to run after fadeDelay.
        if (lastScrollY != view.getScrollY())
            handler.removeCallbacks(fadeTask);
        else
            handler.postDelayed(fadeTask, fadeDelay);
        updateScroll(view.getScrollY());
        int top = thumbTop;
        int viewWidth = view.getViewWidth();
        ScrollFadeTask fade = fadeTask;
        int alpha = -1;
        if (state == 4)
        {
            alpha = fade.currentAlpha();
            // The drawn alpha is 2 * alpha in the second half of the fade, so it goes from 208 to 0.
            if (alpha < 104)
            {
                thumbDrawable.setAlpha(alpha * 2);
            }
            // The visible width shrinks in step with alpha: at alpha 104 half the thumb shows.
            int left = viewWidth - thumbWidth * alpha / 208;
            thumbDrawable.setBounds(left, 0, viewWidth, thumbHeight);
            needsRedraw = true;
        }
        // thumbTop already includes scrollY, so translating by it draws the thumb in content
        // coordinates. Translating back afterwards keeps later drawing on the canvas from being
        // shifted.
        canvas.translate(view.getScrollX(), top);
        thumbDrawable.draw(canvas);
        canvas.translate(-view.getScrollX(), -top);
        if (state == 3 && showLabel)
        {
            labelDrawable.draw(canvas);
            Paint paint = labelPaint;
            float f = paint.descent();
            RectF rectf = labelBounds;
            String s = label;
            // The text is centred horizontally in labelBounds. Vertically it sits at the middle of
            // the bounds, plus 26, minus the paint's descent.
            float f1 = (int)(rectf.left + rectf.right) / 2;
            float f2 = rectf.bottom;
            float f3 = (int)(rectf.top + f2) / 2 + minThumbAlpha / 4 - f;
            canvas.drawText(s, f1, f3, paint);
        } else
        if (state == 4)
            if (alpha == 0)
                setState(0);
            else
                view.invalidate();
    }

    private int computeScrollRange()
    {
        // For example, content 1525 at scale 2.0 with a view of 800 and a title of 0 gives a range
        // of 2250, the range used in the examples below.
        int contentHeight = (int)((float)view.getContentHeight() * view.getScale());
        int viewHeight = view.getViewHeight();
        int titleHeight = view.getTitleHeight();
        return (contentHeight - viewHeight) + titleHeight;
    }

    private void updateScroll(int scrollY)
    {
        if (scrollY != lastScrollY)
        {
            int viewHeight = view.getViewHeight();
            int titleHeight = view.getVisibleTitleHeight();
            int trackLength = viewHeight - titleHeight;
            int scrollRange = computeScrollRange();
            // A range of zero or less means the content fits. This returns before layoutThumb, so
            // both the thumb position and its layout are left unchanged.
            if (scrollRange == 0)
                return;
            if (scrollRange < 0)
                return;
            // The track length is view height minus scrollbar top: scroll 1125 of 2250, view 800,
            // top 0, thumb 100 gives thumbY 350.
            if (scrollRange > 0)
                thumbY = (scrollY * (trackLength - thumbHeight)) / scrollRange;
            // thumbY is measured from the top of the view. thumbTop adds scrollY to put it in
            // content coordinates, which is what draw translates by.
            thumbY = thumbY + titleHeight;
            thumbTop = thumbY + scrollY;
            lastScrollY = scrollY;
            // Mid-page the fade waits 1000 ms; at either end it waits only 300 ms.
            if (lastScrollY > 0 && lastScrollY < scrollRange)
            {
                if (fadeDelay != 1000)
                    fadeDelay = 1000;
            } else
            if (fadeDelay != 300)
                fadeDelay = 300;
        }
        layoutThumb();
    }

    public final void onScrollChanged(int i)
    {
        if (state != 0)
        {
            updateScroll(i);
            handler.removeCallbacks(fadeTask);
        }
    }

    public final void onVelocity(float f)
    {
        if (needsRedraw)
        {
            layoutThumb();
            needsRedraw = false;
        }
        // A fling faster than the threshold shows the thumb, unless it is already being dragged.
        if ((double)f > minFadeThreshold && state != 3)
            setState(2);
    }

    public static boolean shouldShow(float f, int i)
    {
        // The threshold is set once from the first i: 6000 or more gives 5500, otherwise seven
        // eighths (4000 gives 3500). Because it is static, later calls keep that value whatever i
        // they pass.
        if (minFadeThreshold == -1)
            if (i >= 6000)
                minFadeThreshold = 5500;
            else
                minFadeThreshold = (i * 7) / 8;
        return (double)f > minFadeThreshold;
    }

    public final void refreshDrawable()
    {
        setThumbDrawable(UCMobileWebKit.getInstance().getDrawableResource("scrollbar_handle_accelerated_anim2"));
    }

    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean flag = false;
        if (state != 0)
        {
            // Actions 0, 1 and 2 are MotionEvent's DOWN, UP and MOVE.
            if (motionevent.getAction() == 0)
            {
                // a press on the thumb starts dragging it
                if (motionevent.getY() >= (float)thumbY
                        && motionevent.getY() <= (float)(thumbY + thumbHeight)
                        && motionevent.getX() > (float)thumbLeft
                        && motionevent.getX() < (float)(thumbLeft + thumbWidth))
                {
                    setState(3);
                    // Action 3 is ACTION_CANCEL. Sending it to the view ends the view's own
                    // handling of the touch, so only the thumb moves the page.
                    MotionEvent motionevent1 = MotionEvent.obtain(0L, 0L, 3, 0.0F, 0.0F, 0);
                    view.onTouchEvent(motionevent1);
                    motionevent1.recycle();
                    flag = true;
                }
            } else
            if (motionevent.getAction() == 1)
            {
                if (state == 3)
                {
                    setState(2);
                    handler.removeCallbacks(fadeTask);
                    // Releasing the thumb restarts the full fade delay.
                    handler.postDelayed(fadeTask, fadeDelay);
                    view.setIsScrolling(false);
                    flag = true;
                }
            } else
            if (motionevent.getAction() == 2 && state == 3)
            {
                int k1 = view.getViewHeight();
                int l1 = view.getTitleHeight();
                int i2 = computeScrollRange();
                int j2 = thumbHeight;
                // The thumb's bottom is placed 10 px below the finger and then kept between the
                // title height and the bottom of the view. For example, y 500 with a 100 px thumb
                // gives 410.
                int k2 = (int)motionevent.getY() - j2 + 10;
                if (k2 < l1)
                    k2 = l1;
                else
                if (k2 + j2 > k1)
                    k2 = k1 - j2;
                thumbY = k2;
                int i3 = i2 * (thumbY - l1);
                int j3 = k1 - l1 - j2;
                // The thumb position maps proportionally onto the scroll range. With range 2250,
                // view 800, title 0, thumb 100 and thumbY 350, the offset is 2250 * 350 / 700 =
                // 1125, so thumbTop is 1475.
                thumbTop = thumbY + i3 / j3;
                // After the view scrolls to this offset, the stored lastScrollY matches it, so
                // updateScroll does not recompute thumbY and the thumb stays under the finger.
                lastScrollY = thumbTop - thumbY;
                if (dragging)
                {
                    int k3 = thumbTop - thumbY;
                    view.setIsScrolling(true);
                    view.scrollTo(view.getScrollX(), k3);
                }
                flag = true;
            }
        }
        return flag;
    }

    static 
    {
        minFadeThreshold = -1;
    }
}
