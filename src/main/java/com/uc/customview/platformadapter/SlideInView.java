/*
 * Presents a TouchSlopWrapper-hosted Android view as a BaseView: it measures and lays out the
 * wrapper, draws it through a clipped, scroll-translated canvas, and forwards touches to it. The
 * callback given to the wrapper lets the wrapper's layout requests and invalidations reach this
 * view. With animateOnDraw set, the first draw at a non-zero size starts a slide-down animation
 * instead of painting.
 */
package com.uc.customview.platformadapter;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.uc.customview.BaseView;
import com.uc.customview.ViewUpdateCallback;
import android.animation.ObjectAnimator;

/**
 * 封装一个viewGroup为BaseView，并且该wrapped view要提供内容高度，即LayoutParam的高度不是MATCH_PARENT
 */
public final class SlideInView extends BaseView {
    private TouchSlopWrapper wrapped;
    private boolean animateOnDraw = false;
    private boolean layoutDone = false;

    private ViewUpdateCallback callback = new WrappedViewUpdateCallback(this);
    private boolean hasSize = false;
    private Interpolator interpolator = new DecelerateInterpolator();

    public SlideInView(TouchSlopWrapper wrapper) {
        wrapped = wrapper;
        wrapped.setCallback(callback);
        enableLayoutInvisible(true);
    }

    public final void setAnimateOnDraw(boolean on) {
        animateOnDraw = on;
    }

    public final void refreshLayout() {
        wrapped.forceLayout();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // hasSize latches to true once, so the slide-in starts at most one time even if
        // animateOnDraw stays on.
        if (animateOnDraw && !hasSize) {
            if (!hasSize && getWidth() > 0 && getHeight() > 0) {
                hasSize = true;
            }
            //弹出动画
            if (hasSize) {
                enableClipDrawRect(true);
                // tranY runs from minus the height to 0 over 600 ms, so a 200px view starts at
                // -200 and decelerates to 0; this frame paints nothing because of the return
                // below.
                ObjectAnimator animator = ObjectAnimator.ofInt(this, "tranY", new int[]{-getHeight(), 0});
                animator.setInterpolator(interpolator);
                animator.setDuration(600);
                startAnimator(animator);
                return;
            }

        }
        canvas.save();
        //裁剪无用的纹理
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // computeScroll lets a running scroll update the wrapper's scroll position before that
        // position is read for the translation.
        wrapped.computeScroll();
        canvas.translate(-wrapped.getScrollX(), -wrapped.getScrollY());
        wrapped.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onLayout() {
        wrapped.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    public final boolean onMeasure(int x, int y) {
        ViewGroup.LayoutParams layoutParam = wrapped.getLayoutParams();
        int height = 0;
        //暂时不支持subview的尺寸和父亲的一样
        if (layoutParam != null && layoutParam.height != ViewGroup.LayoutParams.MATCH_PARENT
                && layoutParam.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Adding EXACTLY to a fixed pixel height builds an exact MeasureSpec, so 120 becomes
            // EXACTLY with size 120. MATCH_PARENT, WRAP_CONTENT or missing params leave 0, an
            // UNSPECIFIED spec, so the wrapper picks its own height.
            height = layoutParam.height + View.MeasureSpec.EXACTLY;
        }
        // The caller's width spec passes through unchanged.
        wrapped.measure(x, height);
        setSize(wrapped.getMeasuredWidth(), wrapped.getMeasuredHeight());
        return true;
    }

    @Override
    public final boolean translateTouchEvent(MotionEvent event) {
        boolean result = wrapped.dispatchTouchEvent(event);
        return result;
    }
}
