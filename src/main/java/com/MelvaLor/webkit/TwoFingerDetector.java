/*
 * Detects two-finger pinch gestures from raw MotionEvents and reports them to a TwoFingerListener.
 * A second finger landing starts a gesture unless either finger is within the edge slop of the
 * screen border. A gesture that starts on the edge waits, tracking the inner finger as its focus,
 * until both fingers leave the border. While a gesture is in progress, moves recompute spans
 * against a saved start event and call onScale, and lifting a pointer or a cancel ends it.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerDetector
{
    private final TwoFingerListener listener;
    private boolean inProgress;
    //关于捏合手势的坐标，是相对view的坐标
    private float focusX;
    private float focusY;
    private float currSpan;
    private float prevSpan;
    private float scaleFactor;
    private float currSpanX, currSpanY;
    private float prevSpanX, prevSpanY;
    private float currPressure;
    private float prevPressure;
    private long timeDelta;
    /**
     * Both are private copies from MotionEvent.obtain and must be recycled; reset and updateState
     * do this.
     */
    private MotionEvent startEvent, prevEvent;
    private final Context context;
    /**
     * Width in pixels of the border band in which a finger counts as an edge touch.
     */
    private final float edgeSlop;
    /**
     * Right and bottom limits of the non-edge area, refreshed from the display size on each
     * second-pointer down.
     */
    private float maxX;
    private float maxY;
    /**
     * True while a gesture that started with a finger in the edge band has not yet begun.
     */
    private boolean isEdgeGesture;
    public TwoFingerDetector(Context context, TwoFingerListener listener)
    {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        edgeSlop = configuration.getScaledEdgeSlop();
    }
    
    public final boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();

        if (!inProgress) {
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_MOVE: {
                    // Only an edge-started gesture re-tests its pointers here; otherwise moves
                    // before a gesture begins are ignored.
                    if (!isEdgeGesture || event.getPointerCount() < 2) {
                        break;
                    }
                    final boolean pointer0Edge = isInEdgeGesture(event.getRawX(), event.getRawY());
                    final boolean pointer1Edge = isInEdgeGesture(computeSpanX(event), computeSpanY(event));
                    
                    // While a finger is still on an edge the detector keeps waiting, with the
                    // focus on the inner finger, or at -1,-1 when both fingers are on the edge.
                    if (pointer0Edge && pointer1Edge) {
                        focusX = -1;
                        focusY = -1;
                        break;
                    } else if (pointer0Edge) {
                        focusX = event.getX(1);
                        focusY = event.getY(1);
                        break;
                    } else if (pointer1Edge) {
                        focusX = event.getX(0);
                        focusY = event.getY(0);
                        break;
                    }
                    // Both fingers are now clear of the border, so the gesture starts; spans are
                    // still measured from the pointer-down event.
                    isEdgeGesture = false;
                    inProgress = listener.onBegin(this);
                }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    // For example, a 1080-pixel-wide screen with a slop of 24 gives maxX 1056.
                    maxX = metrics.widthPixels - edgeSlop;
                    maxY = metrics.heightPixels - edgeSlop;
                    // Earlier copies are recycled before the new start event is captured, and
                    // updateState needs startEvent to be set.
                    reset();
                    startEvent = MotionEvent.obtain(event);
                    timeDelta = 0;
                    updateState(event);
                    
                    boolean pointer0Edge = isInEdgeGesture(event.getRawX(), event.getRawY());
                    boolean pointer1Edge = isInEdgeGesture(computeSpanX(event), computeSpanY(event));
                    if (pointer0Edge && pointer1Edge) {
                        isEdgeGesture = true;
                        focusX = -1;
                        focusY = -1;
                    } else if (pointer0Edge) {
                        isEdgeGesture = true;
                        focusX = event.getX(1);
                        focusY = event.getY(1);
                    } else if (pointer1Edge) {
                        isEdgeGesture = true;
                        focusX = event.getX(0);
                        focusY = event.getY(0);
                    } else {
                        // The value onBegin returns decides whether later moves are treated as
                        // scaling.
                        inProgress = listener.onBegin(this);
                    }
                }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    if (isEdgeGesture) {
                        // If pointer index 0 lifted, the focus follows pointer 1; any other index
                        // leaves pointer 0 as the focus.
                        final boolean pointerUp = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0;
                        final int skipIndex = pointerUp ? 1 : 0;
                        focusX = event.getX(skipIndex);
                        focusY = event.getY(skipIndex);
                    }
                    break;
            }
        } else {
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_MOVE: {
                    if (event.getPointerCount() < 2) {
                        break;
                    }
                    updateState(event);
                    // Pressure is compared with the start event's. For example, 0.5+0.5 at the
                    // start and 0.3+0.3 now gives 0.6, which is below 0.67, so that move is not
                    // reported.
                    final float gain = currPressure / prevPressure;
                    if (gain > 0.67f)
                    {
                        final boolean demand = listener.onScale(this);
                        // A true return rebases the start event, so the next span ratio and time
                        // delta are measured from this move.
                        if (demand)
                        {
                            startEvent.recycle();
                            startEvent = MotionEvent.obtain(event);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    if (!isEdgeGesture) {
                        listener.onEnd(this);
                    }
                    reset();
                    break;
                    
                case MotionEvent.ACTION_POINTER_UP:
                {
                    // The event still carries both pointers, so the spans are updated once more
                    // before onEnd.
                    updateState(event);
                    final boolean pointerUp = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0;
                    final int skipIndex = pointerUp ? 1 : 0;
                    focusX = event.getX(skipIndex);
                    focusY = event.getY(skipIndex);
                    if (!isEdgeGesture) {
                        listener.onEnd(this);
                    }
                    // reset clears inProgress, so the next second-pointer down starts a new
                    // gesture.
                    reset();
                    break;
                }
            }
        }

        // Every event is reported as consumed.
        return true;
    }
    
    // 第二个手指在屏幕上的X坐标
    private static float computeSpanX(MotionEvent ev) {
        // Pointer 0's raw position minus its view position gives the view's screen offset, which
        // is added to pointer 1's view x; for example, 150 - 50 + 300 = 400.
        return ev.getRawX() - ev.getX() + ev.getX(1);
    }
    
    // 第二个手指在屏幕上的Y坐标
    private static float computeSpanY(MotionEvent ev) {
        return ev.getRawY() - ev.getY() + ev.getY(1);
    }
    
    // 坐标是否落在屏幕边缘区域
    private boolean isInEdgeGesture(float x, float y) {
        final float edgeSlop = this.edgeSlop;
        final float maxX = this.maxX;
        final float maxY = this.maxY;
        
        // A point is on the edge when either coordinate lies in the slop band; for example, x 1060
        // with maxX 1056.
        boolean edgeX = x < edgeSlop || x > maxX;
        boolean edgeY = y < edgeSlop || y > maxY;
        return edgeX || edgeY;
    }

    private void updateState(MotionEvent ev)
    {
        // Requires a non-null startEvent, with both events holding at least two pointers.
        if (prevEvent != null) {
            prevEvent.recycle();
        }
        prevEvent = MotionEvent.obtain(ev);
        // -1 marks the lazy span values as stale, so the getters recompute them from the new
        // vectors.
        currSpan = prevSpan = scaleFactor = -1;
        final MotionEvent prev = startEvent;
        final float px0 = prev.getX(0);
        final float py0 = prev.getY(0);
        final float px1 = prev.getX(1);
        final float py1 = prev.getY(1);
        final float cx0 = ev.getX(0);
        final float cy0 = ev.getY(0);
        final float cx1 = ev.getX(1);
        final float cy1 = ev.getY(1);
        final float csvx = cx1 - cx0;
        final float csvy = cy1 - cy0;
        final float psvx = px1 - px0;
        final float psvy = py1 - py0;
        prevSpanX = psvx;
        prevSpanY = psvy;
        currSpanX = csvx;
        currSpanY = csvy;
        // The focus is the midpoint between the two pointers, in view coordinates.
        focusX = cx0 + csvx * 0.5f;
        focusY = cy0 + csvy * 0.5f;
        timeDelta = ev.getEventTime() - prev.getEventTime();
        currPressure = ev.getPressure(0) + ev.getPressure(1);
        prevPressure = prev.getPressure(0) + prev.getPressure(1);
    }

    private void reset()
    {
        if (startEvent != null)
        {
            startEvent.recycle();
            startEvent = null;
        }
        if (prevEvent != null)
        {
            prevEvent.recycle();
            prevEvent = null;
        }
        isEdgeGesture = false;
        inProgress = false;
    }
    public final boolean isInProgress()
    {
        return inProgress;
    }
    public final float getFocusX()
    {
        return focusX;
    }
    public final float getFocusY()
    {
        return focusY;
    }
    public final float getCurrSpan()
    {
        if (currSpan == -1)
        {
            final float dx = currSpanX;
            final float dy = currSpanY;
            // For example, a span vector of 300 by 400 gives 500. Before any updateState the
            // fields start at 0, so 0 is returned.
            currSpan = FloatMath.sqrt(dx * dx + dy * dy);
        }
        return currSpan;
    }
    public final float getPrevSpan()
    {
        if (prevSpan == -1)
        {
            final float dx = prevSpanX;
            final float dy = prevSpanY;
            prevSpan = FloatMath.sqrt(dx * dx + dy * dy);
        }
        return prevSpan;
    }
    public final float getScaleFactor()
    {
        if (scaleFactor == -1)
        {
            // Ratio of the current span to the start-event span; for example, 500 over 250 gives
            // 2.
            scaleFactor = getCurrSpan() / getPrevSpan();
        }
        return scaleFactor;
    }
}
