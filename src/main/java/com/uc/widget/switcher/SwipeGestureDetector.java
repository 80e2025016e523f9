/*
 * Recognizes a two-finger swipe from raw touch events and reports it to a SwipeListener. While
 * idle it waits for a second finger, then follows the midpoint of the two. Once neither point is
 * near a screen edge and the midpoint has moved more than swipeThreshold from its start, it asks
 * onSwipeStart whether to begin. In the swiping state each change in finger position refreshes the
 * midpoint and calls onSwipeMove, and lifting one finger continues with the other. Event copies
 * come from the MotionEvent pool and are recycled by reset(), which also returns the detector to
 * idle.
 */
package com.uc.widget.switcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 根据接受到的MotionEvent判断是否为一个有效的Swipe，并利用SwipeListener通知触发的事件信息
 */
public final class SwipeGestureDetector
{
    // 上一次的centerX和centerY
    private float prevCenterX;
    private float prevCenterY;
    // 初始的centerX和centerY，用于测算距离和速度
    private float startX;
    private float startY;
    // 最后一次按下时的手势坐标
    private float downCenterX;
    private float downCenterY;
    // 按住的持续时间
    private long downDuration;
    // 使用的手势坐标
    private float centerX;
    private float centerY;
    private float spanX;
    private float spanY;
    private float span;
    private float prevSpanX;
    private float prevSpanY;
    // 抬起一指后中心点的偏移量，逐步衰减
    private float offsetX;
    private float offsetY;
    /**
     * Pooled copies owned by this detector and recycled and nulled in reset(): lastEvent is the
     * previous processed event, and firstEvent the event the start midpoint came from.
     */
    private MotionEvent lastEvent;
    private MotionEvent firstEvent;
    private long lastEventTime;
    private long elapsedTime;
    private float pressure;
    // 最后一次按下时的手势长度
    private float downDx;
    private float downDy;

    // 初始时的长度
    private float initDx;
    private float initDy;
    private float initSpan;
    
    // 手势开始时的事件
    private MotionEvent downEvent;

    private float pressureDelta;
    private final Context context;
    private final SwipeListener listener;
    private final float density;
    /**
     * Set true in the constructor, so lifting one finger during a swipe keeps the swipe going on
     * the other.
     */
    private final boolean singleFingerAllowed;
    private final float edgeSlop;
    /**
     * While set, ACTION_POINTER_DOWN is ignored; ACTION_DOWN, ACTION_UP and cancel() clear it.
     */
    private boolean edgeStart;
    
    // 边缘的位置
    private float maxX;
    private float maxY;
    // 状态变量
    private boolean swipeInProgress;
    private boolean twoFingerActive;
    
    /**
     * Static, so all instances share it and each constructor overwrites it.
     */
    private static float swipeThreshold = 50;
    
    /**
     * @param context The application's context.
     * @param listener The listener invoked for all the callbacks, this must
     *            not be null.
     */
    public SwipeGestureDetector(final Context context, final SwipeListener listener)
    {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        
        this.context = context;
        this.listener = listener;
        
        edgeSlop = configuration.getScaledEdgeSlop();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.density = dm.density;
        
        this.lastEventTime = 0;
        this.edgeStart = false;
        this.singleFingerAllowed = true;
        
        // This is 0.4 cm in pixels (dpi divided by 2.54 cm per inch): at 320 dpi, 320 * 0.4 * 100
        // / 254 is about 50.4 px of midpoint travel before a swipe starts.
        swipeThreshold = dm.densityDpi * 0.4f * 100 / 254;
    }

    /**
     * 触发状态检查
     * 
     * @param event The event to process.
     * @return {@code true}
     */
    public final boolean handleTouch(final MotionEvent event)
    {
        final int action = event.getAction();
        
        //非手势操作中
        if(!swipeInProgress)
        {
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                {
                    edgeStart = false;
                    reset();
                    
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // Edge bounds come from the display size at the moment the second finger
                    // lands. reset() clears firstEvent so this event becomes the start point, and
                    // downEvent must be set before updateState, which reads it.
                    if (!edgeStart)
                    {
                        final DisplayMetrics display = context.getResources().getDisplayMetrics();
                        maxX = display.widthPixels - edgeSlop;
                        maxY = display.heightPixels - edgeSlop;
                        
                        reset();
                        downEvent = MotionEvent.obtain(event);
                        updateState(event);
                        twoFingerActive = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                {
                    if(twoFingerActive)
                    {
                        // getPointerIndex picks the pointer that stays down, and its position is
                        // kept in prevCenter before the detector returns to idle.
                        final int pointerIndex = getPointerIndex(action);
                        prevCenterX = getPointerX(event, pointerIndex);
                        prevCenterY = getPointerY(event, pointerIndex);
                        reset();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    // 双指按下时
                    if(twoFingerActive)
                    {
                        // 更新状态
                        updateState(event);
                        
                        final float minX = edgeSlop;
                        final float minY = edgeSlop;
                        final float maxX = this.maxX;
                        final float maxY = this.maxY;
                        boolean outOfBounds = false;
                        
                        // 获取每个点的位置
                        final float x0 = event.getRawX();
                        final float y0 = event.getRawY();
                        
                        // x0/y0 are the primary pointer's raw position; x1/y1 add the primary
                        // pointer's local-minus-raw difference to pointer 1's local position
                        // (pointer 0 when only one is down).
                        final int ptr = (event.getPointerCount() > 1) ? 1 : 0;
                        
                        final float scale = event.getX() - event.getRawX();
                        final float x1 = scale + event.getX(ptr);
                        
                        final int ptr2 = (event.getPointerCount() > 1) ? 1 : 0;
                        
                        final float scale2 = event.getY() - event.getRawY();
                        final float y1 = scale2 + event.getY(ptr2);
                        
                        // 点的坐标或移动边界重叠 - 无法确定任何状态
                        outOfBounds = x0 < minX || y0 < minY || x0 > maxX || y0 > maxY;
                        
                        final boolean outOfBounds2 = x1 < minX || y1 < minY || x1 > maxX || y1 > maxY;
                        
                        // When both points are near an edge nothing is tracked and prevCenter
                        // becomes -1; when one is, prevCenter follows the other. Only with both
                        // clear of the edges is the midpoint's travel compared with
                        // swipeThreshold.
                        if(outOfBounds && outOfBounds2)
                        {
                            prevCenterX = -1;
                            prevCenterY = -1;
                        }
                        
                        // 第一个点在边界上
                        else if(outOfBounds)
                        {
                            prevCenterX = getPointerX(event, 1);
                            prevCenterY = getPointerY(event, 1);
                        }
                        
                        // 第二个点在边界上
                        else if(outOfBounds2)
                        {
                            prevCenterX = event.getX(0);
                            prevCenterY = event.getY(0);
                        }
                        
                        // 无点在边界上，进入检查
                        else if(getMoveDistance() > swipeThreshold)
                        {
                            // The starting finger separation is saved before reset() and restored
                            // afterwards, because updateState after a reset records this event as
                            // the new start and sets initSpan to -1 again. startX/startY therefore
                            // move to the point where the swipe starts.
                            final float savedSpan = initSpan == -1 ? android.util.FloatMath.sqrt(initDx * initDx + initDy * initDy) : initSpan;
                            reset();
                            this.downEvent = MotionEvent.obtain(event);
                            updateState(event);
                            twoFingerActive = false;
                            this.initSpan = savedSpan;
                            // The swipe is entered only if the listener accepts it. A rejection
                            // leaves the detector idle with twoFingerActive false, so later moves
                            // are ignored until a new second finger lands.
                            swipeInProgress = listener.onSwipeStart(this);
                        }
                    }
                    
                    break;
                }
            }
        }
        
        // 手势操作中
        else
        {
            // Swiping state: ACTION_DOWN and ACTION_POINTER_DOWN are not handled here.
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_UP:
                {
                    // Lifting the last finger ends the swipe and returns the detector to idle.
                    if(!twoFingerActive)
                    {
                        edgeStart = false;
                    }
                    
                    reset();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP:
                {
                    // 抬起一指后继续以单指swipe
                    if(singleFingerAllowed)
                    {
                        // The remaining finger's offset from the current midpoint is stored so
                        // updateState can subtract it. With the midpoint at 500 and the finger at
                        // 560, offsetX is 60; the reported centre then moves 1 px per update
                        // toward the finger and snaps to it once within 2 px.
                        final int pointerIndex = getPointerIndex(action);
                        offsetX = getPointerX(event, pointerIndex) - centerX;
                        offsetY = getPointerY(event, pointerIndex) - centerY;
                    }
                    // 抬起一指即结束swipe
                    else
                    {
                        final int pointerIndex = getPointerIndex(action);
                        prevCenterX = getPointerX(event, pointerIndex);
                        prevCenterY = getPointerY(event, pointerIndex);
                        
                        if(!twoFingerActive)
                        {
                            edgeStart = true;
                        }
                        
                        reset();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    // 检查上次事件是否真的改变了内容(主要是处理双指滑动动作)
                    // 事件检测，以决定是否加速手势操作的移动的效果
                    boolean moved = false;
                    
                    if(lastEvent != null && event != null)
                    {
                        // 单指滑动
                        if(event.getPointerCount() < lastEvent.getPointerCount())
                        {
                            final int currentX = (int) (event.getX(0) - offsetX);
                            final int currentY = (int) (event.getY(0) - offsetY);
                            
                            final int lastX = (int) ((lastEvent.getX(0) + lastEvent.getX(1)) / 2);
                            final int lastY = (int) ((lastEvent.getY(0) + lastEvent.getY(1)) / 2);
                            
                            if(currentX != lastX || currentY != lastY)
                            {
                                moved = true;
                            }
                        }
                        
                        // 双指滑动
                        else
                        {
                            // Otherwise pointers 0 and 1 (pointer 0 again when only one is down)
                            // are compared with the previous event's. Coordinates are truncated to
                            // int, so sub-pixel motion is not forwarded.
                            final int x0 = (int) event.getX(0);
                            final int y0 = (int) lastEvent.getX(0);
                            final int x1 = (int) getPointerX(event, 1);
                            final int y1 = (int) getPointerX(lastEvent, 1);
                            
                            final int y2 = (int) event.getY(0);
                            final int y3 = (int) lastEvent.getY(0);
                            final int y4 = (int) getPointerY(event, 1);
                            final int y5 = (int) getPointerY(lastEvent, 1);
                            
                            if(x0 != y0 || x1 != y1 || y2 != y3 || y4 != y5)
                            {
                                moved = true;
                            }
                        }
                    }
                    
                    if(moved)
                    {
                        // updateState reads the old downEvent before it is replaced, so downCenter
                        // and downDuration measure from the previously forwarded move.
                        updateState(event);
                        listener.onSwipeMove(this);
                        this.downEvent.recycle();
                        this.downEvent = MotionEvent.obtain(event);
                    }
                    
                    break;
                }
            }
        }
        
        return true;
    }

    private static int getPointerIndex(final int action)
    {
        // For a two-pointer event this is the index of the pointer that stays: 1 when pointer 0 is
        // lifted, otherwise 0.
        return ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0 ? 1
                : 0;
    }
    
    /**
     * Returns the x coordinate for the given pointer index. When the index is
     * not below the number of pointers, the primary x coordinate is returned.
     * 
     * @param event The event to query.
     * @param index The pointer index to use.
     * @return The x coordinate for the specified pointer index.
     */
    private static float getPointerX(final MotionEvent event, final int index)
    {
        return event.getX(index >= event.getPointerCount() ? 0 : index);
    }
    
    /**
     * @see #getPointerX(MotionEvent, int)
     */
    private static float getPointerY(final MotionEvent event, final int index)
    {
        return event.getY(index >= event.getPointerCount() ? 0 : index);
    }
    
    /**
     * Returns the pressure of the second pointer, or of the primary pointer
     * when only one pointer is down.
     * 
     * @param event The event to query.
     * @return The pressure of the second pointer.
     */
    private static float getSecondPressure(final MotionEvent event)
    {
        return event.getPressure(1 >= event.getPointerCount() ? 0 : 1);
    }
    
    /**
     * 更新状态信息，包括起始坐标，中间坐标，距离，方向，持续时间等
     * @param event
     */
    private void updateState(final MotionEvent event)
    {
        // 记录第一个点的状态
        if (this.firstEvent == null)
        {
            // The first event since reset() fixes the start midpoint used by getMoveDistance() and
            // the start separation; initSpan -1 means its length is not yet computed.
            this.firstEvent = MotionEvent.obtain(event);
            this.initSpan = -1;
            
            final float x0 = firstEvent.getX(0);
            final float y0 = firstEvent.getY(0);
            final float x1 = getPointerX(firstEvent, 1);
            final float y1 = getPointerY(firstEvent, 1);
            
            initDx = x1 - x0;
            initDy = y1 - y0;
            
            startX = x0 + initDx * 0.5f;
            startY = y0 + initDy * 0.5f;
        }
        
        // 记录前一次的事件，以便计算速度
        if(this.lastEvent != null)
        {
            this.lastEvent.recycle();
        }
        
        this.lastEvent = MotionEvent.obtain(event);
        
        // 更新每一点的状态信息
        span = -1;
        prevSpanX = -1;
        prevSpanY = -1;
        
        // This is the midpoint of pointers 0 and 1. With one pointer both reads fall back to
        // pointer 0, so the centre is that pointer and the separation is 0; span was set to -1
        // above so getSpan() recomputes it.
        final float x0 = event.getX(0);
        final float y0 = event.getY(0);
        final float x1 = getPointerX(event, 1);
        final float y1 = getPointerY(event, 1);
        
        spanX = x1 - x0;
        spanY = y1 - y0;
        
        centerX = prevCenterX = x0 + spanX * 0.5f;
        centerY = prevCenterY = y0 + spanY * 0.5f;
        
        // 按压力度
        pressure = event.getPressure(0) + getSecondPressure(event);
        
        // 按压时间
        lastEventTime = event.getEventTime();
        elapsedTime = lastEventTime - this.firstEvent.getEventTime();
        
        // 更新每一个down点的状态信息
        final MotionEvent firstEvent = this.downEvent;
        
        // downEvent must be non-null here, and every caller sets it beforehand.
        final float d0x = firstEvent.getX(0);
        final float d0y = firstEvent.getY(0);
        final float d1x = getPointerX(firstEvent, 1);
        final float d1y = getPointerY(firstEvent, 1);
        
        downDx = d1x - d0x;
        downDy = d1y - d0y;
        
        downCenterX = d0x + downDx * 0.5f;
        downCenterY = d0y + downDy * 0.5f;
        
        downDuration = event.getEventTime() - firstEvent.getEventTime();
        
        final float pressure3 = firstEvent.getPressure(0);
        pressureDelta = pressure3 + getSecondPressure(firstEvent);
        
        // 偏移量校正
        if(event.getPointerCount() < 2 && (offsetX != 0 || offsetY != 0))
        {
            centerX -= offsetX;
            centerY -= offsetY;
            
            offsetX = offsetX > 0 ? offsetX - 1 : offsetX + 1;
            offsetY = offsetY > 0 ? offsetY - 1 : offsetY + 1;
            
            if (offsetX <= 2 && offsetX >= -2)
            {
                offsetX = 0;
            }
            
            if (offsetY <= 2 && offsetY >= -2)
            {
                offsetY = 0;
            }
        }
    }
    
    /**
     * Resets the state of this listener. This does not have to be explicitly
     * called as it will be called as part of the regular lifecycle of the
     * listener.
     */
    private void reset()
    {
        // Returns to idle; edgeStart, the centres and the start point are left as they are.
        if (this.firstEvent != null)
        {
            this.firstEvent.recycle();
            this.firstEvent = null;
        }
        
        if (this.downEvent != null)
        {
            this.downEvent.recycle();
            this.downEvent = null;
        }
        
        if (this.lastEvent != null)
        {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }
        
        this.downDuration = 0;
        
        this.offsetY = 0;
        this.offsetX = 0;
        
        twoFingerActive = false;// you can deactivate this listener now
        swipeInProgress = false; // gesture is cancelled!
    }
    
    /**
     * Cancels and resets the internal state of this listener.
     */
    public final void cancel()
    {
        this.edgeStart = false;
        reset();
    }
    
    public final boolean isSwiping()
    {
        return swipeInProgress;
    }
    
    public final float getCenterX()
    {
        return this.centerX;
    }
    
    public final float getCenterY()
    {
        return this.centerY;
    }
    
    public final float getSpan()
    {
        // span stays cached until the next updateState resets it to -1.
        if(this.span == -1)
        {
            this.span = android.util.FloatMath.sqrt(this.spanX * this.spanX + this.spanY * this.spanY);
        }
        
        return this.span;
    }
    
    private float getMoveDistance()
    {
        // Distance of the current midpoint from the start point that updateState recorded from the
        // first event after a reset.
        final float dx = Math.abs(this.centerX - this.startX);
        final float dy = Math.abs(this.centerY - this.startY);
        
        return android.util.FloatMath.sqrt(dx * dx + dy * dy);
    }
    
    @Override
    public final String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("Swipe - speed:");
        // Speeds are pixels per millisecond over elapsedTime, or 0 when no time has passed; the
        // angle negates dy so upward motion is positive.
        sb.append(this.elapsedTime != 0 ? (this.getMoveDistance() / (float) this.elapsedTime) : 0);
        sb.append(" (");
        sb.append(this.elapsedTime != 0 ? (this.centerX - this.startX) / (float) this.elapsedTime : 0);
        sb.append(",");
        sb.append(this.elapsedTime != 0 ? (this.centerY - this.startY) / (float) this.elapsedTime : 0);
        sb.append(") angle:");
        
        final float dx = this.centerX - this.startX;
        final float dy = this.centerY - this.startY;
        
        sb.append((float) (Math.atan2(-dy, dx) * 180 / Math.PI));
        sb.append(" distance:");
        sb.append(this.getMoveDistance());
        
        sb.append(" direction:");
        
        final float d0 = Math.abs(this.centerX - this.startX);
        // Travel under density * 10 / 160 px counts as no direction (0). Only codes 1 and 3 print
        // LEFT and TOP, so 0 prints RIGHT or BOTTOM.
        final int direction0 = d0 < this.density * 10 / 160 ? 0 : (this.centerX - this.startX) > 0 ? 2 : 1;
        
        final float d1 = Math.abs(this.centerY - this.startY);
        final int direction1 = d1 < this.density * 10 / 160 ? 0 : (this.centerY - this.startY) < 0 ? 3 : 4;
        
        sb.append(direction0 == 1 ? "LEFT" : "RIGHT").append(",").append(direction1 == 3 ? "TOP" : "BOTTOM");
        
        sb.append(" from(");
        sb.append(this.startX);
        sb.append(",");
        sb.append(this.startY);
        sb.append(") to (");
        sb.append(this.downCenterX);
        sb.append(",");
        sb.append(this.downCenterY);
        sb.append("/");
        sb.append(this.centerX);
        sb.append(",");
        sb.append(this.centerY);
        sb.append("), Offset(");
        sb.append(this.offsetX);
        sb.append(",");
        sb.append(this.offsetY);
        sb.append(")");
        
        return sb.toString();
    }
}
