/*
 * Bridges a native web engine and the Android UI for one web view. Work reaches the core thread as
 * Message codes: onCoreMessage turns each into a native call, a BrowserFrameEx call or a reply to
 * the UI handler mWebView.mPrivateHandler. handleStaticMessage covers thread-wide codes such as
 * quit and timer pause or resume. Methods marked @Jni are called from native code and forward
 * results to that handler, to mClient or to the statistics recorders. Static helpers post the
 * timer and quit messages, and two lock-guarded flags merge repeated animation and frame requests
 * into a single queued message each. The amuse plugin package is cached in one static field shared
 * by all instances.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.Network.CacheManager;
import com.MelvaLor.Network.DnsCache;
import com.MelvaLor.Network.NetworkStateMonitor;
import com.MelvaLor.business.stat.BackgroundPageStat;
import com.MelvaLor.business.stat.DevStat;
import com.MelvaLor.business.stat.FontExStat;
import com.MelvaLor.business.stat.ImageStat;
import com.MelvaLor.business.stat.IncorrectCodesStat;
import com.MelvaLor.business.stat.SvgStat;
import com.MelvaLor.business.stat.UnsdsStat;
import com.MelvaLor.plugin.amuse.PluginPackageAmuse;
import com.MelvaLor.webkit.helper.BitmapHelper;

import java.io.File;
import java.util.Vector;

public final class WebViewCoreEx extends WebViewCore {
    /**
     * Shared cache of the amuse package. createPackageAmuse fills it and installAmusePlugin
     * releases and clears it, so the next create builds a fresh instance.
     */
    private static PluginPackageAmuse pluginAmuse;
    private DeviceOrientationService orientationService;
    private DeviceBatteryService batteryService;
    private DeviceMotionService motionService;
    /**
     * Temporarily set around native selection calls so that any EditFieldInfo built while they
     * run, through createEditFieldInfo, carries that mode. It is reset to 0 afterwards.
     */
    private int selectionMode;
    private DeviceMotionManager motionManager;
    private DeviceOrientationManager orientationManager;
    /**
     * True while a 915 message is queued. isDrawAllowed sets it, and onCoreMessage clears it under
     * animationLock.
     */
    private boolean scriptedAnimationPending;
    private Object animationLock;
    /**
     * True while a 918 message is queued. onPrepareFrame sets it, and case 918 clears it under
     * frameLock.
     */
    private boolean frameBeginPending;
    private Object frameLock;
    /**
     * Holds the scroll offset that native code records through recoredAdjustScrollOffset, until
     * onFrameRecorded copies it into the viewport state.
     */
    private ScrollRecordHolder scrollAdjuster;
    /**
     * Kept for the battery service and for content-resolver queries in openFileChooserEx.
     */
    private Context context;

    public WebViewCoreEx(Context context, WebView webview, WebViewCallbackProxy callbackproxy) {
        super(context, webview, callbackproxy);
        selectionMode = 0;
        motionManager = new DeviceMotionManager(this);
        orientationManager = new DeviceOrientationManager(this);
        scriptedAnimationPending = false;
        animationLock = new Object();
        frameBeginPending = false;
        frameLock = new Object();
        scrollAdjuster = new ScrollRecordHolder(this);
        this.context = context;
        // Called only for its side effect; the returned PluginManager instance is discarded.
        PluginManager.getInstance(context);
    }

    /**
     * Handles messages that are not tied to one web view instance. Codes 101 and 102 pause and
     * resume the JWebCoreJavaBridge timers, and code 103 forwards arg1 to UCMobileWebKit.
     */
    protected static void handleStaticMessage(Message message) {
        switch (message.what) {
            // Counterpart of quitAndWait, which posts code 100 with the object it waits on. After
            // the native thread quits and the DNS cache is cleared, notifying that object ends the
            // caller's wait before its timeout.
            case 100:
                nativeQuitWebCoreThread();
                DnsCache.clear();
                synchronized (message.obj) {
                    message.obj.notify();
                    break;
                }
            case 101:
                JWebCoreJavaBridge.getInstance().pause();
                break;

            case 102:
                JWebCoreJavaBridge.getInstance().resume();
                break;

            case 103:
                UCMobileWebKit.getInstance().onResourcesChanged(message.arg1);
                break;

            default:
                break;
        }
    }

    @Override
    protected final void onCoreMessage(Message message) {
        // Runs on the core thread and dispatches on message.what. arg1, arg2, obj and the data
        // Bundle carry the parameters. The type of obj differs from case to case and must match
        // the casts below.
        switch (message.what) {
            case 210: {
                String text = nativeGetText(mNativeClass, message.arg1, message.arg2);
                if (text != null)
                    mWebView.mPrivateHandler.obtainMessage(141, text).sendToTarget();
                break;
            }

            case 211: {
                String text = nativeGetText(mNativeClass, message.arg1, message.arg2);
                if (text != null)
                    mWebView.mPrivateHandler.obtainMessage(141, text).sendToTarget();
                // Unlike case 210, this deletes the range after reporting it, so the UI receives
                // the text before it leaves the document.
                nativeDeleteText(mNativeClass, message.arg1, message.arg2);
                break;
            }

            case 212: {
                String text = (String) message.obj;
                if (text != null)
                    nativeInsertText(mNativeClass, text);
                break;
            }

            case 213: {
                // obj must be an Integer holding the first coordinate; arg1 and arg2 carry the
                // remaining two values.
                int startX = ((Integer) message.obj).intValue();
                nativeSelectText(mNativeClass, startX, message.arg1, message.arg2);
                break;
            }

            case 214: {
                // Mode 2 is in force only during nativeSelectWordAt, so edit-field updates
                // produced by that call are tagged with it. Code 151 tells the UI that no word was
                // selected.
                selectionMode = 2;
                int x = message.arg1;
                int y = message.arg2;
                if (!nativeSelectWordAt(mNativeClass, x, y))
                    mWebView.mPrivateHandler.obtainMessage(151).sendToTarget();
                selectionMode = 0;
                break;
            }

            case 215:
                // Here the mode comes from the sender in arg2 rather than being fixed at 2.
                selectionMode = message.arg2;
                nativeSelectAll(mNativeClass, message.arg1);
                selectionMode = 0;
                break;

            case 221: {
                // A null request clears the current find results in the else branch. Code 126 is
                // still sent, carrying null.
                FindRequest request = (FindRequest) message.obj;
                if (request != null) {
                    int matchCount = nativeFindAll(mNativeClass, request.text);
                    int activeMatch = nativeFindNext(mNativeClass, true);
                    // This is a two-pass read. Called with null arrays, the native call returns
                    // only the rectangle count. The arrays are then sized to that count and filled
                    // by a second call. With a count of 0 both arrays stay null.
                    int rectCount = nativeGetRectsFromCurrentFindText(null, null);
                    Rect[] rects = null;
                    int[] rectTypes = null;
                    if (rectCount > 0) {
                        rects = new Rect[rectCount];
                        rectTypes = new int[rectCount];
                        nativeGetRectsFromCurrentFindText(rects, rectTypes);
                    }
                    // The results are written and notify is called under the request's own
                    // monitor, which wakes a thread waiting on that request for the match count.
                    synchronized (request) {
                        request.matchCount = matchCount;
                        request.activeMatch = activeMatch;
                        request.rects = rects;
                        request.rectTypes = rectTypes;
                        request.notify();
                    }
                } else {
                    nativeFindAll(mNativeClass, null);
                }
                Message.obtain(mWebView.mPrivateHandler, 126, request).sendToTarget();
                break;
            }

            case 222: {
                FindRequest request = (FindRequest) message.obj;
                // arg1 non-zero means searching forward. matchCount keeps the value written by
                // case 221; only the active match and rectangles are refreshed, and no waiting
                // thread is notified.
                int activeMatch = nativeFindNext(mNativeClass, message.arg1 != 0);
                int rectCount = nativeGetRectsFromCurrentFindText(null, null);
                Rect[] rects = null;
                int[] rectTypes = null;
                if (rectCount > 0) {
                    rects = new Rect[rectCount];
                    rectTypes = new int[rectCount];
                    nativeGetRectsFromCurrentFindText(rects, rectTypes);
                }
                synchronized (request) {
                    request.activeMatch = activeMatch;
                    request.rects = rects;
                    request.rectTypes = rectTypes;
                }
                Message.obtain(mWebView.mPrivateHandler, 126, request).sendToTarget();
                break;
            }

            case 303: {
                // The touch coordinates come from the Bundle keys "x" and "y". arg1 and arg2 fill
                // the first and last parameters of the native call.
                int x = message.getData().getInt("x");
                int y = message.getData().getInt("y");
                nativeHandlePluginTouchEvent(message.arg1, x, y, message.arg2);
                break;
            }

            case 304:
                nativeSendPluginVisibleScreen();
                break;

            // The client is told about every request, and previewed reports what the native preview
            // call returned.
            case 310: {
                BackForwardPreviewData backforwardpreviewdata = (BackForwardPreviewData) message.obj;
                boolean previewed = nativeRequestBackOrForwardPreview(
                        backforwardpreviewdata.forward,
                        backforwardpreviewdata.srcRect,
                        backforwardpreviewdata.dstRect,
                        backforwardpreviewdata.bitmap,
                        BitmapHelper.getByteCount(backforwardpreviewdata.bitmap));
                mClient.onBackForwardPreview(backforwardpreviewdata.requestId,
                        backforwardpreviewdata.steps, backforwardpreviewdata.forward,
                        backforwardpreviewdata.bitmap, previewed);
                break;
            }

            case 311:
                nativeUpdateVisitedLink((String) message.obj);
                break;

            case 312:
                nativeSwitchLayoutTo(message.arg1);
                break;

            case 500:
                // arg1 equal to 0 means visible. The test is inverted compared with the cases
                // below, which treat 1 as true.
                nativeVisibilityChanged(message.arg1 == 0);
                break;

            case 502:
                nativeOnHighlightVisibilityChanged(message.arg1, message.arg2);
                break;

            case 504:
                nativeClearFormData();
                break;

            case 505:
                nativeClearFlashCache();
                break;

            case 506:
                nativeClearDiskCache();
                break;

            case 507:
                // The CacheManager disk cache is flushed before the native page cache is cleared.
                CacheManager.flushDisk();
                nativeClearPageCache();
                break;

            case 508:
                nativeClearAppCache();
                break;

            case 509:
                nativeClearStorageTracker();
                break;

            case 510:
                nativeClearDatabaseTracker();
                break;

            case 511:
                nativeClearXhtmlCache((String) message.obj);
                break;

            case 512:
                nativeClearAllXhtmlCache();
                break;

            case 514:
                nativeClearFavicon();
                break;

            case 515:
                nativeClearCookie();
                break;

            case 530:
                // Each BrowserFrameEx case checks for a frame first, so these messages are dropped
                // when no frame is attached.
                if (getBrowserFrame() != null) {
                    ((BrowserFrameEx) getBrowserFrame()).handleCommand(message.arg1);
                }
                break;

            case 531:
                if (getBrowserFrame() != null) {
                    ContextMenuRequest contextmenurequest = (ContextMenuRequest) message.obj;
                    if (contextmenurequest != null)
                        ((BrowserFrameEx) getBrowserFrame())
                                .showContextMenu(contextmenurequest.type,
                                        contextmenurequest.extra,
                                        contextmenurequest.x,
                                        contextmenurequest.y);
                }
                break;

            case 532:
                if (getBrowserFrame() != null) {
                    HighlightRequest highlightrequest = (HighlightRequest) message.obj;
                    if (highlightrequest != null)
                        ((BrowserFrameEx) getBrowserFrame())
                                .showHighlight(highlightrequest.left,
                                        highlightrequest.top,
                                        highlightrequest.right,
                                        highlightrequest.bottom);
                }
                break;

            case 533:
                if (getBrowserFrame() != null)
                    ((BrowserFrameEx) getBrowserFrame()).hideHighlight();
                break;

            case 540:
                nativeRequestShowPreviousPicture(message.arg1 == 1);
                break;

            case 541:
                nativeRequestShowNextPicture(message.arg1 == 1);
                break;

            case 542:
                nativeRequestPictureByUrl((String) message.obj);
                break;

            case 543:
                if (getBrowserFrame() != null) {
                    String url = (String) message.obj;
                    if (url != null)
                        ((BrowserFrameEx) getBrowserFrame()).onPictureSelected(url);
                }
                break;

            case 544:
                nativeOnExitPictureMode();
                break;

            case 550:
                nativeOnForegroundChanged(message.arg1 == 1);
                break;

            case 551:
                nativeOnFocusChanged(message.arg1 == 1);
                break;

            case 552:
                nativeOnSelectingTextChanged(message.arg1 != 0, message.arg2 != 0);
                break;

            case 553:
                nativePerformClickWhenSelectingText(message.arg1, message.arg2);
                break;

            case 554:
                nativeSuppressCaretPainting(message.arg1 != 0);
                break;

            case 555: {
                selectionMode = 2;
                Point point = (Point) message.obj;
                // A null point counts as not selected. Code 216 reports 1 for selected and 0
                // otherwise, with mode 2 in force only during the native call.
                boolean selected = point != null ? nativeSelectTextInTextControlFromDoubleTap(
                        point.x, point.y)
                        : false;
                Message
                        .obtain(mWebView.mPrivateHandler, 216, !selected ? 0 : 1, 0)
                        .sendToTarget();
                selectionMode = 0;
                break;
            }

            case 560: {
                // There are three outcomes. Success passes the value and id to native code. A
                // failure with id 0 calls no native method and adds the Bundle's "signature" to
                // the allowed list, so verifyPlugin stops prompting for it. Any other failure
                // reports false for that id.
                boolean result = message.arg1 == 1;
                String value = (String) message.obj;
                int id = message.arg2;
                if (result)
                    nativeVerifyPluginCallback(true, value, id);
                else if (id == 0) {
                    String signature = message.getData().getString("signature");
                    PluginManager.getInstance(getContext())
                            .addAllowedSignature(signature);
                } else
                    nativeVerifyPluginCallback(false, value, id);
                break;
            }

            case 561:
                nativeDownloadInstallPluginCallback((String) message.obj,
                        message.arg1);
                break;

            case 562:
                nativeEnablePluginCallback((String) message.obj, message.arg1);
                break;

            case 563:
                nativeCheckPluginEnableStatusCallback((String) message.obj,
                        message.arg1);
                break;

            case 570:
                if (getBrowserFrame() != null)
                    ((BrowserFrameEx) getBrowserFrame())
                            .onCoreRequest((String) message.obj);
                break;

            case 600:
                nativeOnSettingsChange((String) message.obj);
                break;

            case 601: {
                boolean enabled = message.arg1 == 1;
                nativeSetPrivateBrowsing(enabled);
                // Turning private browsing on also pauses the CacheManager; turning it off
                // unpauses it.
                CacheManager.setPaused(enabled);
                break;
            }

            case 602: {
                String picturePath = (String) message.obj;
                if (picturePath != null)
                    nativeLoadAndShowPicture(picturePath);
                break;
            }

            case 603:
                nativeOnThemeChange();
                // Native code switches the theme first, so the redraw in refreshTheme picks up the
                // new one.
                refreshTheme();
                break;

            case 610: {
                CompositionData compositiondata = (CompositionData) message.obj;
                // obj is a CompositionData for cases 610, 612 and 613. Only 610 uses its text; the
                // other two pass only start, end and mode.
                nativeSetCompositionRange(compositiondata.text,
                        compositiondata.start, compositiondata.end,
                        compositiondata.mode);
                break;
            }

            case 611:
                nativeConfirmComposition((String) message.obj, message.arg1);
                break;

            case 612: {
                CompositionData region = (CompositionData) message.obj;
                nativeSetCompositionRegion(region.start,
                        region.end, region.mode);
                break;
            }

            case 613: {
                CompositionData selection = (CompositionData) message.obj;
                nativeSetEditableSelectionOffsets(selection.start,
                        selection.end, selection.mode);
                break;
            }

            case 700: {
                BrowserFrameEx browserframeex = (BrowserFrameEx) getBrowserFrame();
                if (browserframeex != null)
                    browserframeex.cancelPermissionRequest();
                break;
            }

            case 701: {
                BrowserFrameEx browserframeex1 = (BrowserFrameEx) getBrowserFrame();
                if (browserframeex1 != null) {
                    PermissionRequest permissionrequest = (PermissionRequest) message.obj;
                    if (permissionrequest != null)
                        browserframeex1
                                .requestPermission(permissionrequest.origin,
                                        permissionrequest.permissions,
                                        permissionrequest.requestId,
                                        permissionrequest.callbackId);
                }
                break;
            }

            case 702: {
                BrowserFrameEx browserframeex2 = (BrowserFrameEx) getBrowserFrame();
                if (browserframeex2 != null) {
                    SizeData sizedata = (SizeData) message.obj;
                    if (sizedata != null)
                        browserframeex2.onSizeChanged(sizedata.width,
                                sizedata.height);
                }
                break;
            }

            case 851:
                nativeSavePageToDiskCache();
                break;

            case 853:
                nativeResetDiskCacheStatus(message.arg1);
                break;

            case 854:
                nativeReleaseCachedDataAvoidBeingKilled(message.arg1 == 1);
                break;

            case 855:
                nativeSaveSessionCookie();
                break;

            case 860: {
                boolean enabled = message.arg1 == 1;
                if (getBrowserFrame() != null)
                    ((BrowserFrameEx) getBrowserFrame()).setPaused(enabled);
                break;
            }

            case 861: {
                boolean enabled = message.arg1 == 1;
                if (getBrowserFrame() != null)
                    ((BrowserFrameEx) getBrowserFrame()).setActive(enabled);
                break;
            }

            case 862:
                if (getBrowserFrame() != null)
                    ((BrowserFrameEx) getBrowserFrame()).onReset();
                break;

            case 863: {
                ClipboardRequest clipboardrequest = (ClipboardRequest) message.obj;
                // The request object carries origin, allow and remember, which are passed as the
                // notification-permission answer.
                nativeNotificationPermissionsProvide(clipboardrequest.origin,
                        clipboardrequest.allow, clipboardrequest.remember);
                break;
            }

            case 864: {
                PluginStateData pluginstatedata = (PluginStateData) message.obj;
                if (getBrowserFrame() != null)
                    ((BrowserFrameEx) getBrowserFrame())
                            .updatePluginState(pluginstatedata, message.arg1);
                break;
            }

            case 880:
                if (getBrowserFrame() != null) {
                    Vector vector = (Vector) message.obj;
                    if (vector != null)
                        ((BrowserFrameEx) getBrowserFrame()).setItems(vector);
                }
                break;

            case 900:
                // obj must be a Float; it is unboxed for the native float parameter.
                nativeSaveHostZoomRate((Float) message.obj);
                break;

            case 901:
                nativeClearHostZoomRate();
                break;

            case 905: {
                String editorContent = nativeGetEditorContent();
                // The content is read from native code and passed straight to the client, with no
                // null check.
                mClient.onEditorContent(editorContent);
                break;
            }

            case 906: {
                String editorContent = (String) message.obj;
                if (editorContent != null)
                    nativeSetEditorContent(editorContent);
                break;
            }

            case 907:
                nativeFocusTextInputByPoint(message.arg1, message.arg2);
                break;

            case 908: {
                int keyCode = message.arg1;
                int metaState = message.arg2;
                // Key down followed by key up
                nativeKey(mNativeClass, keyCode, 0, 0, false, false, false, true, metaState);
                nativeKey(mNativeClass, keyCode, 0, 0, false, false, false, false, metaState);
                break;
            }

            case 909:
                nativeContentInvalidate();
                break;

            // 235 goes to the UI only when the cursor moved, mode is non-zero and a web view exists.
            // point holds the coordinates filled in by the native call.
            case 911: {
                int mode = message.arg1;
                Point point = new Point();
                if (nativeMoveCursorToTextInput(mode, point) && mode != 0
                        && mWebView != null)
                    Message.obtain(mWebView.mPrivateHandler, 235, point.x, point.y)
                            .sendToTarget();
                break;
            }

            case 912: {
                Bundle bundle = (Bundle) message.obj;
                // The three timings are read as longs and divided by 1000.0 before being passed as
                // doubles; for example, 1500 becomes 1.5.
                nativeOnFirstNonEmptyDisplay(bundle.getLong("rqDis") / 1000.0,
                        bundle.getLong("rpDis") / 1000.0,
                        bundle.getLong("t1d") / 1000.0);
                break;
            }

            case 915:
                synchronized (animationLock) {
                    // The flag is cleared before servicing rather than after, so an isDrawAllowed
                    // call made while animations run queues the next 915 instead of being refused.
                    scriptedAnimationPending = false;
                }
                nativeServiceScriptedAnimations(mNativeClass);
                break;

            case 916: {
                Point point = (Point) message.obj;
                nativeOnScrollEnd(mNativeClass, point.x, point.y);
                break;
            }

            case 917:
                nativeSetTouchSlop(message.arg1);
                break;

            case 918:
                synchronized (frameLock) {
                    // As in case 915, the flag is cleared before the native call so that a frame
                    // requested during nativeFrameBegin is queued again.
                    frameBeginPending = false;
                }
                nativeFrameBegin(mNativeClass);
                break;

            case 919:
                nativeSetWebViewType(message.arg1);
                break;

            case 920:
                // The scroll position comes from the Bundle keys "x" and "y"; arg1 and arg2 are
                // passed as the last two arguments.
                nativeOnSipScrolled(message.getData().getInt("x"), message.getData().getInt("y"),
                        message.arg1, message.arg2);
                break;

            case 921:
                // obj must be an Integer; it is sent from the ColorChooserCallback path.
                nativeColorChooserCallback((Integer) message.obj);
                break;

            default:
                break;
        }
    }

    /**
     * Posts code 100 with obj and blocks for at most 2000 ms until handleStaticMessage notifies
     * obj. The lock is taken before sending, so the notify cannot happen before wait begins. An
     * interrupt or a timeout simply returns, and without a core handler the method returns at
     * once.
     */
    public static void quitAndWait(Object obj) {
        if (coreThreadHandler != null)
            synchronized (obj) {
                Message message = coreThreadHandler.obtainMessage(100, obj);
                coreThreadHandler.sendMessage(message);
                try {
                    obj.wait(2000L);
                } catch (InterruptedException interruptedexception) {
                }
            }
    }

    /**
     * Builds the UI's edit-field descriptor from the five native values and stamps it with the
     * current selectionMode.
     */
    private EditFieldInfo createEditFieldInfo(int i, int j, int k, int l, int i1) {
        EditFieldInfo editFieldInfo = new EditFieldInfo(i, j, k, l, i1);
        editFieldInfo.mode = selectionMode;
        return editFieldInfo;
    }

    @Override
    protected final void initEditField(int i, int j, int k,
            WebViewCore.TextFieldInitData data) {
        assert mWebView != null;
        if (mWebView != null) {
            Message.obtain(mWebView.mPrivateHandler, 142, data).sendToTarget();
            // The type is 2 when start and end differ, meaning a range is selected, and 1 for a
            // caret. For example, i=4 and j=4 give 1; if the field pointer is non-zero as well,
            // mode becomes 2 whatever selectionMode holds.
            int l = i != j ? 2 : 1;
            EditFieldInfo editfieldinfo = createEditFieldInfo(l, k,
                    data.mFieldPointer, i, j);
            if (data.mFieldPointer != 0 && l == 1)
                editfieldinfo.mode = 2;
            // Code 142 with the init data is sent before code 112, so the UI receives the field
            // data ahead of its edit-field descriptor.
            Message.obtain(mWebView.mPrivateHandler, 112, 0, 0, editfieldinfo)
                    .sendToTarget();
        }
    }

    @Jni
    protected final void updateTextSelection(int i, int j, int k, int l, int i1,
            int j1) {
        assert mWebView != null;
        if (mWebView != null)
            Message.obtain(mWebView.mPrivateHandler, 112, j1, 0,
                    createEditFieldInfo(i, j, k, l, i1)).sendToTarget();
    }

    @Jni
    private void onSyncRectsForTextFind(Rect ai[], int ai1[]) {
        // The FindRequest, built with empty text, only carries rectangles pushed from native code
        // to the UI as code 241. No match count is set.
        FindRequest findrequest = new FindRequest(new String());
        findrequest.rects = ai;
        findrequest.rectTypes = ai1;
        Message.obtain(mWebView.mPrivateHandler, 241, findrequest).sendToTarget();
    }

    @Jni
    public final void enablePlugin(String s, String s1) {
        mClient.onPluginAllowed(s, s1);
    }

    @Jni
    public final void checkPluginEnableStatus(String s, String s1) {
        mClient.onPluginBlocked(s, s1);
    }

    @Jni
    public final void downloadInstallPlugin(String s) {
        mClient.onPluginDenied(s);
    }

    @Jni
    public final void verifyPlugin(boolean flag, String s, Vector vector,
            Vector vector1, String s1, String s2) {
        // The client is prompted when the plugin passed verification, or when it failed and its
        // signature s2 is not on the allowed list. A failure whose signature was allowed through
        // case 560 produces no prompt.
        if (flag
                || !PluginManager.getInstance(getContext())
                        .isAllowedSignature(s2))
            mClient
                    .onPluginPrompt(flag, s, vector, vector1, s1, s2);
    }

    @Jni
    public final void onCreatePluginInstance(String s, String s1) {
        mClient.onPluginRequestHost(s, s1);
    }

    @Jni
    public final void onInvokePlugin(String s, String s1) {
        mClient.onPluginHostAction(s, s1);
    }

    @Jni
    public final void checkPluginUpgrade(String s, String s1) {
        mClient.onPluginVersionCheck(s, s1);
    }

    @Jni
    public final void showPicture(Bitmap bitmap, String s, int i, int j) {
        mClient.onReceivedImage(bitmap, s, i, j);
    }

    @Jni
    public final void reportGuidablePictureCount(int i, String s) {
        mClient.onFileCountReceived(i, s);
    }

    @Jni
    public final void enterPictureMode() {
        mClient.notifyScrollChanged();
    }

    @Jni
    public final void notifyIfClickEventHandledAfterTouchDown(boolean flag) {
        // The native flag is stored in mNeedsRedraw as received.
        mNeedsRedraw = flag;
    }

    @Jni
    public final void saveCpuGpuInfo(String s) {
        DevStat.getInstance().record(s);
    }

    @Jni
    public final void addImageCollect(int i, String s, boolean flag, String s1) {
        ImageStat.getInstance().reportImage(i, s, flag, s1);
    }

    @Jni
    public final void recordPageForImageCollection(int i) {
        ImageStat.getInstance().onPageLoad();
    }

    @Jni
    public final void addFontInfoValue(String s, String s1) {
        FontExStat.getInstance().report(s, s1);
    }

    @Jni
    public final void addEmptyScreenValue(String s, int i, int j, int k, int l,
            int i1, int j1, int k1, int l1) {
        // Reads the current network type, access point id, Wi-Fi status and availability, and
        // reports them together with the native page values.
        NetworkStateMonitor networkstatemonitor = NetworkStateMonitor
                .getInstance();
        int networkType = networkstatemonitor.getNetworkType();
        String apId = networkstatemonitor.getApId();
        boolean wifi = networkstatemonitor.isWifi();
        boolean networkAvailable = networkstatemonitor.isNetworkAvailable();
        BackgroundPageStat.getInstance().report(s, networkType, i, j, apId, wifi,
                networkAvailable, k, l, i1, j1, k1, l1);
    }

    @Jni
    public final void addIncorrectCodesValue() {
        // The instance returned by getInstance is discarded; the count itself is raised through
        // the static increment.
        IncorrectCodesStat.getInstance();
        IncorrectCodesStat.increment();
    }

    @Jni
    public final void addUnsupportDocStyleValue(String s, String s1) {
        UnsdsStat.getInstance().report(s, s1);
    }

    @Jni
    public final void addSVGTagValue(int i, String s, String s1) {
        SvgStat.getInstance().report(i, s, s1);
    }

    @Jni
    private void updateEditTextContentBounds(int i, Rect rect) {
        if (mWebView != null)
            Message.obtain(mWebView.mPrivateHandler, 152, i, 0, rect)
                    .sendToTarget();
    }

    @Jni
    public final void notifyActiveLayoutStyle(int i) {
        // The layout style value is stored in mProgress.
        mProgress = i;
    }

    @Jni
    public final void updateMobileType(boolean flag) {
        mReady = flag;
    }

    @Override
    public final DeviceMotionService getDeviceMotionService() {
        // Each device service is created on first request from the manager made in the
        // constructor, then reused.
        if (motionService == null)
            motionService = new DeviceMotionService(
                    motionManager);
        return motionService;
    }

    @Override
    public final DeviceOrientationService getDeviceOrientationService() {
        if (orientationService == null)
            orientationService = new DeviceOrientationService(
                    orientationManager);
        return orientationService;
    }

    @Jni
    public final DeviceBatteryService getDeviceBatteryService() {
        if (batteryService == null)
            batteryService = new DeviceBatteryService(this, context);
        return batteryService;
    }

    @Jni
    protected final void postHighlightData(int arg1) {
        Message message = mWebView.mPrivateHandler.obtainMessage(207);
        message.arg1 = arg1;
        message.sendToTarget();
    }

    @Jni
    protected final void notifyNodeEditing(boolean flag, int arg2) {
        Message message = mWebView.mPrivateHandler.obtainMessage(217);
        message.arg1 = flag ? 1 : 0;
        message.arg2 = arg2;
        message.sendToTarget();
    }

    public final void onBatteryChanged(boolean flag, double d) {
        // The two middle native values are always 0.0; only the flag and d come from the caller.
        nativeOnBatteryChange(flag, 0.0, 0.0, d);
    }

    @Jni
    private String openFileChooserEx(int i, boolean flag) {
        // Returns "" when the client supplies no URI. Otherwise the content resolver is queried
        // for the display-name column of the first row. With URI U and name N the result is "U/N";
        // without a name, or when the cursor is null or empty, the result is U alone.
        Uri uri = mClient.getFileUri(i, flag);
        String s;
        if (uri == null) {
            s = "";
        } else {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            String displayName = "";
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        displayName = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            s = displayName.equals("") ? uri.toString() : uri.toString() + "/" + displayName;
        }
        return s;
    }

    @Jni
    private void openVoiceInput() {
        // Each native request creates a new callback bound to this core and hands it to the
        // client. The result comes back through that callback; for the color chooser it arrives as
        // case 921.
        VoiceInputCallback callback = new VoiceInputCallback(this);
        mClient.onQueryNull(callback);
    }

    @Jni
    private void openVoiceCandidatePopup(String[] ss, int i, int j, int k, int l) {
        VoiceCandidateCallback callback = new VoiceCandidateCallback(this);
        mClient.onShowContextMenu(callback, ss, i, j, k, l);
    }

    @Jni
    private void openColorChooser(int i, boolean flag) {
        ColorChooserCallback callback = new ColorChooserCallback(this);
        mClient.onShowColorPicker(callback, i, flag);
    }

    /**
     * The overload with an int array is forwarded to onRangeChanged, and the overload with a
     * single int to onBatchUpdate.
     */
    @Override
    protected final void requestListBox(String[] ss, int[] ai, int[] ai1) {
        mClient.onRangeChanged(ss, ai, ai1);
    }

    @Override
    protected final void requestListBox(String[] ss, int[] ai, int i) {
        mClient.onBatchUpdate(ss, ai, i);
    }

    @Jni
    public final void reportNoEngineFound() {
        mClient.onNoEngineFound();
    }

    @Jni
    protected final void delayCallContentInvalidate(int i) {
        // Posts code 909, handled above as nativeContentInvalidate, with i as the delay. Every
        // call posts another message.
        sendMessageDelayed(Message.obtain(null, 909), i);
    }

    @Jni
    protected final void notificationPermissionsShowPrompt(String s) {
        mClient.onPermissionRequest(s);
    }

    @Jni
    protected final void notificationPermissionsHidePrompt() {
        mClient.onPermissionRequestCanceled();
    }

    @Jni
    protected final void didLoadWithDocumentLoader() {
        mWebView.mPrivateHandler.obtainMessage(221).sendToTarget();
    }

    public static void setScrolling(boolean flag) {
        nativeSetPageScrolling(flag);
    }

    // The amuse plugin package is only used on old SDKs or ARMv5/v6 CPUs
    @Jni
    public static boolean shouldUsePluginAmuse() {
        // There are three exits. SDK 7 or lower returns true at once. Otherwise the primary ABI
        // must be "armeabi" or contain "v5" or "v6". When it does, CPU_ABI2 decides: "armeabi",
        // "v5" or "v6" give true, "v7" gives false, and anything else or a failed read keeps true.
        // For example, primary "armeabi" with secondary "armeabi-v7a" returns false.
        boolean useAmuse = false;
        try {
            if (Build.VERSION.SDK_INT <= 7) {
                return true;
            }
            String abi = Build.CPU_ABI;
            boolean primaryMatches;
            if (abi.equalsIgnoreCase("armeabi")) {
                primaryMatches = true;
            } else if (abi.indexOf("v5") >= 0) {
                primaryMatches = true;
            } else if (abi.indexOf("v6") >= 0) {
                primaryMatches = true;
            } else if (abi.indexOf("v7") >= 0) {
                primaryMatches = false;
            } else {
                primaryMatches = false;
            }
            if (primaryMatches) {
                try {
                    String abi2 = Build.CPU_ABI2;
                    if (abi2.equalsIgnoreCase("armeabi")) {
                        useAmuse = true;
                    } else if (abi2.indexOf("v5") >= 0) {
                        useAmuse = true;
                    } else if (abi2.indexOf("v6") >= 0) {
                        useAmuse = true;
                    } else if (abi2.indexOf("v7") < 0) {
                        useAmuse = primaryMatches;
                    }
                } catch (Throwable throwable) {
                    useAmuse = primaryMatches;
                }
            } else {
                useAmuse = primaryMatches;
            }
        } catch (Throwable throwable) {
        }
        return useAmuse;
    }

    /**
     * Releases the cached instance, then installs from path. On success the plugin manager
     * notifies WebCore; on failure the file at path is moved to the backup path. Returns false when
     * the plugin does not apply or no context exists.
     */
    @Jni
    public static boolean installAmusePlugin(String path) {
        boolean installed = false;
        if (shouldUsePluginAmuse()) {
            if (pluginAmuse != null) {
                pluginAmuse.release();
                pluginAmuse = null;
            }
            Context context = UCMobileWebKit.getInstance().getContext();
            if (context != null) {
                if (PluginPackageAmuse.install(context, path,
                        PluginPackageAmuse.getInstallDir(context))) {
                    // getInstance is called for its side effect with this context before the
                    // static notifyWebCore call.
                    PluginManager.getInstance(context);
                    PluginManager.notifyWebCore();
                    installed = true;
                } else {
                    (new File(path)).renameTo(new File(PluginPackageAmuse
                            .getBackupPath(context)));
                }
            }
        }
        return installed;
    }

    @Jni
    public static PluginPackageAmuse createPackageAmuse() {
        PluginPackageAmuse amuse = null;
        Context context = UCMobileWebKit.getInstance().getContext();
        // Returns null unless a context exists, the package applies and it is installed. Otherwise
        // one instance is created and reused until installAmusePlugin releases it.
        if (context != null && shouldUsePluginAmuse()
                && PluginPackageAmuse.isInstalled(context))
            if (pluginAmuse != null)
                amuse = pluginAmuse;
            else {
                amuse = new PluginPackageAmuse(context);
                pluginAmuse = amuse;
            }
        return amuse;
    }

    // Pauses the WebCore timers after three minutes unless cancelled
    public static void schedulePauseTimers() {
        if (coreThreadHandler != null) {
            // Only one pause is ever queued; repeat calls while one is pending do not push the
            // deadline back.
            if (!coreThreadHandler.hasMessages(101))
                coreThreadHandler.sendEmptyMessageDelayed(101, 180000L);
        }
    }

    public static void cancelPauseTimers() {
        if (coreThreadHandler != null) {
            // If the delayed pause is still queued, removing it is enough because the timers were
            // never paused. Otherwise the timers may already be paused, so code 102 resumes them.
            if (coreThreadHandler.hasMessages(101))
                coreThreadHandler.removeMessages(101);
            else
                coreThreadHandler.sendEmptyMessage(102);
        }
    }

    public static void pauseTimers() {
        if (coreThreadHandler != null)
            coreThreadHandler.sendEmptyMessage(101);
    }

    public static void resumeTimers() {
        if (coreThreadHandler != null)
            coreThreadHandler.sendEmptyMessage(102);
    }

    @Override
    final boolean isDrawAllowed() {
        // Returns true and queues 915 only when no servicing message is pending; later calls
        // return false until case 915 clears the flag. Many draws before the core thread runs
        // therefore cost a single message.
        boolean flag = true;
        synchronized (animationLock) {
            if (!scriptedAnimationPending) {
                scriptedAnimationPending = true;
                sendMessageWhat(915);
            } else {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    final void onPrepareFrame() {
        // Like isDrawAllowed, but no result is returned; extra calls while 918 is queued are
        // ignored.
        synchronized (frameLock) {
            if (!frameBeginPending) {
                frameBeginPending = true;
                sendMessageWhat(918);
            }
        }
    }

    public static void notifyResourcesChanged() {
        if (coreThreadHandler != null) {
            Message message = coreThreadHandler.obtainMessage(103);
            // arg1 reaches UCMobileWebKit.onResourcesChanged through case 103 of
            // handleStaticMessage.
            message.arg1 = 31;
            coreThreadHandler.sendMessage(message);
        }
    }

    @Jni
    public static Bitmap createBitmap(byte abyte0[]) {
        Bitmap bitmap = null;
        // Returns null for null or empty input, for data BitmapFactory cannot decode, and when
        // decoding throws.
        if (abyte0 != null && abyte0.length != 0) {
            try {
                bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
            } catch (Throwable throwable) {
            }
        }
        return bitmap;
    }

    @Jni
    final void onNotifyMoveCursorToTextInput(boolean flag, boolean flag1,
            boolean flag2) {
        if (mClient != null) {
            ClientStateFlags clientstateflags = new ClientStateFlags();
            clientstateflags.moved = flag;
            clientstateflags.isTextInput = flag1;
            clientstateflags.showKeyboard = flag2;
            mClient.onOpenWindowRequest(clientstateflags);
        }
    }

    @Jni
    private float estimateScale(ZoomScaleResolver.CoreScaleArgs corescaleargs, float f) {
        float scale = 0.0F;
        // Returns 0 when the args or the web view are missing. Otherwise the scale range is
        // resolved from the args, the overview status, f, the wide-viewport setting and the
        // forced-user-scalable setting, and only its minimum scale is returned.
        if (corescaleargs != null && mWebView != null) {
            boolean useWideViewPort = mWebView.getWebSettings().getUseWideViewPort();
            ScaleRange scaleRange = ZoomScaleResolver.resolveScaleRange(corescaleargs, false, 0.0F,
                    corescaleargs.mRestoredZoomOverviewStatus == ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_ON,
                    f, useWideViewPort,
                    WebSettings.getInstance().getIntValue("PageForceUserScalable")
                            == WebSettings.FORCE_USER_SCALABLE_ENABLE);
            assert scaleRange != null;
            scale = scaleRange.minScale;
        }
        return scale;
    }

    @Jni
    private float getPagePreviewScale(ZoomScaleResolver.CoreScaleArgs corescaleargs, float f) {
        float scale = 0.0F;
        if (corescaleargs != null && mWebView != null) {
            boolean useWideViewPort = mWebView.getWebSettings().getUseWideViewPort();
            // Uses the same inputs as estimateScale but asks the resolver directly for a preview
            // scale instead of a range.
            scale = ZoomScaleResolver.resolvePreviewScale(corescaleargs,
                    corescaleargs.mRestoredZoomOverviewStatus == ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_ON,
                    f, useWideViewPort,
                    WebSettings.getInstance().getIntValue("PageForceUserScalable")
                            == WebSettings.FORCE_USER_SCALABLE_ENABLE);
        }
        return scale;
    }

    @Jni
    private void dispatchCoreScaleArgs(boolean flag, ZoomScaleResolver.CoreScaleArgs corescaleargs) {
        if (corescaleargs != null) {
            // When flag is true the args are held in mPendingScaleArgs rather than sent; otherwise
            // they go to the UI at once as code 243. Null args are ignored.
            if (flag) {
                mPendingScaleArgs = corescaleargs;
            } else {
                assert mWebView != null;
                if (mWebView != null)
                    Message.obtain(mWebView.mPrivateHandler, 243, corescaleargs).sendToTarget();
            }
        }
    }

    /**
     * The page is drawn again with the theme native has just switched to.
     */
    private void refreshTheme() {
        contentDraw();
    }

    @Jni
    private void onNavToNewPage() {
        // Clears the first-layout and first-draw markers and the pending scroll, so the next page
        // starts without the previous page's state.
        mFirstLayoutDone = false;
        mFirstDrawDone = false;
        mPendingScrollX = 0;
        mPendingScrollY = 0;
    }

    final float getPageScale() {
        return nativeGetCoreActualScale();
    }

    @Override
    protected final void onReadyForDraw() {
        // The frame is unblocked before the first layout is triggered and the content drawn, so
        // that draw is not held back.
        mBrowserFrame.setDrawBlocked(false);
        nativeTriggerFirstLayout();
        contentDraw();
    }

    @Override
    protected final void onDrawInfo(WindowStatus windowstatus) {
        // The old width is tested before it is overwritten, so contentDraw runs only on the first
        // size report, when mViewWidth was still 0. The width appears twice in the native call, in
        // the first and fifth positions.
        boolean flag = mViewWidth == 0;
        mViewWidth = windowstatus.width;
        mViewHeight = windowstatus.height;
        mDrawSizeSent = true;
        nativeOnWindowStatusChanged(windowstatus.width, windowstatus.inFullScreen,
                windowstatus.height, windowstatus.ignoreHeight, windowstatus.width,
                windowstatus.viewportHeight, windowstatus.sipShown, windowstatus.scale,
                windowstatus.scrollX, windowstatus.scrollY, windowstatus.fixedLayout,
                windowstatus.orientation, windowstatus.visibleWidth, windowstatus.visibleHeight);
        if (flag)
            contentDraw();
    }

    @Override
    @Jni
    protected final void didFirstNonEmptyDraw() {
        super.didFirstNonEmptyDraw();
    }

    protected final void onFrameDrawn(int i) {
        nativeAddPaintMsgDelayTime(i);
    }

    @Override
    protected final void onFrameRecorded(ViewportState viewportstate) {
        // Moves the scroll adjustment recorded by native code into the frame's viewport state.
        scrollAdjuster.copyRecordTo(viewportstate);
    }

    @Jni
    public final void recoredAdjustScrollOffset(int i, int j, int k, int l,
            boolean flag) {
        scrollAdjuster.recordScroll(i, j, k, l, flag);
    }

    @Jni
    public final boolean hasRecoredAdjustScrollOffset() {
        return scrollAdjuster.hasRecord();
    }

    private native void nativeAddPaintMsgDelayTime(int i);

    private native void nativeColorChooserCallback(int i);

    private native boolean nativeFocusTextInputByPoint(int i, int j);

    private native float nativeGetCoreActualScale();

    private native String nativeGetEditorContent();

    /**
     * Returns the rectangle count and fills the arrays only when they are non-null; case 221
     * relies on this for its two-pass read.
     */
    private native int nativeGetRectsFromCurrentFindText(Rect ai[], int ai1[]);

    /**
     * On success the native call writes the target coordinates into point, which case 911 then
     * forwards.
     */
    private native boolean nativeMoveCursorToTextInput(int i, Point point);

    private native void nativeNotificationPermissionsProvide(String s, boolean flag, boolean flag1);

    private native void nativeOnFirstNonEmptyDisplay(double d, double d1, double d2);

    private native void nativeOnScrollEnd(int i, int j, int k);

    /**
     * The parameter order matches the call in onDrawInfo, where width and height are interleaved
     * with the boolean flags.
     */
    private native void nativeOnWindowStatusChanged(int i, boolean flag, int j,
            boolean flag1, int k, int l, boolean flag2, float f, int i1, int j1,
            boolean flag3, int k1, int l1, int i2);

    /**
     * Package-visible and static because it is called from handleStaticMessage, not from an
     * instance.
     */
    static native void nativeQuitWebCoreThread();

    private native void nativeSetEditorContent(String s);

    private static native void nativeSetPageScrolling(boolean flag);

    private native void nativeSetTouchSlop(int i);

    private native void nativeTriggerFirstLayout();

    public static native void nativeUpdatePluginCache(boolean flag);

    public final native boolean nativeCanOptimizateForScroll();

    protected final native void nativeCheckEnablePluginCallBack();

    protected final native void nativeCheckPluginEnableStatusCallback(String s, int i);

    public final native void nativeClearAllXhtmlCache();

    public final native void nativeClearAppCache();

    public final native void nativeClearCookie();

    public final native void nativeClearDatabaseTracker();

    public final native void nativeClearDiskCache();

    public final native void nativeClearFavicon();

    public final native void nativeClearFlashCache();

    public final native void nativeClearFormData();

    protected final native void nativeClearHostZoomRate();

    public final native void nativeClearPageCache();

    public final native void nativeClearStorageTracker();

    public final native void nativeClearXhtmlCache(String s);

    protected final native void nativeConfirmComposition(String s, int i);

    protected final native void nativeContentInvalidate();

    protected final native void nativeDownloadInstallPluginCallback(String s, int i);

    protected final native void nativeDrawFixed(Canvas canvas, int i, int j, float af[], int k);

    protected final native void nativeEnablePluginCallback(String s, int i);

    /**
     * The three int arrays are passed in for native code to fill; the returned int is the call's
     * result.
     */
    protected final native int nativeHandleLongPressEvent(int i, int j, int ai[], int ai1[], int ai2[], int k, int l,
            int i1);

    @Override
    final native void nativeHandlePluginTouchEvent(int i, float f, float f1, int j);

    final native boolean nativeIsInPluginBound(int i, int j);

    protected final native void nativeLoadAndShowPicture(String s);

    protected final native void nativeOnBatteryChange(boolean flag, double d, double d1, double d2);

    protected final native void nativeOnExitPictureMode();

    public final native void nativeOnFocusChanged(boolean flag);

    public final native void nativeOnForegroundChanged(boolean flag);

    protected final native void nativeOnHighlightVisibilityChanged(int i, int j);

    protected final native void nativeOnSelectingTextChanged(boolean flag, boolean flag1);

    protected final native void nativeOnSettingsChange(String s);

    protected final native void nativeOnSipScrolled(int i, int j, int k, int l);

    protected final native void nativeOnThemeChange();

    public final native void nativeOnWillHideFullScreenFromGL(long l);

    protected final native void nativePerformClickWhenSelectingText(int i, int j);

    public final native void nativeReleaseCachedDataAvoidBeingKilled(boolean flag);

    /**
     * Its boolean result is passed on unchanged as the previewed flag in case 310.
     */
    public final native boolean nativeRequestBackOrForwardPreview(boolean flag, Rect rect, Rect rect1, Bitmap bitmap,
            int i);

    protected final native void nativeRequestPictureByUrl(String s);

    protected final native void nativeRequestShowNextPicture(boolean flag);

    protected final native void nativeRequestShowPreviousPicture(boolean flag);

    public final native void nativeResetDiskCacheStatus(int i);

    protected final native void nativeSaveHostZoomRate(float f);

    public final native void nativeSavePageToDiskCache();

    public final native void nativeSaveSessionCookie();

    protected final native boolean nativeSelectTextInTextControlFromDoubleTap(int i, int j);

    protected final native void nativeSendPluginVisibleScreen();

    protected final native void nativeSetCompositionRange(String s, int i, int j, int k);

    protected final native void nativeSetCompositionRegion(int i, int j, int k);

    protected final native void nativeSetEditableSelectionOffsets(int i, int j, int k);

    protected final native void nativeSetPageDevicePixelRatio(float f);

    protected final native void nativeSetPrivateBrowsing(boolean flag);

    protected final native void nativeSetWebViewType(int i);

    protected final native void nativeSuppressCaretPainting(boolean flag);

    public final native void nativeSwitchLayoutTo(int i);

    public final native float[] nativeUpdateTexImageAndGetTransformMatrix(long l, int i);

    public final native void nativeUpdateVisitedLink(String s);

    protected final native void nativeVerifyPluginCallback(boolean flag, String s, int i);

    protected final native void nativeVisibilityChanged(boolean flag);

    @Override
    public final native void nativeWillShowFullScreenFromUI(int i);
}
