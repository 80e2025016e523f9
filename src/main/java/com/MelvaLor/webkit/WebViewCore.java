/*
 * Connects a Java view to a native page engine through two message queues. The constructor starts
 * one shared core thread per process if none exists, waiting on the class monitor until that
 * thread wakes it. It then posts itself to that thread as message 0, and `initFrame` later removes
 * that message after building the `BrowserFrame`. Calls from the view side go onto the
 * per-instance `mWebCoreHandler` through the `send*` and `post*` helpers. Native callbacks marked
 * `@Jni` post messages to `mWebView.mPrivateHandler`. For drawing, `contentDraw` sets
 * `mDrawPending` and queues message 130, and `webkitDraw` records a `ViewportState` and posts it
 * to the view as message 105. `mDrawLock` and the draw-section flags hold back new records until
 * the view calls `endDrawSection`.
 */
package com.MelvaLor.webkit;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.business.stat.EventStat;
import com.MelvaLor.business.stat.PageLoadStat;
import com.MelvaLor.media.MediaFileUtil;
import com.MelvaLor.plugin.PluginSurfaceViewSwac;
import com.MelvaLor.webkit.helper.MemoryHelper;
import com.MelvaLor.webkit.helper.TraceHelper;
import com.MelvaLor.webkit.utils.MemoryManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * State here is read from the core thread and the UI thread. `synchronized (this)` guards the
 * draw-pause and progress state, and `mDrawLock` guards only the draw-section flags.
 */
public class WebViewCore
{
    /**
     * Set once in the static block; the `AssertionError` checks in `contentDraw` and
     * `didFirstLayout` run only when assertions are enabled for this class.
     */
    private static final boolean assertionsDisabled;
    /**
     * Filled with 54 names in the static block.
     */
    static final String[] messageNames;
    /**
     * Static, so it is shared by every instance; the static block and `resetDrawFlag` both set it
     * to false.
     */
    private static boolean sLayoutPending;
    /**
     * Shared by all instances in the process. The constructor tests it under the class lock and
     * starts the core thread only while it is still null.
     */
    protected static Handler coreThreadHandler;
    @Jni
    protected int mNativeClass;
    protected final WebViewCallbackProxy mClient;
    /**
     * Null until `createBrowserFrame` runs, so calls such as `loadUrl`, `restoreState` and
     * `clearCache` need `initFrame` to have run first.
     */
    protected BrowserFrame mBrowserFrame;
    /**
     * Handed to the new frame once in `createBrowserFrame` and then cleared, so later frames get
     * no initial headers.
     */
    private Map mInitialHeaders;
    @Jni
    protected WebView mWebView;
    @Jni
    private boolean mDrawIsPaused;
    @Jni
    private int mLowMemoryUsageThresholdMb;
    @Jni
    private int mHighMemoryUsageThresholdMb;
    @Jni
    private int mHighUsageDeltaMb;
    private final Context mContext;
    protected final WebSettings mWebSettings;
    private EventMarker mPendingTask;
    /**
     * Per-instance queue that every message helper in this class writes to; built in the
     * constructor before any helper can be called.
     */
    protected final EventHub mWebCoreHandler;
    /**
     * Holds the focus direction of the key being handled only while `handleKey` is inside
     * `nativeKey`, so `chromeCanTakeFocus` can compare against it; it is 0 at all other times.
     */
    int mPendingFocusDirection;
    /**
     * Scroll target saved by `contentScrollTo` before the first draw; `webkitDraw` copies it into
     * the first recorded state and resets both coordinates to 0.
     */
    protected int mPendingScrollX = 0;
    protected int mPendingScrollY = 0;
    public boolean mNeedsRedraw = false;
    int mTextFieldId = 0;
    protected boolean mReady = false;
    /**
     * `isLoadFinished` treats the value 2 as finished; read through the synchronized
     * `getProgress`.
     */
    protected int mProgress = 0;
    boolean mFrameLoading = false;
    /**
     * Stamped only when `contentDraw` actually queues message 130; `webkitDraw` passes the
     * milliseconds elapsed since then to `onDrawDelay`.
     */
    long mLastDrawTime = 0L;
    /**
     * Zero width makes `contentDraw` return without queueing; `isPortrait` compares the two sizes.
     */
    protected int mViewWidth = 0;
    protected int mViewHeight = 0;
    /**
     * Set by `contentDraw` and cleared at the start of `webkitDraw`. While it is set,
     * `contentDraw` does not queue a second draw, and scroll callbacks route through the core
     * queue.
     */
    boolean mDrawPending;
    /**
     * Makes `onDrawInfo` fire at most once, on the first `contentDraw` after the view has a
     * non-zero width.
     */
    protected boolean mDrawSizeSent = false;
    /**
     * Attached to the next recorded `ViewportState` and then cleared, so each scale change travels
     * with exactly one frame.
     */
    ZoomScaleResolver.CoreScaleArgs mPendingScaleArgs = null;
    /**
     * `webkitDraw` moves the current record into `mPreviousRecord` before storing the new one, so
     * the two always hold the last two non-empty recordings.
     */
    ViewportState mCurrentRecord = null;
    ViewportState mPreviousRecord = null;
    /**
     * Lock for `mInDrawSection` and `mDrawDeferred` only.
     */
    Object mDrawLock = new Object();
    /**
     * True from the posting of a recorded frame until `endDrawSection`; a `webkitDraw` during that
     * time records nothing and sets `mDrawDeferred` instead.
     */
    boolean mInDrawSection = false;
    boolean mDrawDeferred = false;
    /**
     * Cleared in the constructor; when set, `resumeDrawing` redraws even without a pending draw.
     */
    boolean mWaitingForFrame;
    /**
     * Set by `autoAlignTo` and sent once with the next recorded frame as message 244, then
     * cleared.
     */
    Point mAutoAlignPoint = null;
    /**
     * Stays false until `didFirstLayout`, and `contentDraw` queues nothing before then.
     */
    protected boolean mFirstLayoutDone = false;
    protected boolean mFirstDrawDone = false;
    /**
     * Set by `didFirstVisuallyNonEmptyLayout`; the next recorded frame is sent urgently and
     * reports loading state 1, then the flag is cleared.
     */
    protected boolean mFirstVisuallyNonEmpty = false;
    /**
     * Armed together with `mFirstVisuallyNonEmpty` and cleared after the one content-height report
     * in `webkitDraw`.
     */
    protected boolean mNeedsLayoutCheck = false;
    /**
     * Set by `didFirstNonEmptyDraw`; it marks the next recorded frame, makes it urgent, sets
     * native loading flag 4 and is then cleared.
     */
    boolean mFirstNonEmptyDrawn = false;

    /**
     * The instance registers with the shared core thread last, as message 0 carrying `this`, after
     * its handler, settings and memory thresholds exist. `initFrame` later removes that message
     * from the shared handler.
     */
    public WebViewCore(Context context, WebView webview, WebViewCallbackProxy webviewcallback) {
        // Runs first so the nested class is loaded before any native code needs it.
        WebViewCore.TextFieldInitData.ensureInitialized();
        mClient = webviewcallback;
        mWebView = webview;
        mInitialHeaders = null;
        mContext = context;
        synchronized(WebViewCore.class)
        {
            // Only the first instance in the process starts the thread; later ones reuse the
            // shared handler.
            if(coreThreadHandler == null)
            {
                Thread t = new Thread(new WebCoreThread());
                t.setName("WebViewCoreThread");
                t.start();
                try
                {
                    // `wait` releases the class monitor so the new thread can take it, set the
                    // shared handler and wake this constructor. An interrupt is not rethrown, and
                    // construction goes on.
                    WebViewCore.class.wait();
                }
                    catch(InterruptedException e)
                    {
                        Log.getStackTraceString(e);
                    }
            }
        }
        mWebCoreHandler = new EventHub(this);
        mWebSettings = WebSettings.getInstance();
        WebIconDatabase.getInstance();
        WebStorage.getInstance().createUIHandler();
        GeolocationPermissions.getInstance().createUIHandler();
        // "activity" is `Context.ACTIVITY_SERVICE`.
        ActivityManager activitymanager = (ActivityManager)mContext.getSystemService("activity");
        android.app.ActivityManager.MemoryInfo memoryinfo = new android.app.ActivityManager.MemoryInfo();
        activitymanager.getMemoryInfo(memoryinfo);
        mLowMemoryUsageThresholdMb = MemoryHelper.getMemoryThresholdMb(activitymanager);
        // The high mark is 1.5 times the low one, truncated: a low mark of 100 MB gives 150 MB,
        // and 75 MB gives 112 MB.
        mHighMemoryUsageThresholdMb = (int)(1.5D * (double)(mLowMemoryUsageThresholdMb));
        // Integer division: a low mark of 100 MB gives a delta of 3 MB, and anything under 32 MB
        // gives 0.
        mHighUsageDeltaMb = mLowMemoryUsageThresholdMb / 32;
        // Relies on the shared handler being set by now, which the wait above provides for the
        // first instance.
        Message msg = coreThreadHandler.obtainMessage(0, this);
        coreThreadHandler.sendMessage(msg);
        mPendingTask = null;
        mWaitingForFrame = false;
    }

    static {
        assertionsDisabled = !WebViewCore.class.desiredAssertionStatus();
        messageNames = (new String[] {
            "REVEAL_SELECTION", "REQUEST_LABEL", "UPDATE_FRAME_CACHE_IF_LOADING", "SCROLL_TEXT_INPUT", "LOAD_URL", "STOP_LOADING", "RELOAD", "KEY_DOWN", "KEY_UP", "VIEW_SIZE_CHANGED", 
            "GO_BACK_FORWARD", "SET_SCROLL_OFFSET", "RESTORE_STATE", "PAUSE_TIMERS", "RESUME_TIMERS", "CLEAR_CACHE", "CLEAR_HISTORY", "SET_SELECTION", "REPLACE_TEXT", "PASS_TO_JS", 
            "SET_GLOBAL_BOUNDS", "UPDATE_CACHE_AND_TEXT_ENTRY", "CLICK", "SET_NETWORK_STATE", "DOC_HAS_IMAGES", "FAKE_CLICK", "DELETE_SELECTION", "LISTBOX_CHOICES", "SINGLE_LISTBOX_CHOICE", "MESSAGE_RELAY", 
            "SET_BACKGROUND_COLOR", "SET_MOVE_FOCUS", "SAVE_DOCUMENT_STATE", "LAYOUT_SIZE_CHANGED", "WEBKIT_DRAW", "SYNC_SCROLL", "POST_URL", "SPLIT_PICTURE_SET", "CLEAR_CONTENT", "SET_MOVE_MOUSE", 
            "SET_MOVE_MOUSE_IF_LATEST", "REQUEST_CURSOR_HREF", "ADD_JS_INTERFACE", "LOAD_DATA", "TOUCH_UP", "TOUCH_EVENT", "SET_ACTIVE", "ON_PAUSE", "ON_RESUME", "FREE_MEMORY", 
            "VALID_NODE_BOUNDS", "SAVE_WEBARCHIVE", "WEBKIT_DRAW_LAYERS", "REMOVE_JS_INTERFACE"
        });
        sLayoutPending = false;
    }

    // Sends a key down followed by a key up carrying only a character.
    static void sendKeyPress(WebViewCore core, int unicodeChar, int metaState) {
        // Key code 0 with repeat count 0 and no modifier flags; the first call is the down
        // (`isDown` true) and the second the up.
        core.nativeKey(core.mNativeClass, 0, unicodeChar, 0, false, false, false, true, metaState);
        core.nativeKey(core.mNativeClass, 0, unicodeChar, 0, false, false, false, false, metaState);
    }

    static void handleKey(WebViewCore core, KeyEvent event, int focusDirection, boolean isDown, int metaState) {
        // Set before the native call, because native code may call `chromeCanTakeFocus` during
        // `nativeKey` and compares against this value.
        core.mPendingFocusDirection = focusDirection;
        int keyCode = event.getKeyCode();
        int unicodeChar = event.getUnicodeChar();
        // A key code of 0 is `KEYCODE_UNKNOWN`. When such an event carries a character string, its
        // first code point is used instead, so characters "ab" give 97. Otherwise the event's own
        // Unicode character is used.
        int unichar = keyCode == 0 && event.getCharacters() != null && event.getCharacters().length() > 0
                ? event.getCharacters().codePointAt(0) : unicodeChar;
        boolean handled = core.nativeKey(core.mNativeClass, keyCode, unichar, event.getRepeatCount(),
                event.isShiftPressed(), event.isAltPressed(), event.isSymPressed(), isDown, metaState);
        // Reset right after the native call, so `chromeCanTakeFocus` returns false outside key
        // handling.
        core.mPendingFocusDirection = 0;
        // Unhandled arrow keys move the focus out of the page, other keys go back to the client.
        if (!handled && keyCode != 66) {
            // Codes 19 to 22 are the D-pad up, down, left and right keys. Only a key-down with a
            // non-zero focus direction posts message 110, so an unhandled arrow key-up goes
            // nowhere.
            if (keyCode >= 19 && keyCode <= 22) {
                if (focusDirection != 0 && isDown) {
                    Message message = core.mWebView.mPrivateHandler.obtainMessage(110);
                    message.arg1 = focusDirection;
                    message.sendToTarget();
                }
            } else {
                core.mClient.onUnhandledKeyEvent(event);
            }
        }
    }

    static void loadUrl(WebViewCore core, String url, Map headers) {
        MemoryManager.ThreadProxy threadProxy = UCMobileWebKit.getInstance().uiMemoryProxy;
        // Notifies the static memory proxy before the frame starts the load.
        MemoryManager.ThreadProxy.notifyEvent();
        core.mBrowserFrame.loadUrl(url, headers);
    }

    static void setupBrowserFrame(WebViewCore core) {
        core.createBrowserFrame();
    }

    // Records the current content and hands it to the UI thread.
    static void webkitDraw(WebViewCore core) {
        // Cleared before recording, so a `contentDraw` that arrives while this runs can queue the
        // next draw.
        core.mDrawPending = false;
        // With no view, or a view not ready to draw, nothing is recorded and `contentDraw` is
        // asked to queue a draw again under its own gating.
        if (core.mWebView != null && core.mWebView.isReadyToDraw()) {
            synchronized (core.mDrawLock) {
                // The view has not finished the previous frame yet; `endDrawSection` re-queues
                // message 130 once it does.
                if (core.mInDrawSection) {
                    core.mDrawDeferred = true;
                    return;
                }
            }
            core.onDrawDelay((int) (System.currentTimeMillis() - core.mLastDrawTime));
            TraceHelper.begin("webkitDraw");
            ViewportState draw = new ViewportState();
            // Native code fills `draw.dirtyRegion` and `draw.lastScrollPos` in place, with `UNION`
            // as the region operation, and returns a layer handle; 0 means nothing was recorded.
            draw.baseLayer = core.nativeRecordContent(core.mNativeClass, draw.dirtyRegion, draw.lastScrollPos, Region.Op.UNION);
            if (draw.baseLayer == 0) {
                if (core.mWebView != null && !core.mWebView.isDrawingPaused()) {
                    // An empty recording is retried 10 ms later unless the view has paused
                    // drawing.
                    core.mWebCoreHandler.sendMessageDelayed(Message.obtain(null, 130), 10L);
                }
            } else {
                core.mPreviousRecord = core.mCurrentRecord;
                core.mCurrentRecord = draw;
                if (core.mWebView != null) {
                    draw.viewSize = new Point(core.mViewWidth, core.mViewHeight);
                    draw.scale = core.getCurrentScale();
                    // Only the first recorded frame carries the pending scroll, flagged with
                    // `firstScrollUpdate`; later frames go to the `onFrameRecorded` hook instead.
                    if (!core.mFirstDrawDone) {
                        draw.scrollX = core.mPendingScrollX;
                        draw.scrollY = core.mPendingScrollY;
                        draw.firstScrollUpdate = true;
                        core.mPendingScrollX = 0;
                        core.mPendingScrollY = 0;
                        core.mFirstDrawDone = true;
                    } else {
                        core.onFrameRecorded(draw);
                    }
                    if (core.mPendingScaleArgs != null) {
                        draw.scaleArgs = core.mPendingScaleArgs;
                        core.mPendingScaleArgs = null;
                    }
                    // The section opens before the frame is posted, so any `webkitDraw` that runs
                    // before the view calls `endDrawSection` is deferred.
                    core.beginDrawSection();
                    draw.firstNonEmptyDraw = core.mFirstNonEmptyDrawn;
                    boolean urgent = core.mFirstVisuallyNonEmpty || core.mFirstNonEmptyDrawn;
                    // An urgent frame jumps the UI queue only when no message 105 is already
                    // waiting; putting it in front of a waiting one would deliver the newer frame
                    // before the older one.
                    if (urgent && !core.mWebView.mPrivateHandler.hasMessages(105)) {
                        core.mWebView.mPrivateHandler.sendMessageAtFrontOfQueue(
                                Message.obtain(core.mWebView.mPrivateHandler, 105, draw));
                    } else {
                        Message.obtain(core.mWebView.mPrivateHandler, 105, draw).sendToTarget();
                    }
                    if (core.mAutoAlignPoint != null) {
                        int x = core.mAutoAlignPoint.x;
                        int y = core.mAutoAlignPoint.y;
                        Message.obtain(core.mWebView.mPrivateHandler, 244, 0, 0, new Point(x, y)).sendToTarget();
                        core.mAutoAlignPoint = null;
                    }
                    if (core.mFirstNonEmptyDrawn) {
                        // The loading flag is set only when a frame exists and native statistics
                        // are on; the first-non-empty flag is cleared either way.
                        BrowserFrameEx ex = (BrowserFrameEx) core.getBrowserFrame();
                        if (ex != null && ex.nativeShouldStatistic()) {
                            ex.nativeSetLoadingFlag(4);
                        }
                        core.mFirstNonEmptyDrawn = false;
                    }
                    if (core.mFirstVisuallyNonEmpty) {
                        // Reports state 1 to statistics, then notifies the view with message 222
                        // and the client with post message 6 and `onPageCommitVisible`, all once
                        // per arming.
                        core.reportLoadingState(1);
                        core.mWebView.mPrivateHandler.obtainMessage(222).sendToTarget();
                        if (core.mClient != null) {
                            core.mClient.onPostMessage(6, (Object) null);
                            core.mClient.onPageCommitVisible(core.mWebView);
                        }
                        core.mFirstVisuallyNonEmpty = false;
                    }
                    // Content taller than the view (at the current scale) is reported once.
                    if (core.mNeedsLayoutCheck && core.mViewHeight > 0 && draw.scale > 0.0F
                            && draw.lastScrollPos.y > (int) (core.mViewHeight / draw.scale + 5.0F)) {
                        core.reportLoadingState(2);
                        if (core.mClient != null) {
                            core.mClient.onPostMessage(7, (Object) null);
                        }
                        core.mNeedsLayoutCheck = false;
                    }
                }
                TraceHelper.end();
            }
        } else {
            // No view to draw into yet: fall back to `contentDraw`, which may re-queue message
            // 130.
            core.contentDraw();
        }
    }

    // Rebuilds the native history of the frame from the client's list and restores the given index.
    static void restoreState(WebViewCore core, int index) {
        // Clears the frame's native history, then inflates each non-null item in list order, so
        // the native list follows the client's list before the index is restored.
        WebBackForwardList list = core.mClient.getBackForwardList();
        WebBackForwardList.clearFrameHistory(core.mBrowserFrame.mNativeFrame);
        int size = list.getSize();
        for (int i = 0; i < size; i++) {
            WebHistoryItem item = list.getItemAtIndex(i);
            if (item != null) {
                item.inflate(core.mBrowserFrame.mNativeFrame);
            }
        }
        // `mInRestore` is true only for the duration of `restoreIndex`.
        core.mBrowserFrame.mInRestore = true;
        WebBackForwardList.restoreIndex(core.mBrowserFrame.mNativeFrame, index);
        core.mBrowserFrame.mInRestore = false;
    }

    static void markReload(WebViewCore core) {
        // Static helpers like this one take the instance explicitly and act on it directly.
        core.nativeSetIsReload(true);
    }

    static void markInBackForwardList(WebViewCore core) {
        core.nativeSetIsinBackForwardList(true);
    }

    static void clearCache(WebViewCore core) {
        core.mBrowserFrame.clearCache();
    }

    static boolean clearDrawPending(WebViewCore core) {
        // Always returns false after clearing the flag.
        core.mDrawPending = false;
        return false;
    }

    /**
     * Order matters. The frame is built first, the settings sync against it, the shared singletons
     * create their handlers on the calling thread, and only then are the queued messages
     * transferred. Last, the view is told through message 107 with the native handle in `arg1`.
     */
    private void createBrowserFrame() {
        mBrowserFrame = new BrowserFrameEx(mContext, this, mClient, mWebSettings, mInitialHeaders);
        // Headers are used by one frame only.
        mInitialHeaders = null;
        mWebSettings.syncSettingsAndCreateHandler(mBrowserFrame);
        WebIconDatabase.getInstance().createHandler();
        WebStorage.getInstance().createHandler();
        GeolocationPermissions.getInstance().createHandler();
        mWebCoreHandler.transferMessages();
        if (mWebView != null)
            Message.obtain(mWebView.mPrivateHandler, 107, mNativeClass, 0).sendToTarget();
    }

    final void initFrame() {
        // Removes any remaining message 0 for this instance from the shared handler, so
        // registration is not processed again.
        createBrowserFrame();
        if (coreThreadHandler != null)
            coreThreadHandler.removeMessages(0, this);
    }

    /**
     * Synchronized so a thread other than the one that built the frame sees the assigned
     * reference.
     */
    final synchronized BrowserFrame getBrowserFrame() {
        return mBrowserFrame;
    }

    public final CoreMessageHandler getWebCoreHandler() {
        return mWebCoreHandler;
    }

    /**
     * Timers are process-wide through the static bridge; the method throws until some frame has
     * set that bridge.
     */
    public static void pauseTimers() {
        if (BrowserFrame.sTimerBridge == null)
            throw new IllegalStateException("No WebView has been created in this process!");
        BrowserFrame.sTimerBridge.pauseTimers();
    }

    public static void resumeTimers() {
        if (BrowserFrame.sTimerBridge == null)
            throw new IllegalStateException("No WebView has been created in this process!");
        BrowserFrame.sTimerBridge.resumeTimers();
    }

    public final WebSettings getSettings() {
        return mWebSettings;
    }

    @Jni
    static boolean isSupportedMediaMimeType(String s)
    {
        // True for any audio, video or playlist type known to `MediaFileUtil`, or for a string
        // beginning "video/m4v". The null test guards only that last prefix check.
        int i = MediaFileUtil.getFileType(s);
        return MediaFileUtil.isAudioType(i) || 
            MediaFileUtil.isVideoType(i) || 
            MediaFileUtil.isPlaylistType(i) || 
            s != null && s.startsWith("video/m4v");
    }

    // callbacks from native

    @Jni
    protected void addMessageToConsole(String s, int i, String s1, int j)
    {
        mClient.onConsoleMessage(s, i, s1, j);
    }

    @Jni
    protected void jsAlert(String s, String s1)
    {
        mClient.onJsAlert(s, s1);
    }

    @Jni
    private void focusNodeChanged(int i, WebViewCore.WebKitHitTest webkithittest)
    {
        if(mWebView != null)
        {
            mWebView.mPrivateHandler.obtainMessage(147, i, 0, webkithittest).sendToTarget();
        }
    }

    @Jni
    private void chromeTakeFocus(int direction) {
        if (mWebView != null) {
            Message msg = mWebView.mPrivateHandler.obtainMessage(110);
            msg.arg1 = convertFocusDirection(direction);
            msg.sendToTarget();
        }
    }

    @Jni
    private boolean chromeCanTakeFocus(int direction) {
        // True only while a key is being handled in the same direction. For example, native
        // direction 6 converts to 66, which matches when `handleKey` was called with
        // focusDirection 66. Outside `handleKey` the pending direction is 0, so the result is
        // false.
        int targetWebViewDirection;
        targetWebViewDirection = convertFocusDirection(direction);
        return targetWebViewDirection == mPendingFocusDirection && targetWebViewDirection != 0;
    }

    /**
     * Maps native directions to `android.view.View` constants: 2 `FOCUS_FORWARD`, 1
     * `FOCUS_BACKWARD`, 33 `FOCUS_UP`, 130 `FOCUS_DOWN`, 17 `FOCUS_LEFT` and 66 `FOCUS_RIGHT`. Any
     * other input gives 0, which callers treat as no direction.
     */
    private static int convertFocusDirection(int drixection) {
        int realdirection;
        switch (drixection) {
            case 1: // '\001'
                realdirection = 2;
                break;

            case 2: // '\002'
                realdirection = 1;
                break;

            case 3: // '\003'
                realdirection = 33;
                break;

            case 4: // '\004'
                realdirection = 130;
                break;

            case 5: // '\005'
                realdirection = 17;
                break;

            case 6: // '\006'
                realdirection = 66;
                break;

            default:
                realdirection = 0;
                break;
        }
        return realdirection;
    }

    @Jni
    private String openFileChooser()
    {
        // Returns "" when the client supplies no URI. Otherwise the result is the URI string, a
        // slash and the display name, so URI U with name a.txt gives "U/a.txt", and a missing
        // cursor or row leaves the name empty.
        String retVal = "";
        Uri uri = mClient.requestFileUri();
        if(uri != null) {
            // Asks only for `OpenableColumns.DISPLAY_NAME`, so column 0 is the name.
            Cursor c = mContext.getContentResolver().query(uri, new String[] { "_display_name" }, null, null, null);
            String s = "";
            if(c != null)
            {
                try
                {
                    if(c.moveToNext())
                        s = c.getString(0);
                }
                finally
                {
                    // Closed in `finally` so the cursor is released even if reading it throws.
                    c.close();
                }
            }
            retVal = uri.toString() + "/" + s;
        }
        return retVal;
    }

    @Jni
    protected void exceededDatabaseQuota(String s, String s1, long l, long l1)
    {
        WebStorage wsingleton = WebStorage.getInstance();
        // Synchronous read of every origin; a null collection leaves the total at 0.
        Collection coll = wsingleton.getOriginsSync();

        long usedQuota = 0;
        if(coll != null)
        {
            for(Iterator iterator = coll.iterator(); iterator.hasNext();)
            {
                WebStorageOrigin web_storage_origin = (WebStorageOrigin)iterator.next();
                // Sums the usage of all origins, so the client sees total storage used as well as
                // the quota figures native code passed in.
                usedQuota += web_storage_origin.usage;
            }

        }
        mClient.onExceededDatabaseQuota(s, s1, l, l1, usedQuota, new StorageLimitSetterA(this));
    }

    @Jni
    protected void reachedMaxAppCacheSize(long l, long l1)
    {
        mClient.onReachedMaxAppCacheSize(l, l1, new StorageLimitSetterB(this));
    }

    @Jni
    protected void populateVisitedLinks()
    {
        JsResultForwarder jsresultforwarder = new JsResultForwarder(this);
        mClient.onQueryNull(jsresultforwarder);
    }

    @Jni
    protected void geolocationPermissionsShowPrompt(String s)
    {
        mClient.onGeolocationPermissionsShowPrompt(s, new GeolocationPermissionSender(this));
    }

    @Jni
    protected void geolocationPermissionsHidePrompt()
    {
        mClient.onGeolocationPermissionsHidePrompt();
    }

    @Jni
    protected boolean jsConfirm(String s, String s1)
    {
        return mClient.onJsConfirm(s, s1);
    }

    @Jni
    protected String jsPrompt(String s, String s1, String s2)
    {
        return mClient.onJsPrompt(s, s1, s2);
    }

    @Jni
    protected boolean jsUnload(String s, String s1)
    {
        // Always allows the unload without asking the client.
        return true;
    }

    @Jni
    protected boolean jsInterrupt()
    {
        return mClient.onJsTimeout();
    }

    @Jni
    protected void enterFullscreenForVideoLayer(int layerId, String url)
    {
        if(mWebView != null)
        {
            // The layer id goes in `arg1` and the URL in `obj`.
            Message message = Message.obtain(mWebView.mPrivateHandler, 137, layerId, 0);
            message.obj = url;
            message.sendToTarget();
        }
    }

    @Jni
    protected void exitFullscreenVideo() {
        if (mWebView != null)
            Message.obtain(mWebView.mPrivateHandler, 140).sendToTarget();
    }

    final void clearContent() {
        nativeClearContent(mNativeClass);
    }

    final void stopCurrentFrame() {
        if (mBrowserFrame != null) {
            BrowserFrame frame = mBrowserFrame;
            frame.stopLoading();
        }
    }

    public final void reportStat(int i, int j, int k)
    {
        // Nothing is recorded when there is no view, no current URL, or a URL starting with the
        // internal "ext:" prefix tested below.
        if(mWebView != null)
        {
            String currentUrl = mWebView.getCurrentUrl();
            if(currentUrl != null && !currentUrl.startsWith("http://ext:"))
                EventStat.getInstance().record(currentUrl, i, j, k);
        }
    }

    public final void sendMessage(Message msg) {
        mWebCoreHandler.sendMessage(msg);
    }

    /**
     * The `send*` and `post*` helpers all build target-less messages, since
     * `mWebCoreHandler.sendMessage` decides where they go; most append to the queue, and
     * `postMessageWithObj` and `sendMessageWithObjAndArgs` go to the front.
     */
    final void sendMessageWhat(int msg) {
        Message mes = Message.obtain(null, msg);
        mWebCoreHandler.sendMessage(mes);
    }

    final void sendMessageWithObjAndArgs(int arg1, int arg2, Object obj) {
        // The message type is fixed at 213 and jumps to the front of the core queue.
        Message mes = Message.obtain(null, 213, arg1, arg2, obj);
        mWebCoreHandler.sendMessageAtFrontOfQueue(mes);
    }

    final boolean hasQueuedMessages() {
        return mWebCoreHandler.hasPendingMessages();
    }

    final void sendMessageWithObj(int msg, Object obj) {
        Message mes = Message.obtain(null, msg, obj);
        mWebCoreHandler.sendMessage(mes);
    }

    final void sendMessageWithTwoArgs(int msg, int arg1) {
        Message mes = Message.obtain(null, msg, arg1, 0);
        mWebCoreHandler.sendMessage(mes);
    }

    final void postMessageWithThreeArgs(int msg, int arg2, int arg1) {
        // The parameter named arg2 lands in `Message.arg1` and arg1 lands in `arg2`.
        Message mes = Message.obtain(null, msg, arg2, arg1);
        mWebCoreHandler.sendMessage(mes);
    }

    final void postMessageWithArgsAndObj(int msg, int arg1, Object obj) {
        Message mes = Message.obtain(null, msg, arg1, 0, obj);
        mWebCoreHandler.sendMessage(mes);
    }

    final void postMessageWithAllArgs(int msg, int arg1, int arg2, Object obj) {
        Message mes = Message.obtain(null, msg, arg1, arg2, obj);
        mWebCoreHandler.sendMessage(mes);
    }

    //
    //  إرسال رسالة بعد تأخير
    //
    final void sendMessageDelayed(Message msg, long deltamilis) {
        mWebCoreHandler.sendMessageDelayed(msg, deltamilis);
    }

    final void postMessageWithObj(int msg, Object obj) {
        Message mes = Message.obtain(null, msg, obj);
        mWebCoreHandler.sendMessageAtFrontOfQueue(mes);
    }

    final void scheduleFrameTimeout() {
        // Queues message 603 to fire one second from now.
        mWebCoreHandler.sendMessageDelayed(Message.obtain(null, 603, null), 1000L);
    }

    final void postMessage(int msg) {
        // Removes every queued message of type msg and sends nothing.
        mWebCoreHandler.removeMessages(msg);
    }

    final void flushQueue() {
        mWebCoreHandler.flushMessages();
    }

    final void stopLoadingSafely() {
        // Under the handler's lock, queued messages are dropped, message 200 is put at the front,
        // and blocking starts only after that, so 200 is queued before the block.
        synchronized (mWebCoreHandler) {
            mWebCoreHandler.removeAllMessages();
            mWebCoreHandler.sendMessageAtFrontOfQueue(Message.obtain(null, 200));
            mWebCoreHandler.blockMessages();
            return;
        }
    }

    // Hit test
    //

    protected final WebViewCore.WebKitHitTest hitTest(int touchX, int touchY, int touchSlop, boolean moveChemer) {
        // Native code fills what lies at the point, and the query itself is copied onto the result
        // so later steps can tell which touch it answers.
        WebViewCore.WebKitHitTest obj = nativeHitTest(mNativeClass, touchX, touchY, touchSlop, moveChemer);
        obj.mHitTestX = touchX;
        obj.mHitTestY = touchY;
        obj.mHitTestSlop = touchSlop;
        obj.mHitTestMovedMouse = moveChemer;
        return obj;
    }

    /**
     * A touch from the view's InputDispatcher, in content coordinates, on the core thread. A hit
     * test goes back to the view as message 131.
     */
    final void handleTouchEvent(MotionEvent event, int type) {
        // Without a native peer the touch is ignored.
        if (mNativeClass == 0) {
            return;
        }
        if (type == InputDispatcher.EVENT_TYPE_HIT_TEST) {
            // The slop is `ViewConfiguration`'s touch slop in pixels scaled for this context's
            // display.
            int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            WebKitHitTest hit = hitTest(Math.round(event.getX()), Math.round(event.getY()), slop, false);
            if (mWebView != null) {
                mWebView.mPrivateHandler.obtainMessage(131, hit).sendToTarget();
            }
            return;
        }
        // The three arrays share indexes, so entry i is pointer i's rounded x, y and id;
        // `Math.round` turns 10.5 into 11 and 10.4 into 10.
        int count = event.getPointerCount();
        int[] xs = new int[count];
        int[] ys = new int[count];
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            xs[i] = Math.round(event.getX(i));
            ys[i] = Math.round(event.getY(i));
            ids[i] = event.getPointerId(i);
        }
        nativeHandleTouchEvent(mNativeClass, event.getActionMasked(), xs, ys, ids, event.getActionIndex(), count,
                event.getMetaState());
    }

    /** Ends the touch sequence the core is in when its queued touches were dropped. */
    final void flushEvents() {
        if (mNativeClass != 0) {
            // A cancel with empty arrays and a pointer count of 0 closes whatever touch sequence
            // native code has open.
            nativeHandleTouchEvent(mNativeClass, MotionEvent.ACTION_CANCEL, new int[0], new int[0], new int[0], 0, 0, 0);
        }
    }

    protected void onDrawInfo(WindowStatus window) {
    }

    final void beginDrawSection() {

        synchronized (mDrawLock) {
            // Opening an already open section changes nothing, so repeated calls are harmless.
            if (!mInDrawSection) {
                mInDrawSection = true;
            }
        }
    }

    final void endDrawSection() {

        synchronized (mDrawLock) {
            // A draw requested during the section is sent now.
            if (mInDrawSection && mDrawDeferred) {
                mDrawDeferred = false;
                mWebCoreHandler.sendMessage(Message.obtain(null, 130));
            }
            // The section always closes here, whether or not a draw was deferred; `didFirstLayout`
            // also calls this.
            mInDrawSection = false;
            return;
        }
    }

    protected void onFrameRecorded(ViewportState state) {
    }

    //  Draw stuff
    //

    static void cancelPendingDraws() {
        // Acts on the shared core-thread handler, so it affects every instance. It removes all
        // messages of types 1 and 2 and queues a single fresh 2.
        if (coreThreadHandler != null) {
            coreThreadHandler.removeMessages(1);
            coreThreadHandler.removeMessages(2);
            coreThreadHandler.sendMessage(coreThreadHandler.obtainMessage(2));
        }
    }

    //  إيقاف الرسم
    static void pauseDrawing(WebViewCore core) {
        // Only when smooth transitions are enabled. The queued message 130 is removed but
        // `mDrawPending` stays true, so `resumeDrawing` knows to redraw.
        if (core != null && core.mWebSettings.enableSmoothTransition()) {
            synchronized (core) {
                if (core.mNativeClass != 0) {
                    core.mDrawIsPaused = true;
                    if (core.mDrawPending)
                        core.mWebCoreHandler.removeMessages(130);
                }
            }
        }
    }

    //  استئناف الرسم
    //
    static void resumeDrawing(WebViewCore core) {
        // The flag is checked again inside the lock, and the native peer must still exist.
        if (core != null && core.mDrawIsPaused)
            synchronized (core) {
                if (core.mNativeClass != 0) {
                    core.mDrawIsPaused = false;
                    if (core.mDrawPending || core.mWaitingForFrame) {
                        // Cleared first, because `contentDraw` returns without queueing while a
                        // draw is pending.
                        core.mDrawPending = false;
                        core.contentDraw();
                    }
                }
            }
    }

    @Jni
    void contentDraw() {
        // Locks on the instance, the same lock used by `pauseDrawing`, `resumeDrawing` and the
        // synchronized getters.
        synchronized (this) {
            if(mWebView == null || mBrowserFrame == null) return;
            // Sent once, after the view has a non-zero width. The height excludes the visible
            // title bar, and the density comes from the view's default zoom or, if that is not
            // positive, from the display metrics.
            if(!mDrawSizeSent) {
                if(!assertionsDisabled && mWebView == null) throw new AssertionError();
                if(mWebView.getWidth() != 0) {
                    mDrawSizeSent = true;
                    int width = mWebView.getViewWidth();
                    int height = mWebView.getVisibleHeight() - mWebView.getVisibleTitleHeight();
                    float density = mWebView.getDefaultZoomScale();
                    if(density <= 0.0F)
                        density = getContext().getResources().getDisplayMetrics().density;
                    if(!assertionsDisabled && !(density > 0.0F)) throw new AssertionError();
                    WindowStatus winstatus = new WindowStatus();
                    winstatus.width = width;
                    winstatus.height = height;
                    winstatus.density = density;
                    winstatus.updateZoom = false;
                    winstatus.anchorX = 0;
                    winstatus.anchorY = 0;
                    Point point = mWebView.getScreenSize();
                    winstatus.windowWidth = point.x;
                    winstatus.windowHeight = point.y;
                    onDrawInfo(winstatus);
                }
            }
            // Queues nothing without a width, before the first layout, while the frame blocks
            // drawing, or while a draw is already pending.
            if(mViewWidth == 0 || !mFirstLayoutDone || mBrowserFrame.isDrawBlocked() || mDrawPending) return;
            mDrawPending = true;
            if(!mDrawIsPaused)
            {
                // The first visually non-empty frame goes to the front of the core queue.
                if(mFirstVisuallyNonEmpty)
                    mWebCoreHandler.sendMessageAtFrontOfQueue(Message.obtain(null, 130));
                else
                    mWebCoreHandler.sendMessage(Message.obtain(null, 130));
                mLastDrawTime = System.currentTimeMillis();
            }

        }
    }

    @Jni
    private void contentScrollBy(int dx, int dy, boolean animate) {
        // Relative scrolls before the first draw are dropped, whereas `contentScrollTo` stores its
        // target.
        if (!mFirstDrawDone) {
            return;
        }
        if (mWebView != null) {
            Message msg = Message.obtain(mWebView.mPrivateHandler,
                    102, dx, dy, new Boolean(animate));
            // While a draw is queued, the view message is wrapped in core message 125 and goes
            // through the core queue, where the draw is already waiting, instead of reaching the
            // view first.
            if (mDrawPending) {
                mWebCoreHandler.sendMessage(Message.obtain(null, 125, msg));
            } else {
                msg.sendToTarget();
            }
        }
    }

    @Jni
    private void contentScrollTo(int scrollX, int scrollY, boolean animate, boolean oneTime) {
        // Before the first draw only the latest target is kept; `webkitDraw` applies it to the
        // first frame.
        if (!mFirstDrawDone) {
            this.mPendingScrollY = scrollY;
            this.mPendingScrollX = scrollX;
        } else if (mWebView != null) {
            // `arg1` is 1 to animate, `arg2` is 1 for a one-time scroll, and the target is the
            // `Point`.
            Message msg = Message.obtain(mWebView.mPrivateHandler, 101, animate ? 1 : 0, oneTime ? 1 : 0, new Point(scrollX, scrollY));
            if (mDrawPending) {
                mWebCoreHandler.sendMessage(Message.obtain(null, 125, msg));
            } else {
                msg.sendToTarget();
            }
        }
    }

    @Jni
    void autoAlignTo(int x, int y) {
        // The point is applied by the next `webkitDraw` that records content.
        mAutoAlignPoint = new Point(x, y);
    }

    @Jni
    private void sendNotifyProgressFinished() {
        // Progress finishing is handled as a redraw request, under the usual `contentDraw` gating.
        contentDraw();
    }

    @Jni // ابطال العرض
    private void sendViewInvalidate(int left, int top, int right, int bottom) {
        if (mWebView != null) {
            // The dirty rectangle is sent in content coordinates as given by native code.
            Message.obtain(mWebView.mPrivateHandler, 117, new Rect(left, top, right, bottom)).sendToTarget();
        }
    }

    //  إعادة تعيين العلم
    static void resetDrawFlag() {
        sLayoutPending = false;
    }

    public @Jni WebView getWebView() {
        return mWebView;
    } //   الحصول على مرجع webview

    @Jni
    public void sendPluginDrawMsg() {
        // Queues message 195 with no surface, unlike `sendPluginSurface`, which attaches one.
        sendMessageWhat(195);
    }

    final boolean isFirstLayoutDone() {
        return mFirstLayoutDone;
    }

    protected void onReadyForDraw() {
    }

    @Jni
    protected void didFirstLayout(boolean standardLoad, boolean isToastMode)
    {
        if(isToastMode)
        {
            mClient.onLoadingStateChange(true);
            return;
        }
        MemoryManager.ThreadProxy threadProxy = UCMobileWebKit.getInstance().uiMemoryProxy;
        MemoryManager.ThreadProxy.notifyEvent();
        // With assertions enabled, a second layout call fails; without them it repeats the steps
        // below.
        if(!assertionsDisabled && mFirstLayoutDone)
        {
            throw new AssertionError();
        } else
        {
            // Set before `contentDraw`, which queues nothing while this is false. `endDrawSection`
            // first lets out any draw deferred while the section was open.
            mFirstLayoutDone = true;
            mBrowserFrame.setLayoutPending(false);
            endDrawSection();
            contentDraw();
            mClient.onLoadingStateChange(false);
            if(mWebView != null)
                mWebView.mPrivateHandler.sendEmptyMessage(131);
            return;
        }
    }

    // Density truncated to two decimals.
    static float getDisplayDensity(Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float d = dm.density;
        d = (int) (100f * d) / 100f;
        return d;
    }

    @Jni
    private void restoreScale(float scale, float textWrapScale) {
    }

    @Jni
    private void needTouchEvents(boolean need) {
        if (mWebView != null) {
            // `arg1` is 1 when native code wants touch events and 0 otherwise.
            Message.obtain(mWebView.mPrivateHandler, 116, need ? 1 : 0, 0).sendToTarget();
        }
    }

    @Jni
    private void updateTextfield(int ptr, String text, int type)
    {
        if (mWebView != null) {
            // The field pointer goes in `arg1`, the type in `arg2` and the text in `obj`.
            Message.obtain(mWebView.mPrivateHandler, 108, ptr, type, text).sendToTarget();
        }
    }

    @Jni
    private void updateTextSizeAndScroll(int ptr, Rect bounds, Rect contentBounds) {
        if (mWebView != null) {
            // Index 0 holds the field bounds and index 1 the content bounds.
            Rect arrayOfRect[] = new Rect[2];
            arrayOfRect[0] = bounds;
            arrayOfRect[1] = contentBounds;
            Message.obtain(mWebView.mPrivateHandler, 150, ptr, 0, arrayOfRect).sendToTarget();
        }
    }

    @Jni
    private void clearTextEntry() {
        if (mWebView != null) {
            mWebView.mPrivateHandler.sendMessage(Message.obtain(mWebView.mPrivateHandler, 111));
        }
    }

    @Jni
    protected void initEditField(final int selectionStart, final int selectionEnd, final int selectionHandle, final WebViewCore.TextFieldInitData initData)
    {
        if(mWebView != null)
        {
            // Message 142 with the init data is sent before 112 with the field's selection, to the
            // same handler, so they arrive in that order. The view reads 112 as an EditFieldInfo
            // with the text generation in arg1.
            Message.obtain(mWebView.mPrivateHandler, 142, initData).sendToTarget();
            Handler handler = mWebView.mPrivateHandler;
            int fieldPointer = initData.mFieldPointer;
            // The type is 2 for a range selection and 1 for a caret: start 3 and end 7 give 2,
            // while start 5 and end 5 give 1.
            EditFieldInfo fieldData = new EditFieldInfo(selectionStart != selectionEnd ? 2 : 1, selectionHandle, fieldPointer, selectionStart, selectionEnd);
            Message.obtain(handler, 112, 0, 0, fieldData).sendToTarget();
        }
    }

    @Jni
    protected void requestListBox(String arrayOfString[], int arrayOfEnabled[], int arrayOfSelected[]) {
        if (mWebView != null) {
            mClient.onRangeChanged(arrayOfString, arrayOfEnabled, arrayOfSelected);
        }
    }

    @Jni
    protected void requestListBox(String arrayOfString[], int arrayOfEnabled[], int selection) {
        if (mWebView != null)
            mClient.onBatchUpdate(arrayOfString, arrayOfEnabled, selection);
    }

    @Jni
    private void requestKeyboard(boolean showKeyboard, boolean isTextView)
    {
        // `arg1` is 1 to show the keyboard and `arg2` is 1 for a text view.
        if(mWebView != null)
            Message.obtain(mWebView.mPrivateHandler, 118, showKeyboard ? 1 : 0, !isTextView ? 0 : 1).sendToTarget();
    }

    @Jni
    private void setWebTextViewAutoFillable(int queryId, String preview) {
        if (mWebView != null) {
            Message.obtain(mWebView.mPrivateHandler, 133, new AutoFillData(queryId, preview)).sendToTarget();
        }
    }

    @Jni
    public Context getContext()
    {
        return mContext;
    }

    @Jni
    public void keepScreenOn(boolean flag) {
        if (mWebView != null)
        {
            Message message = mWebView.mPrivateHandler.obtainMessage(136);
            message.arg1 = flag ? 1 : 0;
            message.sendToTarget();
        }
    }

    @Jni
    private Class getPluginClass(String libName, String clsName) {
        if (mWebView == null)
        {
            return null;
        }
        PluginManager manager = PluginManager.getInstance(null);
        String pkgName = manager.findPluginPackageForPath(libName);
        if(pkgName == null) pkgName = mContext.getPackageName();
        Class cls = null;
        try {
            cls = manager.loadPluginClass(pkgName, clsName);
        } catch(PackageManager.NameNotFoundException nc) {
            String s1 = "Unable to find plugin classloader for the apk (" + pkgName + ")";
        } catch(ClassNotFoundException cl) {
            String s2 = "Unable to find plugin class (" + clsName + ") in the apk (" + pkgName + ")";
        } catch(Resources.NotFoundException ne) {
            String s3 = "resource Not Found, while find plugin class (" + clsName + ") in the apk (" + pkgName + ")";
        }

        return cls;
    }

    @Jni
    private void showFullScreenPlugin(ViewManager.ChildView node, int orientation, int npp) {
        if (mWebView != null) {
            Message message = mWebView.mPrivateHandler.obtainMessage(120);
            // The plugin's view goes in `obj`, the orientation in `arg1` and the npp value in
            // `arg2`.
            message.obj = node.mView;
            message.arg1 = orientation;
            message.arg2 = npp;
            message.sendToTarget();
        }
    }

    @Jni
    private void hideFullScreenPlugin() {
        if (mWebView != null)
            mWebView.mPrivateHandler.obtainMessage(121).sendToTarget();
    }

    @Jni
    public ViewManager.ChildView createSurface(View pluginView) {
        if (mWebView == null)
            return null;
        else if(pluginView == null)
            return null;
        pluginView.setWillNotDraw(false);
        if (pluginView instanceof SurfaceView) {
            SurfaceView surface = (SurfaceView)pluginView;
            surface.setZOrderOnTop(false);
        }
        ViewManager viewmanager = mWebView.mViewManager;

        ViewManager.ChildView childview1 = viewmanager.new ChildView();
        childview1.mView = pluginView;

        return childview1;
    }

    @Jni
    public ViewManager.ChildView addSurface(View view, int x, int y, int width,
            int height) {
        ViewManager.ChildView childview = createSurface(view);
        childview.attachView(x, y, width, height);

        return childview;
    }

    @Jni
    public void updateSurface(ViewManager.ChildView childView, int x, int y,
            int width, int height) {
        childView.attachView(x, y, width, height);
    }

    @Jni
    public void destroySurface(ViewManager.ChildView childView) {
        childView.removeView();
    }

    @Jni
    private void showRect(int left, int top, int width, int height,
            int contentWidth, int contentHeight, float xPercentInDoc,
            float xPercentInView, float yPercentInDoc, float yPercentInView)
    {
        if(mWebView != null)
        {
            ShowRectData obj = new ShowRectData();
            obj.left = left;
            obj.top = top;
            obj.width = width;
            obj.height = height;
            obj.contentWidth = contentWidth;
            obj.contentHeight = contentHeight;
            obj.xPercentInDoc = xPercentInDoc;
            obj.xPercentInView = xPercentInView;
            obj.yPercentInDoc = yPercentInDoc;
            obj.yPercentInView = yPercentInView;
            Message.obtain(mWebView.mPrivateHandler, 113, obj).sendToTarget();
        }
    }

    @Jni
    private void centerFitRect(int docX, int docY, int width, int height) {
        if (mWebView != null) {
            mWebView.mPrivateHandler.obtainMessage(127, new Rect(docX, docY, docX + width, docY + height)).sendToTarget();
        }
    }

    @Jni
    private void setScrollbarModes(int hMode, int vMode) {
        // The horizontal mode goes in `arg1` and the vertical mode in `arg2`.
        if (mWebView != null)
            mWebView.mPrivateHandler.obtainMessage(129, hMode, vMode).sendToTarget();
    }

    @Jni
    private void selectAt(int x, int y) {
    }

    @Jni
    protected DeviceMotionService getDeviceMotionService() {
        return null;
    }

    @Jni
    protected DeviceOrientationService getDeviceOrientationService() {
        return null;
    }

    public final void sendPluginSurface(PluginSurfaceViewSwac surface) {
        // The surface travels in `obj` of message 195.
        mWebCoreHandler.sendMessage(Message.obtain(null, 195, surface));
    }

    public final void sendCoreInvalidate() {
        if (mWebView != null)
            Message.obtain(mWebView.mPrivateHandler, 200, 0, 0).sendToTarget();
    }

    protected void onCoreMessage(Message msg) {
    }

    @Jni
    protected void didFirstVisuallyNonEmptyLayout() {
        mFirstVisuallyNonEmpty = true;
        mNeedsLayoutCheck = true;
        // A queued draw is moved to the front of the queue.
        if (mDrawPending) {
            mWebCoreHandler.removeMessages(130);
            mWebCoreHandler.sendMessageAtFrontOfQueue(Message.obtain(null, 130));
            mDrawPending = true;
        }
    }

    @Jni
    protected void postScrollPage(int arg1) {
        // The page-scroll value goes in `arg1` of message 209.
        Message message = mWebView.mPrivateHandler.obtainMessage(209);
        message.arg1 = arg1;
        message.sendToTarget();
    }

    public void onScaleChanged(boolean flag, double value) {
    }

    public final boolean isPortrait() {
        // A square view counts as landscape, since equal sizes give false.
        return mViewWidth < mViewHeight;
    }

    /**
     * Progress is read under the instance lock.
     */
    public final boolean isLoadFinished() {
        return getProgress() == 2;
    }

    public final synchronized boolean isReady() {
        return mReady;
    }

    public final synchronized int getProgress() {
        return mProgress;
    }

    final void reportLoadingState(int state) {
        BrowserFrameEx ex = (BrowserFrameEx) getBrowserFrame();
        // Reports only when a frame exists, a client exists and native statistics are enabled. The
        // time goes out as seconds with a fraction, so 1500 ms past a second boundary adds .5.
        if (ex != null && mClient != null && ex.nativeShouldStatistic()) {
            mClient.onLoadStatistic(ex.getLoadingUrl(), state, ex.nativeGetDataLen(), System.currentTimeMillis() / 1000.0, 0);
            ex.nativeSetLoadingFlag(state);
            // Only state 1, the first visible content, records a first paint.
            if (state == 1) {
                PageLoadStat.getInstance().recordFirstPaint(mProgress, mWebView);
            }
        }
    }

    boolean handlesCustomDraw() {
        return false;
    }

    /** Asks the core thread to service scripted animations; WebViewCoreEx queues it. */
    boolean isDrawAllowed() {
        return true;
    }

    /** Asks the core thread to begin a frame; WebViewCoreEx queues it. */
    void onPrepareFrame() {
    }

    void onCoreReset() {
    }

    @Jni
    void setRemoteInspectorRunning(boolean running) {
        mWebView.onRemoteInspectorStateChanged(running);
    }

    @Jni
    void invalidateViewRoot() {
        // At most one message 232 stays queued, and it sits at the front.
        mWebView.mPrivateHandler.removeMessages(232);
        mWebView.mPrivateHandler.sendMessageAtFrontOfQueue(mWebView.mPrivateHandler.obtainMessage(232));
    }

    protected void didFirstNonEmptyDraw() {
        mFirstNonEmptyDrawn = true;
    }

    protected void onDrawDelay(int delayMs) {
    }

    /**
     * The base class reports 0, so the `scale > 0` height check in `webkitDraw` never reports
     * unless a subclass returns a real scale.
     */
    float getCurrentScale() {
        return 0.0F;
    }

    final native void nativeAutoFillForm(int nativeClass, int queryId);

    protected static native void nativeCertTrustChanged();

    private native void nativeClearContent(int nativeClass);

    final native void nativeCloseIdleConnections(int nativeClass);

    final native void nativeContentInvalidateAll(int nativeClass);

    final native void nativeDeleteSelection(int nativeClass, int start, int end, int collapsePolicy);

    final native void nativeDumpDomTree(int nativeClass, boolean selection);

    final native void nativeDumpRenderTree(int nativeClass, boolean justDump);

    static native String nativeFindAddress(String addr, boolean caseInsensitive);

    final native void nativeFreeMemory(int nativeClass);

    final native void nativeFullScreenPluginHidden(int nativeClass, int npp);

    final native void nativeGeolocationPermissionsProvide(int nativeClass, String origin, boolean allow, boolean retain);

    private native int nativeGetContentMinPrefWidth(int nativeClass);

    private native WebViewCore.WebKitHitTest nativeHitTest(int nativeClass, int click_x, int click_y, int slop, boolean highlight);

    final native String nativeModifySelection(int nativeClass, int direction, int granularity);

    final native void nativeMoveMouse(int nativeClass, int x, int y);

    final native void nativeNotifyAnimationStarted(int nativeClass);

    final native void nativePause(int nativeClass);

    final native void nativePluginSurfaceReady(int nativeClass);

    final native void nativeProvideVisitedHistory(int nativeClass, String[] history);

    /**
     * Fills the region and point in place; a return of 0 means nothing was recorded.
     */
    final native int nativeRecordContent(int nativeClass, Region region, Point contentSize, Region.Op op);

    private native void nativeRegisterURLSchemeAsLocal(int nativeClass, String scheme);

    final native void nativeReplaceTextfieldText(int nativeClass, int oldStart, 
            int oldEnd, String replace, int newStart, int newEnd, int textGeneration);

    private native String nativeRequestLabel(int nativeClass, int frameptr, int nodeptr);

    final native void nativeResume(int nativeClass);

    private native String nativeRetrieveAnchorText(int nativeClass, int x, int y);

    private native String nativeRetrieveHref(int nativeClass, int x, int y);

    private native String nativeRetrieveImageSource(int nativeClass, int x, int y);

    final native void nativeRevealSelection(int nativeClass);

    final native void nativeSaveDocumentState(int nativeClass);

    final native void nativeScrollFocusedTextInput(int nativeClass, float xPercent, int y);

    final native void nativeScrollLayer(int nativeClass, int orientation, Rect rect);

    final native void nativeSendListBoxChoice(int nativeClass, int choice);

    final native void nativeSendListBoxChoices(int nativeClass, boolean[] array, int size);

    final native void nativeSetBackgroundColor(int nativeClass, int color, boolean flag);

    final native void nativeSetFocusControllerActive(int nativeClass, boolean active);

    final native void nativeSetGlobalBounds(int nativeClass, int x, int y, int w, int h);

    final native void nativeSetIsReload(boolean reloadInProgress);

    final native void nativeSetIsinBackForwardList(boolean canGoBackOrForward);

    final native void nativeSetJsFlags(int nativeClass, String s);

    final native void nativeSetNewStorageLimit(int nativeClass, long limit);

    private static native void nativeSetPageScrolling(boolean enabled);

    final native void nativeSetScrollOffset(int nativeClass, boolean flag, int orientation, int index);

    final native void nativeSetSelection(int nativeClass, int selstart, int selend);

    final native void passToJs(int nativeClass, int generation, String currentText, int keyCode, int keyValue,
            boolean down, boolean cap, boolean fn, boolean sym);

    private native void setViewportSettingsFromNative(int nativeClass);

    protected native void nativeClearTextSelection(int nativeClass);

    protected native void nativeDeleteText(int nativeClass, int start, int end);

    protected native void nativeDeleteText(int nativeClass, int start_x, int start_y, int end_x, int end_y);

    protected native int nativeFindAll(int nativeClass, String findText);

    protected native int nativeFindNext(int nativeClass, boolean forward);

    protected native void nativeFrameBegin(int nativeClass);

    protected native float nativeGetHostZoomRate();

    protected native String nativeGetText(int nativeClass, int start, int end);

    protected native String nativeGetText(int nativeClass, int startX, int startY, int endX, int endY);

    native void nativeHandlePluginTouchEvent(int nativeClass, float x, float y, int type);

    protected native int nativeHandleTouchEvent(int nativeClass, int action, int[] x, int[] y, int[] id, int actionIndex, int pointerCount, int metaState);

    protected native void nativeInsertText(int nativeClass, String address);

    protected native boolean nativeKey(int nativeClass, int keyCode, int unichar, int repeatCount, boolean isShift, boolean isAlt, boolean isSym, boolean isDown, int metaState);

    protected native boolean nativeMouseClick(int nativeClass, int x, int y, boolean withCursorChange);

    protected native void nativePrefetch();

    protected native void nativeSelectAll(int nativeClass, int start);

    protected native void nativeSelectText(int nativeClass, int start_x, int start_y, int end_x);

    protected native boolean nativeSelectWordAt(int nativeClass, int x, int y);

    protected native void nativeServiceScriptedAnimations(int nativeClass);

    protected native void nativeSetInitialFocus(int nativeClass, int direction);

    protected native void nativeSetSize(int nativeClass, int width, int height, int mTextWrapWidth, float scale, int actualWindowWidth, int actualWindowHeight, int anchorX, int anchorY, boolean focusChange);

    public native void nativeWillShowFullScreenFromUI(int nativeClass);

    /** What native code found at a touched point; the UI reads it after a hit test. */
    @Jni
    static final class WebKitHitTest {
        String mLinkUrl;
        String mIntentUrl;
        String mAnchorText;
        String mImageUrl;
        String mTitle;
        Rect[] mTouchRects;
        boolean mEditable;
        Rect[] mEnclosingParentRects;
        boolean mHasFocus;
        boolean mHasOverflowScroll;
        HitTestExtra mHitTestResultExtra;
        int mNativeHighlightData;
        int mHitTestX;
        int mHitTestY;
        int mHitTestSlop;
        boolean mHitTestMovedMouse;
    }

    /** A text field the core has focused, handed to the UI to start editing it. */
    @Jni
    static final class TextFieldInitData {
        /**
         * Passed on in the `EditFieldInfo` that `initEditField` sends as message 112.
         */
        int mFieldPointer;
        String mText;
        int mType;
        boolean mIsSpellCheckEnabled;
        boolean mIsTextFieldNext;
        boolean mIsTextFieldPrev;
        boolean mIsAutoCompleteEnabled;
        String mName;
        String mLabel;
        int mMaxLength;
        Rect mContentBounds;
        int mNodeLayerId;
        Rect mClientRect;

        /** Loads the class before native code looks it up by name. */
        static void ensureInitialized() {
        }
    }
}
