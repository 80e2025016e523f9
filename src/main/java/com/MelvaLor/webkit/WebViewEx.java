/*
 * Extends the engine's WebView with its own touch handling, drawing, text selection, find-in-page
 * highlighting and input-method coordination, plus many small methods that post numbered messages
 * to the WebViewCore. Touch input goes from onTouchEvent into mTouchEventQueue, and
 * handleTouchEvent then drives a state machine kept in mTouchMode and mSnapScrollMode. Drags move
 * the page, a frame or a layer through scrollByClamped, and a release becomes an mScroller fling
 * that computeScroll applies frame by frame. Scrolling and zooming raise thread priorities and
 * pause core drawing and timers; endScroll, onZoomEnd and resumeWebCoreAfterScroll undo that, and
 * the static flags make each raise or pause take effect once per process. onDraw and drawContent
 * draw either through the shared cache renderer, which one view owns at a time, or straight
 * through nativeDraw, then add find and highlight overlays and selection handles.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.MelvaLor.MediaPlayer.ActiveSurfaceManager;
import com.MelvaLor.MediaPlayer.AudioFocusManager;
import com.MelvaLor.business.stat.RenderStat;
import com.MelvaLor.business.stat.WebStatManager;
import com.MelvaLor.webkit.helper.CanvasHelper;
import com.MelvaLor.webkit.helper.CanvasIdProvider;
import com.MelvaLor.webkit.helper.TraceLogger;
import com.MelvaLor.webkit.utils.DebugLog;
import com.MelvaLor.webkit.utils.DeviceInfo;

import java.lang.reflect.Field;
import java.util.Vector;

public class WebViewEx extends WebView {
    /**
     * Static for the whole process, and only drawContent ever writes it, setting it to false the
     * first time a GL canvas is seen. After that, cache drawing and the region invalidation in
     * invalidateContentRegion and applyViewportState stay off for every instance.
     */
    private static boolean sAllowDrawing = true;
    /**
     * Packed ARGB defaults that seed mStrokeColor and mFillColor before the first updateColors
     * call; the night pair below replaces the theme colors while night mode is on.
     */
    private static int sDefaultStrokeColor = -13312;
    private static int sDefaultFillColor = 1728039936;
    private static int sNightStrokeColor = -8428032;
    private static int sNightFillColor = 863987200;
    private static boolean sSpareFlag = false;
    /**
     * Process-wide guard so that pauseWebCoreForScroll pauses the timers once and
     * resumeWebCoreAfterScroll resumes them once, even when several views scroll.
     */
    private static boolean sScrollOptimizationActive = false;
    /**
     * Process-wide guard so that setThreadPriorities raises and restores priorities only once per
     * scroll, however many callers ask.
     */
    private static boolean sPriorityRaised = false;
    /**
     * Stays -1 until the first setThreadPriorities call records the calling thread's id and its
     * priority in sUiThreadPriority, so that first call must come from the UI thread.
     */
    private static int sUiThreadId = -1;
    private static int sUiThreadPriority = 0;
    /**
     * Linux nice values as used by android.os.Process, where lower means more CPU. While
     * scrolling, the UI thread is lifted to -2 and the WebCore thread dropped to 10.
     */
    private static int sUiScrollPriority = -2;
    private static int sWebCoreNormalPriority = 0;
    private static int sWebCoreScrollPriority = 10;
    private static int sRenderNormalPriority = 0;
    /**
     * Render thread priority while scrolling; setThreadPriorities lowers it to 1 or 0 on fast
     * multi-core devices, and when it equals sRenderNormalPriority the render thread is not
     * touched at all.
     */
    private static int sRenderScrollPriority = 9;
    /**
     * Created lazily in the touch-up fling path once FastScrollHandle.shouldShow accepts the fling
     * speed; after that it receives fling speeds, scroll offsets and touches, and draws on top of
     * the page.
     */
    FastScrollHandle mFastScrollHandle;
    /**
     * Snapshot written by saveZoomState and put back by restoreZoomState when mRestoreScroll is
     * set.
     */
    private float mSavedMinZoom;
    private float mSavedMaxZoom;
    private int mSavedScrollX;
    private int mSavedScrollY;
    /**
     * Anchor of the current drag segment on each axis. It moves to the touch point whenever that
     * axis moves, and snap-lock code measures how far the finger has strayed from it.
     */
    int mDragStartX;
    int mDragStartY;
    int mEdgeWidth;
    int mEdgeOffset;
    /**
     * Scale recorded by saveZoomState. A pinch that ends above it starts the timed swipe
     * statistics window.
     */
    float mSavedZoom;
    private ScrollListener mScrollListener = null;
    /**
     * Reset to 0 on every down and drag start, and set to mLockThreshold + 3 (6 by default) when a
     * horizontal snap is reversed; a non-zero value makes the first scroll step cancel pending
     * queued touch events.
     */
    int mLockCounter = 0;
    int mLockThreshold = 3;
    private Double mFlingThreshold = 0.125;
    private Double mFlingRatio = 0.33;
    /**
     * Tracker Y velocity sampled when the drag started; on release, a sign change against the
     * current velocity lets the fling direction be corrected.
     */
    float mLastVelocityY = 0.0F;
    int mAccumulatedSteps = 0;
    /**
     * Receives gesture events only while the "Performance_Collect_Switch" setting is on.
     */
    GestureTracker mGestureTracker = new GestureTracker();
    /**
     * View.mPrivateFlags, reached by reflection in initScrollBarFields; draw() reads it unless
     * mSkipFlagCheck is set.
     */
    private Field mPrivateFlagsField = null;
    private boolean mSkipFlagCheck = false;
    /**
     * Lock for mScreenSize, which is read by getScreenSize and rewritten by onScreenSizeChanged,
     * possibly from different threads.
     */
    private Object mPointLock = new Object();
    private Point mScreenSize = new Point(0, 0);
    Point mTmpPoint = new Point();
    /**
     * Two highlight slots indexed by highlight type 0 and 1. Each slot has padded content rects, a
     * cached view-space path, the scale it was built at, a paint, a stroke width and colors.
     */
    private Rect[][] mHighlightRects = new Rect[2][];
    private Path[] mHighlightPaths = new Path[2];
    private float[] mHighlightScales = new float[2];
    private Paint[] mHighlightPaints = new Paint[2];
    private int[] mHighlightWidths = new int[2];
    private int[] mHighlightStrokeColors = new int[2];
    private int[] mHighlightFillColors = new int[2];
    /**
     * Colors of the find-in-page overlay, chosen by updateColors from night mode or the theme.
     */
    private int mStrokeColor = WebViewEx.sDefaultStrokeColor;
    private int mFillColor = WebViewEx.sDefaultFillColor;
    /**
     * Find matches set together by setFindMatches and paired by index; onDraw uses only as many
     * entries as the shorter array holds.
     */
    Rect[] mBoundsRects = null;
    int[] mLayerIds = null;
    /**
     * Zoom scale captured in onZoomStart; the cache draw path divides the live scale by it to get
     * the relative scale of a zoom in progress.
     */
    protected float mDensityScale = 1.0F;
    WebViewInputController mInputController = null;
    /**
     * Set false while a pinch is in progress and back to true on up or when a drag starts; read
     * through isTouchActive.
     */
    boolean mTouchActive = true;
    boolean mHasMoved = false;
    /**
     * True once the current drag has actually scrolled the page. The first such step is scaled to
     * a quarter and cancels queued touch events; it is cleared on up and by resetScrollStarted.
     */
    boolean mScrollingStarted = false;
    /**
     * Despite its name, true when the latest step or the tracker velocity is mostly horizontal.
     * When true, and no lock counter or step count is pending, the first scroll step keeps the
     * queued touch events.
     */
    boolean mVerticalLock = false;
    protected boolean mScrollHeld = false;
    /**
     * Set by pageUp and pageDown so that a down during their scroll does not force-finish it;
     * cleared when a fling starts and in finishScrollAnimation.
     */
    protected boolean mFlingLocked = false;
    /**
     * Latched once notifyImeScroll has rewritten the bottom field in input panel mode; while set,
     * getScrollBottomInset adds no keyboard or handle inset. Cleared by hideInputPicker and by an
     * action-0 notification.
     */
    private boolean mOffsetLatch = false;
    /**
     * True while WebViewCore drawing is paused for a zoom or drag. Each pause sets it and each
     * resumeDrawing clears it, so pause and resume stay paired.
     */
    boolean mCoreScrolling = false;
    /**
     * Set by the first drag step per touch that really moves the page, so the scroll notice and
     * priority raise happen once; cleared by cancelTouch and stopTouch.
     */
    boolean mPendingPriority = false;
    int mLastAxisLock = 0;
    /**
     * Last result of getTouchDirection for a drag step: 0 a reversal on some axis, 1 continuing
     * along X, 2 continuing along Y only, 3 no continuing axis.
     */
    int mScrollAxis = 1;
    /**
     * Last applied drag step in view pixels (mLastDx, mLastDy) and the reversed motion held back
     * while it stays under the jitter limit (mAccumDx, mAccumDy).
     */
    int mLastDx = 0;
    int mLastDy = 0;
    int mAccumDx = 0;
    int mAccumDy = 0;
    /**
     * Draw modes 1 and 2 both request synchronous native drawing. Mode 1 also turns off the cache
     * renderer and scroll optimisation, while mode 2 makes the cache usable whatever the content
     * height.
     */
    private int mDrawMode = 0;
    /**
     * Chosen in the constructor from the scroll mode and screen size. mScrollScale multiplies
     * fling velocities and their cap; mTouchScale multiplies the scroller friction.
     */
    float mScrollScale = 1.0F;
    private float mTouchScale = 1.0F;
    private boolean mRestoreScroll = false;
    /**
     * mSkipDrawing keeps canUseCacheDraw false; mSkipDrawingLater also makes applyViewportState
     * skip updates. Both are set by suspendCacheDrawing and cleared by resumeCacheDrawing.
     */
    private boolean mSkipDrawing = false;
    private boolean mSkipDrawingLater = false;
    /**
     * Draw-time thresholds in milliseconds. A frame that took t ms adds one to every bucket whose
     * threshold is below t, so each count holds the frames slower than its threshold: a 12 ms
     * frame raises buckets -1, 5 and 10, and every frame raises bucket 0.
     */
    private final int[] mRenderBuckets = {-1, 5, 10, 15, 160, 500};
    private int[] mRenderBucketCounts = new int[6];
    /**
     * Render statistics state: the URL being measured, page changes since the last report, and
     * picture updates counted by onPictureUpdated.
     */
    private String mLastUrl = null;
    private int mRenderSampleCount = 0;
    private int mRenderFrameCount = 0;
    /**
     * While true, canUseCacheDraw refuses the cache renderer.
     */
    private boolean mOverlayHidden = false;
    private ImeScrollHelper mImeScrollHelper = null;
    /**
     * When set, showInputPicker and hideInputPicker report edit start and end to this callback
     * instead of driving the soft keyboard or date picker.
     */
    TextEditCallback mTextEditCallback = null;
    FlipGestureHandler mFlipHandler = null;
    private boolean mFlipBlocked = true;
    /**
     * Timed swipe statistics. The window starts when a pinch ends above the saved zoom; between
     * 300 ms and 5000 ms later, the first horizontal-leaning step and the first downward-finger
     * step are each reported once.
     */
    long mLongPressStart = 0L;
    boolean mSwipeLogged1 = false;
    boolean mSwipeLogged2 = false;
    boolean mSwipeActive = false;
    /**
     * Scratch objects reused on each software draw to hold clip bounds and the canvas matrix
     * passed to native code.
     */
    private final Rect mTmpClip = new Rect();
    private final Matrix mTmpMatrix = new Matrix();
    private final float[] mTmpMatrixValues = new float[9];
    /**
     * Collects layer animation regions within one drawContent call and is emptied after it has
     * been invalidated.
     */
    private Region mAnimRegion = new Region();
    boolean mHighlightActive = false;
    /**
     * The caller's wish for a horizontal bar; updateHorizontalScrollBar shows it only when the
     * content is wider than 1.04 view widths.
     */
    private boolean mHorizontalBarEnabled = true;
    /**
     * Cache zoom state: mInvalidateRegion marks a zoom drawn from the cache, and mCacheScale,
     * mUseCache and mCacheRect are snapshots refreshed by updateCacheState.
     */
    boolean mInvalidateRegion = false;
    boolean mNeedsRegionUpdate = false;
    boolean mUseCache = true;
    float mCacheScale = 1.0F;
    Rect mCacheRect = new Rect();
    private JavaScriptBridge mJavaScriptBridge = null;
    /**
     * Set when serviceScriptedAnimations runs from onDraw, so the next call from elsewhere is
     * skipped instead of servicing the same frame twice.
     */
    private boolean mAnimRunning = false;
    private boolean mAnimRunning2 = false;
    private AudioFocusManager mAudioFocusManager = null;
    private ScrollRestorer mScrollRestorer = new ScrollRestorer(this);
    /**
     * Scaled touch slop, and four times it as mSwipeSlop, the distance the finger must stray
     * across a snapped axis before the snap is released.
     */
    int mTouchSlop;
    int mSwipeSlop;
    /**
     * Fling tuning set in the constructor: minimum and maximum fling velocity scaled by
     * mScrollScale, three levels at 20%, 40% and 80% of the maximum, and friction.
     */
    private int mMinFlingVelocity;
    int mMaxFlingVelocity;
    private int mFlingVelocityLow;
    private int mFlingVelocityMid;
    private int mFlingVelocityHigh;
    private float mFriction;
    private float mFrictionValue;

    /**
     * Forwards find results only while find is showing and a listener is set.
     */
    void notifyFindResult(int index) {
        if (mFindIsUp && mFindListener != null) {
            mFindListener.onFindResult(index);
        }
    }

    /**
     * Scrolls when the content point falls outside the upper half of the viewport, and moves that
     * point to the horizontal center, a quarter of the way down. For a 720x1280 view scrolled to
     * (0,1000), the target box is (0,1000)-(720,1640) with center (360,1320); a point at view y
     * 2000 scrolls by dy 680.
     */
    void scrollIntoViewIfNeeded(int contentX, int contentY) {
        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2 + getScrollX();
        int centerY = height / 4 + getScrollY();
        Rect rect = new Rect(centerX - width / 2, centerY - height / 4, width / 2 + centerX, height / 4 + centerY);
        int viewX = contentToViewX(contentX);
        int viewY = contentToViewY(contentY);
        if (!rect.contains(viewX, viewY)) {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int maxX = computeMaxScrollX();
            int maxY = computeMaxScrollY();
            // In input panel mode with the keyboard up, the page itself is not scrolled; the IME
            // path handles placement instead.
            if (isInputPanelMode() && !getBottomBar().isKeyboardShown() || !isInputPanelMode()) {
                scrollByClamped(viewX - centerX, viewY - centerY, scrollX, scrollY, maxX, maxY);
            }
            if (!isInputPanelMode()) {
                getBottomBar();
                // Outside input panel mode the core is also told, as action 4, with the visible
                // frame bottom less the bottom bar offset as the limit.
                notifyImeScroll(viewX - centerX, viewY - centerY, 4,
                        getBottomBar().getVisibleFrame().bottom - getBottomBar().getBottomOffset());
            }
        }
    }

    /**
     * Only a selection update whose generation matches mTextGeneration and that targets the
     * focused node reaches the local editor; the native selection is updated every time. Handles
     * stay hidden only for the focused, editor-backed node while its text is empty.
     */
    void updateTextSelection(int generation, EditFieldInfo data) {
        assert data.nodePointer == 0 || mFocusedNodePointer == data.nodePointer;
        if (generation == mTextGeneration && getInputEditor() != null && data.nodePointer != 0
                && mFocusedNodePointer == data.nodePointer) {
            getInputEditor().setSelectionRange(data.selectionStart, data.selectionEnd);
        }
        nativeSetTextSelection(mNativeClass, data.selectionHandle);
        boolean showHandles = data.nodePointer == 0 || mFocusedNodePointer != data.nodePointer || getInputEditor() == null
                || getInputEditor().getEditable().length() != 0;
        mSelectionController.onSelectionStateChanged(data, showHandles);
        // An active selection puts touch handling into mode 3, the drag mode.
        if (mSelectionController.isActive()) {
            mTouchMode = 3;
        }
    }

    /**
     * what 0 runs a MotionEvent through pinch, down, move, up and cancel handling. Values 3, 4 and
     * 5 act on the last hit test: 3 is long press, 4 opens an intent URL or fits to width, 5 is
     * double tap.
     */
    void handleTouchEvent(MotionEvent event, int what) {
        switch (what) {
            case 0:
                {
                    float x = event.getX();
                    float y = event.getY();
                    TwoFingerDetector detector = mZoomManager.getScaleDetector();
                    if (detector != null) {
                        detector.onTouchEvent(event);
                        if (detector.isInProgress()) {
                            // Swipe statistics are tracked unless view mode is 2, or view mode is
                            // 1 with fit-to-width, and only when the pinch leaves the scale above
                            // mSavedZoom.
                            int zoomTracked = getViewMode() == 1 && isFitToWidth() ? 0 : 1;
                            if ((getViewMode() == 2 ? 0 : zoomTracked) != 0 && mZoomManager.getScale() > mSavedZoom) {
                                mLongPressStart = event.getEventTime();
                                mSwipeLogged1 = false;
                                mSwipeLogged2 = false;
                                mSwipeActive = true;
                            } else {
                                mSwipeActive = false;
                            }
                            // Cancelling the long press and dropping message 4 keep a pending
                            // long press or delayed tap from firing after the pinch. mTouchActive
                            // stays false until the next up or drag.
                            mLastTouchTime = event.getEventTime();
                            cancelLongPress();
                            mPrivateHandler.removeMessages(4);
                            mTouchActive = false;
                            break;
                        }
                    }
                    // Masks off the pointer index. A second pointer going down (5) cancels the
                    // touch and restarts as a plain down, and a pointer going up (6) re-anchors
                    // the last point so the remaining finger does not jump; moves with negative
                    // coordinates are dropped.
                    int action = event.getAction() & 0xff;
                    if (action == 5) {
                        cancelTouch();
                        action = 0;
                    } else if (action == 6 && event.getPointerCount() >= 2) {
                        mLastTouchX = Math.round(x);
                        mLastTouchY = Math.round(y);
                    } else if (action == 2 && (x < 0.0F || y < 0.0F)) {
                        break;
                    }
                    int roundX = Math.round(x);
                    int roundY = Math.round(y);
                    TwoFingerDetector moveDetector = mZoomManager.getScaleDetector();
                    long eventTime = event.getEventTime();
                    // Clamps to the last visible pixel so moves outside the view still map to
                    // content.
                    int touchX = Math.min(roundX, getViewWidth() - 1);
                    int touchY = Math.min(roundY, getVisibleHeight() - 1);
                    // Deltas are last minus current, so a positive deltaY means the finger moved
                    // up and the page should scroll down.
                    int deltaX = mLastTouchX - touchX;
                    int deltaY = mLastTouchY - touchY;
                    int contentX = viewToContentX(getScrollX() + touchX);
                    int contentY = viewToContentY(getScrollY() + touchY);
                    switch (action) {
                        // Down: per-gesture counters and deltas are reset, and the bottom bar is
                        // disabled while its keyboard height is zero.
                        case 0:
                            {
                                mLastTouchX = touchX;
                                mLastTouchY = touchY;
                                mLockCounter = 0;
                                mAccumulatedSteps = 0;
                                mLastDx = 0;
                                mLastDy = 0;
                                mLastVelocityY = 0.0F;
                                mVerticalLock = false;
                                if (!isBottomBarShown()) {
                                    getBottomBar().setEnabled(false);
                                }
                                mSelectionController.onHandleTouchDown(touchX, touchY);
                                mConfirmMove = false;
                                // A down stops a running fling and enters mode 2 with movement
                                // already confirmed, so the matching up ends the scroll instead of
                                // counting as a tap; a pageUp or pageDown scroll (mFlingLocked) is
                                // left running.
                                if (!mAnimationScroller.isFinished()) {
                                    mAnimationScroller.abortAnimation();
                                }
                                if (!mScroller.isFinished() && !mFlingLocked) {
                                    mScroller.forceFinished();
                                    mTouchMode = 2;
                                    mConfirmMove = true;
                                    setIsScrolling(false);
                                    if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
                                        SwipeTracker.getInstance().onScrollUpdate(1, mScroller.getCurrY());
                                    }
                                } else if (mPrivateHandler.hasMessages(5)) {
                                    mPrivateHandler.removeMessages(5);
                                    if (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare) {
                                        mTouchMode = 6;
                                    } else {
                                        mTouchMode = 1;
                                    }
                                } else {
                                    mTouchMode = 1;
                                    mSelectionController.markPendingTap();
                                }
                                // Timers 3 (300 ms) and 4 (1000 ms) are armed only for tap-like
                                // modes with no active selection; a confirmed move or up cancels
                                // them.
                                if (!mSelectionController.isActive() && (mTouchMode == 1 || mTouchMode == 6)) {
                                    mPrivateHandler.sendEmptyMessageDelayed(3, 300L);
                                    mPrivateHandler.sendEmptyMessageDelayed(4, 1000L);
                                }
                                startTouch(touchX, touchY, eventTime);
                                // Records whether the down landed inside the scrolling frame,
                                // using content coordinates, so later moves can scroll that frame
                                // instead of the page.
                                if (mHasScrollingFrame) {
                                    mTouchInScrollingFrame = mScrollingFrameRect.contains(contentX, contentY);
                                }
                                int scrollX = getScrollX();
                                int scrollY = getScrollY();
                                getFlipHandler().startTouch(touchX, touchY, scrollX, scrollY);
                                break;
                            }
                        case 1:
                            mSelectionController.onTouchUp(touchX, touchY);
                            mSelectionController.onSelectionReleased();
                            mTouchActive = true;
                            mScrollingStarted = false;
                            // A still tap on a handle of a collapsed selection inside a scrolling
                            // frame ends the touch here, skipping tap and fling handling.
                            if (!mConfirmMove && mHasScrollingFrame && mSelectionController.isCollapsed()
                                    && mSelectionController.isTouchOnHandle(touchX, touchY)) {
                                stopTouch();
                                break;
                            }
                            mLastTouchUpTime = eventTime;
                            if (mSentAutoScrollMessage) {
                                mAutoScrollY = 0;
                                mAutoScrollX = 0;
                            }
                            switch (mTouchMode) {
                                // Modes 1, 4 and 5 with no confirmed move are taps: message 5 is
                                // scheduled after the double-tap timeout when zoom is possible. A
                                // confirmed move falls through into the fling code below.
                                case 1:
                                case 4:
                                case 5:
                                    mPrivateHandler.removeMessages(3);
                                    mPrivateHandler.removeMessages(4);
                                    if (!mConfirmMove) {
                                        if (!mSelectionController.isActive() && mTouchMode == 1
                                                && (canZoomIn() || canZoomOut())) {
                                            mPrivateHandler.sendEmptyMessageDelayed(5, ViewConfiguration.getDoubleTapTimeout());
                                        }
                                        break;
                                    }
                                case 3:
                                case 9:
                                case 10:
                                    if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
                                        mGestureTracker.dispatchTouchUp();
                                    }
                                    mPrivateHandler.removeMessages(8);
                                    // A fling starts only if the last move came within 250 ms of
                                    // the up; a slower release skips to the spring-back and falls
                                    // into case 2 to end the scroll.
                                    if (eventTime - mLastTouchTime <= 250L) {
                                        mHeldMotionless = 3;
                                        if (mVelocityTracker != null) {
                                            int maxX = computeMaxScrollX();
                                            int maxY = computeMaxScrollY();
                                            mVelocityTracker.computeCurrentVelocity(1000, mMaximumFling);
                                            int velocityX = (int) mVelocityTracker.getXVelocity();
                                            int velocityY = (int) mVelocityTracker.getYVelocity();
                                            // For page scrolls, the velocity sign is forced to
                                            // match the last drag step when the two disagree,
                                            // since the tracker averages over a window and lags a
                                            // quick reversal. With mLastDy -8 and velocityY -300,
                                            // the Y velocity becomes +300.
                                            if (mTouchMode != 9 && mScrollingLayer == 0) {
                                                int direction = getTouchDirection((int) mLastVelX, (int) mLastVelY, velocityX, velocityY);
                                                if (mScrollAxis == 3) {
                                                    cancelScrollState();
                                                    break;
                                                }
                                                if ((mScrollAxis == 0 || mLastDy * velocityY > 0)
                                                        && (direction == 0 || mLastVelocityY * velocityY < 0.0F)) {
                                                    if (2 != (mSnapScrollMode & 2) && (mLastDx == 0 || mLastDy != 0
                                                            || Math.abs(velocityX) <= Math.abs(velocityY))) {
                                                        if (4 == (mSnapScrollMode & 4) || mLastDy != 0 && mLastDx == 0
                                                                && Math.abs(velocityY) > Math.abs(velocityX)) {
                                                            if (mLastDy < 0) {
                                                                velocityY = Math.abs(velocityY);
                                                            } else {
                                                                velocityY = -Math.abs(velocityY);
                                                            }
                                                        }
                                                    } else {
                                                        velocityX = mLastDx < 0 ? Math.abs(velocityX) : -Math.abs(velocityX);
                                                    }
                                                }
                                            }
                                            int scrollX = getScrollX();
                                            int scrollY = getScrollY();
                                            int overscrollDistance = mOverscrollDistance;
                                            int overflingDistance = mOverflingDistance;
                                            // Layer (9) and frame (10) flings use that target's
                                            // own position and range and get no overscroll.
                                            if (mTouchMode == 9) {
                                                scrollX = mScrollingLayerRect.left;
                                                scrollY = mScrollingLayerRect.top;
                                                maxX = mScrollingLayerRect.right;
                                                maxY = mScrollingLayerRect.bottom;
                                                overflingDistance = 0;
                                                overscrollDistance = 0;
                                            } else if (mTouchMode == 10) {
                                                scrollX = getFrameScrollX();
                                                scrollY = getFrameScrollY();
                                                maxX = getFrameMaxScrollX();
                                                maxY = getFrameMaxScrollY();
                                                overflingDistance = 0;
                                                overscrollDistance = 0;
                                            }
                                            // A snapped drag flings only along its axis: bit 2
                                            // keeps X, any other snap keeps Y.
                                            if (mSnapScrollMode != 0) {
                                                if ((mSnapScrollMode & 2) == 2) {
                                                    velocityY = 0;
                                                } else {
                                                    velocityX = 0;
                                                }
                                            }
                                            // When the remaining velocity points only along an
                                            // axis with no scroll range, the fling is dropped and
                                            // the position springs back.
                                            if (maxX == 0 && velocityY == 0 || maxY == 0 && velocityX == 0) {
                                                endScroll(!mSelectionController.isActive());
                                                if (!AxisScroller.getScrollMode() && mScroller.springBack(scrollX, scrollY, maxX, maxY)) {
                                                    invalidate();
                                                }
                                                break;
                                            }
                                            mScroller.startScroll(scrollX, scrollY, 0, 0, 1);
                                            float currVelocity = mScroller.getCurrVelocity();
                                            float velocity = (float) Math.hypot(velocityX, velocityY);
                                            // A new fling faster than 20% of the previous one adds
                                            // the previous velocity, scaled by how much of it is
                                            // left. The angle bounds are 0.2π and 1.8π radians,
                                            // about 36 degrees either way. Example: previous
                                            // (0,-4000), remaining 2000, new (0,-3000) gives -3000
                                            // + -4000*2000/4000 = (0,-5000).
                                            if (!AxisScroller.getScrollMode() && mLastVelocity > 0.0F && currVelocity > 0.0F
                                                    && velocity > mLastVelocity * 0.2F) {
                                                float angleDelta = (float) Math.abs(Math.atan2(mLastVelY, mLastVelX)
                                                        - Math.atan2(velocityY, velocityX));
                                                // accumulate with the previous fling when the direction is nearly the same
                                                if (angleDelta > 5.6548667F || angleDelta < 0.62831855F) {
                                                    velocityX = (int) (velocityX + mLastVelX * currVelocity / mLastVelocity);
                                                    velocityY = (int) (velocityY + currVelocity * mLastVelY / mLastVelocity);
                                                    velocity = (float) Math.hypot(velocityX, velocityY);
                                                }
                                            }
                                            // At a horizontal edge with mostly vertical motion,
                                            // the X part is dropped so the fling does not push
                                            // against the edge; the next check does the same for
                                            // Y.
                                            if ((scrollX == 0 || scrollX == maxX) && Math.abs(velocityX) < Math.abs(velocityY)) {
                                                velocityX = 0;
                                            }
                                            if ((scrollY == 0 || scrollY == maxY) && Math.abs(velocityY) < Math.abs(velocityX)) {
                                                velocityY = 0;
                                            }
                                            // When overfling reaches further than overscroll,
                                            // velocity heading further out from a position already
                                            // at the overscroll limit is zeroed.
                                            if (overscrollDistance < overflingDistance) {
                                                if (velocityX > 0 && scrollX == -overscrollDistance
                                                        || velocityX < 0 && scrollX == maxX + overscrollDistance) {
                                                    velocityX = 0;
                                                }
                                                if (velocityY > 0 && scrollY == -overscrollDistance
                                                        || velocityY < 0 && scrollY == maxY + overscrollDistance) {
                                                    velocityY = 0;
                                                }
                                            }
                                            // Scales by mScrollScale and clamps each axis to
                                            // ±mMaxFlingVelocity; at scale 1.3, a 6000 px/s
                                            // velocity becomes 7800.
                                            int flingX = (int) (velocityX * mScrollScale);
                                            int flingY = (int) (velocityY * mScrollScale);
                                            if (mMaxFlingVelocity > 0) {
                                                flingX = Math.min(mMaxFlingVelocity, Math.max(-mMaxFlingVelocity, flingX));
                                                flingY = Math.min(mMaxFlingVelocity, Math.max(-mMaxFlingVelocity, flingY));
                                            }
                                            Math.abs(flingX);
                                            float absFlingY = Math.abs(flingY);
                                            // The fast scroll handle is created on the first fling
                                            // that FastScrollHandle.shouldShow accepts and is fed
                                            // every later fling speed.
                                            if (mFastScrollHandle != null) {
                                                mFastScrollHandle.onVelocity(absFlingY);
                                            } else if (FastScrollHandle.shouldShow(absFlingY, mMaximumFling)) {
                                                mFastScrollHandle = new FastScrollHandle(getContext(), this);
                                                mFastScrollHandle.onVelocity(absFlingY);
                                            }
                                            mFlingLocked = false;
                                            // Stored so the next fling can detect a same-direction
                                            // repeat and add to it.
                                            mLastVelX = flingX;
                                            mLastVelY = flingY;
                                            mLastVelocity = velocity;
                                            WebView.sFlingStarted = true;
                                            // Velocities are negated because finger motion and
                                            // scroll motion run opposite ways; horizontal
                                            // overfling is 0 when there is no horizontal range.
                                            mScroller.fling(scrollX, scrollY, -flingX, -flingY, maxX, maxY,
                                                    maxX == 0 ? 0 : overflingDistance, overflingDistance);
                                            if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
                                                if (!SwipeTracker.getInstance().hasDpi()) {
                                                    float ydpi = getContext().getResources().getDisplayMetrics().ydpi;
                                                    SwipeTracker.getInstance().setDpi(ydpi);
                                                }
                                                if (mScroller.getYVelocity() != 0.0F) {
                                                    SwipeTracker.getInstance().onTouchMove(mScroller.getYVelocity(), mScroller.getCurrY());
                                                }
                                            }
                                            // Timers are paused for the fling, and message 7 is
                                            // scheduled at 1.05 times its duration.
                                            pauseWebCoreForScroll();
                                            scheduleFlingEnd();
                                            invalidate();
                                        }
                                        break;
                                    }
                                    // Slow release: spring back, mark held, then fall into case 2
                                    // to end the scroll.
                                    if (mScroller.springBack(getScrollX(), getScrollY(), computeMaxScrollX(), computeMaxScrollY())) {
                                        invalidate();
                                    }
                                    mHeldMotionless = 2;
                                    invalidate();
                                case 2:
                                    mLastVelocity = 0.0F;
                                    endScroll(!mSelectionController.isActive());
                                    break;
                                // Second tap of a double tap: its timers are cancelled and mode 7
                                // makes later moves of this touch do nothing.
                                case 6:
                                    mPrivateHandler.removeMessages(3);
                                    mPrivateHandler.removeMessages(4);
                                    mTouchMode = 7;
                                    break;
                                default:
                                    break;
                            }
                            // Every up that was not cut short above stops the touch and clears the
                            // step deltas, so the next gesture's direction checks start fresh.
                            stopTouch();
                            mLastDx = 0;
                            mLastDy = 0;
                            break;
                        case 2:
                            if (mVelocityTracker != null) {
                                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFling);
                                int velocityX = (int) mVelocityTracker.getXVelocity();
                                int velocityY = (int) mVelocityTracker.getYVelocity();
                                // Movement is confirmed once the squared distance from the anchor
                                // reaches mTouchSlopSquare. That cancels the tap timers and
                                // message 7, and turns a second tap (6) back into a plain tap.
                                if (!mConfirmMove && deltaX * deltaX + deltaY * deltaY >= mTouchSlopSquare) {
                                    mPrivateHandler.removeMessages(3);
                                    mPrivateHandler.removeMessages(4);
                                    mConfirmMove = true;
                                    if (mTouchMode == 6) {
                                        mTouchMode = 1;
                                    }
                                    mPrivateHandler.removeMessages(7);
                                }
                                boolean moved = deltaX != 0 || deltaY != 0;
                                // A drag of a selection handle consumes the move and only moves
                                // the anchor.
                                if (mSelectionController.onHandleDrag(touchX, touchY, moved)) {
                                    mLastTouchX = touchX;
                                    mLastTouchY = touchY;
                                } else if (mTouchMode != 7) {
                                    int previousTouchX = mLastTouchX;
                                    int previousTouchY = mLastTouchY;
                                    int dragStarted;
                                    // The first confirmed move out of a tap-like mode starts a
                                    // drag; moves still inside the slop leave the switch with no
                                    // effect.
                                    if (mTouchMode != 3 && mTouchMode != 9 && mTouchMode != 10 && (deltaX != 0 || deltaY != 0)) {
                                        if (!mConfirmMove) {
                                            break;
                                        }
                                        if (moveDetector == null || !moveDetector.isInProgress()) {
                                            int absX = Math.abs(deltaX);
                                            int absY = Math.abs(deltaY);
                                            // The snap axis comes from this first step. dx 20, dy
                                            // 5 gives 20 > 9.5, a horizontal snap (2). dx 8, dy
                                            // -10 gives 10 > 6.48, a vertical snap (4). A step
                                            // with dy > 0, the finger moving up, needs |dy| >
                                            // 0.94|dx| instead.
                                            if (absX > 3 || absY > 1) {
                                                if (absX > 1.9F * absY) {
                                                    mSnapScrollMode = 2;
                                                    mSnapPositive = deltaX > 0;
                                                } else if (deltaY < 0 && absY > 0.81F * absX || deltaY > 0 && absY > absX * 0.94F) {
                                                    mSnapScrollMode = 4;
                                                    mSnapPositive = deltaY > 0;
                                                }
                                            }
                                            mDragStartX = touchX;
                                            mDragStartY = touchY;
                                        }
                                        mLastAxisLock = mSnapScrollMode;
                                        // A drag that interrupts a fling (mode 2) counts as a
                                        // started drag and sets mHasMoved below.
                                        dragStarted = mTouchMode == 2 ? 1 : 0;
                                        mTouchActive = true;
                                        mTouchMode = 3;
                                        mLastTouchX = touchX;
                                        mLastTouchY = touchY;
                                        mLastDx = deltaX;
                                        mLastDy = deltaY;
                                        mLastVelocityY = velocityY;
                                        mLockCounter = 0;
                                        mAccumulatedSteps = 0;
                                        // Checks for a scrollable layer under the finger and
                                        // pauses timers before any scrolling happens.
                                        startScrollingLayer((float) touchX, (float) touchY);
                                        pauseWebCoreForScroll();
                                    } else {
                                        dragStarted = 0;
                                    }
                                    if (deltaX != 0 || deltaY != 0) {
                                        if (mSnapScrollMode == 2 || mSnapScrollMode == 4) {
                                            int absX = Math.abs(deltaX);
                                            int absY = Math.abs(deltaY);
                                            int dragDistanceX = Math.abs(mDragStartX - touchX);
                                            int dragDistanceY = Math.abs(mDragStartY - touchY);
                                            // A horizontal snap is released when a
                                            // vertical-leaning step follows more than mSwipeSlop
                                            // of vertical travel. Bit 1 is added when a step goes
                                            // against the starting direction by more than the
                                            // touch slop, which also sets the lock counter.
                                            if (mSnapScrollMode == 2) {
                                                if (absY > 1.5F * absX && dragDistanceY > mSwipeSlop) {
                                                    mSnapScrollMode = 0;
                                                }
                                                if (absX > absY * 1.5F && (mSnapPositive ? deltaX < -mTouchSlop : deltaX > mTouchSlop)) {
                                                    mSnapScrollMode |= 1;
                                                    mLockCounter = mLockThreshold + 3;
                                                }
                                            } else {
                                                // Same rules for a vertical snap, with the axes
                                                // swapped.
                                                if (absX > 1.5F * absY && dragDistanceX > mSwipeSlop) {
                                                    mSnapScrollMode = 0;
                                                }
                                                if (absY > absX * 1.5F && (mSnapPositive ? deltaY < -mTouchSlop : deltaY > mTouchSlop)) {
                                                    mSnapScrollMode |= 1;
                                                }
                                            }
                                        }
                                        // Horizontal-leaning when the step has |dx| > 1.9|dy|;
                                        // otherwise the tracker velocity decides, with a 1.9 ratio
                                        // under a horizontal snap and 3.8 otherwise.
                                        mVerticalLock = Math.abs(deltaX) > 1.9F * Math.abs(deltaY) ? true
                                                : Math.abs(deltaY) <= Math.abs(deltaX) && (mSnapScrollMode & 2) == 2
                                                ? Math.abs(velocityX) > 1.9F * Math.abs(velocityY)
                                                : Math.abs(velocityX) > 3.8F * Math.abs(velocityY);
                                        // A snapped drag moves only along its axis from here on.
                                        if (mSnapScrollMode != 0) {
                                            if ((mSnapScrollMode & 2) == 2) {
                                                deltaY = 0;
                                            } else {
                                                deltaX = 0;
                                            }
                                        }
                                        // A step beyond the slop marks the touch as moving (0), a
                                        // smaller one as held (2); drawContent uses this to drive
                                        // message 8.
                                        if (deltaX * deltaX + deltaY * deltaY > mTouchSlopSquare) {
                                            mHeldMotionless = 0;
                                        } else {
                                            mHeldMotionless = 2;
                                        }
                                        getFlipHandler().recordPosition(touchX, touchY);
                                        mLastTouchTime = eventTime;
                                        int keepTouchPoint;
                                        // Every path out of this block decides keepTouchPoint: 1
                                        // moves the anchor to the finger, 0 moves it back by the
                                        // distance a frame or layer took.
                                        dragScroll: {
                                            if (mVelocityTracker == null) {
                                                keepTouchPoint = 1;
                                            } else {
                                                if ((deltaX | deltaY) != 0) {
                                                    int scrollX = getScrollX();
                                                    int scrollY = getScrollY();
                                                    int maxX = computeMaxScrollX();
                                                    int maxY = computeMaxScrollY();
                                                    // Content-space step for layer scrolling:
                                                    // floor(delta * inverse scale), so 10 px at scale 2
                                                    // becomes 5.
                                                    int scrollDx = (int) Math.floor(deltaX * mZoomManager.getInverseScale());
                                                    int scrollDy = (int) Math.floor(deltaY * mZoomManager.getInverseScale());
                                                    mTouchMode = 3;
                                                    int previousAxis = mScrollAxis;
                                                    if (deltaX == 0 && deltaY == 0) {
                                                        keepTouchPoint = 1;
                                                        break dragScroll;
                                                    }
                                                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumFling);
                                                    int trackerVelocityX = (int) mVelocityTracker.getXVelocity();
                                                    int trackerVelocityY = (int) mVelocityTracker.getYVelocity();
                                                    mScrollAxis = getTouchDirection(mLastDx, mLastDy, deltaX, deltaY);
                                                    // After scrolling has started, a step with no
                                                    // continuing axis (3) only updates the flip handler,
                                                    // and the previous axis is kept.
                                                    if (mTouchMode != 9 && mScrollingLayer == 0 && mScrollingStarted && mScrollAxis == 3) {
                                                        getFlipHandler().onScroll(trackerVelocityX, trackerVelocityY);
                                                        mScrollAxis = previousAxis;
                                                        keepTouchPoint = 1;
                                                        break dragScroll;
                                                    }
                                                    // A frame that can still scroll this way takes the
                                                    // step, switching to mode 10 and clearing page
                                                    // scroll state.
                                                    if (mHasScrollingFrame && mTouchInScrollingFrame && canFrameScroll(deltaX, deltaY)) {
                                                        scrollX = getFrameScrollX();
                                                        maxX = getFrameMaxScrollX();
                                                        scrollY = getFrameScrollY();
                                                        maxY = getFrameMaxScrollY();
                                                        mTouchMode = 10;
                                                        cancelScrollState();
                                                        keepTouchPoint = 0;
                                                    } else if (mScrollingLayer != 0) {
                                                        int right = mScrollingLayerRect.right;
                                                        int bottom = mScrollingLayerRect.bottom;
                                                        int layerX = Math.max(0, Math.min(mScrollingLayerRect.left + scrollDx, right));
                                                        int layerY = Math.max(0, Math.min(mScrollingLayerRect.top + scrollDy, bottom));
                                                        if (layerX != mScrollingLayerRect.left || layerY != mScrollingLayerRect.top
                                                                || (scrollDx | scrollDy) == 0) {
                                                            mTouchMode = 9;
                                                            scrollX = mScrollingLayerRect.left;
                                                            scrollY = mScrollingLayerRect.top;
                                                            maxY = bottom;
                                                            maxX = right;
                                                            keepTouchPoint = 0;
                                                        } else {
                                                            keepTouchPoint = 1;
                                                            scrollDx = deltaX;
                                                            scrollDy = deltaY;
                                                        }
                                                    } else {
                                                        keepTouchPoint = 1;
                                                        scrollDx = deltaX;
                                                        scrollDy = deltaY;
                                                    }
                                                    if (mTouchMode == 10) {
                                                        scrollByClamped(scrollDx, scrollDy, scrollX, scrollY, maxX, maxY);
                                                    } else if (mTouchMode == 9) {
                                                        scrollByClamped(scrollDx, scrollDy, scrollX, scrollY, maxX, maxY);
                                                    } else {
                                                        if (WebSettings.getInstance()
                                                                .getBoolValue("Performance_Collect_Switch")) {
                                                            if (!GestureTracker.hasCmScaleX()) {
                                                                float density = getContext().getResources()
                                                                        .getDisplayMetrics().density;
                                                                GestureTracker.setCmScaleX(density);
                                                            }
                                                            if (!GestureTracker.hasCmScaleY()) {
                                                                float xdpi = getContext().getResources()
                                                                        .getDisplayMetrics().xdpi;
                                                                GestureTracker.setCmScaleY(xdpi);
                                                            }
                                                            // Edge detection for statistics: a mostly horizontal
                                                            // step while the page is at a horizontal end is
                                                            // reported as edge scroll or edge fling by
                                                            // direction.
                                                            int edgeDelta = mLastTouchX - scrollDx - mEdgeOffset;
                                                            getScrollX();
                                                            int edgeWidth = mEdgeWidth;
                                                            getViewWidth();
                                                            int atEdge;
                                                            if (getScrollX() == 0 && edgeDelta > 0
                                                                    || getScrollX() == maxX && edgeDelta < 0) {
                                                                atEdge = 1;
                                                            } else {
                                                                atEdge = 0;
                                                            }
                                                            if (atEdge != 0 && scrollDx > 0 && scrollDy >= -2 && scrollDy <= 2) {
                                                                mGestureTracker.dispatchScroll(Math.abs(trackerVelocityX), Math.abs(scrollDx));
                                                            } else if (atEdge != 0 && scrollDx < 0 && scrollDy >= -2 && scrollDy <= 2) {
                                                                mGestureTracker.dispatchFling(Math.abs(trackerVelocityX), Math.abs(scrollDx));
                                                            }
                                                        }
                                                        // Pins the target to the page bounds and keeps only
                                                        // the part of the step that can really be applied.
                                                        int pinnedDx = pinLocX(scrollX + scrollDx) - scrollX;
                                                        if (scrollDx == pinnedDx) {
                                                            pinnedDx = scrollDx;
                                                        }
                                                        int pinnedDy = pinLocY(scrollY + scrollDy) - scrollY;
                                                        if (scrollDy == pinnedDy) {
                                                            pinnedDy = scrollDy;
                                                        }
                                                        int accumX = mAccumDx + pinnedDx;
                                                        int accumY = mAccumDy + pinnedDy;
                                                        int slopLimit = mTouchSlopSquare * 2;
                                                        // Reversal jitter filter. After scrolling has
                                                        // started, reversed steps are held while their
                                                        // accumulated squared length stays under 2 *
                                                        // mTouchSlopSquare. With a slop square of 64 the
                                                        // limit is 128: steps of 5 px are held until the
                                                        // third (15² = 225); only that step is applied, and
                                                        // the held ones are dropped.
                                                        if (mScrollAxis == 0 && mScrollingStarted
                                                                && (accumX * accumX + accumY * accumY < slopLimit || mScrollAxis != 0)) {
                                                            if (accumX * accumX + accumY * accumY < slopLimit && mScrollAxis == 0) {
                                                                // While held, the remembered direction is replaced
                                                                // by the new step if the previous one was tiny
                                                                // (under 3 px) and this one is four times larger, or
                                                                // if the held total has outgrown a step over half
                                                                // the slop.
                                                                if (Math.abs(mLastDy) < 3
                                                                        && Math.abs(pinnedDy) >= Math.abs(mLastDy) * 4
                                                                        || Math.abs(mAccumDy) > Math.abs(mLastDy)
                                                                        && Math.abs(mLastDy) > mTouchSlop / 2) {
                                                                    mLastDy = pinnedDy;
                                                                }
                                                                mAccumDx += pinnedDx;
                                                                mAccumDy += pinnedDy;
                                                            }
                                                        } else {
                                                            // The first scroll of a drag moves only a quarter of
                                                            // the step, which eases the start; full steps
                                                            // follow.
                                                            if (!mScrollingStarted) {
                                                                if (pinnedDx != 0 || pinnedDy != 0) {
                                                                    scrollByClamped(pinnedDx / 4, pinnedDy / 4, scrollX, scrollY, maxX, maxY);
                                                                }
                                                                if (pinnedDy > pinnedDx) {
                                                                    mScrollAxis = 2;
                                                                } else {
                                                                    mScrollAxis = 1;
                                                                }
                                                            } else if (pinnedDx != 0 || pinnedDy != 0) {
                                                                scrollByClamped(pinnedDx, pinnedDy, scrollX, scrollY, maxX, maxY);
                                                            }
                                                            int scrolled = scrollX == getScrollX()
                                                                    && scrollY == getScrollY() ? 0 : 1;
                                                            // Starting to scroll cancels queued touch events
                                                            // unless the move is horizontal-leaning with no lock
                                                            // counter or step count pending.
                                                            if (!mScrollingStarted) {
                                                                if (!mVerticalLock || mLockCounter > 0 || mAccumulatedSteps > 0) {
                                                                    mTouchEventQueue.cancelPending();
                                                                }
                                                                mScrollingStarted = true;
                                                            }
                                                            getFlipHandler().onScroll(trackerVelocityX, trackerVelocityY);
                                                            if (WebSettings.getInstance()
                                                                    .getBoolValue("Performance_Collect_Switch")
                                                                    && !mTouchActive) {
                                                                mGestureTracker.resetToTouch();
                                                            }
                                                            // Applied steps become the new direction reference
                                                            // and clear the held jitter; zero velocities do not
                                                            // overwrite the last known ones.
                                                            if (pinnedDx != 0) {
                                                                mAccumDx = 0;
                                                                mLastDx = pinnedDx;
                                                            }
                                                            if (pinnedDy != 0) {
                                                                mAccumDy = 0;
                                                                mLastDy = pinnedDy;
                                                            }
                                                            if (trackerVelocityX != 0) {
                                                                mLastVelX = trackerVelocityX;
                                                            }
                                                            if (trackerVelocityY != 0) {
                                                                mLastVelY = trackerVelocityY;
                                                            }
                                                            // The first movement per touch tells the core
                                                            // scrolling has begun, raises priorities and, when
                                                            // the core allows it, pauses its drawing; endScroll
                                                            // or onZoomEnd reverses each of these.
                                                            if (!mPendingPriority && scrolled != 0) {
                                                                mPendingPriority = true;
                                                                WebViewCoreEx.setScrolling(true);
                                                                if (isScrollOptimizable()) {
                                                                    setThreadPriorities(true);
                                                                    if (!mCoreScrolling && canOptimizeScroll()) {
                                                                        WebViewCore.pauseDrawing(mWebViewCore);
                                                                        mCoreScrolling = true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    keepTouchPoint = 1;
                                                }
                                                // Without built-in zoom controls, the custom
                                                // controls appear while the scale is not at a limit,
                                                // and each move restarts their hide timer.
                                                if (!getSettings().getBuiltInZoomControls()) {
                                                    boolean showZoomControls;
                                                    if (!mZoomManager.isScaleAtLimit(mZoomManager.getScale())) {
                                                        showZoomControls = true;
                                                    } else {
                                                        showZoomControls = false;
                                                    }
                                                    if (mZoomControls != null && showZoomControls) {
                                                        if (mZoomControls.getVisibility() == 0) {
                                                            mPrivateHandler.removeCallbacks(mZoomControlsHider);
                                                        } else {
                                                            mZoomControls.setVisibility(0);
                                                        }
                                                        mPrivateHandler.postDelayed(mZoomControlsHider, sZoomControlsTimeout);
                                                    }
                                                }
                                            }
                                        }
                                        if (dragStarted != 0) {
                                            mTouchActive = true;
                                            mHasMoved = true;
                                        }
                                        // Moving the anchor back by the consumed view distance
                                        // carries over the remainder left by floor. At scale 2, a
                                        // 3 px step becomes 1 content px, or 2 view px, so the
                                        // anchor moves from 300 to 298 and the leftover 1 px
                                        // counts in the next step.
                                        if (keepTouchPoint != 0) {
                                            mLastTouchX = touchX;
                                            mLastTouchY = touchY;
                                            if (deltaX != 0) {
                                                mDragStartX = touchX;
                                            }
                                            if (deltaY != 0) {
                                                mDragStartY = touchY;
                                            }
                                        } else {
                                            int viewDx = contentToViewDimension((int) Math.floor(deltaX * mZoomManager.getInverseScale()));
                                            int viewDy = contentToViewDimension((int) Math.floor(deltaY * mZoomManager.getInverseScale()));
                                            if (mLastTouchX != previousTouchX || mLastTouchY != previousTouchY) {
                                                mLastTouchX = previousTouchX;
                                                mLastTouchY = previousTouchY;
                                            }
                                            mLastTouchX -= viewDx;
                                            mLastTouchY -= viewDy;
                                        }
                                        mUserScroll = true;
                                        // Swipe statistics: windows older than 5000 ms are closed;
                                        // after 300 ms, each kind of step is reported once per
                                        // window.
                                        if (mSwipeActive && keepTouchPoint != 0) {
                                            long elapsed = eventTime - mLongPressStart;
                                            if (elapsed > 5000L) {
                                                mSwipeActive = false;
                                            } else if (elapsed > 300L) {
                                                if (!mSwipeLogged1 && Math.abs(deltaX) >= Math.abs(deltaY)) {
                                                    WebStatManager.getInstance().reportGeneral("finzo_04");
                                                    mSwipeLogged1 = true;
                                                }
                                                if (!mSwipeLogged2 && Math.abs(deltaY) >= Math.abs(deltaX) && deltaY < 0) {
                                                    WebStatManager.getInstance().reportGeneral("finzo_05");
                                                    mSwipeLogged2 = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        // A cancel during a drag springs back to the valid range before the touch
                        // is cancelled.
                        case 3:
                            if (mTouchMode == 3) {
                                mScroller.springBack(getScrollX(), getScrollY(), computeMaxScrollX(), computeMaxScrollY());
                                invalidate();
                            }
                            cancelTouch();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            case 3:
                // Long press: sends the last hit point to the core, then performs the view long
                // click, but only when a hit test result exists.
                if (mHitTestResult != null) {
                    if (mWebViewCore != null) {
                        mWebViewCore.postMessageWithThreeArgs(907, mLastHitTest.mHitTestX, mLastHitTest.mHitTestY);
                    }
                    performLongClick();
                }
                break;
            case 4:
                // An intent URL on the hit target is opened with a click sound; otherwise view
                // mode 1 fits the width unless the scale is fixed.
                if (mLastHitTest != null && mLastHitTest.mIntentUrl != null) {
                    playSoundEffect(0);
                    mWebViewProxy.openUrl(mLastHitTest.mIntentUrl);
                    break;
                }
                if (getViewMode() == 1 && mLastHitTest != null && !mZoomManager.isFixedScale()) {
                    mZoomManager.zoomToFitWidth();
                }
                break;
            case 5:
                mLastTouchX = Math.round(event.getX());
                mLastTouchY = Math.round(event.getY());
                // Double tap on an editable target sends the point to the core instead of zooming;
                // a target that disables scaling ignores the double tap.
                if (mLastHitTest != null && mLastHitTest.mEditable && mWebViewCore != null) {
                    Point point = new Point(mLastHitTest.mHitTestX, mLastHitTest.mHitTestY);
                    mWebViewCore.sendMessageWithObj(555, point);
                    break;
                }
                if (mHitTestResult != null && mHitTestResult.mExtra.mDisableScale) {
                    break;
                }
                mZoomManager.onDoubleTap(mLastTouchX, mLastTouchY);
                break;
            default:
                break;
        }
    }

    /**
     * A null test clears the result. Otherwise the extra holds the link URL for types 1 and 7, the
     * image URL for 5 and 8, and for other types the intent URL if there is one.
     */
    void setHitTestResult(WebViewCore.WebKitHitTest test) {
        if (test == null) {
            mHitTestResult = null;
        } else {
            mHitTestResult = new HitTestResult();
            mHitTestResult.mExtra = test.mHitTestResultExtra;
            mHitTestResult.setType(test.mHitTestResultExtra.mNodeType);
            mHitTestResult.setImageUrl(test.mImageUrl);
            mHitTestResult.setLinkUrl(test.mLinkUrl);
            switch (mHitTestResult.getType()) {
                case 1:
                case 7:
                    mHitTestResult.setExtra(test.mLinkUrl);
                    break;
                case 5:
                case 8:
                    mHitTestResult.setExtra(test.mImageUrl);
                    break;
                default:
                    if (test.mIntentUrl != null) {
                        mHitTestResult.setExtra(test.mIntentUrl);
                    }
                    break;
            }
        }
    }

    /**
     * true shows the input picker; false treats the tap as a double tap at the last touch point.
     */
    void handleInputTap(boolean showPicker) {
        if (showPicker) {
            showInputPicker();
        } else {
            mZoomManager.onDoubleTap(mLastTouchX, mLastTouchY);
        }
    }

    /**
     * Arrays are kept as given, not copied, and drawn on the next onDraw while find is up.
     */
    void setFindMatches(Rect[] boundsRects, int[] layerIds) {
        mBoundsRects = boundsRects;
        mLayerIds = layerIds;
        invalidate();
    }

    /**
     * Pages up when the last touch, minus the title height, lies in the upper half of the view,
     * and down otherwise.
     */
    void pageByTouchPosition() {
        if (mLastTouchY - getTitleHeight() < getHeight() / 2) {
            pageUp(false);
        } else {
            pageDown(false);
        }
    }

    void clearHighlight(int data) {
        nativeOnHighlightEvent(6, -1, -1, data);
    }

    void showHighlight(WebViewCore.WebKitHitTest test) {
        if (test != null) {
            nativeOnHighlightEvent(6, 0, 0, test.mNativeHighlightData);
        }
    }

    void notifySelectionChanged() {
        mWebViewProxy.onSelectionChanged();
    }

    /**
     * Always returns false; it exists to clear the scroll-started flag.
     */
    boolean resetScrollStarted() {
        mScrollingStarted = false;
        return false;
    }

    /**
     * Tunes scrolling for the device. The default is 1.3/0.7, or 0.7/0.3 when the axis scroller
     * mode is on; screens with a 720 px short side or 1280 px long side use 1.0/0.3 if large, else
     * 0.8/0.6 (0.6/0.4 in axis mode) and set mHighResScreen.
     */
    private WebViewEx(Context context, AttributeSet attrs, int defStyle, byte unused) {
        super(context, attrs, defStyle, (byte) 0);
        mSelectionController = new TextSelectionHandler(this, mWebViewCore);
        CanvasIdProvider.init();
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Assigns mTouchSlop inside the expression; the swipe slop is four touch slops.
        mSwipeSlop = (int) ((mTouchSlop = vc.getScaledTouchSlop()) * 4.0F);
        if (AxisScroller.getScrollMode()) {
            mScrollScale = 0.7F;
            mTouchScale = 0.3F;
        } else {
            mScrollScale = 1.3F;
            mTouchScale = 0.7F;
        }
        int maxSide = DeviceInfo.getScreenMaxSide();
        if (DeviceInfo.getScreenMinSide() >= 720 || maxSide >= 1280) {
            if (DeviceInfo.isLargeScreen()) {
                mScrollScale = 1.0F;
                mTouchScale = 0.3F;
            } else {
                if (AxisScroller.getScrollMode()) {
                    mScrollScale = 0.6F;
                    mTouchScale = 0.4F;
                } else {
                    mScrollScale = 0.8F;
                    mTouchScale = 0.6F;
                }
                mHighResScreen = true;
            }
        }
        // Fling limits scale with mScrollScale, the minimum divided and the maximum multiplied.
        // With a system maximum of 8000 and scale 1.3, the cap is 10400, with levels at 2080, 4160
        // and 8320; a system friction of 0.015 at touch scale 0.6 becomes 0.009.
        float friction = ViewConfiguration.getScrollFriction();
        float flingV = vc.getScaledMinimumFlingVelocity();
        float maxFlingV = vc.getScaledMaximumFlingVelocity();
        mMinFlingVelocity = (int) (flingV / mScrollScale);
        mMaxFlingVelocity = (int) (mScrollScale * maxFlingV);
        mFlingVelocityLow = (int) (mMaxFlingVelocity * 0.2F);
        mFlingVelocityMid = (int) (mMaxFlingVelocity * 0.4F);
        mFlingVelocityHigh = (int) (mMaxFlingVelocity * 0.8F);
        mFrictionValue = mFriction = mTouchScale * friction;
        // The scroller may not exist yet at this point, so the friction is applied only if it
        // does.
        if (mScroller != null) {
            mScroller.setFriction(mFriction);
        }
        if (DebugLog.enabled) {
            String log = "doFling " + Build.MODEL + ", velocity=" + mMinFlingVelocity + "(" + flingV + " / " + mScrollScale + ") ~ "
                    + mMaxFlingVelocity + "(" + maxFlingV + " * " + mScrollScale + "), low=" + mFlingVelocityLow + " mid="
                    + mFlingVelocityMid + " high=" + mFlingVelocityHigh + ", friction=" + mFrictionValue + "(" + friction
                    + " * " + mTouchScale + ")";
        }
        updateColors(false);
        initScrollBarFields();
    }

    public WebViewEx(Context context) {
        this(context, null);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, (byte) 0);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        // The default style comes from a color resource id that the kit singleton looks up by
        // name.
        this(context, attrs, UCMobileWebKit.getInstance().getColorResourceId("android.internal.R.attr."));
    }

    /**
     * Walks up the superclasses to View to reach mPrivateFlags reflectively. Lookup failures are
     * swallowed, and without the field, in debug mode, or on API 10 and below, draw() skips the
     * flag check.
     */
    private void initScrollBarFields() {
        Class superclass;
        for (superclass = getClass().getSuperclass(); superclass != null && superclass.getName() != View.class.getName(); superclass = superclass.getSuperclass()) {}
        if (superclass != null) {
            try {
                mPrivateFlagsField = superclass.getDeclaredField("mPrivateFlags");
                if (mPrivateFlagsField != null) {
                    mPrivateFlagsField.setAccessible(true);
                }
            } catch (Exception e) {}
        }
        if (mPrivateFlagsField == null || UCMobileWebKit.isDebugMode() || Build.VERSION.SDK_INT <= 10) {
            mSkipFlagCheck = true;
        }
    }

    /**
     * Releases the shared cache renderer and listeners, ends any zoom, scroll and animation state,
     * and restores priorities before the base class tears down.
     */
    @Override
    public void destroy() {
        releaseRendering();
        resetCacheOwner();
        getBottomBar().removeLayoutListener();
        onZoomEnd();
        cancelScrollState();
        finishScrollAnimation();
        super.destroy();
    }

    /**
     * Only stores the color; onDraw and nativeDraw paint it, and the View background is left
     * untouched.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.mBackgroundColor = color;
    }

    /**
     * Theme changes reload colors and push a layer update; any failure is swallowed.
     */
    @Override
    public final void onThemeChanged() {
        try {
            updateColors(true);
        } catch (Exception e) {}
    }

    /**
     * Debug mode makes this a no-op. Otherwise viewport updates are held off and the shared cache
     * renderer is released before drawing is skipped, so the cache is not left owned by a
     * suspended view.
     */
    public final void suspendCacheDrawing() {
        if (!UCMobileWebKit.isDebugMode()) {
            mSkipDrawingLater = true;
            resetCacheOwner();
            mSkipDrawing = true;
        }
    }

    /**
     * Undoes suspendCacheDrawing and invalidates so the view redraws at once; also a no-op in
     * debug mode.
     */
    public final void resumeCacheDrawing() {
        if (!UCMobileWebKit.isDebugMode()) {
            mSkipDrawingLater = false;
            mSkipDrawing = false;
            invalidate();
        }
    }

    /**
     * Returns a copy made under mPointLock and fills the size on first use; if the kit is not
     * ready the size stays zero and the next call tries again.
     */
    @Override
    public final Point getScreenSize() {
        Point point = new Point(0, 0);
        synchronized (mPointLock) {
            if (mScreenSize.x == 0 || mScreenSize.y == 0) {
                updateScreenSize();
            }
            point.set(mScreenSize.x, mScreenSize.y);
        }
        return point;
    }

    @Override
    protected final void onScreenSizeChanged() {
        synchronized (mPointLock) {
            updateScreenSize();
        }
    }

    /**
     * The caller must hold mPointLock. The device width and height are stored straight when the
     * current screen width is the smaller side, and swapped otherwise.
     */
    private void updateScreenSize() {
        UCMobileWebKit webKit = UCMobileWebKit.getInstance();
        if (webKit != null) {
            int width = webKit.getDeviceWidth();
            int height = webKit.getDeviceHeight();
            if (webKit.getScreenWidth() < webKit.getScreenHeight()) {
                mScreenSize.set(width, height);
            } else {
                mScreenSize.set(height, width);
            }
        }
    }

    /**
     * Needs both the kit and a core. A non-zero background is replaced by the theme's, the find
     * colors follow night mode, and the scrollbar thumbs are swapped through View.mScrollCache by
     * reflection, with failures ignored. With updateLayer, a visible view asks the core for
     * message 603; a hidden one schedules a frame timeout.
     */
    private void updateColors(boolean updateLayer) {
        UCMobileWebKit webKit = UCMobileWebKit.getInstance();
        if (webKit != null && mWebViewCore != null) {
            if (mBackgroundColor != 0) {
                setBackgroundColor(webKit.getColorResource("webviewBg"));
            }
            if (mSelectionController != null) {
                mSelectionController.reloadColors();
            }
            if (getSettings().sysInfoGetBool("IsNightMode")) {
                mStrokeColor = sNightStrokeColor;
                mFillColor = sNightFillColor;
            } else {
                mStrokeColor = webKit.getColorResource("textSearchBorder");
                mFillColor = webKit.getColorResource("textSearchFilled");
            }
            if (mFastScrollHandle != null) {
                mFastScrollHandle.refreshDrawable();
            }
            try {
                Field declaredField = View.class.getDeclaredField("mScrollCache");
                declaredField.setAccessible(true);
                Object scrollCache = declaredField.get(this);
                if (scrollCache != null) {
                    Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
                    scrollBarField.setAccessible(true);
                    Object scrollBar = scrollBarField.get(scrollCache);
                    Class scrollBarClass = scrollBar.getClass();
                    scrollBarClass.getMethod("setVerticalThumbDrawable", Drawable.class)
                            .invoke(scrollBar, UCMobileWebKit.getInstance().getDrawableResource("page_scrollbar"));
                    scrollBarClass.getMethod("setHorizontalThumbDrawable", Drawable.class)
                            .invoke(scrollBar, UCMobileWebKit.getInstance().getDrawableResource("page_scrollbar"));
                }
            } catch (Exception e) {}
            if (updateLayer) {
                WebViewCore webViewCore = getWebViewCore();
                if (webViewCore != null) {
                    if (isVisibleToUser()) {
                        webViewCore.sendMessageWhat(603);
                    } else {
                        webViewCore.scheduleFrameTimeout();
                        if (UCMobileWebKit.isDebugMode()) {
                            nativeClearSurfaceCollections(mNativeClass);
                        }
                    }
                }
            }
        }
    }

    public final boolean isTouchActive() {
        return mTouchActive;
    }

    public final boolean isEditingSelection() {
        return mSelectionController.isActive() && mSelectionController.isCollapsed();
    }

    public final int getTextGeneration() {
        return mTextGeneration;
    }

    @Override
    public final void setOverlayHidden(boolean hidden) {
        this.mOverlayHidden = hidden;
    }

    /**
     * Paired with restoreZoomState, which puts these values back once while mRestoreScroll is set.
     */
    @Override
    protected final void saveZoomState() {
        mSavedZoom = mZoomManager.getScale();
        mSavedMinZoom = mMinZoomScale;
        mSavedMaxZoom = mMaxZoomScale;
        mSavedScrollX = getScrollX();
        mSavedScrollY = getScrollY();
        mRestoreScroll = true;
    }

    @Override
    protected final float getSavedZoomScale() {
        return mSavedZoom;
    }

    /**
     * Any non-zero mode first drops the current selection without copying it; without a core,
     * nothing happens.
     */
    public final void setSelectionMode(int mode) {
        if (mWebViewCore != null) {
            if (mode != 0) {
                mSelectionController.stopSelection(false);
            }
            mWebViewCore.postMessageWithThreeArgs(911, mode, 0);
        }
    }

    /**
     * Returns whether a selection was active before it was stopped, with copying requested.
     */
    @Override
    public final boolean copySelection() {
        nativeOnHighlightEvent(7, 0, 0, 0);
        boolean copied = mSelectionController.isActive();
        mSelectionController.stopSelection(true);
        return copied;
    }

    /** Selects the whole page, as the free menu's select all (40007). */
    public final void selectAll() {
        mSelectionController.syncSelectionState();
    }

    @Override
    public final void clearSelection() {
        nativeOnHighlightEvent(7, 0, 0, 0);
        mSelectionController.stopSelection(false);
    }

    /**
     * Empty text is ignored; a null text throws on length().
     */
    public final void insertText(String text) {
        if (text.length() > 0 && mWebViewCore != null && getInputEditor() != null) {
            getInputEditor().insertText(text);
        }
    }

    /**
     * Modes 1 and 2 need synchronous native drawing; the mode is also sent to the core so both
     * sides agree.
     */
    public final void setDrawMode(int drawMode) {
        this.mDrawMode = drawMode;
        nativeSetNeedsSyncDraw(mNativeClass, this.mDrawMode == 2 || this.mDrawMode == 1);
        if (mWebViewCore != null) {
            mWebViewCore.sendMessageWithTwoArgs(919, this.mDrawMode);
        }
    }

    @Override
    protected final void updateSyncDraw() {
        nativeSetNeedsSyncDraw(mNativeClass, mDrawMode == 2 || mDrawMode == 1);
    }

    public final int getDrawMode() {
        return mDrawMode;
    }

    public final WebViewInputController getInputController() {
        return mInputController;
    }

    /**
     * Created lazily and reused for the life of the view.
     */
    ImeScrollHelper getBottomBar() {
        if (mImeScrollHelper == null) {
            mImeScrollHelper = new ImeScrollHelper(this);
        }
        return mImeScrollHelper;
    }

    public final Rect getSelectionBounds() {
        return mSelectionController.getActiveHandleRect();
    }

    public final Rect getScrollingFrameRect() {
        return mScrollingFrameRect;
    }

    public final void dismissInputPicker() {
        hideInputPicker();
    }

    InputEditor getInputEditor() {
        return mInputController != null ? mInputController.getTextInputBridge() : null;
    }

    /**
     * The controller is created on the first call. The editor it returns, which may be null, is
     * both the connection and the filler of outAttrs.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (mInputController == null) {
            mInputController = new WebViewInputController(this, mWebViewCore);
        }
        if (getInputEditor() != null) {
            getInputEditor().initEditorInfo(outAttrs);
        }
        return getInputEditor();
    }

    @Override
    protected final void sendZoomScale(float scale) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(900, Float.valueOf(scale));
        }
    }

    /**
     * Maps the d-pad keys to View focus directions (up 33, down 130, left 17, right 66) and Tab to
     * forward or backward focus. A direction with no focus target becomes 0. Key down plays the
     * matching navigation sound and is sent as 103; other actions are sent as 104.
     */
    @Override
    protected final void sendKeyEvent(KeyEvent event) {
        int soundEffect = 2;
        int focusDirection;
        switch (event.getKeyCode()) {
            case 19:
                focusDirection = 33;
                break;
            case 20:
                focusDirection = 130;
                break;
            case 21:
                focusDirection = 17;
                break;
            case 22:
                focusDirection = 66;
                break;
            case 61:
                if (event.isShiftPressed()) {
                    focusDirection = 1;
                    break;
                }
                focusDirection = 2;
                break;
            default:
                focusDirection = 0;
                break;
        }
        if (focusDirection != 0) {
            try {
                if (focusSearch(focusDirection) == null) {
                    focusDirection = 0;
                }
            } catch (IllegalArgumentException e) {}
        }
        int inputEvent = 104;
        if (event.getAction() == 0) {
            inputEvent = 103;
            switch (event.getKeyCode()) {
                case 19:
                    break;
                case 20:
                    soundEffect = 4;
                    break;
                case 21:
                    soundEffect = 1;
                    break;
                case 22:
                    soundEffect = 3;
                    break;
                default:
                    soundEffect = 0;
                    break;
            }
            if (soundEffect != 0) {
                playSoundEffect(soundEffect);
            }
        }
        if (mInputController != null) {
            mInputController.sendMessageToCore(inputEvent, focusDirection, event);
        }
    }

    /**
     * With the keyboard up and a changed height, the bottom field is moved by the difference:
     * going from 100 to 150 sets it to getBottom() - 50.
     */
    public final void setBottomBarHeight(int height) {
        int oldHeight = getBottomBar().getBottomOffset();
        getBottomBar().resetOffsets();
        getBottomBar().setBottomOffset(height);
        if (height > 0) {
            getBottomBar().refreshScroll();
            if (getBottomBar().isKeyboardShown() && oldHeight != height) {
                setScrollFieldValue(getBottom() - (height - oldHeight));
                invalidate();
            }
        }
    }

    /**
     * Adds the keyboard overlap and the handle height to the base inset. A 600 px keyboard with a
     * 100 px title and 50 px offset adds 550, plus the handle height while a selection is active.
     * While mOffsetLatch is set, only the base inset applies.
     */
    @Override
    protected final int getScrollBottomInset() {
        int zero = 0;
        int inset;
        if (mOffsetLatch) {
            inset = super.getScrollBottomInset();
        } else {
            int offset = getBottomBar().getKeyboardHeight();
            int imeOffset = offset > 0 ? offset - getTitleHeight() + getBottomBar().getBottomOffset() : 0;
            int selOffset = mSelectionController.isActive() ? mSelectionController.getHandleHeight() : zero;
            inset = imeOffset + super.getScrollBottomInset() + selOffset;
        }
        return inset;
    }

    /**
     * The layout listener is added first so keyboard changes are tracked. A callback gets the
     * current text; date inputs hide the keyboard and open the date picker; others post message
     * 219.
     */
    @Override
    protected final void showInputPicker() {
        getBottomBar().addLayoutListener();
        if (mTextEditCallback != null) {
            String content = getInputEditor() != null ? getInputEditor().getEditable().toString() : "";
            mTextEditCallback.onEditStart(content);
        } else if (mInputController != null) {
            if (getInputEditor() != null && getInputEditor().getDateType() != DateFormatType.INVALID) {
                mInputController.hideSoftInput();
                mWebViewProxy.onShowDatePicker(true, getInputEditor().getDateType(), getInputEditor().getDateValue());
            } else {
                mPrivateHandler.sendEmptyMessageDelayed(219, 1L);
            }
        }
    }

    /**
     * Mirror of showInputPicker; the latch is cleared in every case so the next input starts with
     * fresh insets.
     */
    @Override
    protected final void hideInputPicker() {
        if (mTextEditCallback != null) {
            mTextEditCallback.onEditEnd();
        } else if (mInputController != null) {
            getBottomBar().setSuppressScroll(true);
            mWebViewProxy.onShowDatePicker(false, DateFormatType.INVALID, -1.0);
            mWebViewProxy.onPostMessage(1, Boolean.valueOf(true));
            getBottomBar().cancelDelayedCheck();
            mPrivateHandler.sendEmptyMessageDelayed(220, 1L);
        }
        mOffsetLatch = false;
    }

    public final void setTextEditCallback(TextEditCallback callback) {
        this.mTextEditCallback = callback;
    }

    public final TextEditCallback getTextEditCallback() {
        return mTextEditCallback;
    }

    /**
     * Draws the visible content at scale 1, for example into an offscreen canvas. On software
     * canvases the zoom draw filter is used while a fling or touch is moving, except during a drag
     * held still.
     */
    public final void drawFullContent(Canvas canvas) {
        RectF contentRect = new RectF();
        calcVisibleContentRect(contentRect);
        if (CanvasHelper.isGlCanvas(canvas)) {
            Rect viewport = mGlViewportValid ? mGlRectViewport : null;
            Rect viewRect = mGlViewportValid ? mViewRectViewport : null;
            CanvasHelper.drawGlFunction(canvas,
                    nativeCreateDrawGLFunction(mNativeClass, viewport, viewRect, contentRect, 1.0F, 1, mGlDrawState,
                            mGlZoomAnimating, mZoomManager.isZooming() || mZoomManager.isAnimating()));
        } else {
            DrawFilter drawFilter;
            boolean animating;
            if ((mScroller.isFinished() && mVelocityTracker == null || mTouchMode == 3 && mHeldMotionless == 2 ? 0 : 1) != 0) {
                drawFilter = this.mZoomFilter;
                animating = true;
            } else {
                drawFilter = null;
                animating = false;
            }
            canvas.setDrawFilter(drawFilter);
            canvas.getClipBounds(mTmpClip);
            canvas.getMatrix(mTmpMatrix);
            mTmpMatrix.getValues(mTmpMatrixValues);
            nativeDraw(canvas, contentRect, mBackgroundColor, 1, canvas.getWidth(), canvas.getHeight(), mTmpMatrixValues, false,
                    animating, CanvasIdProvider.getCanvasId(canvas));
            canvas.setDrawFilter(null);
        }
    }

    public final boolean isHandleVisible(int handleId) {
        return nativeIsHandleVisible(handleId);
    }

    public final void setCaretVisible(boolean visible) {
        nativeSetTextSelectionCaretVisibility(visible);
    }

    public final void getSelectionBoundingRect(Rect bounds) {
        nativeGetSelectionBoundingRect(bounds);
    }

    public final int getHandleLayerId(int handleId, Point pointOut, QuadF quadOut) {
        return nativeGetHandleLayerId(mNativeClass, handleId, pointOut, quadOut);
    }

    public final int getHandleLayerIdExtra(int handleId, Rect rectOut) {
        return nativeGetHandleLayerIdExtra(handleId, rectOut);
    }

    /**
     * Invalidates only when the value actually changes.
     */
    public final void setDrawHighlight(boolean draw) {
        if (this.mDrawHighlight != draw) {
            this.mDrawHighlight = draw;
            invalidate();
        }
    }

    /**
     * Stops the selection with copying requested and hides the input picker when the keyboard is
     * up.
     */
    @Override
    public final void dismissSelection() {
        mSelectionController.stopSelection(true);
        if (isBottomBarShown()) {
            hideInputPicker();
        }
    }

    public final void refreshSelection() {
        mSelectionController.updateHandleOffsets();
    }

    /**
     * Compares two steps axis by axis. A negative product on either axis gives 0 (reversal);
     * otherwise a positive X product gives 1, a positive Y product 2, and neither 3. (5,0) then
     * (3,0) gives 1, (0,5) then (0,3) gives 2, (5,0) then (-3,0) gives 0, and (0,0) then (3,3)
     * gives 3.
     */
    static int getTouchDirection(int x, int y, int lastX, int lastY) {
        return x * lastX >= 0 && y * lastY >= 0 ? x * lastX > 0 ? 1 : y * lastY > 0 ? 2 : 3 : 0;
    }

    public final void setTouchActive(boolean active) {
        this.mTouchActive = active;
    }

    public final boolean hasTouchMoved() {
        return mHasMoved;
    }

    /**
     * FlipGestureHandler's verdict for the current drag: false only while a horizontal flip may
     * start from it. Blocked until a drag says otherwise.
     */
    final void setFlipBlocked(boolean blocked) {
        mFlipBlocked = blocked;
    }

    public final boolean isFlipBlocked() {
        return mFlipBlocked;
    }

    private FlipGestureHandler getFlipHandler() {
        if (mFlipHandler == null) {
            mFlipHandler = new FlipGestureHandler(this);
        }
        return mFlipHandler;
    }

    /**
     * Clamps the new position to [0, range] on each axis and sends it to the frame (mode 10), the
     * layer (mode 9) or the view. Returns true when either axis was clamped: from 90, a step of 20
     * with range 100 lands at 100 and returns true.
     */
    private boolean scrollByClamped(int dx, int dy, int oldScrollX, int oldScrollY, int xRange, int yRange) {
        boolean clamped = false;
        computeHorizontalScrollRange();
        computeHorizontalScrollExtent();
        computeVerticalScrollRange();
        computeVerticalScrollExtent();
        int newScrollX = oldScrollX + dx;
        int newScrollY = oldScrollY + dy;
        int right = xRange + 0;
        int bottom = yRange + 0;
        int clampedX;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = 1;
        } else if (newScrollX < 0) {
            clampedX = 1;
            newScrollX = 0;
        } else {
            clampedX = 0;
        }
        int clampedY;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = 1;
        } else if (newScrollY < 0) {
            clampedY = 1;
            newScrollY = 0;
        } else {
            clampedY = 0;
        }
        if (mTouchMode == 10) {
            scrollFrameTo(newScrollX, newScrollY);
        } else if (mTouchMode == 9) {
            scrollLayerTo(newScrollX, newScrollY);
        } else {
            scrollTo(newScrollX, newScrollY);
        }
        return clampedX != 0 || clampedY != 0 ? true : clamped;
    }

    /**
     * While the scroller runs, its position is applied to the view or, for modes 9 and 10, clamped
     * to the layer or frame range. On the final step the position is pinned and the scroll is torn
     * down in order; the listener hears about every call, moving or not.
     */
    @Override
    public void computeScroll() {
        int rangeY = 0;
        TraceLogger.begin("computeScroll");
        if (mScroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            invalidate();
            if (!mScroller.isFinished()) {
                int rangeX;
                if (mTouchMode == 9) {
                    oldX = mScrollingLayerRect.left;
                    oldY = mScrollingLayerRect.top;
                    rangeX = mScrollingLayerRect.right;
                    rangeY = mScrollingLayerRect.bottom;
                } else if (mTouchMode == 10) {
                    oldX = getFrameScrollX();
                    oldY = getFrameScrollY();
                    rangeX = getFrameMaxScrollX();
                    rangeY = getFrameMaxScrollY();
                } else {
                    rangeX = 0;
                }
                if (mTouchMode == 10) {
                    scrollByClamped(x - oldX, y - oldY, oldX, oldY, rangeX, rangeY);
                } else if (mTouchMode == 9) {
                    scrollByClamped(x - oldX, y - oldY, oldX, oldY, rangeX, rangeY);
                } else {
                    scrollTo(x, y);
                }
            } else {
                if (mTouchMode == 10) {
                    scrollFrameTo(x, y);
                } else if (mTouchMode == 9) {
                    scrollLayerTo(x, y);
                } else {
                    setScrollXPinned(x);
                    setScrollYPinned(y);
                }
                if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch") && mScroller.isFinished()) {
                    if (getScrollY() != 0 && getScrollY() != computeMaxScrollY()) {
                        SwipeTracker.getInstance().onScrollUpdate(0, mScroller.getCurrY());
                    } else {
                        SwipeTracker.getInstance().onScrollUpdate(2, mScroller.getCurrY());
                    }
                }
                finishScrollAnimation();
                setIsScrolling(false);
                resumeWebCoreAfterScroll();
                if (!mBlockWebkitViewMessages) {
                    // rangeY is still 0 on this path, so with a selection active the paused core
                    // drawing is left paused.
                    endScroll(!mSelectionController.isActive() ? true : rangeY != 0);
                }
                notifyScrollEnd();
            }
        } else {
            super.computeScroll();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrolled(getScrollX(), getScrollY());
        }
        TraceLogger.end();
    }

    public final void sendListBoxChoices(int size, SparseBooleanArray choices) {
        mWebViewCore.postMessageWithAllArgs(123, size, 0, choices);
    }

    public final void sendListBoxChoice(int choice) {
        mWebViewCore.postMessageWithThreeArgs(124, choice, 0);
    }

    /**
     * -2 in place of a choice index tells the core the list box was cancelled.
     */
    public final void cancelListBox() {
        mWebViewCore.postMessageWithThreeArgs(124, -2, 0);
    }

    /**
     * Also clears the per-touch priority flag so the next touch can raise priorities again.
     */
    @Override
    protected final void cancelTouch() {
        super.cancelTouch();
        mSelectionController.onSelectionReleased();
        if (mPendingPriority) {
            mPendingPriority = false;
        }
    }

    /**
     * With no fling left running and no selection, a finished drag (mode 3 or 9) clears scroll
     * state and posts the scroll-end position.
     */
    @Override
    protected final void stopTouch() {
        super.stopTouch();
        if (mPendingPriority) {
            mPendingPriority = false;
        }
        if (mScroller.isFinished() && !mSelectionController.isActive() && (mTouchMode == 3 || mTouchMode == 9)) {
            cancelScrollState();
            setIsScrolling(false);
        }
        mSelectionController.onScrollFinished();
    }

    @Override
    protected final void startTouch(float x, float y, long eventTime) {
        super.startTouch(x, y, eventTime);
        mSelectionController.onScrollStarted();
    }

    public final void stopAutoScroll() {
        mAutoScrollX = 0;
        mAutoScrollY = 0;
        mSentAutoScrollMessage = false;
    }

    @Override
    protected final ScrollDelegate createHandler() {
        return new WebViewHandler(this);
    }

    /**
     * A multi-character event (key code 0 with characters) is sent as both a down and an up, and
     * counts as handled even without an input controller.
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        boolean handled = false;
        if (!mBlockWebkitViewMessages && keyCode == 0 && event.getCharacters() != null) {
            if (mInputController != null) {
                mInputController.sendMessageToCore(EventHub.KEY_DOWN, 0, event);
                mInputController.sendMessageToCore(EventHub.KEY_UP, 0, event);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Center, Enter and numpad Enter all act as the enter action.
     */
    @Override
    protected final boolean isEnterActionKey(int keyCode) {
        return keyCode == 23 || keyCode == 66 || keyCode == 160;
    }

    /**
     * Any key press ends a selection first. With debug keys on, key 5 toggles the debug overlay.
     * The first, non-repeated enter press schedules message 114 at one second, which the matching
     * key up cancels.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (this.mInputController != null) {
            WebViewInputController.onHardKeyDown();
        }
        if (mSelectionController.isActive()) {
            mSelectionController.stopSelection(false);
        }
        if (!mBlockWebkitViewMessages && mNativeClass != 0) {
            if (mDebugKeysEnabled && keyCode == 5) {
                mShowDebugOverlay = !mShowDebugOverlay;
                if (mShowDebugOverlay) {
                    invalidate();
                }
                handled = true;
            } else if (!event.isSystem() && !mWebViewProxy.isKeyBlocked()) {
                if (isEnterActionKey(keyCode)) {
                    switchOutDrawHistory();
                    if (event.getRepeatCount() == 0) {
                        if (mSelectionController.isActive()) {
                            return true;
                        }
                        mGotCenterDown = true;
                        mPrivateHandler.sendMessageDelayed(mPrivateHandler.obtainMessage(114), 1000L);
                    }
                }
                if (getSettings().getNavDump()) {
                    switch (keyCode) {
                        case 11:
                            dumpDisplayTree();
                            break;
                        case 12:
                        case 13:
                            dumpDomTree(keyCode == 12);
                            break;
                        case 14:
                        case 15:
                            dumpRenderTree(keyCode == 14);
                            break;
                        default:
                            break;
                    }
                }
                sendKeyEvent(event);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Key 5 on a hit of type 2 starts a dial intent with the hit's extra as the URI. An enter
     * release during a selection only ends the selection.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (this.mInputController != null) {
            WebViewInputController.onHardKeyUp();
        }
        if (!mBlockWebkitViewMessages && mNativeClass != 0) {
            if (keyCode == 5 && mHitTestResult != null && mHitTestResult.getType() == 2) {
                String text = mHitTestResult.getExtra();
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(text));
                getContext().startActivity(intent);
                handled = true;
            } else if (!event.isSystem() && !mWebViewProxy.isKeyBlocked()) {
                if (isEnterActionKey(keyCode)) {
                    mPrivateHandler.removeMessages(114);
                    mGotCenterDown = false;
                    if (mSelectionController.isActive()) {
                        mSelectionController.stopSelection(false);
                        return true;
                    }
                }
                sendKeyEvent(event);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Only acts when the native side exists, the view is clickable, and a queue exists. The fast
     * scroll handle gets first pick; other events are queued with the scroll offset less the title
     * height and the inverse scale.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (mNativeClass != 0 && (isClickable() || isLongClickable()) && mTouchEventQueue != null) {
            if (isFocusable() && isFocusableInTouchMode() && !isFocused()) {
                requestFocus();
            }
            if (mFastScrollHandle != null && mFastScrollHandle.onTouchEvent(event)) {
                handled = true;
            } else if (mTouchEventQueue.enqueue(event, getScrollX(), getScrollY() - getTitleHeight(), mZoomManager.getInverseScale())) {
                mTouchEventQueue.process();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Visible only if the view and every ViewGroup ancestor are VISIBLE; the walk stops at the
     * first parent that is not a ViewGroup.
     */
    @Override
    public final boolean isVisibleToUser() {
        boolean visible = super.isVisibleToUser();
        if (visible) {
            visible = getVisibility() == 0;
            if (visible) {
                for (ViewParent parent = getParent(); parent != null && parent instanceof ViewGroup; parent = parent.getParent()) {
                    visible = ((ViewGroup) parent).getVisibility() == 0;
                    if (!visible) {
                        return visible;
                    }
                }
            }
        }
        return visible;
    }

    /**
     * A view that is VISIBLE but hidden by an ancestor is reported to the core as INVISIBLE (4);
     * any hidden state also cancels scrolling and releases the shared cache.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (Build.VERSION.SDK_INT >= 8) {
            super.onVisibilityChanged(changedView, visibility);
        }
        boolean visible = isVisibleToUser();
        PauseRegistry.notifyVisibilityChanged(this, visible);
        if (visibility == 0 && !visible) {
            visibility = 4;
        }
        if (visibility != 0) {
            cancelScrollState();
        }
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(500, visibility);
        }
        if (visibility != 0) {
            resetCacheOwner();
        }
    }

    /**
     * On stop, the scroll-end position is posted in content coordinates with the visible title
     * height added, so the core sees the top of the visible content.
     */
    @Override
    protected final void setIsScrolling(boolean scrolling) {
        nativeSetIsScrolling(scrolling);
        if (mWebViewCore != null && !scrolling) {
            mScrollEndToken = new Point(viewToContentX(getScrollX()),
                    viewToContentY(getScrollY() + getVisibleTitleHeight()));
            mWebViewCore.postMessageWithArgsAndObj(916, 0, mScrollEndToken);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mFastScrollHandle != null) {
            mFastScrollHandle.onScrollChanged(t);
        }
        if (getBottomBar().enabled) {
            getBottomBar().ensureListener();
        }
        if (mSelectionController.isHandleVisible()) {
            mSelectionController.requestSelectionBounds(false);
        }
    }

    /**
     * The cache needs drawing allowed and not skipped, draw mode other than 1, and no hidden
     * overlay, and the content must reach 1.005 view heights unless mode is 2 or view mode 1.
     * Content 1000 px tall in a 1280 px view is too short (1000 < 1286.4).
     */
    private boolean canUseCacheDraw() {
        return sAllowDrawing && !mSkipDrawing && mDrawMode != 1
                && (2 == mDrawMode || getViewMode() == 1 || !(contentToViewDimension(mContentHeight) < 1.005 * getHeight()))
                && !mOverlayHidden;
    }

    private void resetCacheOwner() {
        UCMobileWebKit.getInstance().getGlRenderer().releaseIfOwner(this);
    }

    private void addDirtyRect(int left, int top, int right, int bottom) {
        CacheDrawer renderer = UCMobileWebKit.getInstance().getGlRenderer();
        if (renderer.isOwnedBy(this)) {
            renderer.addDirtyRect(left, top, right, bottom);
        }
    }

    /**
     * The region is first clipped to non-negative coordinates. Each rect is invalidated in content
     * units and marked dirty in the cache at the current scale, using floor and ceil so partial
     * pixels are covered: (10,10,21,21) at scale 1.5 becomes (15,15,32,32).
     */
    @Override
    final void invalidateContentRegion(Region region) {
        if (sAllowDrawing) {
            region.op(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, Region.Op.INTERSECT);
            RegionIterator iterator = new RegionIterator(region);
            Rect rect = new Rect();
            float scale = mZoomManager.getScale();
            while (iterator.next(rect)) {
                viewInvalidate(rect.left, rect.top, rect.right, rect.bottom);
                addDirtyRect((int) Math.floor(rect.left * scale), (int) Math.floor(rect.top * scale),
                        (int) Math.ceil(rect.right * scale), (int) Math.ceil(rect.bottom * scale));
            }
        }
    }

    /**
     * Skipped while drawing is suspended, except in debug mode. The cache's dirty bounds are
     * turned into content units, with +1 to cover truncation, and the update's dirty region is
     * trimmed to them: (0,0,300,450) at scale 1.5 becomes (0,0,201,301).
     */
    @Override
    final void applyViewportState(ViewportState viewState, boolean wasVisible) {
        if (!mSkipDrawingLater || UCMobileWebKit.isDebugMode()) {
            super.applyViewportState(viewState, wasVisible);
            if (sAllowDrawing) {
                if (viewState.fullInvalidate) {
                    CacheDrawer renderer = UCMobileWebKit.getInstance().getGlRenderer();
                    if (renderer.isOwnedBy(this)) {
                        renderer.markAllDirty();
                    }
                    invalidate();
                }
                Rect rect = UCMobileWebKit.getInstance().getGlRenderer().getDirtyBounds();
                rect.set((int) (rect.left / mZoomManager.getScale()), (int) (rect.top / mZoomManager.getScale()),
                        (int) (rect.right / mZoomManager.getScale()) + 1, (int) (rect.bottom / mZoomManager.getScale()) + 1);
                viewState.dirtyRegion.op(rect, Region.Op.INTERSECT);
                invalidateContentRegion(viewState.dirtyRegion);
            }
        }
    }

    /**
     * Paints only the background until native content or a history picture exists. Otherwise it
     * draws the content below the title bar, then the find overlay and the fast scroll handle, and
     * sends draw timing to the core once when asked.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        long time = System.currentTimeMillis();
        if (!inFullScreenMode()) {
            if (mNativeClass == 0) {
                canvas.drawColor(mBackgroundColor);
            } else if ((mContentWidth | mContentHeight) == 0 && mHistoryPicture == null) {
                canvas.drawColor(mBackgroundColor);
            } else {
                TraceLogger.begin("WebView.Draw");
                serviceScriptedAnimations(true);
                if (CanvasHelper.isGlCanvas(canvas)) {
                    mZoomManager.prepareGlDraw();
                } else {
                    mWebViewCore.endDrawSection();
                }
                int canvasSaveId = canvas.save();
                canvas.translate(0.0F, getTitleHeight());
                drawContent(canvas);
                canvas.restoreToCount(canvasSaveId);
                if (mDebugKeysEnabled && mShowDebugOverlay) {
                    invalidate();
                }
                WebViewCore.resetDrawFlag();
                // Each match is grown by 2 px, mapped through its layer into view space and
                // merged, so neighbouring matches share one outline. The outline is filled and
                // then stroked with rounded corners scaled to the zoom.
                if (mFindIsUp) {
                    Path highlightPath;
                    if (mBoundsRects != null && mLayerIds != null) {
                        Region highlightRegion = new Region();
                        int rectCount = Math.min(mBoundsRects.length, mLayerIds.length);
                        for (int i = 0; i < rectCount; i++) {
                            Rect bounds = new Rect(mBoundsRects[i]);
                            bounds.set(bounds.left - 2, bounds.top - 2, bounds.right + 2, bounds.bottom + 2);
                            nativeMapLayerRect(mNativeClass, mLayerIds[i], bounds);
                            highlightRegion.union(contentToViewRect(bounds));
                        }
                        if (!highlightRegion.isEmpty()) {
                            highlightPath = new Path();
                            highlightRegion.getBoundaryPath(highlightPath);
                            highlightPath.close();
                        } else {
                            highlightPath = null;
                        }
                    } else {
                        highlightPath = null;
                    }
                    Paint highlightPaint = null;
                    if (highlightPath != null && !highlightPath.isEmpty()) {
                        highlightPaint = new Paint();
                        highlightPaint.setPathEffect(new CornerPathEffect(2.0F * getScale()));
                        int width = Math.round(2.0F * getScale());
                        highlightPaint.setStrokeWidth(width >= 0 ? width : 0.0F);
                        highlightPaint.setAntiAlias(true);
                    }
                    if (highlightPath != null && highlightPaint != null) {
                        highlightPaint.setStyle(Paint.Style.FILL);
                        highlightPaint.setColor(mFillColor);
                        canvas.drawPath(highlightPath, highlightPaint);
                        highlightPaint.setStyle(Paint.Style.STROKE);
                        highlightPaint.setColor(mStrokeColor);
                        canvas.drawPath(highlightPath, highlightPaint);
                    }
                }
                if (mFastScrollHandle != null) {
                    mFastScrollHandle.draw(canvas);
                }
                TraceLogger.end();
                DebugLog.recordFrame(time, canvas, getWidth(), getHeight(), getScrollX(), getScrollY());
                if (mReportDrawTime) {
                    mReportDrawTime = false;
                    if (mWebViewCore != null) {
                        Bundle payload = new Bundle();
                        payload.putLong("rqDis", mDrawRequestTime);
                        payload.putLong("rpDis", time);
                        payload.putLong("t1d", System.currentTimeMillis());
                        mWebViewCore.sendMessageWithObj(912, payload);
                    }
                }
            }
        }
    }

    /**
     * When the two masked mPrivateFlags bits equal the tested pattern, another invalidate is
     * queued before drawing; a failed read counts as no match.
     */
    @Override
    public void draw(Canvas canvas) {
        if (mSkipFlagCheck) {
            super.draw(canvas);
        } else {
            boolean needsRedraw;
            try {
                if (mPrivateFlagsField != null) {
                    needsRedraw = (((Integer) mPrivateFlagsField.get(this)).intValue() & 0x600000) == 4194304;
                } else {
                    needsRedraw = false;
                }
            } catch (Exception e) {
                needsRedraw = false;
            }
            if (needsRedraw) {
                invalidate();
            }
            super.draw(canvas);
        }
    }

    /**
     * A history picture is drawn scaled. Otherwise, drawing to a GL canvas turns off cache drawing
     * for the whole process, and drag frames re-arm message 8.
     */
    @Override
    protected final void drawContent(Canvas canvas) {
        if (mDrawHistory) {
            canvas.scale(this.mZoomManager.getScale(), this.mZoomManager.getScale());
            canvas.drawPicture(mHistoryPicture);
        } else if (mNativeClass != 0) {
            long tStart;
            if (CanvasHelper.isGlCanvas(canvas)) {
                sAllowDrawing = false;
                tStart = 0L;
            } else {
                tStart = System.currentTimeMillis();
            }
            boolean zoomAnimating = this.mZoomManager.isAnimating();
            if ((!mScroller.isFinished() || mVelocityTracker != null) && mTouchMode == 3) {
                int heldMotionless = this.mHeldMotionless;
            }
            // During a drag, each frame restarts the 100 ms message 8 timer (1 to 0 to 1), so it
            // fires only after frames stop; a held touch (2) leaves it alone.
            if (mTouchMode == 3) {
                if (this.mHeldMotionless == 1) {
                    mPrivateHandler.removeMessages(8);
                    this.mHeldMotionless = 0;
                }
                if (this.mHeldMotionless == 0) {
                    mPrivateHandler.sendMessageDelayed(mPrivateHandler.obtainMessage(8), 100L);
                    this.mHeldMotionless = 1;
                }
            }
            this.mZoomManager.getScale();
            int canvasSaveCount = canvas.save();
            int translateY;
            int translateX;
            float animationScale;
            int animationApplied;
            // During a zoom animation, the animator supplies the translation and scale the cache
            // bitmap is drawn with.
            if (zoomAnimating) {
                this.mZoomManager.drawZoomFrame(canvas);
                translateX = this.mZoomManager.animator.scrollX;
                translateY = this.mZoomManager.animator.scrollY;
                float startScale = this.mZoomManager.animator.scaleDelta;
                animationScale = this.mZoomManager.animator.scale;
                animationApplied = 1;
            } else {
                translateY = 0;
                translateX = 0;
                animationScale = 1.0F;
                animationApplied = 0;
            }
            boolean layersAnimating = false;
            // Layer animations are checked only on software canvases while core drawing is not
            // paused. With the cache usable, only the animated regions inside the cache's dirty
            // bounds are invalidated; otherwise the whole view is.
            if (!mCoreScrolling && mNativeClass != 0 && !CanvasHelper.isGlCanvas(canvas)
                    && nativeEvaluateLayersAnimations(mNativeClass)) {
                layersAnimating = true;
                if (sAllowDrawing && canUseCacheDraw()) {
                    nativeGetAnimationRegions(mNativeClass, mAnimRegion, Region.Op.UNION);
                    Rect damage = UCMobileWebKit.getInstance().getGlRenderer().getDirtyBounds();
                    damage.set((int) (damage.left / this.mZoomManager.getScale()), (int) (damage.top / this.mZoomManager.getScale()),
                            (int) (damage.right / this.mZoomManager.getScale()) + 1,
                            (int) (damage.bottom / this.mZoomManager.getScale()) + 1);
                    mAnimRegion.op(damage, Region.Op.INTERSECT);
                    mWebViewCore.sendMessageWhat(196);
                    if (!mAnimRegion.isEmpty()) {
                        invalidateContentRegion(mAnimRegion);
                        mAnimRegion.setEmpty();
                        invalidate();
                    }
                    layersAnimating = true;
                } else {
                    mWebViewCore.sendMessageWhat(196);
                    invalidate();
                }
            }
            // Extras 1 draws the selection handles, and only while find is not showing.
            int extras = 0;
            if (!mFindIsUp && mSelectionController.isHandlesVisible()) {
                extras = 1;
            }
            calcVisibleContentRect(this.mVisibleContentRect);
            // An override rect, when set, replaces the computed visible content rect.
            if (mOverrideContentRect != null) {
                this.mVisibleContentRect.left = mOverrideContentRect.left;
                this.mVisibleContentRect.top = mOverrideContentRect.top;
                this.mVisibleContentRect.right = mOverrideContentRect.right;
                this.mVisibleContentRect.bottom = mOverrideContentRect.bottom;
            }
            // The GL draw state advances 1 to 2, recording whether a zoom animation is running,
            // and 3 to 0; native code receives the state from before the change.
            if (CanvasHelper.isGlCanvas(canvas)) {
                Rect viewport = mGlViewportValid ? mGlRectViewport : null;
                Rect viewRect = mGlViewportValid ? mViewRectViewport : null;
                int drawState = this.mGlDrawState;
                if (this.mGlDrawState == 1) {
                    this.mGlDrawState = 2;
                    mGlZoomAnimating = zoomAnimating;
                } else if (this.mGlDrawState == 3) {
                    this.mGlDrawState = 0;
                }
                boolean zooming = this.mZoomManager.isZooming() || this.mZoomManager.isAnimating();
                CanvasHelper.drawGlFunction(canvas,
                        nativeCreateDrawGLFunction(mNativeClass, viewport, viewRect, this.mVisibleContentRect, getScale(), extras,
                                drawState, mGlZoomAnimating, zooming));
            } else {
                int cacheDrawn;
                if (sAllowDrawing) {
                    if (canUseCacheDraw()) {
                        // The cache is used only after this view claims it at the current view
                        // size. A zoom animation draws the cached bitmap translated and scaled, a
                        // pinch draws it at the scale relative to zoom start, and otherwise the
                        // visible rect is drawn through the renderer.
                        if (UCMobileWebKit.getInstance().getGlRenderer().claimOwner(this, getViewWidth(), getViewHeight())) {
                            canvas.save();
                            CacheDrawer renderer = UCMobileWebKit.getInstance().getGlRenderer();
                            if (animationApplied != 0 && !renderer.needsFullRedraw()) {
                                canvas.translate(translateX, translateY);
                                new Rect();
                                renderer.drawTo(canvas, animationScale, this.mBackgroundColor);
                            } else if (this.mZoomManager.isZooming() && !renderer.needsFullRedraw()) {
                                float relativeScale = this.mZoomManager.getScale() / mDensityScale;
                                new Rect();
                                renderer.drawTo(canvas, relativeScale, this.mBackgroundColor);
                            } else {
                                canvas.translate(this.mVisibleContentRect.left * this.mZoomManager.getScale(),
                                        this.mVisibleContentRect.top * this.mZoomManager.getScale());
                                float scale = this.mZoomManager.getScale();
                                UCMobileWebKit.getInstance().getGlRenderer().draw(canvas, this, this.mVisibleContentRect, scale,
                                        this.mBackgroundColor);
                            }
                            canvas.restore();
                            // Once the renderer reports its last draw complete, native code draws
                            // the cached content over it at the zoom scale.
                            if (renderer.isLastDrawComplete()) {
                                canvas.save();
                                canvas.translate(translateX, translateY);
                                canvas.scale(this.mZoomManager.getScale(), this.mZoomManager.getScale());
                                canvas.getClipBounds(mTmpClip);
                                canvas.getMatrix(mTmpMatrix);
                                mTmpMatrix.getValues(mTmpMatrixValues);
                                nativeCacheDraw(canvas, this.mVisibleContentRect, this.mBackgroundColor, 0, canvas.getWidth(),
                                        canvas.getHeight(), mTmpMatrixValues, true, CanvasIdProvider.getCanvasId(canvas));
                                canvas.restore();
                            }
                            // Extras such as selection are always drawn on top of the cache with a
                            // freshly read matrix.
                            cacheDrawn = 1;
                            int extraSave = canvas.save();
                            canvas.scale(this.mZoomManager.getScale(), this.mZoomManager.getScale());
                            Matrix matrix = canvas.getMatrix();
                            float[] values = new float[9];
                            matrix.getValues(values);
                            nativeDrawExtraOnly(canvas, extras, canvas.getWidth(), canvas.getHeight(), values, layersAnimating,
                                    CanvasIdProvider.getCanvasId(canvas));
                            canvas.restoreToCount(extraSave);
                        } else {
                            cacheDrawn = 0;
                        }
                    } else {
                        resetCacheOwner();
                        cacheDrawn = 0;
                    }
                } else {
                    cacheDrawn = 0;
                }
                // Fallback when the cache is off or could not be claimed: a direct native draw at
                // the zoom scale.
                if (cacheDrawn == 0) {
                    canvas.scale(this.mZoomManager.getScale(), this.mZoomManager.getScale());
                    canvas.getClipBounds(mTmpClip);
                    canvas.getMatrix(mTmpMatrix);
                    mTmpMatrix.getValues(mTmpMatrixValues);
                    nativeDraw(canvas, this.mVisibleContentRect, this.mBackgroundColor, extras, canvas.getWidth(),
                            canvas.getHeight(), mTmpMatrixValues, false, false, CanvasIdProvider.getCanvasId(canvas));
                    canvas.setDrawFilter(null);
                }
            }
            canvas.restoreToCount(canvasSaveCount);
            if (!CanvasHelper.isGlCanvas(canvas)) {
                updateRectsForGL();
            }
            if (mDrawHighlight) {
                drawHighlights(canvas);
            }
            if (mSelectionController.isActive() && extras == 1) {
                mSelectionController.drawSelectionHandles(canvas);
                if (mSelectionController.isDragging()) {
                    mSelectionController.drawMagnifier(canvas, this.mVisibleContentRect, mLastTouchX, mLastTouchY);
                }
            }
            // Extras 2 moves touch mode 4 on to 5; this method itself only ever sets extras to 0
            // or 1.
            if (extras == 2 && mTouchMode == 4) {
                mTouchMode = 5;
            }
            if (!CanvasHelper.isGlCanvas(canvas)
                    && WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
                int drawTime = (int) (System.currentTimeMillis() - tStart);
                // Counts the draw time into every bucket it exceeds; GL draws are left out because
                // their time is not measured.
                for (int i = 0; i < 6 && drawTime > mRenderBuckets[i]; i++) {
                    mRenderBucketCounts[i]++;
                }
            }
        }
    }

    /**
     * Posts the string with its id to the core; nothing is sent without a core. The numbered send
     * methods below follow the same pattern.
     */
    public final void sendString561(String value, int id) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.postMessageWithArgsAndObj(561, id, value);
        }
    }

    public final void sendSignedString560(boolean result, String value, int id, String signature) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            // Message.obtain fills what, arg1 (the result as 0 or 1), arg2 (the id) and obj (the
            // value); the signature travels in the data bundle.
            Message msg = Message.obtain(null, 560, result ? 1 : 0, id, value);
            msg.getData().putString("signature", signature);
            webViewCore.sendMessage(msg);
        }
    }

    public final void sendString562(String value, int id) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.postMessageWithArgsAndObj(562, id, value);
        }
    }

    public final void sendString563(String value, int id) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.postMessageWithArgsAndObj(563, id, value);
        }
    }

    public final void sendFlag541(boolean flag) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(541, flag ? 1 : 0);
        }
    }

    @Override
    protected void onHighlightVisibilityChanged(int type, int flags) {
        if (getWebViewCore() != null) {
            mWebViewCore.postMessageWithThreeArgs(502, type, flags);
        }
    }

    /**
     * Only the first slot with a non-empty path is drawn, so slot 0 wins when both exist. A path
     * is rebuilt when the scale has changed, and the stroke scales too: width 3 at scale 1.5
     * rounds to 5.
     */
    private void drawHighlights(Canvas canvas) {
        int painted = 0;
        for (int i = 0; i < 2 && painted == 0; i++) {
            float scale = getScale();
            if (scale != mHighlightScales[i]) {
                rebuildHighlightPath(i);
            }
            if (mHighlightPaints[i] != null && mHighlightPaths[i] != null && !mHighlightPaths[i].isEmpty()) {
                if (mHighlightPaints[i].getPathEffect() == null) {
                    mHighlightPaints[i].setPathEffect(new CornerPathEffect(2.0F * scale));
                }
                mHighlightPaints[i].setStyle(Paint.Style.FILL);
                mHighlightPaints[i].setColor(mHighlightFillColors[i]);
                canvas.drawPath(mHighlightPaths[i], mHighlightPaints[i]);
                mHighlightPaints[i].setStyle(Paint.Style.STROKE);
                int strokeWidth = Math.round(mHighlightWidths[i] * scale);
                mHighlightPaints[i].setStrokeWidth(strokeWidth >= 0 ? strokeWidth : 0.0F);
                mHighlightPaints[i].setColor(mHighlightStrokeColors[i]);
                canvas.drawPath(mHighlightPaths[i], mHighlightPaints[i]);
                painted = 1;
            }
        }
    }

    /**
     * Converts the slot's content rects to view space shifted up by the title height and merges
     * them into one outline. The current scale is recorded even when there are no rects, so
     * drawHighlights does not rebuild every frame.
     */
    private void rebuildHighlightPath(int index) {
        if (index >= 0 && index < 2) {
            if (mHighlightRects[index] == null) {
                mHighlightPaths[index] = null;
            } else {
                Region region = new Region();
                int titleHeight = getTitleHeight();
                for (Rect rect : mHighlightRects[index]) {
                    if (rect != null) {
                        Rect viewRect = contentToViewRect(rect);
                        viewRect.offset(0, -titleHeight);
                        region.union(viewRect);
                    }
                }
                if (mHighlightPaths[index] == null) {
                    mHighlightPaths[index] = new Path();
                }
                mHighlightPaths[index].reset();
                region.getBoundaryPath(mHighlightPaths[index]);
                mHighlightPaths[index].close();
            }
            mHighlightScales[index] = getScale();
        }
    }

    /**
     * Ignores types outside 0 and 1. The old outline's area, grown by 6 px, is invalidated before
     * the path is dropped, so no stale highlight remains; after rebuilding, the new area is
     * invalidated the same way.
     */
    @Override
    protected void onHighlightManagerDataChanged(int type, int flags, int strokeWidth, int strokeColor, int fillColor, Rect[] rects) {
        if (type >= 0 && type < 2) {
            if (mHighlightPaints[type] == null) {
                mHighlightPaints[type] = new Paint();
                mHighlightPaints[type].setStrokeJoin(Paint.Join.ROUND);
                mHighlightPaints[type].setStrokeCap(Paint.Cap.ROUND);
                mHighlightPaints[type].setAntiAlias(true);
            }
            mHighlightPaints[type].setPathEffect(null);
            mHighlightWidths[type] = strokeWidth;
            mHighlightStrokeColors[type] = strokeColor;
            mHighlightFillColors[type] = fillColor;
            if (mHighlightPaths[type] != null && !mHighlightPaths[type].isEmpty()) {
                RectF highlightBounds = new RectF();
                mHighlightPaths[type].computeBounds(highlightBounds, true);
                highlightBounds.offset(0.0F, getTitleHeight());
                invalidate((int) (highlightBounds.left - 6.0F), (int) (highlightBounds.top - 6.0F), (int) (highlightBounds.right + 6.0F),
                        (int) (highlightBounds.bottom + 6.0F));
                mHighlightPaths[type] = null;
            }
            if (rects != null && rects.length > 0) {
                mHighlightRects[type] = new Rect[rects.length];
                // Padding by flag, in order of priority: bit 1 pads 1 px, bit 2 pads 2 px, bits 4
                // or 0x40 shrink by 1 px, bit 0x20 pads 2 px, bit 8 adds none. With no flag, both
                // axes get strokeWidth/2 + 1, so a stroke of 4 pads 3 px.
                int padV = strokeWidth / 2 + 1;
                int padH;
                if ((flags & 1) != 0) {
                    padH = 1;
                    padV = 1;
                } else if ((flags & 2) != 0) {
                    padH = 2;
                    padV = 2;
                } else if ((flags & 4) == 0 && (flags & 0x40) == 0) {
                    if ((flags & 0x20) != 0) {
                        padH = 2;
                        padV = 2;
                    } else if ((flags & 8) != 0) {
                        padH = 0;
                        padV = 0;
                    } else {
                        padH = padV;
                    }
                } else {
                    padH = -1;
                    padV = -1;
                }
                for (int i = 0; i < rects.length; i++) {
                    Rect rect = new Rect(0, 0, 0, 0);
                    // A null entry becomes an empty rect, which adds nothing to the outline.
                    if (rects[i] != null) {
                        rect.union(rects[i]);
                        rect.set(rect.left - padH, rect.top - padV, rect.right + padH, rect.bottom + padV);
                    }
                    mHighlightRects[type][i] = rect;
                }
            } else {
                mHighlightRects[type] = null;
            }
            rebuildHighlightPath(type);
            if (mHighlightPaths[type] != null && !mHighlightPaths[type].isEmpty()) {
                RectF highlightBounds = new RectF();
                mHighlightPaths[type].computeBounds(highlightBounds, true);
                highlightBounds.offset(0.0F, getTitleHeight());
                invalidate((int) (highlightBounds.left - 6.0F), (int) (highlightBounds.top - 6.0F), (int) (highlightBounds.right + 6.0F),
                        (int) (highlightBounds.bottom + 6.0F));
            }
        }
    }

    @Override
    public final HitTestResult getHitTestResult() {
        return mHitTestResult;
    }

    /**
     * The hit getters read the last hit test and return null when there is none.
     */
    public final String getLinkUrl() {
        return mLastHitTest == null ? null : mLastHitTest.mLinkUrl;
    }

    public final void sendString602(String value) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(602, value);
        }
    }

    public final void sendFlag601(boolean flag) {
        setIncognito(flag);
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(601, flag ? 1 : 0);
        }
    }

    public final String getImageUrl() {
        return mLastHitTest == null ? null : mLastHitTest.mImageUrl;
    }

    public final String getAnchorText() {
        return mLastHitTest == null ? null : mLastHitTest.mAnchorText;
    }

    /**
     * With no forward history entry, the native pre-read page URL is returned instead.
     */
    public final String getForwardUrl() {
        WebBackForwardList backForwardList = mWebViewProxy.getBackForwardList();
        WebHistoryItem item = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() + 1);
        String url;
        if (item != null) {
            url = item.getUrl();
        } else {
            url = null;
        }
        return url == null ? nativeGetPrereadUrl() : url;
    }

    public final String getBackUrl() {
        WebBackForwardList backForwardList = mWebViewProxy.getBackForwardList();
        WebHistoryItem item = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
        return item != null ? item.getUrl() : null;
    }

    public final Object getBackItemData() {
        WebBackForwardList backForwardList = mWebViewProxy.getBackForwardList();
        WebHistoryItem item = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
        return item != null ? item.getCustomData() : null;
    }

    public final Object getCurrentItemData() {
        WebHistoryItem item = mWebViewProxy.getBackForwardList().getCurrentItem();
        return item != null ? item.getCustomData() : null;
    }

    public final void setCurrentItemData(Object data) {
        WebHistoryItem item = mWebViewProxy.getBackForwardList().getCurrentItem();
        if (item != null) {
            item.setCustomData(data);
        }
    }

    public final Object getForwardItemData() {
        WebBackForwardList backForwardList = mWebViewProxy.getBackForwardList();
        WebHistoryItem item = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() + 1);
        return item != null ? item.getCustomData() : null;
    }

    public final String getHttpsRemoteCertificate(String url) {
        String certificate = nativeGetRemoteHttpsCertificate(url);
        String log = "getHttpsRemoteCertificate=" + certificate;
        return certificate;
    }

    public final int getPageSize() {
        int pageSize = nativeGetPageSize();
        String log = "getPageSize=" + pageSize;
        return pageSize;
    }

    public final String getPageEncoding() {
        String pageEncoding = nativeGetPageEncoding();
        String log = "getPageEncoding=" + pageEncoding;
        return pageEncoding;
    }

    public final boolean canGoPrereadPage() {
        return nativeCanGoPrereadPage();
    }

    /**
     * Checked while holding the list's lock; no forward entry or a pending clear still allows
     * forward when a pre-read page exists.
     */
    @Override
    public final boolean canGoForward() {
        WebBackForwardList backForwardList = mWebViewProxy.getBackForwardList();
        boolean canGoForward;
        synchronized (backForwardList) {
            if (!backForwardList.isClearPending() && backForwardList.getCurrentIndex() < backForwardList.getSize() - 1) {
                canGoForward = true;
            } else {
                canGoForward = false;
            }
            if (!canGoForward) {
                canGoForward = nativeCanGoPrereadPage();
            }
        }
        return canGoForward;
    }

    /**
     * Accepts only a bitmap and non-empty source and destination rects; the caller's Rect and
     * Bitmap objects go to the core by reference.
     */
    public final boolean requestPreview(int requestId, int steps, boolean forward, Rect srcRect, Rect dstRect, Bitmap bitmap) {
        WebViewCore webViewCore = getWebViewCore();
        boolean result;
        if (webViewCore != null && bitmap != null && srcRect.width() != 0 && srcRect.height() != 0 && dstRect.width() != 0
                && dstRect.height() != 0) {
            BackForwardPreviewData previewData = new BackForwardPreviewData();
            previewData.requestId = requestId;
            previewData.steps = steps;
            previewData.forward = forward;
            previewData.srcRect = srcRect;
            previewData.dstRect = dstRect;
            previewData.bitmap = bitmap;
            webViewCore.postMessageWithObj(310, previewData);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Draws the content into the bitmap, scaled by source over destination size: a 200x100 source
     * into a 100x50 destination scales by 2. It is shifted to the source origin and by the scroll
     * offset. Any Throwable while drawing returns false.
     */
    public final boolean captureContent(Rect srcRect, Rect dstRect, Bitmap bitmap) {
        boolean result = true;
        if (bitmap != null && srcRect.width() != 0 && srcRect.height() != 0 && dstRect.width() != 0 && dstRect.height() != 0) {
            Canvas bitmapCanvas = new Canvas(bitmap);
            if (srcRect.width() != dstRect.width() || srcRect.height() != dstRect.height()) {
                bitmapCanvas.scale((float) srcRect.width() / dstRect.width(), (float) srcRect.height() / dstRect.height());
            }
            bitmapCanvas.translate(srcRect.left, srcRect.top);
            bitmapCanvas.translate(-getScrollX(), -(getScrollY() - getVisibleTitleOffset()));
            try {
                if (UCMobileWebKit.isDebugMode()) {
                    mSkipDrawing = true;
                }
                drawContent(bitmapCanvas);
                if (UCMobileWebKit.isDebugMode()) {
                    mSkipDrawing = false;
                }
            } catch (Throwable e) {
                if (UCMobileWebKit.isDebugMode()) {
                    mSkipDrawing = false;
                }
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public final void sendString311(String value) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(311, value);
        }
    }

    public final void sendCommand504() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(504);
        }
    }

    public final void sendCommand505() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(505);
        }
    }

    public final void sendCommand506() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(506);
        }
    }

    public final void sendCommand507() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(507);
        }
    }

    public final void sendCommand508() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(508);
        }
    }

    public final void sendCommand509() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(509);
        }
    }

    public final void sendCommand510() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(510);
        }
    }

    public final void sendCommand515() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(515);
        }
    }

    public final void sendCommand514() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(514);
        }
    }

    public static void preload() {}

    /**
     * Writes mBottomField reflectively; returns false when the field is missing or the write
     * fails.
     */
    private boolean setScrollFieldValue(int value) {
        boolean set = false;
        if (mBottomField != null) {
            try {
                mBottomField.set(this, value);
                set = true;
            } catch (Exception e) {}
        }
        return set;
    }

    /**
     * The input-method helper adjusts to the new bottom before the base layout runs; GL rects are
     * refreshed afterwards.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        getBottomBar().adjustForInput(bottom);
        super.onLayout(changed, left, top, right, bottom);
        if (!changed && mNeedsViewSizeUpdate) {
            updateViewSize(false);
        }
        updateRectsForGL();
    }

    /**
     * Outside input panel mode, the point and the visible bottom (less the title) go to the core
     * in content coordinates. In panel mode, actions 1 and 3 move the bottom field once per latch:
     * bottom 1800, root 1920, frame bottom 1100, title 100 and offset 50 give 1800 - 720 - 50 =
     * 1030. Action 0 releases the latch.
     */
    public final void notifyImeScroll(int x, int y, int action, int bottom) {
        int zero = 0;
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            if (!isInputPanelMode()) {
                int visibleBottom = bottom - (!inFullScreenMode() ? getVisibleTitleHeight() : zero);
                int contentX = viewToContentX(x);
                int contentY = viewToContentY(y);
                Message msg = Message.obtain(null, 920, action, viewToContentY(visibleBottom));
                msg.getData().putInt("x", contentX);
                msg.getData().putInt("y", contentY);
                webViewCore.sendMessage(msg);
            } else if (isInputPanelMode() && (action == 1 || action == 3)) {
                int titleHeight = !inFullScreenMode() ? getTitleHeight() : zero;
                if (getBottomBar().isKeyboardShown() && !mOffsetLatch
                        && setScrollFieldValue(getBottom() - (getRootView().getHeight() - getBottomBar().getVisibleFrame().bottom - titleHeight)
                        - getBottomBar().getBottomOffset())) {
                    mOffsetLatch = true;
                    invalidate();
                }
            } else if (action == 0) {
                mOffsetLatch = false;
            }
        }
    }

    /**
     * Font size changes also ask the core to relayout, and user-scalable changes reset the zoom
     * resolver. Every key is then reported to stats and forwarded to the core; a null key throws.
     */
    public final void onSettingsChanged(String key) {
        if (key.equals("UCCustomFontSize")) {
            WebViewCore webViewCore = getWebViewCore();
            if (webViewCore != null) {
                webViewCore.sendMessageWhat(901);
            }
        } else if (key.equals("PageForceUserScalable")) {
            mZoomManager.invalidateResolver();
        }
        WebViewCore webViewCore = getWebViewCore();
        WebStatManager.getInstance().reportLayoutChange(key, this);
        String log = "WebViewEx.java, onSettingsChange, key=" + key;
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(600, key);
        }
    }

    public final void sendCommand700() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(700);
        }
    }

    public final void sendPermissionRequest(String origin, Vector permissions, int requestId, int callbackId) {
        WebViewCore webViewCore = getWebViewCore();
        PermissionRequest request = new PermissionRequest();
        request.origin = origin;
        request.permissions = permissions;
        request.requestId = requestId;
        request.callbackId = callbackId;
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(701, request);
        }
    }

    public final void sendFlag530(boolean flag) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(530, flag ? 1 : 0);
        }
    }

    public final void sendString570(String value) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(570, value);
        }
    }

    /**
     * Uses the type and extra of the stored hit test, so nothing is sent before any hit test.
     */
    public final void sendContextMenuForHitTest(int x, int y) {
        HitTestResult hitTestResult = mHitTestResult;
        if (hitTestResult != null) {
            sendContextMenuRequest(hitTestResult.getType(), hitTestResult.getExtra(), x, y);
        }
    }

    public final void sendCommand533() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(533);
        }
    }

    public final void sendContextMenuRequest(int type, String extra, int x, int y) {
        WebViewCore webViewCore = getWebViewCore();
        ContextMenuRequest request = new ContextMenuRequest();
        request.type = type;
        request.extra = extra;
        request.x = x;
        request.y = y;
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(531, request);
        }
    }

    public final void sendString543(String value) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(543, value);
        }
    }

    public final void sendString542(String value) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null && value != null) {
            webViewCore.sendMessageWithObj(542, value);
        }
    }

    public final void sendCommand540() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(540, 0);
        }
    }

    public final void sendCommand544() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(544);
        }
    }

    public final void sendHighlightRequest(int left, int top, int right, int bottom) {
        WebViewCore webViewCore = getWebViewCore();
        HighlightRequest request = new HighlightRequest();
        request.left = left;
        request.top = top;
        request.right = right;
        request.bottom = bottom;
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(532, request);
        }
    }

    public final void sendCommand851() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(851);
        }
    }

    public final void sendCommand855() {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWhat(855);
        }
    }

    @Override
    public final void setHighlightEnabled(boolean enabled) {
        this.mHighlightActive = enabled;
        nativeOnHighlightEvent(8, enabled ? 1 : 0, 0, 0);
    }

    /**
     * Leaves out a non-overlay vertical scrollbar and never returns a negative width.
     */
    @Override
    final int getViewWidth() {
        int width;
        if (!mOverlayVerticalScrollbar && isVerticalScrollBarEnabled()) {
            width = getWidth() - getVerticalScrollbarWidth();
        } else {
            width = getWidth();
        }
        return width < 0 ? 0 : width;
    }

    @Override
    public final void clearMatches() {
        setFindIsUp(false);
        super.clearMatches();
    }

    /**
     * Returns 0 without a core; otherwise the selection is dropped and find mode is set before
     * searching.
     */
    @Override
    public final int findAll(String text) {
        int matches;
        if (mWebViewCore == null) {
            matches = 0;
        } else {
            mSelectionController.stopSelection(true);
            setFindIsUp(true);
            matches = super.findAll(text);
        }
        return matches;
    }

    public final void sendFlag860(boolean flag) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(860, flag ? 1 : 0);
        }
    }

    public final void sendFlag861(boolean flag) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(861, flag ? 1 : 0);
        }
    }

    public final void sendActiveSurfaceRequest(String origin, boolean allow, boolean remember) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            ClipboardRequest request = new ClipboardRequest();
            request.origin = origin;
            request.allow = allow;
            request.remember = remember;
            webViewCore.sendMessageWithObj(863, request);
        }
    }

    public final void sendPluginState(PluginStateData stateData) {
        if (mWebViewCore != null) {
            Message msg = Message.obtain(null, 864);
            msg.arg1 = 1;
            msg.obj = stateData;
            mWebViewCore.sendMessage(msg);
        }
    }

    /**
     * Only when a scale detector exists: a pending saved state is restored once and then zoomed
     * to. Any zoom in progress ends first, and the next cache zoom skips its full dirty reset.
     */
    public final void restoreZoomState() {
        int restored = 0;
        mNeedsRegionUpdate = true;
        if (mZoomManager.isZooming()) {
            onZoomEnd();
        }
        if (mZoomManager.getScaleDetector() != null) {
            if (mRestoreScroll) {
                mRestoreScroll = false;
                mZoomManager.onStateRestored(mSavedZoom);
                mMinZoomScale = mSavedMinZoom;
                mMaxZoomScale = mSavedMaxZoom;
                setContentScrollX(mSavedScrollX);
                setContentScrollY(mSavedScrollY);
                restored = 1;
            }
            if (restored != 0) {
                mZoomManager.zoomTo(mSavedZoom);
                invalidate();
            }
        }
    }

    @Override
    public final int getViewMode() {
        return mWebViewCore != null ? super.getViewMode() : 0;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(551, focused ? 1 : 0);
        }
    }

    public final void sendFlag550(boolean flag) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithTwoArgs(550, flag ? 1 : 0);
        }
    }

    @Override
    protected final void onPageLoadFinished() {
        nativeNotifyPageLoadFinished(mNativeClass, true);
    }

    /**
     * The native vertical bar is hidden while the fast scroll handle is in state 3.
     */
    @Override
    protected boolean isVerticalScrollBarHidden() {
        return mFastScrollHandle != null && mFastScrollHandle.getState() == 3;
    }

    public final void sendList880(Vector list) {
        WebViewCore webViewCore = getWebViewCore();
        if (webViewCore != null) {
            webViewCore.sendMessageWithObj(880, list);
        }
    }

    public static boolean releaseActiveSurface() {
        return ActiveSurfaceManager.releaseActive();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    protected void sendCommand905() {
        if (mWebViewCore != null) {
            mWebViewCore.sendMessageWhat(905);
        }
    }

    /**
     * The local editor is updated before the core is told, so the two texts match; returns true
     * whenever a core exists.
     */
    protected boolean setInputText(String text) {
        boolean sent;
        if (mWebViewCore == null) {
            sent = false;
        } else {
            if (getInputEditor() != null) {
                getInputEditor().setText(text);
            }
            mWebViewCore.sendMessageWithObj(906, text);
            sent = true;
        }
        return sent;
    }

    /**
     * Only date-type editors accept a date; the value is formatted as text for the editor's date
     * type.
     */
    protected boolean setInputDate(double value) {
        return getInputEditor() != null && getInputEditor().getDateType() != DateFormatType.INVALID
                ? setInputText(DateTextFormatter.formatTime(getInputEditor().getDateType(), value)) : false;
    }

    public final void evaluateScript(String script) {
        mWebViewProxy.evaluateScript(script);
    }

    /**
     * Scrolls back by the view height less 24 px, or half the height for views 48 px or shorter:
     * 1280 moves by -1256, 40 by -20. mFlingLocked keeps a down from cutting the move short.
     */
    public final boolean pageUp(boolean toTop) {
        boolean handled = false;
        if (mNativeClass != 0) {
            if (toTop) {
                handled = pinScrollTo(getScrollX(), 0, true, 0);
            } else {
                int height = getHeight();
                int dy = height > 48 ? -height + 24 : -height / 2;
                mUserScroll = true;
                setIsScrolling(true);
                handled = scrollPageBy(dy);
                mFlingLocked = true;
            }
        }
        return handled;
    }

    /**
     * Mirror of pageUp with positive steps, or a jump to the full vertical range.
     */
    public final boolean pageDown(boolean toBottom) {
        boolean handled = false;
        if (mNativeClass != 0) {
            if (toBottom) {
                handled = pinScrollTo(getScrollX(), computeVerticalScrollRange(), true, 0);
            } else {
                int height = getHeight();
                if (height > 48) {
                    height -= 24;
                } else {
                    height /= 2;
                }
                mUserScroll = true;
                setIsScrolling(true);
                handled = scrollPageBy(height);
                mFlingLocked = true;
            }
        }
        return handled;
    }

    /**
     * Aborts a running scroll first so the page step starts from the current position.
     */
    private boolean scrollPageBy(int dy) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        return pinScrollBy(0, dy, true);
    }

    @Override
    protected final void finishScrollAnimation() {
        super.finishScrollAnimation();
        mFlingLocked = false;
    }

    /**
     * Records the start scale for relative cache drawing and pauses core drawing unless a drag
     * already paused it.
     */
    @Override
    protected final void onZoomStart() {
        setThreadPriorities(true);
        mDensityScale = mZoomManager.getScale();
        if (!mCoreScrolling) {
            WebViewCore.pauseDrawing(mWebViewCore);
            mCoreScrolling = true;
        }
    }

    @Override
    protected final void onZoomEnd() {
        setThreadPriorities(false);
        if (mCoreScrolling) {
            WebViewCore.resumeDrawing(mWebViewCore);
            mCoreScrolling = false;
        }
    }

    /**
     * Priorities are always lowered, but paused core drawing is resumed only when asked, so a
     * scroll that ends under a selection keeps it paused.
     */
    @Override
    protected final void endScroll(boolean resumeCore) {
        WebViewCoreEx.setScrolling(false);
        setThreadPriorities(false);
        if (resumeCore && mCoreScrolling) {
            WebViewCore.resumeDrawing(mWebViewCore);
            mCoreScrolling = false;
        }
        resumeWebCoreAfterScroll();
    }

    // Raises the UI and render thread priorities while scrolling and restores them afterwards.
    private static void setThreadPriorities(boolean raise) {
        // Does nothing when the settings forbid changing thread priorities; any failure from the
        // process calls is swallowed.
        if (WebSettings.canChangeWebCoreThreadPriority()) {
            try {
                if (sUiThreadId < 0) {
                    sUiThreadPriority = android.os.Process.getThreadPriority(sUiThreadId = android.os.Process.myTid());
                    // Render priority during scrolling depends on the CPU: 0 with two or more CPUs
                    // at 2000 or above, 1 at 1500 or above, and 9 otherwise.
                    if (DeviceInfo.getCpuCount() >= 2 && DeviceInfo.getMaxCpuFreq() >= 2000) {
                        sRenderScrollPriority = 0;
                    } else if (DeviceInfo.getCpuCount() >= 2 && DeviceInfo.getMaxCpuFreq() >= 1500) {
                        sRenderScrollPriority = 1;
                    }
                    if (DebugLog.verbose) {
                        String log = "UI threadId=" + sUiThreadId + ", priority=" + sUiThreadPriority + ", cpu="
                                + DeviceInfo.getCpuCount() + ", freq=" + DeviceInfo.getMaxCpuFreq();
                    }
                }
                if (raise) {
                    if (!sPriorityRaised) {
                        if (sUiThreadId > 0) {
                            android.os.Process.setThreadPriority(sUiThreadId, sUiScrollPriority);
                        }
                        if (WebView.sRenderThreadId > 0 && sRenderScrollPriority != sRenderNormalPriority) {
                            android.os.Process.setThreadPriority(WebView.sRenderThreadId, sRenderScrollPriority);
                        }
                        if (WebSettings.sWebCoreThreadId > 0) {
                            android.os.Process.setThreadPriority(WebSettings.sWebCoreThreadId, sWebCoreScrollPriority);
                        }
                        sPriorityRaised = true;
                    }
                } else if (sPriorityRaised) {
                    if (sUiThreadId > 0) {
                        android.os.Process.setThreadPriority(sUiThreadId, sUiThreadPriority);
                    }
                    if (WebView.sRenderThreadId > 0 && sRenderScrollPriority != sRenderNormalPriority) {
                        android.os.Process.setThreadPriority(WebView.sRenderThreadId, sRenderNormalPriority);
                    }
                    if (WebSettings.sWebCoreThreadId > 0) {
                        android.os.Process.setThreadPriority(WebSettings.sWebCoreThreadId, sWebCoreNormalPriority);
                    }
                    sPriorityRaised = false;
                }
            } catch (Throwable e) {}
        }
    }

    @Override
    protected final void pauseWebCoreForScroll() {
        // Runs once until resumed: the JS timers pause only when a bridge exists and the core
        // allows it, and the animation timer pauses if running.
        if (isScrollOptimizable() && !sScrollOptimizationActive) {
            if (JWebCoreJavaBridge.getActiveBridge() != null && canOptimizeScroll()) {
                WebViewCoreEx.pauseTimers();
            }
            if (JWebCoreJavaBridge.getAnimationTimer() != null && !JWebCoreJavaBridge.getAnimationTimer().isPaused()) {
                JWebCoreJavaBridge.getAnimationTimer().pause();
            }
            sScrollOptimizationActive = true;
        }
    }

    @Override
    protected final void resumeWebCoreAfterScroll() {
        // Clears the flag first, so a second call does nothing.
        if (sScrollOptimizationActive) {
            sScrollOptimizationActive = false;
            if (JWebCoreJavaBridge.getActiveBridge() != null) {
                WebViewCoreEx.resumeTimers();
            }
            if (JWebCoreJavaBridge.getAnimationTimer() != null && JWebCoreJavaBridge.getAnimationTimer().isPaused()) {
                JWebCoreJavaBridge.getAnimationTimer().resume();
            }
        }
    }

    /**
     * Cores other than WebViewCoreEx always allow the optimisation.
     */
    final boolean canOptimizeScroll() {
        return !(mWebViewCore instanceof WebViewCoreEx) || ((WebViewCoreEx) mWebViewCore).nativeCanOptimizateForScroll();
    }

    /**
     * Draw mode 1 turns off scroll optimisation.
     */
    final boolean isScrollOptimizable() {
        return (mDrawMode == 1 ? 1 : 0) == 0;
    }

    /**
     * Replaces any pending scroll-end message 7, so only the latest deadline counts.
     */
    @Override
    protected final void scheduleScrollEnd(int delay) {
        mPrivateHandler.removeMessages(7);
        mPrivateHandler.sendEmptyMessageDelayed(7, delay);
    }

    /**
     * Allows 5% slack after the fling: an 800 ms fling schedules its end at 840 ms.
     */
    @Override
    protected final void scheduleFlingEnd() {
        if (!mScroller.isFinished()) {
            scheduleScrollEnd((int) (mScroller.getDuration() * 1.05));
        }
    }

    @Override
    protected final void scheduleDefaultScrollEnd() {
        scheduleScrollEnd(3000);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
        this.mHorizontalBarEnabled = horizontalScrollBarEnabled;
        updateHorizontalScrollBar(horizontalScrollBarEnabled);
    }

    /**
     * Compares in content units: a 720 px view at scale 2 spans 360, so content 380 px wide (more
     * than 374.4) shows the bar.
     */
    private void updateHorizontalScrollBar(boolean enable) {
        int contentViewWidth = viewToContentDimension(getWidth());
        super.setHorizontalScrollBarEnabled(enable && mContentWidth > contentViewWidth * 1.04F);
    }

    @Override
    public final void onZoomLimitsChanged(boolean enable) {
        super.onZoomLimitsChanged(enable);
        updateHorizontalScrollBar(mHorizontalBarEnabled);
    }

    @Override
    protected final void beginCacheZoom() {
        mInvalidateRegion = true;
        updateCacheState();
    }

    /**
     * Unless restoreZoomState already flagged an update, the cache is released and the whole
     * scaled content area below the title is marked dirty for redraw.
     */
    @Override
    protected final void endCacheZoom() {
        if (!mNeedsRegionUpdate) {
            resetCacheOwner();
            float scale = getScale();
            int titleHeight = getTitleHeight();
            addDirtyRect(0, titleHeight, (int) (getContentWidth() * scale), (int) (scale * getContentHeight()) + titleHeight);
        }
        updateCacheState();
        mInvalidateRegion = false;
    }

    /**
     * Snapshots the scale, whether the cache is usable, and the visible rect in scrolled
     * coordinates below the visible title.
     */
    private void updateCacheState() {
        mCacheScale = getScale();
        mNeedsRegionUpdate = false;
        mUseCache = canUseCacheDraw();
        mCacheRect.set(0, 0, getViewWidth(), getViewHeight());
        mCacheRect.offset(getScrollX(), getScrollY() + getVisibleTitleHeight());
    }

    @Override
    protected final boolean isCacheZooming() {
        // True only while a cache zoom has begun and the zoom manager still reports zooming.
        return mInvalidateRegion && mZoomManager.isZooming();
    }

    /**
     * The bridge is created on first use and shared by later interfaces.
     */
    public final void addJavascriptInterface(String name, String feature) {
        if (mJavaScriptBridge == null) {
            mJavaScriptBridge = new JavaScriptBridge(this);
        }
        mJavaScriptBridge.addInterface(name, feature);
    }

    public final JavaScriptBridge getJavaScriptBridge() {
        return mJavaScriptBridge;
    }

    public final void invokeClientMethod(String method, String params, boolean fromUserAction) {
        if (mWebViewProxy != null) {
            mWebViewProxy.invokeClientMethod(method, params, fromUserAction);
        }
    }

    /**
     * Runs at most once per frame. Calls from onDraw set a flag so the next call from elsewhere is
     * skipped, both for the draw check and for preparing a scheduled animation frame.
     */
    @Override
    void serviceScriptedAnimations(boolean fromDraw) {
        if (mScriptedAnimationsEnabled) {
            if (fromDraw) {
                mAnimRunning2 = true;
                mWebViewCore.isDrawAllowed();
            } else if (mAnimRunning2) {
                mAnimRunning2 = false;
            } else {
                mWebViewCore.isDrawAllowed();
            }
        }
        TraceLogger.begin(fromDraw ? "serviceScriptedAnimations_onDraw" : "serviceScriptedAnimations");
        if (nativeHasScheduleAnimation(mNativeClass)) {
            if (fromDraw) {
                mAnimRunning = true;
            } else if (mAnimRunning) {
                mAnimRunning = false;
                TraceLogger.end();
                return;
            }
            mWebViewCore.onPrepareFrame();
        }
        TraceLogger.end();
    }

    /**
     * Synchronized so that concurrent first calls still create only one manager.
     */
    public final synchronized AudioFocusManager getAudioFocusManager() {
        if (mAudioFocusManager == null) {
            mAudioFocusManager = new AudioFocusManager(getContext());
        }
        return mAudioFocusManager;
    }

    public final void setScrollListener(ScrollListener listener) {
        this.mScrollListener = listener;
    }

    public final void clearScrollListener() {
        mScrollListener = null;
    }

    final boolean isBottomBarShown() {
        return getBottomBar().getKeyboardHeight() > 0;
    }

    /**
     * A restore needs the state's zoom callback. On success the next draw runs synchronously once,
     * so the restored position appears at once.
     */
    @Override
    protected final boolean restoreScrollState(ViewportState viewportState) {
        boolean restored;
        if (viewportState != null && viewportState.zoomCallback != null) {
            restored = mScrollRestorer.restoreSavedScroll(viewportState.zoomCallback, viewportState.lastScrollPos.x, viewportState.lastScrollPos.y);
            if (restored) {
                nativeSetOneShotSyncDraw(mNativeClass, true);
            }
        } else {
            restored = false;
        }
        return restored;
    }

    /**
     * Each qualifying page change is counted, skipping URLs containing "ext:". When the count
     * reaches the configured frequency, the buckets collected for the previous URL are reported;
     * every change then resets the counters.
     */
    @Override
    protected final void onPageUrlChanged(String url) {
        int i = 0;
        if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
            if (this.mLastUrl != null && !this.mLastUrl.contains("ext:")
                    && ++mRenderSampleCount >= WebSettings.getInstance().getIntValue("RenderTime_Collect_Frequency")) {
                mRenderSampleCount = 0;
                if (UCMobileWebKit.isDebugMode() && mNativeClass != 0) {
                    // In debug mode the bucket counts come from native code instead, one call per
                    // bucket index matching mRenderBuckets.
                    for (; i < 6; i++) {
                        mRenderBucketCounts[i] = nativeGetDrawCount(mNativeClass, i);
                    }
                }
                RenderStat.getInstance().report(mRenderBucketCounts, mRenderFrameCount, this.mLastUrl);
                resetRenderStat();
            } else {
                resetRenderStat();
            }
        }
        this.mLastUrl = url;
    }

    /**
     * Each picture update counts as one frame in the render report.
     */
    @Override
    public final void onPictureUpdated() {
        super.onPictureUpdated();
        mRenderFrameCount++;
    }

    private void resetRenderStat() {
        for (int i = 0; i < 6; i++) {
            mRenderBucketCounts[i] = 0;
        }
        if (UCMobileWebKit.isDebugMode() && mNativeClass != 0) {
            nativeClearRenderStat(mNativeClass);
        }
        mRenderFrameCount = 0;
    }

    /**
     * These gesture hooks only forward to mGestureTracker while performance collection is on.
     */
    @Override
    public final void recordZoomGesture(boolean start) {
        if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
            mGestureTracker.dispatchFlingChange(start);
        }
    }

    @Override
    public final void recordScrollGesture(boolean start) {
        if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
            mGestureTracker.dispatchStopChange(start);
        }
    }

    @Override
    public final void recordGestureEnd() {
        if (WebSettings.getInstance().getBoolValue("Performance_Collect_Switch")) {
            mGestureTracker.dispatchScrollEnd();
        }
    }

    private native void nativeClearRenderStat(int nativeClass);

    /**
     * Returns the native draw count for one bucket, with indexes 0 to 5 lining up with
     * mRenderBuckets.
     */
    private native int nativeGetDrawCount(int nativeClass, int bucket);

    private native int nativeGetHandleLayerIdExtra(int handleId, Rect rect);

    private native void nativeGetSelectionBoundingRect(Rect rect);

    private native boolean nativeHasScheduleAnimation(int nativeClass);

    private native boolean nativeIsHandleVisible(int handleId);

    protected native boolean nativeCanGoPrereadPage();

    protected native String nativeGetPageEncoding();

    protected native int nativeGetPageSize();

    protected native String nativeGetPrereadUrl();

    protected native String nativeGetRemoteHttpsCertificate(String url);

    protected native void nativeNotifyPageLoadFinished(int nativeClass, boolean finished);

    protected native void nativeOnHighlightEvent(int event, int arg1, int arg2, int arg3);

    protected native void nativeSetNeedsSyncDraw(int nativeClass, boolean needsSyncDraw);

    protected native void nativeSetOneShotSyncDraw(int nativeClass, boolean oneShot);

    protected native void nativeSetTextSelectionCaretVisibility(boolean visible);

    protected native void nativeUpdateTextSelectionForFindText(int nativeClass);
}
