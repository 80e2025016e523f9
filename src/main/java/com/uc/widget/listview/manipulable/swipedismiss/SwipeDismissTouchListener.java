/*
 * Turns horizontal drags on the rows of a ListView into swipe-to-dismiss gestures. On press it
 * finds the touched child and its adapter position. A move past the touch slop that is more
 * horizontal than vertical starts a swipe, which shifts and fades the row with the finger and
 * cancels the list's own handling. On release the row is either animated off-screen, after which
 * DismissAnimationListener and RestoreLayoutListener collapse it and report it through
 * DismissCallback, or slid back. The package-private fields are shared with those two listeners.
 */
package com.uc.widget.listview.manipulable.swipedismiss;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.animation.ViewHelper;
import com.uc.framework.animation.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滑动移除列表项的触摸监听
 */
public final class SwipeDismissTouchListener implements View.OnTouchListener {
	
    /** 放下view的动画时间 */
    long animDuration;
    
    /** 可以触摸view的容器 */
    ListView listView;
    
    /** Touch slop for the view */
    private int touchSlop;
    
    /** Quick flinging speed */
    private int flingThreshold;
    
    /** 最大滚动速度 */
    private int maxFlingVelocity;
    
    /** The raw X and Y in the press event */
    private float downX;
    private float downY;
    
    /** Width of the ListView */
    private int viewWidth = 1;
    
    /** Touch down on this view */
    private View downView;
    
    /** The item at the corresponding position of the downView */
    private int downPosition;
    
    
    private boolean paused;
    /**
     * Non-null only between a press on a row and its release; MOVE and UP are ignored while it is
     * null, so it also marks whether a gesture is being tracked.
     */
    private VelocityTracker velocityTracker;

    /** 当前是否为滚动状态 */
    private boolean swiping;

    
    /** The command callback to the listView */
    DismissCallback callback;
    
    /** The view to pend to delete */
    List pendingItems = new ArrayList();
    
    /** Current animation count */
    int pendingAnimations = 0;
    
    /** 表项的默认高度 */
    public int itemHeight;
    
    
    /**
     * Construction of SwipeDismissTouchListener
     *
     * @param listView list for swipe to dismiss
     * @param callback DismissCallback
     */
    public SwipeDismissTouchListener(ListView listView, DismissCallback callback) {
        final ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        flingThreshold = vc.getScaledMinimumFlingVelocity() * 4;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // Used alike for the slide-out, the slide-back and the collapse run by
        // DismissAnimationListener.
        animDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        // 先保存一下listview
        this.listView = listView;
        this.callback = callback;

        ThemeManager.getInstance().getTheme();
        // Height given back to a dismissed row whose saved layout height was 1, read from the
        // current theme's resources.
        this.itemHeight = (int) ResourceProvider.getDimension(R.dimen.multiwindowlist_item_height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // viewWidth starts at 1 and is re-read from the list on each event until it is at least 2,
        // so a width of 0 before layout is retried rather than kept.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (paused) {
                    result = false;
                } else {
                    Rect rect = new Rect();
                    int childCount = listView.getChildCount();
                    int[] listViewCoordinates = new int[2];
                    listView.getLocationOnScreen(listViewCoordinates);
                    // Raw coordinates are screen-based while hit rects are relative to the list;
                    // e.g. list at screen (0, 300) and a raw touch at (50, 420) give (50, 120).
                    int x = (int) event.getRawX() - listViewCoordinates[0];
                    int y = (int) event.getRawY() - listViewCoordinates[1];
                    for (int i = 0; i < childCount; i++) {
                        View child = listView.getChildAt(i);
                        child.getHitRect(rect);
                        if (rect.contains(x, y)) {
                            downView = child;
                            break;
                        }
                    }

                    // If no child was hit, no tracker is started and the press is only passed on
                    // below.
                    if (downView != null) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // 获得touch的点是在哪个position
                        try {
                            // If the lookup throws, the break leaves result false and no tracker
                            // is obtained, so the rest of the gesture is not handled here.
                            downPosition = listView.getPositionForView(downView);
                        } catch (Exception e) {
                        	// 无法获得位置时放弃本次按下事件
                            break;
                        }
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    }
                    // The press is also passed to v itself so its normal handling still runs;
                    // returning true keeps the later events of the gesture coming to this
                    // listener.
                    v.onTouchEvent(event);
                    result = true;
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                // No tracker means the press was not on a row or was dropped.
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Dismissal needs a drag longer than a quarter of the width (integer division) and
                // more horizontal than vertical. E.g. width 400: deltaX -130 with deltaY 20
                // dismisses to the left, while deltaX 90 slides back.
                if (Math.abs(deltaX) > viewWidth / 4 && Math.abs(deltaY) < Math.abs(deltaX)) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                    
                }

                if (dismiss) {
                    
                    // dismiss
                    final View downView = this.downView; // downView gets null'd before animation ends
                    final int downPosition = this.downPosition;
                    // Counted before the animation starts; RestoreLayoutListener lowers it after
                    // each collapse and reports only at zero, so rows swiped in quick succession
                    // are reported together.
                    ++pendingAnimations;
                    // Slides the row a full width in the drag direction while fading it out; the
                    // listener then collapses it.
                    ViewPropertyAnimator.animate(this.downView)
	                    .translationX(dismissRight ? viewWidth : -viewWidth)
	                    .alpha(0)
	                    .setDuration(animDuration)
	                    .setListener(new DismissAnimationListener(this, downView, downPosition));
                    
                } else {
                    // cancel
                	ViewPropertyAnimator.animate(this.downView)
                    	.translationX(0)
                    	.alpha(1)
                    	.setDuration(animDuration)
                    	.setListener(null);
                    
                }
                // Clears gesture state so later MOVE and UP events are ignored until the next
                // press on a row.
                velocityTracker = null;
                downX = 0;
                // 点击事件清零
                this.downView = null;
                this.downPosition = ListView.INVALID_POSITION;
                swiping = false;

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // Once set, swiping stays true for the rest of the gesture even if the drag turns
                // vertical.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
                    swiping = true;
                    // 禁止父视图拦截后续的touch事件
                    listView.requestDisallowInterceptTouchEvent(true);
                    
                    // 当滑动时，对touch事件进行一个取消的操作
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The copy marked ACTION_CANCEL makes the list drop its own handling of this
                    // gesture.
                    listView.onTouchEvent(cancel);
                }

                if (swiping) {
                	
                	ViewHelper.setTranslationX(downView, deltaX);
                	// Opacity falls twice as fast as the offset grows and is clamped to 0..1; e.g.
                	// width 400: deltaX 100 gives 0.5, and deltaX 200 or more gives 0.
                	float _alpha = 1 - (Math.abs(deltaX) * 2 / (float)viewWidth);
                	_alpha = Math.max(0, Math.min(1, _alpha));
                	ViewHelper.setAlpha(downView, _alpha);
                	
                    // Events are consumed only while swiping; other moves return false.
                    result = true;
                }
                break;
            }
            
            default:
            	break;

        }
        return result;
    }

} // end of SwipeDismissTouchListener definition
