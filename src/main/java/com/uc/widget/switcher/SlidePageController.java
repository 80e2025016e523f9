/*
 * Slides a row of five page cards horizontally, with the current page centred and up to two
 * neighbours on each side. A drag sets progress, which is finger travel in page widths clamped to
 * [-1, 1]. On release, onRelease picks a target of 1, -1 or 0, and update() moves progress there
 * through the inherited interpolator. Each change repositions every card through positionPages,
 * and when the target is reached the owner switches to another animation, with ownerRef.position
 * recording the direction. start() must run before each drag or commit, since only it resets the
 * gesture origin, progress and interpolator.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

import com.MelvaLor.model.StatsModel;

/**
 * WindowSwitcher左右滑动切换页面的效果。
 */
final class SlidePageController extends BaseAnimation
{
    // 行进方向
    private int swipeDirection;
    // 滑动进度
    private float progress;
    // 第一次执行的标志位
    private boolean firstFrame = true;
    // 手势起始x坐标位置
    private float startOffset;
    // 起始x坐标位置
    private float startX;
    // 停止x坐标位置
    private float endX;
    // 页面宽
    private float pageH;
    private WindowSwitcherView owner;
    // 是否点击触发了动画 - 手势触发的动画一般会放弃标记
    private boolean touchLocked = false;
    // 快速滑动的方向
    private int flingDirection = 0;
    
    /**
     * Five card slots: index 2 shows currentIndex, 0 and 1 the two pages before it, and 3 and 4
     * the two after it.
     */
    PageCard[] pageViews = new PageCard[5];
    
    public SlidePageController(WindowSwitcherView owner)
    {
        this.owner = owner;
        
        // 初始化pageView
        for (int i = 0; i < pageViews.length; i++)
        {
            pageViews[i] = new PageCard(owner.getContext());
        }
        
        setup();
    }
    
    @Override
    public final void setup()
    {
        // 设置当前坐标
        startX = (owner.screenSize.x - owner.pageSize.x * 5) / 2 - owner.gap * 2;
        endX = (startX + owner.pageSize.x + owner.gap);
        pageH = (owner.pageSize.x);
        
        interpolator.setSpeed(pageH);
    }
    
    @Override
    public final void draw(Canvas canvas)
    {
        // 前面第2页不可见时不绘制，提升性能
        if (owner.currentIndex > 1 && pageViews[0].getPosition().x > -owner.pageSize.x)
        {
            pageViews[0].setBitmap(owner.getPageBitmap(owner.currentIndex - 2));
            pageViews[0].draw(canvas);
        }
        
        // 同样的，前面第1页不可见时不绘制，提升性能
        if (owner.currentIndex > 0 && pageViews[1].getPosition().x > -owner.pageSize.x)
        {
            pageViews[1].setBitmap(owner.getPageBitmap(owner.currentIndex - 1));
            pageViews[1].draw(canvas);
        }
        
        // 当前页（正中），永远有效
        pageViews[2].setBitmap(owner.getPageBitmap(owner.currentIndex));
        pageViews[2].draw(canvas);
        
        // 同样的，后面的页不可见时不绘制，提升性能
        if (owner.currentIndex < owner.getPageCount() - 1 && pageViews[3].getPosition().x < owner.screenSize.x)
        {
            pageViews[3].setBitmap(owner.getPageBitmap(owner.currentIndex + 1));
            pageViews[3].draw(canvas);
        }
        
        if (owner.currentIndex < owner.getPageCount() - 2 && pageViews[4].getPosition().x < owner.screenSize.x)
        {
            pageViews[4].setBitmap(owner.getPageBitmap(owner.currentIndex + 2));
            pageViews[4].draw(canvas);
        }
    }
    
    @Override
    public final void onTouchMove(SwipeGestureDetector detector)
    {
        pushHistory(detector);
        
        // A history difference beyond 12 px marks a fling, 1 for rightward and -1 for leftward;
        // anything smaller leaves 0.
        flingDirection = (xHistory[2] - xHistory[0]) < -12.0f ? -1 : 0;
        flingDirection = (xHistory[2] - xHistory[0]) > 12.0f ? 1 : flingDirection;
        
        // The first move after start() becomes the zero point, so 300 px of rightward travel with
        // 600 px pages gives progress 0.5.
        if(firstFrame)
        {
            firstFrame = false;
            startOffset = detector.getCenterX();
        }
        
        progress = detector.getCenterX() - startOffset;
        progress /= pageH;
        
        if(progress > 1)
        {
            progress = 1;
        }
        else if(progress < -1)
        {
            progress = -1;
        }
        
        positionPages();
    }
    
    @Override
    public final boolean update()
    {
        // The interpolator takes progress as its start value on the first update after start(),
        // then moves it toward the target chosen by start() or onRelease().
        progress = interpolator.interpolate(progress);
        
        // 向右
        if(swipeDirection == 0)
        {
            if(progress >= 1)
            {
                progress = 1;
                
                // 切换显示
                if(owner.currentIndex > 0)
                {
                    owner.ownerRef.position = 2;
                    owner.switchTo(ACTION_SHOW_NEXT, false, 0);
                }
                // 隐藏
                else
                {
                    owner.switchTo(ACTION_SLIDE_OUT, true, 0);
                }
                
                // 统计
                StatsModel.addCustomStats("ges_11");
            }
        }
        
        // 向左
        else if (swipeDirection == 1)
        {
            if (progress <= -1)
            {
                progress = -1;
                
                // 切换显示
                if (owner.currentIndex < owner.getPageCount() - 1)
                {
                    owner.ownerRef.position = 1;
                    owner.switchTo(ACTION_SHOW_NEXT, false, 0);
                }
                // 隐藏
                else
                {
                    owner.switchTo(ACTION_SLIDE_OUT, true, 0);
                }
                
                // 统计
                StatsModel.addCustomStats("ges_11");
            }
        }
        
        // 原位
        else
        {
            // Equality is exact once interpolation finishes, because start + 1 * (0 - start) is 0.
            if(progress == 0)
            {
                owner.ownerRef.position = 0;
                owner.switchTo(ACTION_SHOW_NEXT, false, 0);
            }
        }
        
        positionPages();
        
        return true;
    }
    
    @Override
    public final void onRelease()
    {
        // 向右
        if(!touchLocked && (flingDirection > 0 || progress > 0.15))
        {
            swipeDirection = 0;
            interpolator.setTarget(1);
        }
        
        // 向左
        else if (!touchLocked && (flingDirection < 0 || progress < -0.15))
        {
            swipeDirection = 1;
            interpolator.setTarget(-1);
        }
        
        // 动画移动至原位
        else
        {
            interpolator.setTarget(0);
            swipeDirection = 2;
        }
    }
    
    @Override
    public final void start(boolean isCommit, int direction)
    {
        this.touchLocked = isCommit;
        
        firstFrame = true;
        flingDirection = direction;
        
        // A committed start continues from the current progress; a gesture start resets it to 0 so
        // the cards begin centred.
        progress = isCommit ? progress : 0;
        
        interpolator.restart();
        
        swipeDirection = 2;
        
        if(isCommit)
        {
            interpolator.setTarget(0);
        }
        
        else
        {
            if (direction > 0)
            {
                swipeDirection = 0;
                interpolator.setTarget(1);
            }
            
            else if (direction < 0)
            {
                swipeDirection = 1;
                interpolator.setTarget(-1);
                
            }
        }
        
        positionPages();
    }
    
    // 定位各个pageView
    private void positionPages()
    {
        // Each slot sits one page width plus gap to the right of the previous one, the whole row
        // shifted by progress between startX and endX, and all cards are centred vertically.
        int w = owner.pageSize.x;
        int h = owner.pageSize.y;
        int l = (int) (startX + (endX - startX) * progress);
        int t = (owner.screenSize.y - owner.pageSize.y) / 2;
        
        pageViews[0].setSize(w, h);
        pageViews[0].setPosition(l, t);
        
        l += owner.pageSize.x + owner.gap;
        pageViews[1].setSize(w, h);
        pageViews[1].setPosition(l, t);
        
        l += owner.pageSize.x + owner.gap;
        pageViews[2].setSize(w, h);
        pageViews[2].setPosition(l, t);
        
        l += owner.pageSize.x + owner.gap;
        pageViews[3].setSize(w, h);
        pageViews[3].setPosition(l, t);
        
        l += owner.pageSize.x + owner.gap;
        pageViews[4].setSize(w, h);
        pageViews[4].setPosition(l, t);
    }
}
