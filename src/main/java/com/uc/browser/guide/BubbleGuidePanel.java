/*
 * Floating bubble panel that wraps one content view in a three-slice bubble background and shows
 * it with a scale animation grown from a horizontal pivot. Callers must run attachToView and set
 * the anchor before resizeToScreenWidth, which measures, sizes and positions the panel from the
 * anchor, max width, pivot and arrow side. Touches on the panel, or on views it listens to, select
 * the option, and the events handled in notify deselect it while it is enabled.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.CompositeDrawable;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class BubbleGuidePanel extends AbstractPanel implements View.OnTouchListener {

    // Interpolator for the scaling (bouncing) animation of the bubble
    private static final Interpolator overshoot = new EaseOutBackInterpolator();

    /**
     * Stays null until attachToView runs; resizeToScreenWidth dereferences it, so attachToView
     * must come first.
     */
    private CompositeDrawable bubbleDrawable = null;
    private Point anchor;
    /**
     * Width cap used by resizeToScreenWidth; with the default of 0 the measured width is held to
     * at most 0.
     */
    private int maxWidth;
    /**
     * Fraction of the width used as the pivot for both animations; it is also passed to the
     * background drawable.
     */
    private float pivot = 0f;

    // 11: bubble opens to the right of the anchor, 12: to the left of it
    private int arrowSide = 11;

    public BubbleGuidePanel(Context context, int arrowSide) {
        super(context);
        setArrowSide(arrowSide);
    }

    /**
     * The child view should contain the contents to be displayed in the bubble.
     * @param view Bubble content.
     */
    public final void attachToView(View view) {
        ResourceProvider theme = ThemeManager.getInstance().getCurrentTheme();

        float arrowHeight     = ResourceProvider.getDimension(R.dimen.bubble_guide_arrow_height);
        float topPadding      = ResourceProvider.getDimension(R.dimen.bubble_guide_normal_padding_top);
        float bottomPadding   = ResourceProvider.getDimension(R.dimen.bubble_guide_normal_padding_bottom);
        float leftPadding     = ResourceProvider.getDimension(R.dimen.bubble_guide_normal_padding_left);
        // The top padding also covers the arrow height, so content starts below the arrow; the
        // right padding later reuses the left value.
        int padTop = (int) (arrowHeight + topPadding);
        int padBottom = (int) bottomPadding;
        int padLeft = (int) leftPadding;

        //-------------------------------------
        // 气泡由3个切片组成
        //-------------------------------------
        Drawable[] slices = new Drawable[3];
        slices[0] = theme.getDrawable("guide_bubble_left.9.png");
        slices[1] = theme.getDrawable("guide_bubble_middle.9.png");
        slices[2] = theme.getDrawable("guide_bubble_right.9.png");

        // Kept in a field so resizeToScreenWidth can pass the pivot to it later.
        bubbleDrawable = new CompositeDrawable(slices);

        //-------------------------------------
        // 背景为气泡
        //-------------------------------------
        setBackgroundDrawable(bubbleDrawable);

        //-------------------------------------
        // 上下左右规定的气泡内边距
        //-------------------------------------
        setPadding(padLeft, padTop, padLeft, padBottom);

        // -2 is WRAP_CONTENT, so the content sizes to itself inside the padding.
        setContentView(view, new RelativeLayout.LayoutParams(-2, -2));
    }

    /**
     * A global anchor used for positioning the bubble.
     * Set before calling resizeToScreenWidth()!
     */
    public final void setAnchor(Point p) {
        anchor = p;
    }

    public final void setMaxWidth(int w) {
        maxWidth = w;
    }

    /**
     * The bubble's pivot point.
     * @param d Relative horizontal location of the arrow [0,1].
     */
    public final void setPivot(float d) {
        pivot = d;
    }

    /**
     * Sets the side the bubble opens to; values other than 11 or 12 fall back to 11.
     */
    public final void setArrowSide(int side) {
        arrowSide = (11 == side
                 || 12 == side)
                 ? side : 11;
    }

    @Override
    public final void resizeToScreenWidth() {
        // The show animation scales both axes from 0 to 1 around the point at pivot of the parent
        // width on the top edge, over 300 ms; the overshoot interpolator makes it pass full size
        // before settling.
        Animation animation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, pivot,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        animation.setInterpolator(overshoot);
        setShowAnimation(animation);

        // The hide animation shrinks back to the same point over 200 ms with the default
        // interpolator.
        Animation vanishAnimation = new ScaleAnimation(
                1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_PARENT, pivot,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        vanishAnimation.setDuration(200);
        setHideAnimation(vanishAnimation);

        // AT_MOST specs let the content be narrower than maxWidth and shorter than the screen, but
        // never larger.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth,
                View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Utilities.screenHeight,
                View.MeasureSpec.AT_MOST);

        measure(widthSpec, heightSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        bubbleDrawable.setRatio(pivot);

        setSize(measuredWidth, measuredHeight);

        // Orient the bubble based on the arrow position
        if (12 == arrowSide) {
            // Opening to the left puts the bubble's right edge on the anchor; for example, anchor
            // x 500 and width 200 place the left edge at 300. Otherwise the left edge sits on the
            // anchor.
            setPosition(anchor.x - measuredWidth, anchor.y);
        } else {
           setPosition(anchor.x, anchor.y);
        }
    }

    @Override
    public final void notify(AppEvent event) {
        // Both event types do the same thing: they deselect the option, but only while it is
        // enabled.
        if (event.type == EventDispatcher.EVENT_TYPE_1) {
            if (isOptionEnabled()) {
                setOptionSelected(false);
            }
        } else if (event.type == EventDispatcher.EVENT_TYPE_3) {
            if (isOptionEnabled()) {
                setOptionSelected(false);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final boolean hit;
        // Only ACTION_DOWN selects and reports the event as handled; other actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setOptionSelected(true);
            hit = true;
        } else {
            hit = false;
        }
        return hit;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Selects on every event from a view this listener is set on, not just on down, and
        // consumes it.
        setOptionSelected(true);
        return true;
    }
}
