/*
 * Classifies the first gesture over a full-screen page and hands the result to the host's state
 * switch, without animating anything itself. onTouchDown records the finger centre, span and
 * history. onTouchMove first checks for a span change past the scale threshold, which blocks
 * further classification until the next touch down. Otherwise, once the centre has moved past the
 * enter threshold, it picks one of four actions from the direction. draw paints the page full
 * screen, and update always returns false.
 */
package com.uc.widget.switcher;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.FloatMath;

import com.MelvaLor.bp.R;

/**
 * 处理各类手势，仅仅分辨出手势类型即可，实际切换由宿主视图来进行
 */
final class GestureHandler extends BaseAnimation {
    
    /**
     * Thresholds in pixels from dimension resources. They are static, so each new instance
     * overwrites the values for all instances.
     */
    private static float enterThreshold;
    private static float scaleThreshold;

    /**
     * 父视图引用
     */
    private WindowSwitcherView host;

    /** 所有绘制的Item */
    private PageCard pageView;

    /** 手指落下时的坐标和手指间距 */
    private float downX, downY, downSpread;

    /** 缩放手势触发后，禁用其他手势的判别，直到手指抬起 */
    private boolean scaleLocked = false;

    public GestureHandler(WindowSwitcherView switcherView) {
        host = switcherView;
        pageView = new PageCard(host.getContext());

        Resources res = switcherView.getResources();
        enterThreshold = res.getDimension(R.dimen.window_switcher_enter_threshould);
        scaleThreshold = res.getDimension(R.dimen.window_switcher_webview_scale_enter_threshould);
    }

    @Override
    public void setup() {
        /* 此动画不需要设定 */
    }

    /**
     * 绘制当前页面，作为手势识别动画的白板
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        pageView.setSize(host.screenSize.x, host.screenSize.y);
        pageView.setPosition(0, 0);

        // 特定状态下使用宿主的当前位图，并重置状态
        if (host.ownerRef.position == 3
                || (host.ownerRef.position == 4
                        && host.getPageCount() == 0)) {
            // For position 3, or 4 with no pages left, the host's current bitmap is shown instead
            // of a page-list bitmap. The position is then reset to 0, so later draws use the page
            // list.
            pageView.setBitmap(host.getCurrentBitmap());
            host.ownerRef.position = 0;

            // 其他位置，则使用页面列表中的位图
        } else {
            pageView.setBitmap(host.getPageBitmap(host.currentIndex));
        }

        pageView.draw(canvas);
    }

    /**
     * Returning false reports that this layer has nothing to animate per frame.
     */
    @Override
    public boolean update() {
        /* 手势分类不耗时 */
        return false;
    }

    @Override
    public void onTouchDown(SwipeGestureDetector detector) {
        initHistory(detector);
        downX = detector.getCenterX();
        downY = detector.getCenterY();
        downSpread = detector.getSpan();
        scaleLocked = false;
    }

    @Override
    public void onTouchMove(SwipeGestureDetector detector) {
        pushHistory(detector);

        // 等待比较两个连续手指的有效幅度
        if (!scaleLocked) {
            // A change in finger spread is checked before movement. Once it passes scaleThreshold,
            // scaleLocked is set and the method returns; only onTouchDown clears the lock.
            if (Math.abs(detector.getSpan() - downSpread) > scaleThreshold) {
                // 触发缩放，则禁用接下来的所有手势
                scaleLocked = true;
                return;
            }

            float dx = detector.getCenterX() - downX;
            float dy = detector.getCenterY() - downY;
            // Example: dx = -60 and dy = 40 give a distance of about 72. If that exceeds
            // enterThreshold, |dx| = 60 is more than 0.8*40 = 32, so the move counts as
            // horizontal, and being leftward it leads to ACTION_CANCEL. A mostly vertical move
            // gives ACTION_SETTLE upward (dy < 0) or ACTION_PREVIOUS downward.
            float dist = FloatMath.sqrt(dx * dx + dy * dy);
            if (dist > enterThreshold) {
                // pendingShow is set on the host before any of the four switches, and all four
                // pass direction 1.
                host.pendingShow = true;
                if (Math.abs(dx) > 0.8f * Math.abs(dy)) {
                    if (dx < 0.0f) {
                        host.switchTo(ACTION_CANCEL, false, 1);
                        
                    } else {
                        host.switchTo(ACTION_DRAG, false, 1);
                    }
                    
                } else if (dy < 0.0f) {
                    host.switchTo(ACTION_SETTLE, false, 1);
                    
                } else {
                    host.switchTo(ACTION_PREVIOUS, false, 1);
                }
            }
        }
    }

    @Override
    public void start(boolean delayed, int direction) {
        /** 此手势不自启动 */
    }
}
