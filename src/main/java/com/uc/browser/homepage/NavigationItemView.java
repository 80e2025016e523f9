/*
 * A single-line text row for a FoldingBar that paints most of itself: a background chosen by
 * pressed and selected state, optional top and bottom lines, left and right icons, an arrow icon
 * that can rotate, and a right-aligned label. It shares paints, scratch rectangles and background
 * drawables that live as statics on FoldingBar. slideToStart and slideToEnd start an animation
 * whose x value draw reads as the arrow's angle, and each frame calls notifyStateChanged to
 * schedule the next. Positions are computed in setRightIcon and onSizeChanged, so icons and label
 * must be set before layout. dispatchTouchEvent takes every touch itself and calls the stored
 * click listener on release.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

final class NavigationItemView extends TextView
{

    private String label;
    private int labelX;
    private int labelY;
    private Drawable leftIcon;
    private int leftIconX;
    private int leftIconY;
    private Drawable rightIcon;
    private int rightIconX;
    private Drawable icon;
    private Drawable selectedIcon;
    private int iconX;
    private int iconY;
    final FoldingBar navBar;
    /**
     * -1 means no slide has been requested since construction or reset; otherwise it is the angle
     * in degrees (0 or 180) that the arrow turns toward.
     */
    private int targetOffset = -1;
    /**
     * Angle the arrow is currently drawn at, advanced by draw from the running animation.
     */
    private int currentOffset = 0;
    /**
     * Non-null only while a slide is running, which is all isAnimating checks.
     */
    private Animation animation;
    private boolean topLineVisible = false;
    private boolean bottomLineVisible = true;
    private float downX;
    private float downY;
    /**
     * Set on touch-down and cleared on cancel, on moving beyond touchSlop, or on release;
     * ACTION_UP fires the click only while it is still set.
     */
    private boolean pendingClick;
    private Runnable pressStartTask = new PressStartTask(this);
    private Runnable pressEndTask = new PressEndTask(this);
    private int touchSlop;
    /**
     * The caller's listener, invoked from dispatchTouchEvent; the framework's own listener slot
     * holds an ItemClickListener instead.
     */
    private android.view.View.OnClickListener clickListener;

    private int shadowRadius;
    private int shadowColor;
    /**
     * Records whether this view's text shadow layer is on, so setShadowLayer runs only when the
     * theme or selection changes.
     */
    private boolean iconShadowOn;
    /**
     * Same flag for the shadow on the shared FoldingBar.textPaint used to draw the label.
     */
    private boolean textShadowOn;

    public NavigationItemView(FoldingBar navigationBar, Context context)
    {
        super(context);
        navBar = navigationBar;

        setClickable(true);
        setSingleLine(true);

        ViewConfiguration viewconfiguration = ViewConfiguration.get(context);
        touchSlop = viewconfiguration.getScaledTouchSlop();

        setPadding(FoldingBar.textPaddingLeftIntl, 0, 0, 0);

        releaseDrawables();
    }

    /**
     * Sets the radius of the shadow used in the shadowed theme.
     *
     * @param shadowRadius Radius of shadow.
     */
    public final void setShadowRadius(int shadowRadius)
    {
        this.shadowRadius = shadowRadius;
    }

    public final void setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;
    }

    public final void setSelectedIcon(Drawable drawable)
    {
        selectedIcon = drawable;
    }

    /**
     * Passes whichever side icons are set through the theme provider's transformDrawable again;
     * null icons are skipped.
     */
    public final void releaseDrawables()
    {
        ResourceProvider resourceManager = ThemeManager.getInstance().getResourceProvider();

        if (leftIcon != null)
            resourceManager.transformDrawable(leftIcon);

        if (rightIcon != null)
            resourceManager.transformDrawable(rightIcon);
    }

    public final void setIcon(Drawable drawable)
    {
        icon = drawable;
    }

    public final void setLeftIcon(Drawable drawable)
    {
        leftIcon = drawable;
        if (leftIcon != null)
        {
            // The left icon is forced to a square of recentIconSize whatever its intrinsic size;
            // its position is set in onSizeChanged.
            this.leftIcon.setBounds(0, 0, FoldingBar.recentIconSize, FoldingBar.recentIconSize);
            ThemeManager.getInstance().getResourceProvider().transformDrawable(leftIcon);
        }
    }

    public final void setRightIcon(Drawable drawable)
    {
        rightIcon = drawable;
        if (rightIcon != null)
        {
            rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        }

        // The x position comes from the text current at call time, so setText must come first.
        // Example: padding 10, text width 80 and hot padding 6 give rightIconX 96; null text gives
        // 0.
        CharSequence charsequence = getText();
        if (charsequence == null)
            rightIconX = 0;
        else
        {
            // place the right icon just behind the end of the text
            rightIconX = getPaddingLeft() + Utilities.measureTextWidth(getTextSize(), charsequence.toString());
            ThemeManager.getInstance().getResourceProvider();
            rightIconX += (int) ResourceProvider.getDimension(R.dimen.navigation_hot_padding);
        }
    }

    public final void setLabel(String s)
    {
        label = s;
    }

    public final void setTopLineVisible(boolean flag)
    {
        topLineVisible = flag;
    }

    /**
     * Puts the arrow back at 0 degrees without animating. Setting targetOffset to -1 keeps the
     * next slideToStart from being skipped by animateTo's already-there check. A running animation
     * is left in place.
     */
    public final void reset()
    {
        targetOffset = -1;
        currentOffset = 0;
    }

    /**
     * Turns the arrow back to 0 degrees over 270 ms.
     */
    public final void slideToStart()
    {
        animateTo(0, 270);
    }

    /**
     * Turns the arrow to 180 degrees over 350 ms.
     */
    public final void slideToEnd()
    {
        animateTo(180, 350);
    }

    private void animateTo(int highlightedOffset, int defaultAnimationTime)
    {
        // Nothing to do if the arrow already rests at the target or is already heading there.
        if ((highlightedOffset == targetOffset) && (highlightedOffset == currentOffset))
            return;
        if (isAnimating() && (highlightedOffset == targetOffset))
            return;
        if (isAnimating())
        {
            animation = null;
        }
        targetOffset = highlightedOffset;
        // The new animation starts from the angle reached so far, so a reversal continues
        // smoothly. Example: at 90 while heading to 180, slideToStart animates 90 to 0 over 270
        // ms.
        animation = new TranslateAnimation(currentOffset, targetOffset, 0F, 0F);
        // The animation is never attached to a view, so it is initialized by hand; the start time
        // of -1 lets the first getTransformation call in draw stamp the real start.
        animation.initialize(0, 0, 0, 0);
        animation.setStartTime(-1L);
        animation.setDuration(defaultAnimationTime);
        animation.start();
        // This invalidate triggers the first frame; draw then keeps the animation going.
        notifyStateChanged();
    }

    /**
     * Redraws the row and tells the bar's listener, if any, that the item changed; while a slide
     * runs this happens once per frame.
     */
    private void notifyStateChanged()
    {
        invalidate();
        if (navBar.getListener() != null)
            navBar.getListener().onItemUpdated();
    }

    @Override
    public final void draw(Canvas canvas)
    {
        try {

        ResourceProvider resourceManager = ThemeManager.getInstance().getResourceProvider();
        if (resourceManager != null)
        {
            // The shadow is wanted only with theme type 2 on an unselected item; the flag keeps
            // setShadowLayer from being called on every frame.
            if (iconShadowOn)
            {
                if ((resourceManager.getThemeType() != 2) || isSelected())
                {
                    setShadowLayer(0F, 0F, 0F, 0);
                    iconShadowOn = false;
                }
            } else
            if ((resourceManager.getThemeType() == 2) && !isSelected())
            {
                setShadowLayer(shadowRadius, 0F, 0F, shadowColor);
                iconShadowOn = true;
            }
        }

        if (canvas != null)
        {
            // One of four FoldingBar backgrounds is drawn, chosen by pressed and selected state
            // and by the bar's expandState.
            if (isPressed())
                if (isSelected())
                    drawDrawable(canvas, navBar.getSelectedPressedBackground(navBar.expandState));
                else
                    drawDrawable(canvas, navBar.getPressedBackground(navBar.expandState));
            else
            if (isSelected())
                drawDrawable(canvas, navBar.getSelectedBackground(navBar.expandState));
            else
                drawDrawable(canvas, navBar.getDefaultBackground(navBar.expandState));
        }

        if (topLineVisible && (FoldingBar.baselineDrawable != null))
        {
            // The top line is clipped to the first pixel row.
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), 1);
            FoldingBar.baselineDrawable.setBounds(0, 0, getWidth(), 1);
            FoldingBar.baselineDrawable.draw(canvas);
            canvas.restore();
        }

        // The TextView text is drawn over the background and top line and under the custom icons
        // and label.
        super.draw(canvas);

        canvas.save();
        // The custom layers are shifted by the scroll offset so they stay put if the text scrolls.
        canvas.translate(getScrollX(), getScrollY());

        if (leftIcon != null)
        {
            canvas.save();
            canvas.translate(leftIconX, leftIconY);
            leftIcon.draw(canvas);
            canvas.restore();
        }

        if (rightIcon != null)
        {
            canvas.save();
            // Centres the right icon vertically, then moves it down 1.33 dip. Example: height 48
            // and icon 20 give 14 px plus 1.33 dip.
            int x = (int) ((getHeight() / 2.0F) - (rightIcon.getIntrinsicHeight() / 2.0F) + Utilities.dipToPx(mContext, 1.33F));
            canvas.translate(rightIconX, x);
            rightIcon.draw(canvas);
            canvas.restore();
        }

        // the x value of the running translate animation is used as the icon's rotation angle
        if (isAnimating())
            if (animation.getTransformation(System.currentTimeMillis(), FoldingBar.tempTransformation))
            {
                // While running, the translate-x entry of the matrix (index 2) is the current
                // angle; notifyStateChanged invalidates again to request the next frame.
                FoldingBar.tempTransformation.getMatrix().getValues(FoldingBar.matrixValues);
                currentOffset = Math.round(FoldingBar.matrixValues[2]);
                notifyStateChanged();
            } else
            {
                // Once finished, the angle snaps to the target and the animation is dropped.
                currentOffset = targetOffset;
                animation = null;
            }

        Drawable drawable = icon;
        resourceManager = ThemeManager.getInstance().getResourceProvider();
        // With theme type 2 a selected row uses selectedIcon instead; if that is null, no arrow is
        // drawn.
        if ((resourceManager != null) && (resourceManager.getThemeType() == 2) && isSelected())
            drawable = selectedIcon;

        if (drawable != null)
        {
            canvas.save();
            canvas.translate(iconX, iconY);

            int k = drawable.getIntrinsicWidth();
            int i2 = drawable.getIntrinsicHeight();
            // Rotates about the icon's centre; multiples of 360, including 0, skip the rotation.
            // At 180 the arrow is flipped.
            if ((currentOffset % 360) != 0)
                canvas.rotate(currentOffset, (int) (k / 2F), (int) (i2 / 2F));

            drawable.setBounds(0, 0, k, i2);
            drawable.draw(canvas);
            canvas.restore();
        }

        // A label that is null or only whitespace is not drawn.
        if ((label != null) && (label.trim().length() > 0))
        {
            resourceManager = ThemeManager.getInstance().getResourceProvider();
            ResourceProvider resourceManager2 = ThemeManager.getInstance().getResourceProvider();
            if ((resourceManager2 != null) && (FoldingBar.textPaint != null))
                if (textShadowOn)
                {
                    if ((resourceManager2.getThemeType() != 2) || isSelected())
                    {
                        FoldingBar.textPaint.setShadowLayer(0F, 0F, 0F, 0);
                        textShadowOn = false;
                    }
                } else
                if ((resourceManager2.getThemeType() == 2) && !isSelected())
                {
                    FoldingBar.textPaint.setShadowLayer(shadowRadius, 0F, 0F, shadowColor);
                    textShadowOn = true;
                }

            // Only theme type 2 sets the colour, by selection; other themes keep whatever colour
            // the shared paint already has.
            if ((resourceManager != null) && (resourceManager.getThemeType() == 2))
            {
                if (isSelected())
                    FoldingBar.textPaint.setColor(FoldingBar.subtitleSelectedTextColor);
                else
                    FoldingBar.textPaint.setColor(FoldingBar.subtitleTextColor);
            }

            canvas.drawText(label, labelX, labelY, FoldingBar.textPaint);
        }

        if (bottomLineVisible)
        {
            // The bottom line sits on the last pixel row; nothing in this class turns it off.
            canvas.drawLine(0.0F, getHeight() - 1, getWidth(), getHeight() - 1, FoldingBar.linePaint);
        }
        canvas.restore();
        } catch (Throwable t) {

        }
    }

    /**
     * Draws a background drawable over the whole view, shifted by the scroll offset so it covers
     * the visible area.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable)
    {
        if ((canvas == null) || (drawable == null))
            return;

        Rect rect = drawable.getBounds();
        // Bounds are reset only when the width differs. Example: a fresh drawable with width-0
        // bounds gets the full view size.
        if ((rect != null) && (rect.width() != getWidth()) && (drawable != null))
            drawable.setBounds(0, 0, getWidth(), getHeight());

        int i = getScrollX();
        int j = getScrollY();
        // The OR is zero only when both offsets are zero, which skips the translate pair.
        if ((i | j) == 0)
        {
            drawable.draw(canvas);
        } else
        {
            canvas.translate(i, j);
            drawable.draw(canvas);
            canvas.translate(-i, -j);
        }
    }

    private boolean isAnimating()
    {
        return animation != null;
    }

    /**
     * Places the arrow, the left icon and the label; draw only reads these positions. Example:
     * width 300, arrowPaddingRight 10 and a 16 px icon in a 48 px row give iconX 274 and iconY 16.
     */
    @Override
    protected final void onSizeChanged(int i, int j, int k, int l)
    {
        if (icon != null)
        {
            iconX = (getWidth() - FoldingBar.arrowPaddingRight - icon.getIntrinsicWidth());
            iconY = (int) ((getHeight() - icon.getIntrinsicHeight()) / 2.0F);
            // An icon taller than the row is pinned to the top rather than given a negative
            // offset.
            if (iconY < 0)
                iconY = 0;
        }

        if (leftIcon != null)
        {
            leftIconX = FoldingBar.iconPaddingLeft;
            leftIconY = (int) ((getHeight() - FoldingBar.recentIconSize) / 2.0F);
        }

        if ((label != null) && (label.trim().length() > 0))
        {
            FoldingBar.textPaint.getTextBounds(label, 0, label.length(), FoldingBar.tempRect);
            // The label ends arrowPaddingLeft before the arrow's left edge; without an icon, iconX
            // stays 0 and the label is measured from there.
            labelX = (iconX - FoldingBar.arrowPaddingLeft - FoldingBar.tempRect.width());
            // Baseline that centres the text bounds vertically. Example: row 48 and text height 14
            // give 14 + 17 = 31.
            labelY = (int) (FoldingBar.tempRect.height() + (getHeight() - FoldingBar.tempRect.height()) / 2.0F);
        }
    }

    @Override
    public final void setOnClickListener(android.view.View.OnClickListener onclicklistener)
    {
        clickListener = onclicklistener;
        // Keeps a listener set on the framework side while clicks are dispatched manually in
        // dispatchTouchEvent.
        super.setOnClickListener(new ItemClickListener(this));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // Actions are read unmasked: 0 down, 1 up, 2 move, 3 cancel. super is never called, so the
        // View's own touch handling and onClick never run, and true consumes every event.
        switch (motionevent.getAction())
        {
        default:
            break;

        case 0:
            // Cancels press tasks left over from the previous gesture.
            removeCallbacks(pressStartTask);
            removeCallbacks(pressEndTask);
            downX = motionevent.getX();
            downY = motionevent.getY();
            pendingClick = true;
            // A selected row shows the press at once; others show it only after 100 ms, through
            // pressStartTask.
            if (isSelected())
            {
                setPressed(true);
                invalidate();
            } else
            {
                postDelayed(pressStartTask, 100L);
            }
            break;

        case 1:
            // An unselected row keeps its press 130 ms past release. Example: released at 40 ms,
            // pressStartTask still fires at 100 ms and pressEndTask clears the press at 170 ms, so
            // a quick tap still flashes.
            if (isSelected())
                resetPressState();
            else
                postDelayed(pressEndTask, 130L);
            if (pendingClick && (clickListener != null))
                clickListener.onClick(this);
            pendingClick = false;
            invalidate();
            break;

        case 3:
            if (pendingClick)
            {
                resetPressState();
                pendingClick = false;
            }
            break;

        case 2:
            float fDeltaX = Math.abs(motionevent.getX() - downX);
            float fDeltaY = Math.abs(motionevent.getY() - downY);
            // Movement beyond the slop on either axis drops the click. Example: slop 16 and a 20
            // px horizontal drag cancel it.
            boolean flag = fDeltaX > touchSlop;
            boolean flag1 = fDeltaY > touchSlop;
            if ((flag || flag1) && pendingClick)
            {
                resetPressState();
                pendingClick = false;
            }
            break;
        }

        return true;
    }

    private void resetPressState()
    {
        // Removing the pending start task keeps a cancelled gesture from turning pressed later;
        // pressEndTask is left queued.
        removeCallbacks(pressStartTask);
        setPressed(false);
        invalidate();
    }

}
