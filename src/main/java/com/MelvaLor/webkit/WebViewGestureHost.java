package com.MelvaLor.webkit;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * What the touch and gesture code asks of the view: its looper and context, touch delivery, the
 * selection overlay, zoom availability, text editing state and the velocity tracker.
 */
interface WebViewGestureHost {
    Looper getLooper2();

    Context getContext();

    void handleTouchEvent(MotionEvent event, int webViewId);

    boolean hitTestOverlay(MotionEvent event);

    void clearHitTestResult();

    void sendHighlightEvent(int state);

    boolean canZoomIn();

    boolean canZoomOut();

    void enableFocusPolicy();

    void setTextEditMode(boolean mode);

    void setCursorDragging(boolean dragging);

    boolean isNodeFocused();

    void refreshTextField();

    boolean isAnimating();

    void trackVelocity(MotionEvent event);

    void releaseVelocityTracker();

    boolean isEditing();

    boolean hasOverflowScroll();

    boolean isOverlayShowing();

    void showOverlayAt(int x, int y);

    void hideOverlay();

    boolean isDrawingPaused();

    /** Whether the view still waits on a touch gesture of its own. */
    boolean isEventPending();

    /** Posts code what to the view's handler. */
    void dispatchEvent(int what);
}
