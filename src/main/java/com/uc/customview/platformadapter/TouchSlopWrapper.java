/*
 * Hosts one Android view, sizes itself to that view, and filters its touch stream. When scrolling
 * is off, a gesture that moves past the touch slop is ended with a synthetic ACTION_CANCEL, and so
 * is any gesture whose move the child refuses. The constructor places the wrapper inside an
 * InvalidateForwarder, which sends invalidations to the ViewUpdateCallback; the wrapper's own
 * requestLayout also goes to that callback instead of up an Android hierarchy. reparent attaches
 * that forwarder to a real ViewGroup.
 */
package com.uc.customview.platformadapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.uc.customview.ViewUpdateCallback;

/**
 * Hosts a single Android view and forwards touch events to it; a move beyond
 * the touch slop cancels the gesture unless scrolling is enabled.
 */
public final class TouchSlopWrapper extends ViewGroup {
    ViewUpdateCallback callback;
    private boolean passThrough = false;

    private boolean touchDown = false;
    private int downX = 0, downY = 0;

    /**
     * Fallback slop in pixels, kept only if ViewConfiguration reports 0.
     */
    private int touchSlop = 6;
    private boolean scrollEnabled = false;
    InvalidateForwarder wrapperGroup;
    public TouchSlopWrapper(View view){
        super(view.getContext());
        addView(view);
        wrapperGroup = new InvalidateForwarder(this, getContext());
        // The forwarder becomes this wrapper's parent, and that is what sends invalidate calls to
        // the callback.
        wrapperGroup.addView(this);
        int defaultTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (defaultTouchSlop != 0) {
            touchSlop = defaultTouchSlop;
        }
    }


    public final void reparent(ViewGroup group){
        // Removing first lets repeated calls with the same group re-add the forwarder instead of
        // failing because it already has a parent.
        group.removeView(wrapperGroup);
        group.addView(wrapperGroup);
    }

    @Override
    protected final void onMeasure(int x, int y) {
        View view = getChildAt(0);
        int width = 0;
        int height = 0;
        if (view != null) {
            view.measure(x, y);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        // With no child, the wrapper measures as 0 by 0.
        setMeasuredDimension(width, height);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = getChildAt(0);
        if (view != null) {
            // The child gets the wrapper's own layout coordinates unchanged.
            view.layout(left, top, right, bottom);
        }
    }

    public final void setCallback(ViewUpdateCallback callback) {
        this.callback = callback;
    }

    public final void enableScroll() {
        scrollEnabled = true;
    }

    @Override
    public final void requestLayout() {
        // super.requestLayout is not called, so the request goes only to the callback; the null
        // check matters because addView in the constructor requests layout before any callback is
        // set.
        if (callback != null) {
            callback.onRequestLayout();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;
        View view = getChildAt(0);
        if (view != null) {
            if (passThrough) {
                result = view.dispatchTouchEvent(event);
            } else {
                // getAction includes pointer-index bits, so multi-touch actions such as a second
                // pointer going down reach the default branch and are dropped.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int)event.getX();
                        downY = (int)event.getY();
                        touchDown = true;
                        result = view.dispatchTouchEvent(event);
                  break;
                    case MotionEvent.ACTION_UP:
                        // An up that arrives after this wrapper ended the gesture is swallowed and
                        // returns false.
                        if (touchDown) {
                            result = view.dispatchTouchEvent(event);
                        } else {
                            result = false;
                        }
                        touchDown = false;
                  break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchDown) {
                            // Movement on either axis counts, and it must be strictly past the
                            // slop: with a slop of 8 and a down at (10,10), a move to (19,10)
                            // cancels, while a move to (18,10) is forwarded.
                            if ((Math.abs(event.getX() - downX) > touchSlop
                                  || Math.abs(event.getY() - downY) > touchSlop) && !scrollEnabled) {
                                touchDown = false;
                                // The child gets a cancelled copy instead of the move, and result
                                // stays false.
                                event = MotionEvent.obtain(event);
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                view.dispatchTouchEvent(event);
                                touchDown = false;
                            } else {
                                result = view.dispatchTouchEvent(event);
                                // A child that refuses a move is sent a cancel too, and later
                                // moves and the up are then dropped.
                                if (!result) {
                                    event = MotionEvent.obtain(event);
                                    event.setAction(MotionEvent.ACTION_CANCEL);
                                    view.dispatchTouchEvent(event);
                                    touchDown = false;
                                }
                            }
                        }
                  break;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel is always forwarded, even when this wrapper has already cancelled
                        // the gesture.
                        view.dispatchTouchEvent(event);
                        touchDown = false;
                  break;
                    default:
                  break;
                }
            }
        }
        return result;
    }
}
