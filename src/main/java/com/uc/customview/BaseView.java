package com.uc.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

/**
 * 轻量级绘制视图：不依赖android.view.View，由宿主(BaseView2AndroidAdapter)转发绘制、布局与事件。
 * Visibility is 0 visible, 4 invisible, 8 gone; state is 0 normal, 1 pressed or selected.
 */
public class BaseView implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    protected boolean mEnable = true;
    /**
     * Set on the root view by its host adapter; views without it pass invalidation and layout
     * requests to their parent.
     */
    protected AddonDelegate mAdapterCallback;

    private int viewId = -1;
    private byte visibility = 0;
    private byte state = 0;
    private ContainerView parent;
    /**
     * Like an Android view, a BaseView takes touches only once it is clickable or has a listener;
     * until then a touch falls through to its container.
     */
    private boolean clickable = false;
    private boolean longClickable = false;
    private ViewClickListener clickListener;
    private ViewLongClickListener longClickListener;
    private ClickEventDelegate clickDelegate;

    /**
     * Indexed by state; a single drawable serves every state.
     */
    private Drawable[] backgrounds;
    private boolean fadeBackground = false;
    private int fadeAlpha = 0;
    private ValueAnimator fadeAnimator;

    private boolean clipDrawRect = false;
    private boolean layoutInvisible = false;
    private int tranY = 0;
    private Animator animator;

    public final int getViewID() {
        return this.viewId;
    }

    public final void setId(int id) {
        this.viewId = id;
    }

    public BaseView findViewById(int id) {
        return this.viewId == id ? this : null;
    }

    public final void setParent(ContainerView parent) {
        this.parent = parent;
        onAttachedToParent();
    }

    /**
     * Runs each time the view is given a parent.
     */
    protected void onAttachedToParent() {
    }

    public final ContainerView getParent() {
        return this.parent;
    }

    public void setAdapterCallback(AddonDelegate callback) {
        this.mAdapterCallback = callback;
    }

    public final int getX() {
        return this.mX;
    }

    public final int getY() {
        return this.mY;
    }

    public final void setPosition(int x, int y) {
        this.mX = x;
        this.mY = y;
    }

    public final int getWidth() {
        return this.mWidth;
    }

    public final int getHeight() {
        return this.mHeight;
    }

    /**
     * onSizeChange runs when the size really changes, and on reset.
     */
    public final void setSize(int width, int height) {
        if (width != this.mWidth || height != this.mHeight) {
            this.mWidth = width;
            this.mHeight = height;
            onSizeChange();
        }
    }

    protected void onSizeChange() {
    }

    public final int getPaddingLeft() {
        return this.mPaddingLeft;
    }

    public final int getPaddingTop() {
        return this.mPaddingTop;
    }

    public final int getPaddingRight() {
        return this.mPaddingRight;
    }

    public final int getPaddingBottom() {
        return this.mPaddingBottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.mPaddingLeft = left;
        this.mPaddingTop = top;
        this.mPaddingRight = right;
        this.mPaddingBottom = bottom;
        requestLayout();
    }

    public final void setPaddingLeft(int left) {
        setPadding(left, this.mPaddingTop, this.mPaddingRight, this.mPaddingBottom);
    }

    public final void setPaddingRight(int right) {
        setPadding(this.mPaddingLeft, this.mPaddingTop, right, this.mPaddingBottom);
    }

    public final boolean isVisible() {
        return this.visibility == 0;
    }

    public final byte getVisibility() {
        return this.visibility;
    }

    public final void setVisibility(byte visibility) {
        if (this.visibility != visibility) {
            // Gone changes the layout; invisible only the drawing.
            boolean relayout = this.visibility == 8 || visibility == 8;
            this.visibility = visibility;
            if (relayout) {
                requestLayout();
            }
            callInvalidate();
        }
    }

    public final boolean isEnable() {
        return this.mEnable;
    }

    public final void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public final boolean isClickable() {
        return this.clickable;
    }

    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public final boolean isLongClickable() {
        return this.longClickable;
    }

    public final void setLongClickable(boolean longClickable) {
        this.longClickable = longClickable;
    }

    public final void setClickListener(ViewClickListener listener) {
        this.clickListener = listener;
        this.clickable = true;
    }

    public final void setLongClickListener(ViewLongClickListener listener) {
        this.longClickListener = listener;
        this.longClickable = true;
    }

    public final byte getState() {
        return this.state;
    }

    public void setState(byte state) {
        if (this.state != state) {
            if (this.fadeAnimator != null) {
                this.fadeAnimator.cancel();
                this.fadeAnimator = null;
            }
            this.state = state;
            callInvalidate();
        }
    }

    /**
     * Back to the normal state. With a fading background the pressed background fades out.
     */
    public void restoreState() {
        boolean fade = this.fadeBackground && this.state == 1 && this.backgrounds != null
                && this.backgrounds.length > 1 && this.backgrounds[1] != null;
        setState((byte) 0);
        if (fade) {
            this.fadeAnimator = ValueAnimator.ofInt(new int[]{255, 0});
            this.fadeAnimator.setDuration(200);
            this.fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fadeAlpha = ((Integer) animation.getAnimatedValue()).intValue();
                    callInvalidate();
                }
            });
            this.fadeAnimator.start();
        }
    }

    /**
     * Readies the view for reuse: it keeps its size and lays its content out again (onSizeChange).
     */
    public void reset() {
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
            this.fadeAnimator = null;
        }
        this.fadeAlpha = 0;
        this.state = 0;
        this.tranY = 0;
        onSizeChange();
    }

    public final void enableFadeBackground() {
        this.fadeBackground = true;
    }

    public final void enableClipDrawRect(boolean enable) {
        this.clipDrawRect = enable;
    }

    public final void enableLayoutInvisible(boolean enable) {
        this.layoutInvisible = enable;
    }

    public void setBackgroundDrawable(Drawable background) {
        this.backgrounds = background != null ? new Drawable[]{background} : null;
        callInvalidate();
    }

    public void setBackgroundDrawable(Drawable[] backgrounds) {
        this.backgrounds = backgrounds;
        callInvalidate();
    }

    public final Drawable[] getBackgroundDrawables() {
        return this.backgrounds;
    }

    /**
     * Animated through ObjectAnimator "tranY": the content is drawn shifted by this amount.
     */
    public final void setTranY(int tranY) {
        this.tranY = tranY;
    }

    public final int getTranY() {
        return this.tranY;
    }

    /**
     * 宽高以0x3fffffff取出尺寸；onMeasure未处理时直接使用给定尺寸。
     */
    public final void measureAndLayout(int width, int height) {
        if (isVisible() || this.layoutInvisible) {
            if (!onMeasure(width | MeasureSpec.EXACTLY, height | MeasureSpec.EXACTLY)) {
                setSize(width, height);
            }
            onLayout();
        }
    }

    /**
     * Returns whether the view sized itself; callers size it when this returns false.
     */
    public boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        return false;
    }

    public void onLayout() {
    }

    /**
     * Lays the view out again at once at its current size and redraws it, so what depends on the
     * layout (a changed text, the content height of a list) holds right after the call.
     */
    public void reLayout() {
        if (this.mWidth > 0 || this.mHeight > 0) {
            if (!onMeasure(this.mWidth | MeasureSpec.EXACTLY, this.mHeight | MeasureSpec.EXACTLY)) {
                setSize(this.mWidth, this.mHeight);
            }
            onLayout();
        }
        callInvalidate();
    }

    public void requestLayout() {
        if (this.mAdapterCallback != null) {
            this.mAdapterCallback.requestLayout();
        } else if (this.parent != null) {
            this.parent.requestLayout();
        }
    }

    public void callInvalidate() {
        if (this.mAdapterCallback != null) {
            this.mAdapterCallback.invalidate();
        } else if (this.parent != null) {
            this.parent.callInvalidate();
        }
    }

    /**
     * Draws in the view's own coordinates; the parent has already translated to getX/getY.
     */
    public void draw(Canvas c) {
        if (!isVisible()) {
            return;
        }
        c.save();
        if (this.clipDrawRect) {
            c.clipRect(0, 0, this.mWidth, this.mHeight);
        }
        c.translate(0, this.tranY);
        drawBackground(c);
        onDraw(c);
        c.restore();
    }

    private void drawBackground(Canvas c) {
        if (this.backgrounds == null || this.backgrounds.length == 0) {
            return;
        }
        Drawable normal = this.backgrounds[0];
        Drawable current = this.state < this.backgrounds.length ? this.backgrounds[this.state] : null;
        if (current == null) {
            current = normal;
        }
        if (current != null) {
            current.setBounds(0, 0, this.mWidth, this.mHeight);
            current.draw(c);
        }
        if (this.fadeAnimator != null && this.state == 0 && this.backgrounds.length > 1 && this.backgrounds[1] != null) {
            Drawable pressed = this.backgrounds[1];
            pressed.setBounds(0, 0, this.mWidth, this.mHeight);
            pressed.setAlpha(this.fadeAlpha);
            pressed.draw(c);
            pressed.setAlpha(255);
        }
    }

    public void onDraw(Canvas c) {
    }

    public boolean translateTouchEvent(MotionEvent event) {
        if (!this.mEnable || !isVisible()) {
            return false;
        }
        return onTouch(event);
    }

    public boolean onTouch(MotionEvent event) {
        return (this.clickable || this.longClickable) && clickEventDelegate().handleTouch(event);
    }

    public final boolean dispatchTouchEvent(MotionEvent event) {
        return translateTouchEvent(event);
    }

    public boolean translateKeyEvent(KeyEvent event) {
        if (!this.mEnable || !isVisible()) {
            return false;
        }
        return onKey(event);
    }

    public final boolean dispatchKeyEvent(KeyEvent event) {
        return translateKeyEvent(event);
    }

    /**
     * DPAD_CENTER and ENTER released click the view.
     */
    public boolean onKey(KeyEvent event) {
        int code = event.getKeyCode();
        if ((code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) && this.clickable) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return onClick(this.mWidth >> 1, this.mHeight >> 1);
            }
            return true;
        }
        return false;
    }

    /**
     * Turns the touch stream into press state, clicks and long clicks.
     */
    public final ClickEventDelegate clickEventDelegate() {
        if (this.clickDelegate == null) {
            this.clickDelegate = new ClickEventDelegate(this);
        }
        return this.clickDelegate;
    }

    /**
     * x and y are local coordinates of the click.
     */
    protected boolean onClick(int x, int y) {
        return performClick();
    }

    protected boolean onLongClick(int x, int y) {
        return performLongClick();
    }

    public boolean performClick() {
        if (this.clickListener != null) {
            this.clickListener.onClick(this);
            return true;
        }
        return false;
    }

    public boolean performLongClick() {
        if (this.longClickListener != null) {
            if (this.mAdapterCallback != null) {
                this.mAdapterCallback.performHapticFeedback();
            }
            this.longClickListener.onLongClick(this);
            return true;
        }
        return false;
    }

    public final void startAnimator(Animator animator) {
        stopAnimation();
        this.animator = animator;
        animator.addListener(this);
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).addUpdateListener(this);
        }
        animator.start();
    }

    public final void stopAnimation() {
        if (this.animator != null) {
            Animator running = this.animator;
            this.animator = null;
            running.cancel();
        }
    }

    public final boolean isRunningAnimation() {
        return this.animator != null && this.animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        callInvalidate();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
