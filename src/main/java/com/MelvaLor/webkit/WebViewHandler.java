/*
 * Routes messages from the web core to the WebViewEx it wraps, and serves as that view's gesture
 * host by passing each query or action to the view, its selection controller, zoom manager or
 * velocity tracker. handleMessage works in four steps. The first switch handles most codes and
 * decides whether the base handler may also see the message. A second switch then handles the
 * input and IME codes whatever the first decided. Every message is next offered to the view's
 * input controller, and the base handler runs last. Both switches read and write shared view state
 * such as the last hit test, the focused node pointer, the editing flag and the field bounds.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.MelvaLor.webkit.helper.RegionHelper;
import com.MelvaLor.webkit.helper.ViewRegionHelper;
import com.MelvaLor.webkit.utils.WebkitTrace;

/**
 * Every method acts on the single WebViewEx passed to the constructor; no state is kept in this
 * class apart from that reference and the base handler.
 */
final class WebViewHandler extends WebViewBaseHandler implements WebViewGestureHost {
    final WebViewEx webView;

    WebViewHandler(WebViewEx webviewEx) {
        super(webviewEx);
        this.webView = webviewEx;
    }

    @Override
    public final void handleMessage(final Message msg) {
        Rect[] rectArray = null;
        boolean needCallSuper;
        // The cast-style check only runs when assertions are enabled; otherwise a core of another
        // type passes through silently.
        assert this.webView.mWebViewCore instanceof WebViewCoreEx;
        switch (msg.what) {
            // Codes 3, 4 and 5 do nothing in either switch and are kept from the base handler.
            case 3:
            case 4:
            case 5:
                needCallSuper = false;
                break;
            case 7:
                // A view whose core is not ready gets handleNotReady only; no drawing happens on
                // this path.
                if (!this.webView.mWebViewCore.isReady()) {
                    this.webView.handleNotReady();
                    needCallSuper = true;
                    break;
                }
                // A pending redraw is drawn at once only while the view is VISIBLE; in every other
                // ready case drawing is deferred.
                if (this.webView.redrawPending && this.webView.getVisibility() == View.VISIBLE) {
                    this.webView.drawWhenVisible();
                    needCallSuper = true;
                    break;
                }
                this.webView.drawDeferred();
                needCallSuper = true;
                break;
            case 107:
                needCallSuper = true;
                break;
            case 112:
                // The core's text selection, with the text generation in arg1.
                this.webView.updateTextSelection(msg.arg1, (EditFieldInfo) msg.obj);
                needCallSuper = true;
                break;
            case 116:
                this.webView.mTouchEventQueue.onStateChanged(msg.arg1 != 0);
                needCallSuper = false;
                break;
            case 126: {
                int[] rectIndexArray;
                FindRequest request = (FindRequest) msg.obj;
                // A null request reports match 0 and, with both arrays still null,
                // setFindMatches(null, null) clears the shown matches.
                if (request == null) {
                    this.webView.notifyFindResult(0);
                    rectIndexArray = null;
                } else {
                    int matchIndex;
                    // The arrays are taken and the fields nulled under the request's lock, so each
                    // array is handed over once. A second delivery of the same request yields null
                    // rects.
                    synchronized (request) {
                        matchIndex = request.activeMatch;
                        int matchCount = request.matchCount;
                        rectArray = request.rects;
                        request.rects = null;
                        rectIndexArray = request.rectTypes;
                        request.rectTypes = null;
                    }
                    this.webView.notifyFindResult(matchIndex);
                }
                this.webView.setFindMatches(rectArray, rectIndexArray);
                needCallSuper = false;
                break;
            }
            case 147:
                // editing is true only when the hit test belongs to the node that currently has
                // focus; any other node pointer clears it.
                this.webView.editing = msg.arg1 == this.webView.mFocusedNodePointer;
                // falls through to the hit test handling
            case 131: {
                WebViewCore.WebKitHitTest hitTest = (WebViewCore.WebKitHitTest) msg.obj;
                // The previous hit test's coordinates are copied before mLastHitTest is replaced,
                // so lastHitPoint always holds the point of the hit test before the current one.
                if (this.webView.mLastHitTest != null) {
                    ((WebViewEx) this.webView).lastHitPoint.set(this.webView.mLastHitTest.mHitTestX, this.webView.mLastHitTest.mHitTestY);
                }
                this.webView.mLastHitTest = hitTest;
                this.webView.setHitTestResult(hitTest);
                this.webView.showHighlight(hitTest);
                // Only code 131 marks an overflow-scroll frame, not 147; this handler sets the
                // flag but never clears it.
                if (msg.what == 131 && hitTest != null && hitTest.mHasOverflowScroll) {
                    this.webView.mHasScrollingFrame = true;
                }
                needCallSuper = true;
                break;
            }
            case 136:
                this.webView.setKeepScreenOn(msg.arg1 == 1);
                needCallSuper = false;
                break;
            case 144:
                // The auto-hide timer of a collapsed selection (the caret) ran out.
                if (this.webView.mSelectionController.isActive() && this.webView.mSelectionController.isCollapsed()) {
                    this.webView.mSelectionController.stopSelection(false);
                }
                needCallSuper = false;
                break;
            case 150:
                // Rects for a node other than the focused one are stale and are ignored; r[0] is
                // the visible rect and r[1] the frame the bottom bar scrolls to.
                if (msg.arg1 == this.webView.mFocusedNodePointer) {
                    Rect[] r = (Rect[]) msg.obj;
                    Rect visibleRect = r[0];
                    Rect frame = r[1];
                    this.webView.fieldClientRect.set(visibleRect);
                    this.webView.getBottomBar().scrollToRect(frame);
                }
                needCallSuper = true;
                break;
            case 152:
                // The bounds must be stored before nativeMapLayerRect, which maps
                // fieldContentBounds in place for the current fieldLayerId.
                this.webView.fieldContentBounds.set((Rect) msg.obj);
                WebView.nativeMapLayerRect(this.webView.mNativeClass, this.webView.fieldLayerId, this.webView.fieldContentBounds);
                needCallSuper = true;
                break;
            case 207:
                this.webView.clearHighlight(msg.arg1);
                needCallSuper = true;
                break;
            case 208:
                this.webView.nativeOnHighlightEvent(4, -1, -1, 0);
                needCallSuper = true;
                break;
            case 209:
                this.webView.pageByTouchPosition();
                needCallSuper = true;
                break;
            case 216:
                this.webView.handleInputTap(msg.arg1 != 0);
                needCallSuper = false;
                break;
            case 217:
                this.webView.nativeOnHighlightEvent(9, msg.arg1, msg.arg2, 0);
                needCallSuper = true;
                break;
            case 218:
                this.webView.mSelectionController.toggleBlink();
                needCallSuper = false;
                break;
            case 221:
                WebkitTrace.start();
                needCallSuper = true;
                break;
            case 222:
                WebkitTrace.stop();
                needCallSuper = true;
                break;
            case 223:
                // Dropping queued copies of 223 collapses a burst into one refresh; three queued
                // 223 messages lead to a single magnifier update for this one.
                removeMessages(223);
                // A refresh needs a native object, a view that is not zooming, a non-zero pending
                // auto-scroll delta and no scrolling layer.
                if (this.webView.mNativeClass != 0 && !this.webView.mZoomManager.isAnimating() && ((this.webView.mAutoScrollX != 0 || this.webView.mAutoScrollY != 0) && this.webView.mScrollingLayer == 0)) {
                    this.webView.mSelectionController.updateMagnifier(this.webView.mLastTouchX, this.webView.mLastTouchY);
                }
                needCallSuper = true;
                break;
            case 224:
                // Each 224 drags the selection using the last touch point as it stands when the
                // message runs.
                this.webView.mSelectionController.dragWithAutoScroll(this.webView.mLastTouchX, this.webView.mLastTouchY);
                needCallSuper = false;
                break;
            case 231:
                // The 30 ms bounds timer of the selection ran out.
                this.webView.mSelectionController.requestSelectionBounds(true);
                needCallSuper = false;
                break;
            case 232:
                // The view is invalidated when the visible region is unknown, when the stored
                // content rect is empty, or when the two no longer match; hidden views are left
                // alone.
                if (this.webView.isVisibleToUser()) {
                    Object bounds = ViewRegionHelper.getVisibleRegion(this.webView);
                    if (bounds == null || this.webView.mVisibleContentRect.isEmpty() || !RegionHelper.matches(bounds, this.webView.mVisibleContentRect)) {
                        this.webView.invalidate();
                    }
                }
                needCallSuper = true;
                break;
            case 235:
                this.webView.scrollIntoViewIfNeeded(msg.arg1, msg.arg2);
                needCallSuper = false;
                break;
            case 241: {
                FindRequest result = (FindRequest) msg.obj;
                // Unlike code 126, the arrays are passed without the request's lock, the fields
                // are left set and no find result is reported.
                this.webView.setFindMatches(result.rects, result.rectTypes);
                needCallSuper = false;
                break;
            }
            case 243:
                this.webView.mZoomManager.applyScaleArgs((ZoomScaleResolver.CoreScaleArgs) msg.obj);
                needCallSuper = false;
                break;
            case 244: {
                Point point = (Point) msg.obj;
                // At most one retry chain for 244 may be queued at a time.
                assert !hasMessages(244);
                if (this.webView.mZoomManager.isAnimating()) {
                    // retry a few times with a growing delay while scaling is in progress
                    int retry = msg.arg1 + 1;
                    if (retry < 5) {
                        sendMessageDelayed(obtainMessage(244, retry, 0, point), retry * 10);
                    }
                } else {
                    this.webView.scrollToContent(point.x, point.y, false);
                }
                needCallSuper = false;
                break;
            }
            default:
                needCallSuper = true;
                break;
        }
        // The second switch runs for every message, including ones the first switch kept from the
        // base handler, such as 116.
        switch (msg.what) {
            case 118:
                // arg1 of 0 hides the picker; any other value shows it and refreshes the bottom
                // bar's scroll.
                if (msg.arg1 == 0) {
                    this.webView.hideInputPicker();
                } else {
                    this.webView.showInputPicker();
                    this.webView.getBottomBar().refreshScroll();
                    if (WebView.getTraceMode().equals("ime_pop")) {
                        WebView.imePopTime = System.currentTimeMillis();
                    }
                }
                // Set on both branches, from arg2: only a text field scrolls itself above the IME.
                this.webView.getBottomBar().setSuppressScroll(msg.arg2 == 0);
                break;
            case 142:
                if (this.webView.getInputEditor() != null) {
                    WebViewCore.TextFieldInitData fieldData = (WebViewCore.TextFieldInitData) msg.obj;
                    // A new field resets the text generation to 0 and records the field pointer
                    // that codes 147 and 150 compare against; nothing happens without an input
                    // editor.
                    this.webView.mTextGeneration = 0;
                    this.webView.mFocusedNodePointer = fieldData.mFieldPointer;
                    this.webView.getInputEditor().init(fieldData);
                    this.webView.getInputEditor().setText(fieldData.mText);
                    this.webView.fieldContentBounds.set(fieldData.mContentBounds);
                    this.webView.fieldLayerId = fieldData.mNodeLayerId;
                    // Mapping comes after both the bounds and the layer id are set, since the call
                    // reads fieldLayerId and fieldContentBounds.
                    WebView.nativeMapLayerRect(this.webView.mNativeClass, this.webView.fieldLayerId, this.webView.fieldContentBounds);
                    this.webView.fieldClientRect.set(fieldData.mClientRect);
                }
                break;
            case 143:
                // Code 143 is also handled by the input controller afterwards; pending events are
                // flushed and the selection stopped before that step runs.
                this.webView.flushPendingEvents();
                this.webView.mSelectionController.stopSelection(false);
                break;
            case 204:
                this.webView.mSelectionController.stopSelection(false);
                break;
            case 219:
                // The input controller also handles 219 and 220 afterwards; here both only mark
                // the IME state as changed and adjust the bottom bar.
                this.webView.getBottomBar().scheduleDelayedCheck();
                this.webView.imeStateChanged = true;
                break;
            case 220:
                this.webView.imeStateChanged = true;
                this.webView.getBottomBar().removeLayoutListener();
                break;
            default:
                break;
        }
        // The controller receives every message and ignores codes it does not handle; its boolean
        // result is not used.
        if (this.webView.getInputController() != null) {
            this.webView.getInputController().handleInputMessage(msg, this.webView.mWebViewCore);
        }
        // The base handler runs last, after all view-side and input-side handling.
        if (needCallSuper) {
            super.handleMessage(msg);
        }
    }

    @Override
    public final Looper getLooper2() {
        return getLooper();
    }

    @Override
    public final Context getContext() {
        return this.webView.getContext();
    }

    @Override
    public final void handleTouchEvent(MotionEvent event, int webViewId) {
        this.webView.handleTouchEvent(event, webViewId);
    }

    @Override
    public final boolean hitTestOverlay(MotionEvent event) {
        return this.webView.mSelectionController.isTouchOnHandle(event.getX(), event.getY());
    }

    @Override
    public final void clearHitTestResult() {
        this.webView.setHitTestResult(null);
    }

    @Override
    public final void sendHighlightEvent(int state) {
        switch (state) {
            case 3:
                this.webView.nativeOnHighlightEvent(3, 0, 0, 0);
                this.webView.nativeOnHighlightEvent(5, 0, 0, 0);
                return;
            case 4:
                this.webView.nativeOnHighlightEvent(2, 0, 0, 0);
                return;
            case 6:
                this.webView.nativeOnHighlightEvent(1, 0, 0, 0);
                return;
            default:
                this.webView.nativeOnHighlightEvent(99, 0, 0, 0);
                return;
        }
    }

    @Override
    public final boolean canZoomIn() {
        return this.webView.canZoomIn();
    }

    @Override
    public final boolean canZoomOut() {
        return this.webView.canZoomOut();
    }

    @Override
    public final void enableFocusPolicy() {
        this.webView.setFocusPolicy(true);
    }

    @Override
    public final void setTextEditMode(boolean mode) {
        this.webView.setTextEditMode(mode);
    }

    @Override
    public final void setCursorDragging(boolean dragging) {
        this.webView.cursorDragging = dragging;
    }

    @Override
    public final boolean isNodeFocused() {
        return this.webView.isNodeFocused();
    }

    @Override
    public final void refreshTextField() {
        this.webView.refreshTextField();
    }

    @Override
    public final boolean isAnimating() {
        return this.webView.mZoomManager.isAnimating();
    }

    @Override
    public final void trackVelocity(MotionEvent event) {
        // The tracker is obtained only when needed, so the first tracked event after a release
        // starts a fresh one.
        if (this.webView.mVelocityTracker == null) {
            this.webView.mVelocityTracker = VelocityTracker.obtain();
        }
        this.webView.mVelocityTracker.addMovement(event);
    }

    @Override
    public final void releaseVelocityTracker() {
        if (this.webView.mVelocityTracker != null) {
            // Recycling and nulling together keep a recycled tracker from being fed again by
            // trackVelocity.
            this.webView.mVelocityTracker.recycle();
            this.webView.mVelocityTracker = null;
        }
    }

    @Override
    public final boolean isEditing() {
        // The editing flag counts only while the core reports ready.
        return this.webView.mWebViewCore.isReady() && this.webView.editing;
    }

    @Override
    public final boolean hasOverflowScroll() {
        // True while a scrolling layer or an overflow-scroll frame is under the touch.
        return this.webView.mScrollingLayer != 0 || this.webView.mHasScrollingFrame;
    }

    @Override
    public final boolean isOverlayShowing() {
        return this.webView.mSelectionController.isActive();
    }

    @Override
    public final void showOverlayAt(int x, int y) {
        // The anchor is set before the selection starts, so the selection opens at (x, y).
        this.webView.mSelectionController.setAnchor(x, y);
        this.webView.mSelectionController.startSelection();
    }

    @Override
    public final void hideOverlay() {
        this.webView.mSelectionController.stopSelection(false);
    }

    @Override
    public final boolean isDrawingPaused() {
        return this.webView.isDrawingPaused();
    }

    @Override
    public final boolean isEventPending() {
        // Mode 7 is a finished touch.
        return this.webView.mTouchMode != 7;
    }

    @Override
    public final void dispatchEvent(int what) {
        sendEmptyMessage(what);
    }
}
