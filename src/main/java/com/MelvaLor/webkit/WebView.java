package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.http.SslCertificate;
import android.graphics.Region;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsoluteLayout;
import android.widget.Scroller;

import com.uc.widget.ZoomControls;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The web page view. It owns the core (WebViewCoreEx, run on the core thread), the callback proxy
 * that reports to the host, the zoom controller and the UI-side message handler; it keeps the
 * scroll position, content size and zoom scale, and turns the host's requests into core messages
 * (through the core's EventHub). Drawing of the content is done by the native engine.
 */
public class WebView extends AbsoluteLayout {
    /** Ids of the live views, as the core's network callbacks name them. */
    private static final SparseArray<WebView> sViews = new SparseArray<WebView>();
    private static int sNextViewId = 1;
    /** Thread id of the native render thread, set by the engine; 0 while there is none. */
    static int sRenderThreadId = 0;
    static boolean sFlingStarted = false;
    static long imePopTime = 0L;
    static boolean flinging = false;
    /** The widest viewport a page may ask for, in content pixels. */
    static int maxViewportWidth = 1920;
    static long sZoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    private static String sScrollState = "none";
    private static String sTraceMode = "none";

    final WebViewCallbackProxy mWebViewProxy;
    final WebViewCore mWebViewCore;
    final PageZoomController mZoomManager;
    final ScrollDelegate mPrivateHandler;
    final ViewManager mViewManager;
    HTML5VideoViewProxy mHTML5VideoViewProxy;
    FullScreenPluginHolder mFullScreenHolder;
    @com.MelvaLor.Annotation.Jni
    int mNativeClass;
    private final int mViewId;

    TextSelectionHandler mSelectionController;
    TwoAxisScroller mScroller;
    Scroller mAnimationScroller;
    VelocityTracker mVelocityTracker;
    InputDispatcher mTouchEventQueue;
    HitTestResult mHitTestResult = new HitTestResult();
    WebViewCore.WebKitHitTest mLastHitTest;
    FindListener mFindListener;
    ZoomControls mZoomControls;
    Runnable mZoomControlsHider = new Runnable() {
        @Override
        public void run() {
            if (mZoomControls != null) {
                mZoomControls.setVisibility(View.GONE);
            }
        }
    };
    DrawFilter mZoomFilter;
    Picture mHistoryPicture;
    Field mBottomField;
    /** Where the last scroll ended, in content coordinates; message 916 carries it to the core. */
    Point mScrollEndToken = new Point();

    /** Touch state: 1 first touch, 2 drag start, 3 dragging, 9 layer drag, 7 done. */
    int mTouchMode = 7;
    int mSnapScrollMode = 0;
    boolean mSnapPositive;
    boolean mConfirmMove;
    int mHeldMotionless;
    int mLastTouchX;
    int mLastTouchY;
    long mLastTouchTime;
    long mLastTouchUpTime;
    float mLastVelocity;
    float mLastVelX;
    float mLastVelY;
    int mMaximumFling;
    int mTouchSlopSquare;
    int mDoubleTapSlopSquare;
    int mOverscrollDistance;
    int mOverflingDistance;
    boolean mUserScroll;
    boolean mGotCenterDown;
    int mAutoScrollX;
    int mAutoScrollY;
    boolean mSentAutoScrollMessage;

    int mScrollingLayer;
    Rect mScrollingLayerRect = new Rect();
    boolean mHasScrollingFrame;
    boolean mTouchInScrollingFrame;
    Rect mScrollingFrameRect = new Rect();
    int mFrameScrollX;
    int mFrameScrollY;

    int mContentWidth;
    int mContentHeight;
    float mMinZoomScale = 0.25F;
    float mMaxZoomScale = 4.0F;
    int mBackgroundColor = -1;
    final RectF mVisibleContentRect = new RectF();
    Rect mOverrideContentRect;
    final Rect mGlRectViewport = new Rect();
    final Rect mViewRectViewport = new Rect();
    boolean mGlViewportValid;
    int mGlDrawState;
    boolean mGlZoomAnimating;
    boolean mDrawHistory;
    boolean mDrawHighlight;
    long mDrawRequestTime;
    boolean mReportDrawTime;
    boolean mNeedsViewSizeUpdate;
    boolean mOverlayVerticalScrollbar = true;
    boolean mBlockWebkitViewMessages;
    boolean mShowDebugOverlay;
    boolean mDebugKeysEnabled;
    boolean mHighResScreen;
    boolean mScriptedAnimationsEnabled = true;
    boolean mFindIsUp;
    int mFocusedNodePointer;
    int mTextGeneration;
    private boolean mCacheZooming;
    private boolean mInFullScreen;
    private boolean mInputPanelMode;
    private boolean mDrawingPaused;
    private boolean mDestroyed;
    private int mLastWidthSent;
    private int mLastHeightSent;
    private String mCurrentUrl;
    private int mViewMode = 0;
    private boolean mHighlightEnabled = true;
    private SslCertificate mCertificate;
    private boolean mLoadCompleted;

    /** Reports the count of matches the core found. */
    interface FindListener {
        void onFindResult(int index);
    }

    protected WebView(Context context, AttributeSet attrs, int defStyle, byte unused) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int slop = configuration.getScaledTouchSlop();
        mTouchSlopSquare = slop * slop;
        int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        mMaximumFling = configuration.getScaledMaximumFlingVelocity();
        mOverscrollDistance = configuration.getScaledOverscrollDistance();
        mOverflingDistance = configuration.getScaledOverflingDistance();
        mScroller = new TwoAxisScroller(context, (byte) 0);
        mAnimationScroller = new Scroller(context);
        mWebViewProxy = new WebViewCallbackProxy(context, this);
        mViewManager = new ViewManager(this);
        mZoomManager = new PageZoomController(this, mWebViewProxy);
        mZoomManager.attachDetector(context);
        mPrivateHandler = createHandler();
        mWebViewCore = new WebViewCoreEx(context, this, mWebViewProxy);
        setWillNotDraw(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setLongClickable(true);
        synchronized (sViews) {
            mViewId = sNextViewId++;
            sViews.put(mViewId, this);
        }
        // The engine pauses, resumes, reloads resources of and frees memory in every live view.
        UCMobileWebKit.getInstance().addWebView(this);
    }

    protected ScrollDelegate createHandler() {
        return null;
    }

    // ---- statics ----

    static int pinLocation(int x, int viewMax, int docMax) {
        int pinned = x;
        if (docMax < viewMax) {
            pinned = 0;
        } else if (x < 0) {
            pinned = 0;
        } else if (x + viewMax > docMax) {
            pinned = docMax - viewMax;
        }
        return pinned;
    }

    /** Keeps value within min and max. */
    static int pinScroll(int value, int min, int max) {
        if (value > max) {
            value = max;
        }
        if (value < min) {
            value = min;
        }
        return value;
    }

    static String getScrollState() {
        return sScrollState;
    }

    static void setScrollState(String state) {
        sScrollState = state;
    }

    static String getTraceMode() {
        return sTraceMode;
    }

    static String getImeState() {
        return sTraceMode;
    }

    static void setTraceMode(String mode) {
        sTraceMode = mode;
    }

    static WebView getWebViewById(int id) {
        synchronized (sViews) {
            return sViews.get(id);
        }
    }

    /** A view that is gone (destroyed, or never made) is not tracked. */
    public static boolean isExcluded(int id) {
        synchronized (sViews) {
            return sViews.get(id) == null;
        }
    }

    final int getViewId() {
        return mViewId;
    }

    // ---- core and helpers ----

    public final WebViewCore getWebViewCore() {
        return mWebViewCore;
    }

    public final WebSettings getSettings() {
        return mWebViewCore.getSettings();
    }

    public final WebSettings getWebSettings() {
        return mWebViewCore.getSettings();
    }

    public final WebViewEventListener getEventListener() {
        return mWebViewProxy.getChromeClient();
    }

    public final WebViewEventListener getWebViewEventListener() {
        return mWebViewProxy.getChromeClient();
    }

    /** The page's video elements, once the engine has made their proxy; null before. */
    final void setHTML5VideoViewProxy(HTML5VideoViewProxy proxy) {
        mHTML5VideoViewProxy = proxy;
    }

    /** The engine's base layer of the page; 0 while there is no native view. */
    final int getBaseLayer() {
        return mNativeClass == 0 ? 0 : nativeGetBaseLayer(mNativeClass);
    }

    /** The full-screen video starts: the host hears that a video plays. */
    final void onVideoStart() {
        WebViewEventListener listener = getEventListener();
        if (listener != null) {
            listener.setVideoPlaying(true);
        }
    }

    public final WebBackForwardList copyBackForwardList() {
        return mWebViewProxy.getBackForwardList();
    }

    // ---- loading and history, through the core's frame ----

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    public void loadUrl(String url, Map extraHeaders) {
        if (url == null) {
            return;
        }
        mCurrentUrl = url;
        mWebViewCore.sendMessageWithObj(EventHub.LOAD_URL, new EventHub.UrlData(url, extraHeaders));
    }

    /** Loads data as a page: the frame gets it as a data: URL; the page's URL is baseUrl when given. */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (data == null) {
            return;
        }
        String type = mimeType == null || mimeType.length() == 0 ? "text/html" : mimeType;
        String charset = encoding == null || encoding.length() == 0 ? "utf-8" : encoding;
        String url;
        try {
            url = "data:" + type + ";charset=" + charset + "," + java.net.URLEncoder.encode(data, charset).replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        mWebViewCore.sendMessageWithObj(EventHub.LOAD_URL, new EventHub.UrlData(url, null));
        mCurrentUrl = baseUrl != null && baseUrl.length() != 0 ? baseUrl : historyUrl;
    }

    public final void setWebViewClient(DefaultWebViewClient client) {
        mWebViewProxy.setWebViewClient(client);
    }

    public final void setWebChromeClient(WebViewEventListener client) {
        mWebViewProxy.setChromeClient(client);
    }

    public final void setDownloadListener(ResourceCallback listener) {
        mWebViewProxy.setDownloadListener(listener);
    }

    public final void setHistoryListener(HistoryItemListener listener) {
        mWebViewProxy.setHistoryListener(listener);
    }

    /** Drops the core's page cache. */
    public void clearCache(boolean includeDiskFiles) {
        mWebViewCore.sendMessageWhat(EventHub.CLEAR_CACHE);
    }

    public void reload() {
        mWebViewCore.sendMessageWhat(EventHub.RELOAD);
    }

    public void stopLoading() {
        mWebViewCore.sendMessageWhat(EventHub.STOP_LOADING);
    }

    public final boolean canGoBack() {
        return canGoBackOrForward(-1);
    }

    public boolean canGoForward() {
        return canGoBackOrForward(1);
    }

    public final boolean canGoBackOrForward(int steps) {
        WebBackForwardList list = mWebViewProxy.getBackForwardList();
        synchronized (list) {
            if (list.isClearPending()) {
                return false;
            }
            int index = list.getCurrentIndex() + steps;
            return index >= 0 && index < list.getSize();
        }
    }

    public void goBack() {
        goBackOrForward(-1);
    }

    public void goForward() {
        goBackOrForward(1);
    }

    public void goBackOrForward(int steps) {
        if (canGoBackOrForward(steps)) {
            mWebViewCore.sendMessageWithTwoArgs(EventHub.GO_BACK_FORWARD, steps);
        }
    }

    public void clearHistory() {
        mWebViewCore.sendMessageWhat(EventHub.CLEAR_HISTORY);
    }

    public String getUrl() {
        WebHistoryItem item = mWebViewProxy.getBackForwardList().getCurrentItem();
        return item != null ? item.getUrl() : mCurrentUrl;
    }

    public String getTitle() {
        WebHistoryItem item = mWebViewProxy.getBackForwardList().getCurrentItem();
        return item != null ? item.getTitle() : null;
    }

    public final String getCurrentUrl() {
        return mCurrentUrl;
    }

    /** The page finished loading at url. */
    final void setCurrentUrl(String url) {
        boolean changed = url != null && !url.equals(mCurrentUrl);
        mCurrentUrl = url;
        if (changed) {
            onPageUrlChanged(url);
        }
        onPageLoadFinished();
    }

    public int getProgress() {
        return mWebViewCore.getProgress();
    }

    public final boolean isDestroyed() {
        return mDestroyed;
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        synchronized (sViews) {
            sViews.remove(mViewId);
        }
        UCMobileWebKit.getInstance().removeWebView(this);
        mWebViewCore.stopLoadingSafely();
        mWebViewCore.sendMessageWhat(EventHub.DESTROY);
        mNativeClass = 0;
    }

    public final void onPauseAll() {
        mWebViewCore.sendMessageWhat(EventHub.ON_PAUSE);
    }

    public final void onResumeAll() {
        mWebViewCore.sendMessageWhat(EventHub.ON_RESUME);
    }

    /** Memory ran out (level 3): the history picture is dropped and the core frees its caches. */
    public final void onMemoryReset() {
        switchOutDrawHistory();
        mWebViewCore.sendMessageWhat(EventHub.FREE_MEMORY);
    }

    public final void onResourcesReloaded() {
        invalidate();
    }

    public final boolean isReadyToDraw() {
        return mNativeClass != 0 && !mDrawingPaused;
    }

    public final boolean isDrawingPaused() {
        return mDrawingPaused;
    }

    final void setDrawingPaused(boolean paused) {
        mDrawingPaused = paused;
    }

    // ---- scale and coordinates ----

    public final float getScale() {
        return mZoomManager.getScale();
    }

    final int contentToViewDimension(int d) {
        return Math.round(d * mZoomManager.getScale());
    }

    final int contentToViewX(int x) {
        return contentToViewDimension(x);
    }

    final int contentToViewY(int y) {
        return contentToViewDimension(y) + getTitleHeight();
    }

    final Rect contentToViewRect(Rect rect) {
        return new Rect(contentToViewX(rect.left), contentToViewY(rect.top), contentToViewX(rect.right),
                contentToViewY(rect.bottom));
    }

    final int viewToContentDimension(int d) {
        return Math.round(d * mZoomManager.getInverseScale());
    }

    final int viewToContentX(int x) {
        return viewToContentDimension(x);
    }

    final int viewToContentY(int y) {
        return viewToContentDimension(y - getTitleHeight());
    }

    /** The page's visible rectangle in content coordinates. */
    final void calcVisibleContentRect(RectF r) {
        float inv = mZoomManager.getInverseScale();
        r.left = getScrollX() * inv;
        r.top = (getScrollY() + getVisibleTitleHeight() - getTitleHeight()) * inv;
        r.right = r.left + getViewWidth() * inv;
        r.bottom = r.top + getViewHeight() * inv;
    }

    /** The view set with setEmbeddedTitleBar; null while there is none. */
    private View mTitleBar;

    /** Shows v above the page (null removes the bar); the page starts below its height. */
    public void setEmbeddedTitleBar(View v) {
        if (mTitleBar == v) {
            return;
        }
        if (mTitleBar != null) {
            removeView(mTitleBar);
        }
        if (v != null) {
            addView(v, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
        }
        mTitleBar = v;
    }

    /** Lays the embedded title bar out again and redraws the page below it. */
    public void refreshTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.requestLayout();
        }
        invalidate();
    }

    /** The embedded title bar's height; 0 without one, so the page starts at the view's top. */
    protected int getTitleHeight() {
        return mTitleBar != null ? mTitleBar.getHeight() : 0;
    }

    final int getVisibleTitleHeight() {
        return Math.max(getTitleHeight() - Math.max(0, getScrollY()), 0);
    }

    final int getVisibleTitleOffset() {
        return getTitleHeight() - getVisibleTitleHeight();
    }

    int getViewWidth() {
        if (!isVerticalScrollBarEnabled() || mOverlayVerticalScrollbar) {
            return getWidth();
        }
        return Math.max(0, getWidth() - getVerticalScrollbarWidth());
    }

    final int getViewHeight() {
        return getVisibleHeight() - getVisibleTitleHeight();
    }

    final int getVisibleHeight() {
        int height = getHeight();
        if (isHorizontalScrollBarEnabled() && !mOverlayVerticalScrollbar) {
            height -= getHorizontalScrollbarHeight();
        }
        return height;
    }

    public final int getContentWidth() {
        return mContentWidth;
    }

    public final int getContentHeight() {
        return mContentHeight;
    }

    final int contentWidth() {
        return mContentWidth;
    }

    final int contentHeight() {
        return mContentHeight;
    }

    final boolean isFitToWidth() {
        return contentToViewDimension(mContentWidth) <= getViewWidth();
    }

    public final boolean canZoomIn() {
        return mZoomManager.canZoomIn();
    }

    public final boolean canZoomOut() {
        return mZoomManager.canZoomOut();
    }

    /** One zoom step in or out about the view's centre (the floating zoom buttons). */
    public final boolean zoomIn() {
        return mZoomManager.zoomIn();
    }

    public final boolean zoomOut() {
        return mZoomManager.zoomOut();
    }

    public int getViewMode() {
        return mViewMode;
    }

    final void setViewMode(int mode) {
        mViewMode = mode;
    }

    // ---- scroll range and pinning ----

    @Override
    protected int computeHorizontalScrollRange() {
        return Math.max(contentToViewDimension(mContentWidth), getViewWidth());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(contentToViewDimension(mContentHeight), getViewHeight());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return Math.max(getScrollY() - getTitleHeight(), 0);
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getViewHeight();
    }

    final int computeMaxScrollX() {
        return Math.max(computeHorizontalScrollRange() - getViewWidth(), 0);
    }

    final int computeMaxScrollY() {
        return Math.max(computeVerticalScrollRange() + getTitleHeight() - getViewHeight(), 0)
                + getScrollBottomInset();
    }

    protected int getScrollBottomInset() {
        return 0;
    }

    final int pinLocX(int x) {
        return pinLocation(x, getViewWidth(), computeHorizontalScrollRange());
    }

    final int pinLocY(int y) {
        return pinLocation(y, getViewHeight(), computeVerticalScrollRange() + getTitleHeight()
                + getScrollBottomInset());
    }

    final boolean pinScrollBy(int dx, int dy, boolean animate) {
        return pinScrollTo(getScrollX() + dx, getScrollY() + dy, animate, 0);
    }

    /** Scrolls to the pinned position; with animate, over duration ms (0: a default). */
    final boolean pinScrollTo(int x, int y, boolean animate, int duration) {
        x = pinLocX(x);
        y = pinLocY(y);
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        if ((dx | dy) == 0) {
            return false;
        }
        if (animate) {
            mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration > 0 ? duration : 250);
            invalidate();
        } else {
            mScroller.abortAnimation();
            scrollTo(x, y);
        }
        return true;
    }

    final void setScrollXPinned(int x) {
        scrollTo(pinLocX(x), getScrollY());
    }

    final void setScrollYPinned(int y) {
        scrollTo(getScrollX(), pinLocY(y));
    }

    /** Scrolls the content to a view position, pinned to the content's range. */
    final void setContentScrollX(int x) {
        setScrollXPinned(x);
    }

    final void setContentScrollY(int y) {
        setScrollYPinned(y);
    }

    /** While the history picture stands in for the page, the view pins the scroll to it. */
    final boolean hasScrollClamp() {
        return mDrawHistory;
    }

    final int getFrameScrollX() {
        return mFrameScrollX;
    }

    final int getFrameScrollY() {
        return mFrameScrollY;
    }

    final int getFrameMaxScrollX() {
        return Math.max(mScrollingFrameRect.width() - getViewWidth(), 0);
    }

    final int getFrameMaxScrollY() {
        return Math.max(mScrollingFrameRect.height() - getViewHeight(), 0);
    }

    final boolean canFrameScroll(int dx, int dy) {
        int x = mFrameScrollX + dx;
        int y = mFrameScrollY + dy;
        return x >= 0 && x <= getFrameMaxScrollX() && y >= 0 && y <= getFrameMaxScrollY();
    }

    /** Scrolls the frame the touch began in; the core moves its content. */
    final void scrollFrameTo(int x, int y) {
        mFrameScrollX = x;
        mFrameScrollY = y;
        mWebViewCore.postMessageWithAllArgs(EventHub.SET_SCROLL_OFFSET, 0, 0, new Point(x, y));
        invalidate();
    }

    /** Scrolls the overflow layer being dragged. */
    final void scrollLayerTo(int x, int y) {
        if (mScrollingLayerRect.left == x && mScrollingLayerRect.top == y) {
            return;
        }
        mScrollingLayerRect.offsetTo(x, y);
        invalidate();
    }

    /** Starts dragging the scrollable layer under the touch, if the renderer reported one. */
    final void startScrollingLayer(float x, float y) {
        int contentX = viewToContentX((int) x + getScrollX());
        int contentY = viewToContentY((int) y + getScrollY());
        if (mScrollingLayer != 0 && !mScrollingLayerRect.contains(contentX, contentY)) {
            mScrollingLayer = 0;
        }
    }

    final void cancelScrollState() {
        mTouchMode = 7;
        mConfirmMove = false;
        mHeldMotionless = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    final void notifyScrollEnd() {
        setScrollState("none");
        flinging = false;
    }

    protected void finishScrollAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (!mAnimationScroller.isFinished()) {
            mAnimationScroller.abortAnimation();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Without horizontal scrolling (setHorizontalScroll) the page stays at its left edge.
        super.scrollTo(mHorizontalScroll ? x : 0, y);
    }


    // ---- size and layout ----

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        mZoomManager.onLayoutChanged(w, h, ow, oh);
        updateViewSize(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /** Sends the view size, in content pixels, to the core when it changed (or when forced). */
    final void updateViewSize(boolean force) {
        int width = getViewWidth();
        int height = getViewHeight();
        if (!force && width == mLastWidthSent && height == mLastHeightSent) {
            mNeedsViewSizeUpdate = false;
            return;
        }
        mLastWidthSent = width;
        mLastHeightSent = height;
        mNeedsViewSizeUpdate = false;
        WindowStatus status = new WindowStatus();
        status.width = width;
        status.height = height;
        status.scale = getScale();
        status.scrollX = getScrollX();
        status.scrollY = getScrollY();
        mWebViewCore.sendMessageWithObj(EventHub.VIEW_SIZE_CHANGED, status);
    }

    final void updateRectsForGL() {
        getGlobalVisibleRect(mGlRectViewport);
        mViewRectViewport.set(0, 0, getWidth(), getHeight());
        mGlViewportValid = !mGlRectViewport.isEmpty();
    }

    /** The content size changed on the core side. */
    final void setContentSize(int width, int height) {
        if (mContentWidth == width && mContentHeight == height) {
            return;
        }
        mContentWidth = width;
        mContentHeight = height;
        awakenScrollBars();
        invalidate();
    }

    // ---- drawing and invalidation ----

    final void viewInvalidate(int l, int t, int r, int b) {
        invalidate(contentToViewX(l), contentToViewY(t), contentToViewX(r) + 1, contentToViewY(b) + 1);
    }

    /** Invalidates the part of the view that shows the given content region. */
    void invalidateContentRegion(Region region) {
        if (region == null || region.isEmpty()) {
            invalidate();
            return;
        }
        Rect bounds = region.getBounds();
        viewInvalidate(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /** A new frame from the core: content size, scroll and the dirty region. */
    void applyViewportState(ViewportState viewState, boolean wasVisible) {
        if (viewState == null) {
            return;
        }
        // The scroll the core recorded for this frame is judged against the new content size
        // before that size is applied.
        restoreScrollState(viewState);
        // lastScrollPos carries the recorded content size.
        if (viewState.lastScrollPos.x > 0 || viewState.lastScrollPos.y > 0) {
            setContentSize(viewState.lastScrollPos.x, viewState.lastScrollPos.y);
        }
        if (viewState.hasPendingChange) {
            mZoomManager.onPageScale(viewState);
        }
        invalidateContentRegion(viewState.dirtyRegion);
        onPictureUpdated();
    }

    public void onPictureUpdated() {
    }

    final void switchOutDrawHistory() {
        if (mDrawHistory) {
            mDrawHistory = false;
            mHistoryPicture = null;
            invalidate();
        }
    }

    /** Content drawing goes to the native renderer; without one only the background shows. */
    protected void drawContent(Canvas canvas) {
        canvas.drawColor(mBackgroundColor);
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    final boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    final void releaseRendering() {
        mGlViewportValid = false;
        mGlDrawState = 0;
    }

    protected boolean isCacheZooming() {
        return mCacheZooming;
    }

    protected void beginCacheZoom() {
        mCacheZooming = true;
    }

    protected void endCacheZoom() {
        mCacheZooming = false;
        invalidate();
    }

    public void onZoomLimitsChanged(boolean enable) {
        mZoomManager.invalidateResolver();
    }

    // ---- hooks a subclass fills; the base does nothing ----

    public void onThemeChanged() {
    }

    public Point getScreenSize() {
        return new Point(getWidth(), getHeight());
    }

    protected void onScreenSizeChanged() {
    }

    public void setOverlayHidden(boolean hidden) {
    }

    protected void saveZoomState() {
    }

    protected float getSavedZoomScale() {
        return getScale();
    }

    public boolean copySelection() {
        return false;
    }

    public void clearSelection() {
    }

    protected void updateSyncDraw() {
    }

    protected void sendZoomScale(float scale) {
    }

    protected void showInputPicker() {
    }

    protected void hideInputPicker() {
    }

    public void dismissSelection() {
    }

    protected boolean isEnterActionKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    protected void setIsScrolling(boolean scrolling) {
        nativeSetIsScrolling(scrolling);
    }

    protected void onHighlightVisibilityChanged(int type, int flags) {
    }

    protected void onHighlightManagerDataChanged(int type, int flags, int strokeWidth, int strokeColor, int fillColor,
            Rect[] rects) {
    }

    protected void onPageLoadFinished() {
    }

    /** The page's certificate; cleared when a new page starts. */
    final void setCertificate(SslCertificate certificate) {
        mCertificate = certificate;
    }

    final void setLoadCompleted(boolean completed) {
        mLoadCompleted = completed;
    }

    /** Hook run once the progress reaches 100. */
    protected void onProgressCompleted() {
    }

    /** Hook run after the chrome client was asked for a new window. */
    protected void onWindowCreated() {
    }

    /**
     * The scale a page starts from: the display density at the settings' default zoom density
     * (MEDIUM, distance 100, keeps the density; FAR 150 zooms out, CLOSE 75 in).
     */
    final float getDefaultZoomScale() {
        float density = getContext().getResources().getDisplayMetrics().density;
        WebSettings settings = getWebSettings();
        if (settings == null || settings.getDefaultZoom() == null) {
            return density;
        }
        return density * 100 / settings.getDefaultZoom().distance;
    }

    /**
     * The core's remote inspector started (true) or stopped; the host hears of it as message 530
     * with arg1 1 or 0.
     */
    final void onRemoteInspectorStateChanged(boolean running) {
        mWebViewProxy.onPrompt(running ? 1 : 0);
    }

    final void handleRepaint() {
        // While drawing is paused the repaint waits for the scroll end.
        if (mDrawingPaused) {
            redrawPending = true;
        } else {
            invalidate();
        }
    }

    protected void onZoomStart() {
    }

    protected void onZoomEnd() {
    }

    protected void endScroll(boolean resumeCore) {
        notifyScrollEnd();
    }

    protected void pauseWebCoreForScroll() {
    }

    protected void resumeWebCoreAfterScroll() {
    }

    protected void scheduleScrollEnd(int delay) {
    }

    protected void scheduleFlingEnd() {
    }

    protected void scheduleDefaultScrollEnd() {
    }

    void serviceScriptedAnimations(boolean fromDraw) {
    }

    protected boolean restoreScrollState(ViewportState viewportState) {
        return false;
    }

    protected void onPageUrlChanged(String url) {
    }

    public void recordZoomGesture(boolean start) {
    }

    public void recordScrollGesture(boolean start) {
    }

    public void recordGestureEnd() {
    }

    // ---- touches and keys ----

    protected void startTouch(float x, float y, long eventTime) {
        mLastTouchX = Math.round(x);
        mLastTouchY = Math.round(y);
        mLastTouchTime = eventTime;
        mVelocityTracker = VelocityTracker.obtain();
        mSnapScrollMode = 0;
    }

    protected void stopTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mTouchMode = 7;
    }

    protected void cancelTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mHeldMotionless = 0;
        mTouchMode = 7;
    }

    protected void sendKeyEvent(KeyEvent event) {
        int what = event.getAction() == KeyEvent.ACTION_DOWN ? EventHub.KEY_DOWN : EventHub.KEY_UP;
        mWebViewCore.postMessageWithArgsAndObj(what, 0, event);
    }

    /** Delivers the touch events the input queue still holds. */
    final void flushPendingEvents() {
        if (mTouchEventQueue != null) {
            mTouchEventQueue.processPendingEvents();
        }
    }

    // ---- find ----

    /** Asks the core to find every match of text and waits (up to a second) for the count. */
    public int findAll(String text) {
        if (text == null) {
            return 0;
        }
        FindRequest request = new FindRequest(text);
        synchronized (request) {
            mWebViewCore.sendMessageWithObj(221, request);
            try {
                request.wait(1000L);
            } catch (InterruptedException e) {
                return 0;
            }
        }
        return request.matchCount;
    }

    public void clearMatches() {
        mWebViewCore.sendMessageWithObj(221, null);
        invalidate();
    }

    final void setFindIsUp(boolean isUp) {
        mFindIsUp = isUp;
    }

    // ---- modes ----

    final boolean inFullScreenMode() {
        return mInFullScreen;
    }

    final void setFullScreenMode(boolean fullScreen) {
        mInFullScreen = fullScreen;
    }

    final boolean isInputPanelMode() {
        return mInputPanelMode;
    }

    final void setInputPanelMode(boolean mode) {
        mInputPanelMode = mode;
    }

    // ---- the focused edit field (core messages 142 init, 147 focus, 150 size, 152 content bounds) ----

    /** The focused node is the field the core last initialised (147), or the host said so. */
    boolean editing;
    /** The field's box, in content coordinates (142, 150). */
    final Rect fieldClientRect = new Rect();
    /** The field's scrollable content, mapped out of its layer fieldLayerId (142, 152). */
    final Rect fieldContentBounds = new Rect();
    int fieldLayerId;
    private final Rect mCursorRect = new Rect();
    /** The IME was asked to show (219) or hide (220). */
    boolean imeStateChanged;
    /** A selection handle or the caret is being dragged. */
    boolean cursorDragging;
    /** The previous hit-test point, kept when a new hit test arrives. */
    final Point lastHitPoint = new Point();
    /** A repaint came while the view could not draw; the scroll end (7) draws it. */
    boolean redrawPending;
    private String mSelectedText = "";

    /** The rect the IME keeps in sight: the field's box while a field is edited, else empty. */
    final void syncCursorRect() {
        if (editing && mFocusedNodePointer != 0) {
            mCursorRect.set(fieldClientRect);
        } else {
            mCursorRect.setEmpty();
        }
    }

    final Rect getCursorRect() {
        return mCursorRect;
    }

    final Rect getEditRect() {
        return fieldClientRect;
    }

    /** List boxes and pickers are shown by the host, so the view has no popup of its own. */
    final View getActivePopup() {
        return null;
    }

    final boolean isNodeFocused() {
        return mFocusedNodePointer != 0;
    }

    final void setTextEditMode(boolean mode) {
        editing = mode;
    }

    final void setFocusPolicy(boolean enabled) {
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
    }

    /** Redraws the field's text and handles after the host changed its state. */
    final void refreshTextField() {
        if (mSelectionController != null) {
            mSelectionController.scheduleBoundsUpdate();
        }
        invalidate();
    }

    /** The core copied the selection (141): kept for the copy statistics. */
    final void onTextCopied(String text) {
        mSelectedText = text != null ? text : "";
    }

    public final String getSelectedText() {
        return mSelectedText;
    }

    /** The handles can be placed once the native view exists. */
    final boolean isSelectionReady() {
        return mNativeClass != 0;
    }

    /** Scrolls the view so that the content point (x, y) is at its top left. */
    final void scrollToContent(int x, int y, boolean animate) {
        pinScrollTo(contentToViewX(x), contentToViewY(y), animate, 0);
    }

    // ---- zoom (ZoomController, PageZoomController, GestureZoomHandler) ----

    /** The scale the page's text is laid out for; 0 while the font follows the page scale. */
    private float mFontScale;

    /** Moves to an already pinned scroll position; false when it was there already. */
    final boolean scrollToPosition(int x, int y) {
        if (x == getScrollX() && y == getScrollY()) {
            return false;
        }
        scrollTo(x, y);
        return true;
    }

    /** Tells the core the visible rect after a zoom left the scroll position unchanged. */
    final void sendViewportUpdate() {
        updateViewSize(true);
    }

    /** A new scale was applied: the core lays out at it, reflowing the text when asked to. */
    final void onScaleApplied(boolean reflow) {
        WindowStatus status = new WindowStatus();
        status.width = getViewWidth();
        status.height = getViewHeight();
        status.scale = getScale();
        status.scrollX = getScrollX();
        status.scrollY = getScrollY();
        status.updateZoom = reflow;
        status.anchorX = mZoomManager.getAnchorX();
        status.anchorY = mZoomManager.getAnchorY();
        mWebViewCore.sendMessageWithObj(EventHub.VIEW_SIZE_CHANGED, status);
        mViewManager.scaleAll();
    }

    /** The scale or its limits changed: the zoom buttons follow. */
    final void notifyScaleChanged(boolean pageScaleChanged) {
        if (mZoomControls != null) {
            mZoomControls.setButtonsEnabled(canZoomIn(), canZoomOut());
        }
        if (pageScaleChanged) {
            invalidate();
        }
    }

    /** A zoom starts or the layout changed: the zoom buttons go away. */
    final void updateZoomState() {
        removeCallbacks(mZoomControlsHider);
        if (mZoomControls != null) {
            mZoomControls.setVisibility(View.GONE);
        }
    }

    /** The left edge of the block under the last hit test, in content pixels, or -1. */
    final int findBlockLeft(float scale) {
        if (mLastHitTest == null || mLastHitTest.mEnclosingParentRects == null
                || mLastHitTest.mEnclosingParentRects.length == 0) {
            return -1;
        }
        return mLastHitTest.mEnclosingParentRects[0].left;
    }

    /** The zoom tips go to the host through the callback proxy. */
    final WebViewCallbackProxy getZoomTipHandler() {
        return mWebViewProxy;
    }

    final float getFontScale() {
        return mFontScale;
    }

    final void setFontScale(float scale) {
        if (mFontScale != scale) {
            mFontScale = scale;
            onScaleApplied(true);
        }
    }

    public final boolean isFontAdjustEnabled() {
        return mFontScale > 0.0F;
    }

    /** A double tap zooms to the tapped block with intelligent layout on. */
    final boolean isHitTestZoomEnabled() {
        WebSettings settings = getWebSettings();
        return settings != null && settings.getEnableIntelligentLayout();
    }

    final boolean isDoubleTapZoomBlocked() {
        WebSettings settings = getWebSettings();
        return settings == null || !settings.supportZoom();
    }

    /** With a bottom bar the scroll range grows by its inset, so pinLocX/Y pin it. */
    final boolean useCustomScrollPin() {
        return getScrollBottomInset() > 0;
    }

    /** The pinch ended: a finger still down goes on as a drag from the focus point. */
    final void onScaleGestureEnd(TwoFingerDetector detector) {
        mConfirmMove = true;
        startTouch(detector.getFocusX(), detector.getFocusY(), mLastTouchTime);
    }

    // ---- scroll end (message 7) ----

    /** The scroll ended before the core was ready: nothing to resume or draw. */
    final void handleNotReady() {
        endScroll(false);
    }

    final void drawWhenVisible() {
        redrawPending = false;
        endScroll(true);
        invalidate();
    }

    final void drawDeferred() {
        endScroll(true);
    }

    // ---- debug dumps (keys 11-15 with the nav dump setting) ----

    final void dumpDisplayTree() {
        nativeDumpDisplayTree(getUrl());
    }

    final void dumpDomTree(boolean toFile) {
        mWebViewCore.sendMessageWithTwoArgs(EventHub.DUMP_DOMTREE, toFile ? 1 : 0);
    }

    final void dumpRenderTree(boolean toFile) {
        mWebViewCore.sendMessageWithTwoArgs(EventHub.DUMP_RENDERTREE, toFile ? 1 : 0);
    }

    public HitTestResult getHitTestResult() {
        return mHitTestResult;
    }

    /** Bound by the engine once its view object exists; sets mNativeClass. */
    final void nativeCreated(int coreNativeClass) {
        nativeCreate(coreNativeClass);
        if (mTouchEventQueue == null && mPrivateHandler instanceof WebViewGestureHost) {
            mTouchEventQueue = new InputDispatcher((WebViewGestureHost) mPrivateHandler, mWebViewCore);
        }
        mWebViewCore.sendMessageWhat(EventHub.WEBKIT_DRAW);
    }

    private native void nativeCreate(int coreNativeClass);

    private native void nativeDumpDisplayTree(String url);

    static native void nativeOnTrimMemory(int level);

    private static native int nativeGetBaseLayer(int nativeClass);

    static native void nativeMapLayerRect(int nativeClass, int layerId, Rect rect);

    native void nativeSetIsScrolling(boolean scrolling);

    native boolean nativeCacheDraw(Canvas canvas, RectF contentRect, int bgColor, int extras, int width, int height,
            float[] matrix, boolean animate, int flags);

    native int nativeDraw(Canvas canvas, RectF contentRect, int bgColor, int extras, int width, int height,
            float[] matrix, boolean animate, boolean layersAnimating, int canvasId);

    native int nativeDrawExtraOnly(Canvas canvas, int extras, int width, int height, float[] matrix,
            boolean layersAnimating, int canvasId);

    native int nativeCreateDrawGLFunction(int nativeClass, Rect viewport, Rect viewRect, RectF contentRect,
            float scale, int extras, int drawState, boolean zoomAnimating, boolean zooming);

    native void nativeClearSurfaceCollections(int nativeClass);

    native boolean nativeEvaluateLayersAnimations(int nativeClass);

    native void nativeGetAnimationRegions(int nativeClass, Region region, Region.Op op);

    native int nativeGetHandleLayerId(int nativeClass, int handleId, Point point, QuadF quad);

    native void nativeSetTextSelection(int nativeClass, int selection);

    // ---- the tab's page API (WebWindowApiImpl) ----

    private Object mPayload;
    private String mHomepage;
    private String mReferrer;
    private String mPageInfo;
    private String mFaviconUrl;
    private String mAddress;
    private int mSecurityState;
    private boolean mPageLocked;
    private boolean mSmoothScroll = true;
    private boolean mHorizontalScroll = true;
    private boolean mMixedContent;
    private Object mClientFlag;

    /** A load is on its way: the engine has reported progress below 100. */
    public boolean isLoadingPage() {
        int progress = getProgress();
        return progress > 0 && progress < 100;
    }

    /** The desktop preset of the user agent is in use. */
    public boolean isDesktopMode() {
        return getSettings().getUserAgent() == 1;
    }

    public void pauseWebTimers() {
        mWebViewCore.sendMessageWhat(EventHub.PAUSE_TIMERS);
    }

    public void resumeWebTimers() {
        mWebViewCore.sendMessageWhat(EventHub.RESUME_TIMERS);
    }

    /** The focused field lets go: its input picker closes and the view gives up focus. */
    public void clearInputFocus() {
        hideInputPicker();
        clearFocus();
    }

    /** Without horizontal scrolling the page stays at its left edge. */
    public void setHorizontalScroll(boolean enabled) {
        mHorizontalScroll = enabled;
        scrollTo(getScrollX(), getScrollY());
    }

    /** The page is posted: the engine loads url with data as the request body. */
    public void loadBytes(String url, byte[] data) {
        if (url == null) {
            return;
        }
        mReferrer = mCurrentUrl;
        mCurrentUrl = url;
        mWebViewCore.sendMessageWithObj(EventHub.POST_URL, new EventHub.UrlData(url, null, data));
    }

    /** A form is posted: names and values go URL-encoded to action (resolved against base). */
    public void postForm(String base, String action, java.util.Vector names, java.util.Vector values) {
        String url = action == null ? base : base == null ? action : android.net.Uri.parse(base).buildUpon()
                .encodedPath(action.startsWith("/") ? action : "/" + action).build().toString();
        StringBuilder body = new StringBuilder();
        int count = names == null || values == null ? 0 : Math.min(names.size(), values.size());
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                body.append('&');
            }
            body.append(android.net.Uri.encode(String.valueOf(names.get(i)))).append('=')
                    .append(android.net.Uri.encode(String.valueOf(values.get(i))));
        }
        loadBytes(url, body.toString().getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    /** Loads url with headers given as "Name: value" lines; forced loads stop the current one first. */
    public void loadUrlWithHeaders(boolean force, String url, int cachePolicy, String headers) {
        java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
        if (headers != null) {
            for (String line : headers.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    map.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        if (force) {
            stopLoading();
        }
        mReferrer = mCurrentUrl;
        loadUrl(url, map);
    }

    /** Data shown as a page of the given MIME type. */
    public void loadPageWithType(String data, String mimeType, int charset) {
        loadDataWithBaseURL(null, data, mimeType, null, null);
    }

    /** Saves the page at url into path: the engine's cache is flushed and the page file copied. */
    public void loadPageWithTypeAndCode(String url, String path, String disposition, int bufferSize) {
        saveCurrentPage(url, new java.io.File(path), bufferSize);
    }

    /** Saves the current page as the save type asks, into path/name, and reports it under requestId. */
    public void loadPageWithRange(String path, String name, int pageType, int requestId) {
        mWebViewProxy.onPageSaved(saveCurrentPage(mCurrentUrl, new java.io.File(path, name), 8192), requestId);
    }

    private boolean saveCurrentPage(String url, java.io.File target, int bufferSize) {
        if (url == null || !url.startsWith("file://")) {
            return false;
        }
        java.io.File source = new java.io.File(android.net.Uri.parse(url).getPath());
        byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
        try (java.io.InputStream in = new java.io.FileInputStream(source);
                java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (java.io.IOException e) {
            target.delete();
            return false;
        }
    }

    /** Restores the history position kept by savePageState. */
    public WebBackForwardList restorePageState(android.os.Bundle state) {
        if (state != null && state.containsKey("index")) {
            mWebViewCore.sendMessageWithTwoArgs(EventHub.RESTORE_STATE, state.getInt("index"));
        }
        return copyBackForwardList();
    }

    /** Keeps the page's URL, title and history position in state. */
    public WebBackForwardList savePageState(android.os.Bundle state) {
        WebBackForwardList list = copyBackForwardList();
        if (state != null) {
            state.putString("url", getUrl());
            state.putString("title", getTitle());
            state.putInt("index", list.getCurrentIndex());
        }
        return list;
    }

    public void setNightMode(boolean nightMode) {
        getSettings().setNightMode(nightMode);
    }

    /** The page plays a video: the engine has made the page's video proxy. */
    public boolean hasVideo() {
        return mHTML5VideoViewProxy != null;
    }

    public Object getPayload() {
        return mPayload;
    }

    public void setPayload(Object payload) {
        mPayload = payload;
    }

    /** The host the view is shown in. */
    public Context getHost() {
        return getContext();
    }

    /** The core that runs this view's page. */
    public WebViewCore getSession() {
        return mWebViewCore;
    }

    public String getPageOriginalUrl() {
        WebHistoryItem item = mWebViewProxy.getBackForwardList().getCurrentItem();
        return item != null ? item.getOriginalUrl() : mCurrentUrl;
    }

    /** The page that was shown when the current load began. */
    public String getPageReferrer() {
        return mReferrer;
    }

    public String getPageUserAgent() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public String getCookieFor(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public void setHomepage(String url) {
        mHomepage = url;
    }

    public void loadHomepage(String url) {
        mHomepage = url;
        loadUrl(url);
    }

    public boolean isHomePage() {
        return mHomepage != null && mHomepage.equals(getUrl());
    }

    /** The embedded title bar is drawn opaque again. */
    public void resetTitleAlpha() {
        if (mTitleBar != null) {
            mTitleBar.setAlpha(1f);
        }
    }

    /** The page shows in full: the embedded title bar goes. */
    public void enterFullWebMode() {
        setEmbeddedTitleBar(null);
    }

    /** The find matches are shown over the page. */
    public void showBarOverlay() {
        mFindIsUp = true;
        setOverlayHidden(false);
    }

    /** The scale after zooming by factor stays within the page's zoom limits. */
    public boolean canZoomBy(double factor) {
        double scale = getScale() * factor;
        return scale >= mMinZoomScale && scale <= mMaxZoomScale;
    }

    /** Scrolls the page to y, gliding there while smooth scrolling is on. */
    public void setScrollPosition(int y) {
        pinScrollTo(getScrollX(), y, mSmoothScroll, 0);
    }

    public void setSecurityState(int state) {
        mSecurityState = state;
    }

    public int getSecurityLevel() {
        return mSecurityState;
    }

    public void setPageLocked(boolean locked) {
        mPageLocked = locked;
    }

    public boolean isPageLocked() {
        return mPageLocked;
    }

    public void setImageLoading(boolean enabled) {
        getSettings().setLoadsImagesAutomatically(enabled);
    }

    public void setMixedContent(boolean enabled) {
        mMixedContent = enabled;
    }

    public void setSmoothScroll(boolean enabled) {
        mSmoothScroll = enabled;
    }

    /** Information about the page from the host, kept for the engine's page reports. */
    public void setPageInfo(String info) {
        mPageInfo = info;
    }

    public void setFaviconUrl(String url) {
        mFaviconUrl = url;
    }

    /** The address shown for the page while it is previewed. */
    public void setAddress(String address) {
        mAddress = address;
    }

    private final java.util.HashMap<String, Integer> mPageValues = new java.util.HashMap<String, Integer>();

    /** A value of the page, by key, that the host keeps with the view. */
    public void setPageValue(String key, int value) {
        mPageValues.put(key, value);
    }

    public void setWebValue(String key, int value) {
        mPageValues.put(key, value);
    }

    /** Private browsing is on: the core was told so through message 601. */
    public boolean getWebFlagIncognito() {
        return mIncognito;
    }

    final void setIncognito(boolean incognito) {
        mIncognito = incognito;
    }

    private boolean mIncognito;

    public void setWebViewClientFlag(Object flag) {
        mClientFlag = flag;
    }
}
