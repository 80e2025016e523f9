/*
 * Animates the current page growing from page size to full screen while the previous and next
 * pages slide past the left and right edges. start arms pendingStep. The first update then makes a
 * one-time change on the host chosen by ownerRef.position: index up for 1, down for 2, reloadPages
 * then addPage for 3, and removePage for 4. update then advances progress toward 1 and calls
 * ACTION_BACK on arrival. draw shows the host's current bitmap in the middle for position 3, or
 * for 4 with no pages, and page-list bitmaps otherwise.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * 页面左右滑动的动画
 */
final class ZoomTransition extends BaseAnimation {

    /**
     * 父视图引用
     */
    private WindowSwitcherView host;

    /** 所有绘制的Item */
    private PageCard[] pageViews = new PageCard[3];

    /** 拖动的百分比 */
    private float progress;

    /** 左侧当前item的起始位置和结束位置 */
    private float leftStartX, leftEndX;

    /** 右侧下一个item的起始位置和结束位置 */
    private float rightStartX, rightEndX;

    /** 是否还未进行第一次更新 */
    private boolean pendingStep;

    /**
     * setup reads host.screenSize, pageSize and gap, so those must be set before construction.
     */
    public ZoomTransition(WindowSwitcherView switcherView) {
        host = switcherView;
        for (int i = 0; i < pageViews.length; i++) {
            pageViews[i] = new PageCard(host.getContext());
        }

        setup();
    }

    /**
     * 准备数据
     */
    @Override
    public void setup() {
        // 计算起始位置、结束位置
        leftStartX = (host.screenSize.x - 3 * host.pageSize.x) / 2 - host.gap;
        // Example with screen width 1080, page width 300 and gap 20: the previous page moves from
        // 70 to -320 and the next from 710 to 1100, both just off screen. The speed is
        // (1100-710)*2.7 = 1053.
        leftEndX = -host.gap - host.pageSize.x;
        rightStartX = (host.screenSize.x + host.pageSize.x) / 2 + host.gap;
        rightEndX = host.screenSize.x + host.gap;

        interpolator.setSpeed((rightEndX - rightStartX) * 2.7f);
    }

    /**
     * 绘制背景和两个页面
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {

        if (host.currentIndex > 0) {
            pageViews[0].setBitmap(host.getPageBitmap(host.currentIndex - 1));
            pageViews[0].draw(canvas);
        }

        // Unlike GestureHandler.draw, this does not reset the position, so the current-bitmap
        // choice holds for every frame of the animation.
        if (host.ownerRef.position == 3
                || (host.ownerRef.position == 4
                        && host.getPageCount() == 0)) {
            pageViews[1].setBitmap(host.getCurrentBitmap());

        } else {
            pageViews[1].setBitmap(host.getPageBitmap(host.currentIndex));
        }

        pageViews[1].draw(canvas);

        if (host.currentIndex < host.getPageCount() - 1) {
            pageViews[2].setBitmap(host.getPageBitmap(host.currentIndex + 1));
            pageViews[2].draw(canvas);
        }
    }

    @Override
    public void onTouchMove(SwipeGestureDetector detector) {
    	/* 没有拖动事件 */
    }

    @Override
    public boolean update() {
        // 第一次更新时，先更新数据
        if (pendingStep) {
            pendingStep = false;

            // Runs on the first update after start only; later frames skip this branch until the
            // next start.
            switch (host.ownerRef.position) {
                case 1:
                    host.currentIndex++;
                    break;

                case 2:
                    host.currentIndex--;
                    break;

                case 3:
                    host.reloadPages();
                    host.addPage();
                    break;

                case 4:
                    host.removePage();
                    break;

                default:
                    break;
            }
        }

        progress = interpolator.interpolate(progress);
        if (progress >= 1f) {
            progress = 1f;

            host.switchTo(ACTION_BACK, false, 0);
        }

        final int vw = host.pageSize.x, vh = host.pageSize.y;

        // 底下的上一页面的位置
        final int x1 = (int) (leftStartX + (leftEndX - leftStartX) * progress);
        final int y1 = (host.screenSize.y - host.pageSize.y) / 2;
        pageViews[0].setSize(vw, vh);
        pageViews[0].setPosition(x1, y1);

        // 底下的下一页面的位置
        final int x2 = (int) (rightStartX + (rightEndX - rightStartX) * progress);
        pageViews[2].setSize(vw, vh);
        pageViews[2].setPosition(x2, y1);

        // 当前页面的大小
        final int width = (int) (host.pageSize.x + (host.screenSize.x - host.pageSize.x) * progress);
        final int height = (int) (host.pageSize.y + (host.screenSize.y - host.pageSize.y) * progress);

        // 当前页面的位置
        final int currentX = (host.screenSize.x - width) / 2;
        final int currentY = (host.screenSize.y - height) / 2;
        pageViews[1].setSize(width, height);
        pageViews[1].setPosition(currentX, currentY);

        return true;
    }

    /**
     * Both arguments are ignored. Every start runs from progress 0 to 1 and re-arms the one-time
     * host update.
     */
    @Override
    public void start(boolean delayed, int direction) {
        interpolator.restart();
        interpolator.setTarget(1f);
        progress = 0f;
        pendingStep = true;
    }
}
