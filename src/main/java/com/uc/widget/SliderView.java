package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider: the view's background is the track, the progress drawable fills it from the
 * left up to the thumb. Dragging or tapping moves the thumb, in steps, from 0 to max, and tells
 * the listener each new value. A disabled slider ignores touches.
 */
public class SliderView extends View {
    /** setThumbMode bit: the thumb changed size, so the view is measured again. */
    private static final int MODE_LAYOUT = 1;
    /** setThumbMode bit: the drawables changed, so the view is drawn again. */
    private static final int MODE_DRAW = 2;

    private int max = 100;
    private int progress;
    private int step = 1;
    private int barHeight;
    private Drawable thumb;
    private Drawable progressDrawable;
    private SliderListener listener;

    public SliderView(Context context) {
        super(context);
    }

    public void setListener(SliderListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public void setStep(int step) {
        this.step = Math.max(1, step);
    }

    /** Height of the progress bar; 0 uses the progress drawable's own height. */
    public void setBarHeight(int height) {
        barHeight = height;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress without telling the listener. */
    public void setProgress(int value) {
        progress = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public void setThumb(Drawable drawable) {
        thumb = drawable;
    }

    public void setProgressDrawable(Drawable drawable) {
        progressDrawable = drawable;
    }

    /** Applies drawables set before: bit 1 measures again, bit 2 draws again. */
    public void setThumbMode(int mode) {
        if ((mode & MODE_LAYOUT) != 0) {
            requestLayout();
        }
        if ((mode & MODE_DRAW) != 0) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = thumb != null ? thumb.getIntrinsicHeight() : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int half = thumbWidth() / 2;
        int left = getPaddingLeft() + half;
        int right = getWidth() - getPaddingRight() - half;
        int x = max > 0 ? left + (right - left) * progress / max : left;
        int cy = getHeight() / 2;
        if (progressDrawable != null) {
            int h = barHeight > 0 ? barHeight : progressDrawable.getIntrinsicHeight();
            if (h <= 0) {
                h = getHeight();
            }
            progressDrawable.setBounds(getPaddingLeft(), cy - h / 2, x, cy - h / 2 + h);
            progressDrawable.draw(canvas);
        }
        if (thumb != null) {
            int th = thumb.getIntrinsicHeight() > 0 ? thumb.getIntrinsicHeight() : getHeight();
            thumb.setBounds(x - half, cy - th / 2, x - half + thumbWidth(), cy - th / 2 + th);
            thumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                performClick();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        int half = thumbWidth() / 2;
        int left = getPaddingLeft() + half;
        int width = getWidth() - getPaddingRight() - half - left;
        if (width <= 0 || max <= 0) {
            return;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - left) / width));
        int value = Math.round(ratio * max / step) * step;
        value = Math.min(max, value);
        if (value != progress) {
            progress = value;
            invalidate();
            onProgressChanged(value);
        }
    }

    /** Tells the listener; SeekBarView tells its own listener too. */
    void onProgressChanged(int value) {
        if (listener != null) {
            listener.onProgressChanged(value);
        }
    }

    private int thumbWidth() {
        return thumb != null ? Math.max(0, thumb.getIntrinsicWidth()) : 0;
    }
}
