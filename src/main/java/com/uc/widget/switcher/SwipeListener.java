package com.uc.widget.switcher;

/**
 * Callbacks from SwipeGestureDetector; only the result of onSwipeStart is used, to decide whether
 * a swipe begins.
 */
public interface SwipeListener
{
    /**
     * 有效的swipe动作开始时调用
     *
     * @param detector
     * @return 是否开始swipe
     */
    public boolean onSwipeStart(SwipeGestureDetector detector);
    
    /**
     * swipe手势移动
     * @param detector
     * @return 是否处理并消耗事件
     */
    public abstract boolean onSwipeMove(SwipeGestureDetector detector);
}
