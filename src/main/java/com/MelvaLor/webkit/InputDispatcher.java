package com.MelvaLor.webkit;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * The web view's touch queue. WebView.onTouchEvent queues each touch here; the view gets it back
 * on its own looper (event type 0) and the core gets a copy in content coordinates on the core
 * thread. The queue also times the gestures it sees: long press (3), click after the double-tap
 * timeout (4), double tap (5) and a hit test for the core on every down (6), and shows or hides
 * the tap highlight. Messages on the UI looper go through WebViewMessageHandler, those on the core
 * thread through SecondaryMessageHandler.
 */
final class InputDispatcher {
    static final int EVENT_TYPE_TOUCH = 0;
    static final int EVENT_TYPE_LONG_PRESS = 3;
    static final int EVENT_TYPE_CLICK = 4;
    static final int EVENT_TYPE_DOUBLE_TAP = 5;
    static final int EVENT_TYPE_HIT_TEST = 6;

    /** The core has this long to take its events before the UI stops waiting for it. */
    private static final long WEBKIT_TIMEOUT = 200L;

    final WebViewGestureHost uiCallback;
    final WebViewCore coreCallback;
    private final WebViewMessageHandler mUiHandler;
    private final SecondaryMessageHandler mCoreHandler;
    private final Object mLock = new Object();
    private final ArrayList<QueuedEvent> mUiQueue = new ArrayList<QueuedEvent>();
    private final ArrayList<QueuedEvent> mCoreQueue = new ArrayList<QueuedEvent>();
    private final int mTouchSlopSquare;
    private final int mDoubleTapSlopSquare;

    private MotionEvent mDownEvent;
    private MotionEvent mClickEvent;
    private boolean mIsTapCandidate;
    private boolean mIsDoubleTapCandidate;
    private boolean mTapHighlightShown;
    /** Content point of the last down (the core's copy), where a long press starts the selection. */
    private int mDownContentX;
    private int mDownContentY;
    /** Whether the page handles touches itself (core message 116): else the core gets hit tests only. */
    private boolean mCoreWantsTouches = true;

    private static final class QueuedEvent {
        final MotionEvent uiEvent;
        final MotionEvent coreEvent;
        final int type;

        QueuedEvent(MotionEvent uiEvent, MotionEvent coreEvent, int type) {
            this.uiEvent = uiEvent;
            this.coreEvent = coreEvent;
            this.type = type;
        }
    }

    InputDispatcher(WebViewGestureHost ui, WebViewCore core) {
        uiCallback = ui;
        coreCallback = core;
        mUiHandler = new WebViewMessageHandler(this, ui.getLooper2());
        mCoreHandler = new SecondaryMessageHandler(this, WebViewCore.coreThreadHandler.getLooper());
        ViewConfiguration config = ViewConfiguration.get(ui.getContext());
        int slop = config.getScaledTouchSlop();
        mTouchSlopSquare = slop * slop;
        int doubleTapSlop = config.getScaledDoubleTapSlop();
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    /**
     * Queues a pointer event. offsetX and offsetY are the scroll offset to add and scale the
     * factor from view to content, for the core's copy. Hover and other actions are refused.
     */
    final boolean enqueue(MotionEvent event, int offsetX, int offsetY, float scale) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                && action != MotionEvent.ACTION_POINTER_DOWN && action != MotionEvent.ACTION_POINTER_UP) {
            return false;
        }
        MotionEvent coreEvent = MotionEvent.obtain(event);
        coreEvent.offsetLocation(offsetX, offsetY);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        coreEvent.transform(matrix);
        synchronized (mLock) {
            if (action == MotionEvent.ACTION_DOWN) {
                mUiQueue.add(new QueuedEvent(null, MotionEvent.obtain(coreEvent), EVENT_TYPE_HIT_TEST));
                mDownContentX = Math.round(coreEvent.getX());
                mDownContentY = Math.round(coreEvent.getY());
            }
            mUiQueue.add(new QueuedEvent(MotionEvent.obtain(event), coreEvent, EVENT_TYPE_TOUCH));
            updateGestureState(event);
        }
        return true;
    }

    /** The core says whether the page wants touch events (116). */
    final void onStateChanged(boolean wantsTouches) {
        synchronized (mLock) {
            mCoreWantsTouches = wantsTouches;
        }
    }

    /** Hands the queued events on: to the view at once, to the core on its thread. */
    final void process() {
        synchronized (mLock) {
            mUiHandler.removeMessages(1);
            mUiHandler.sendEmptyMessage(1);
        }
    }

    /** Drops the events the core has not taken yet; the view keeps its own. */
    final void cancelPending() {
        synchronized (mLock) {
            mCoreHandler.removeMessages(1);
            recycleAll(mCoreQueue, false);
            mUiHandler.removeMessages(2);
        }
    }

    /** Delivers everything still queued, now, on the calling (UI) thread. */
    final void processPendingEvents() {
        mUiHandler.removeMessages(1);
        dispatchUiEvents();
    }

    /** The click timer ran out without a second tap: the click goes to the view. */
    final void processDeferredEvent() {
        MotionEvent click;
        synchronized (mLock) {
            click = mClickEvent;
            mClickEvent = null;
        }
        if (click != null) {
            uiCallback.handleTouchEvent(click, EVENT_TYPE_CLICK);
            click.recycle();
        }
    }

    private void updateGestureState(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                uiCallback.clearHitTestResult();
                // A down near the pending click within the double-tap timeout makes a double tap.
                mIsDoubleTapCandidate = mClickEvent != null && mUiHandler.hasMessages(4)
                        && distanceSquare(mClickEvent, event) < mDoubleTapSlopSquare;
                mUiHandler.removeMessages(4);
                if (mClickEvent != null) {
                    mClickEvent.recycle();
                    mClickEvent = null;
                }
                if (mDownEvent != null) {
                    mDownEvent.recycle();
                }
                mDownEvent = MotionEvent.obtain(event);
                // A touch on the selection overlay is the overlay's: no tap, no long press.
                mIsTapCandidate = !uiCallback.hitTestOverlay(event);
                if (mIsTapCandidate) {
                    mUiHandler.sendEmptyMessageDelayed(3, ViewConfiguration.getLongPressTimeout());
                    mUiHandler.sendEmptyMessageDelayed(5, ViewConfiguration.getTapTimeout());
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mIsTapCandidate && mDownEvent != null && distanceSquare(mDownEvent, event) > mTouchSlopSquare) {
                    cancelTap();
                }
                break;
            case MotionEvent.ACTION_UP:
                mUiHandler.removeMessages(3);
                mUiHandler.removeMessages(5);
                if (mIsTapCandidate) {
                    if (mIsDoubleTapCandidate) {
                        mUiQueue.add(new QueuedEvent(MotionEvent.obtain(event), null, EVENT_TYPE_DOUBLE_TAP));
                    } else {
                        mClickEvent = MotionEvent.obtain(event);
                        mUiHandler.sendEmptyMessageDelayed(4, ViewConfiguration.getDoubleTapTimeout());
                    }
                }
                mIsTapCandidate = false;
                mIsDoubleTapCandidate = false;
                mUiHandler.sendEmptyMessage(6);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                cancelTap();
                mIsDoubleTapCandidate = false;
                break;
            default:
                break;
        }
    }

    private void cancelTap() {
        mIsTapCandidate = false;
        mUiHandler.removeMessages(3);
        mUiHandler.removeMessages(5);
        mUiHandler.sendEmptyMessage(6);
    }

    private static float distanceSquare(MotionEvent a, MotionEvent b) {
        float dx = a.getX() - b.getX();
        float dy = a.getY() - b.getY();
        return dx * dx + dy * dy;
    }

    private static void recycleAll(ArrayList<QueuedEvent> queue, boolean ui) {
        for (int i = 0; i < queue.size(); i++) {
            QueuedEvent e = queue.get(i);
            MotionEvent ev = ui ? e.uiEvent : e.coreEvent;
            if (ev != null) {
                ev.recycle();
            }
        }
        queue.clear();
    }

    /** Message 1 on the UI looper: the view gets its events, then the core is handed its copies. */
    private void dispatchUiEvents() {
        ArrayList<QueuedEvent> batch;
        synchronized (mLock) {
            if (mUiQueue.isEmpty()) {
                return;
            }
            batch = new ArrayList<QueuedEvent>(mUiQueue);
            mUiQueue.clear();
            for (int i = 0; i < batch.size(); i++) {
                QueuedEvent queued = batch.get(i);
                if (queued.coreEvent != null && (mCoreWantsTouches || queued.type != EVENT_TYPE_TOUCH)) {
                    mCoreQueue.add(queued);
                }
            }
            if (!mCoreQueue.isEmpty()) {
                mCoreHandler.sendEmptyMessage(1);
                if (!mUiHandler.hasMessages(2)) {
                    mUiHandler.sendEmptyMessageDelayed(2, WEBKIT_TIMEOUT);
                }
            }
        }
        for (int i = 0; i < batch.size(); i++) {
            QueuedEvent e = batch.get(i);
            if (e.uiEvent == null) {
                continue;
            }
            if (e.type == EVENT_TYPE_TOUCH) {
                uiCallback.trackVelocity(e.uiEvent);
            }
            uiCallback.handleTouchEvent(e.uiEvent, e.type);
            int action = e.uiEvent.getActionMasked();
            if (e.type == EVENT_TYPE_TOUCH && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                uiCallback.releaseVelocityTracker();
            }
            e.uiEvent.recycle();
        }
    }

    /** Message 1 on the core thread: the core handles its copies in order. */
    private void dispatchCoreEvents() {
        while (true) {
            QueuedEvent e;
            synchronized (mLock) {
                if (mCoreQueue.isEmpty()) {
                    mUiHandler.removeMessages(2);
                    return;
                }
                e = mCoreQueue.remove(0);
            }
            coreCallback.handleTouchEvent(e.coreEvent, e.type);
            e.coreEvent.recycle();
        }
    }

    /** The core did not take its events in time while the view waits on a gesture: they go stale. */
    private void skipCoreEvents() {
        cancelPending();
        mCoreHandler.sendEmptyMessage(2);
    }

    /**
     * The long-press timer ran out with the finger still down: the view gets the long press, and
     * the selection overlay starts at the pressed content point.
     */
    private void postLongPress() {
        MotionEvent down;
        int x;
        int y;
        synchronized (mLock) {
            if (!mIsTapCandidate || mDownEvent == null) {
                return;
            }
            mIsTapCandidate = false;
            down = MotionEvent.obtain(mDownEvent);
            x = mDownContentX;
            y = mDownContentY;
        }
        uiCallback.handleTouchEvent(down, EVENT_TYPE_LONG_PRESS);
        down.recycle();
        uiCallback.showOverlayAt(x, y);
    }

    private void showTapHighlight(boolean show) {
        if (show == mTapHighlightShown || (show && !mIsTapCandidate)) {
            return;
        }
        mTapHighlightShown = show;
        uiCallback.sendHighlightEvent(show ? 6 : 4);
    }

    static void access$1300(InputDispatcher dispatcher) {
        dispatcher.dispatchUiEvents();
    }

    static void access$1400(InputDispatcher dispatcher, boolean show) {
        dispatcher.showTapHighlight(show);
    }

    static void access$1600(InputDispatcher dispatcher) {
        dispatcher.skipCoreEvents();
    }

    static void access$1800(InputDispatcher dispatcher) {
        dispatcher.postLongPress();
    }

    static void access$2000(InputDispatcher dispatcher) {
        dispatcher.dispatchCoreEvents();
    }
}
