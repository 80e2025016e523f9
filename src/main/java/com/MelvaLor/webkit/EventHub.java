package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Map;

/**
 * The message queue of one WebViewCore. Until the core thread has made the frame, messages wait
 * in a list; transferMessages moves them to a handler on the core thread. Numbers 100 to 200 are
 * the view's standard requests (load, keys, size, history, timers, draw); every other number goes
 * to WebViewCore.onCoreMessage. After blockMessages nothing more is queued.
 */
final class EventHub implements CoreMessageHandler {
    static final int LOAD_URL = 100;
    static final int STOP_LOADING = 101;
    static final int RELOAD = 102;
    static final int KEY_DOWN = 103;
    static final int KEY_UP = 104;
    static final int VIEW_SIZE_CHANGED = 105;
    static final int GO_BACK_FORWARD = 106;
    static final int SET_SCROLL_OFFSET = 107;
    static final int RESTORE_STATE = 108;
    static final int PAUSE_TIMERS = 109;
    static final int RESUME_TIMERS = 110;
    static final int CLEAR_CACHE = 111;
    static final int CLEAR_HISTORY = 112;
    static final int SET_GLOBAL_BOUNDS = 116;
    static final int DOC_HAS_IMAGES = 120;
    static final int LISTBOX_CHOICES = 123;
    static final int SINGLE_LISTBOX_CHOICE = 124;
    static final int MESSAGE_RELAY = 125;
    static final int SET_BACKGROUND_COLOR = 126;
    static final int SAVE_DOCUMENT_STATE = 128;
    static final int WEBKIT_DRAW = 130;
    static final int POST_URL = 132;
    static final int ON_PAUSE = 143;
    static final int ON_RESUME = 144;
    static final int FREE_MEMORY = 145;
    static final int DUMP_DOMTREE = 170;
    static final int DUMP_RENDERTREE = 171;
    static final int GEOLOCATION_PERMISSIONS_PROVIDE = 180;
    static final int DESTROY = 200;

    /** A URL with its extra headers, the payload of LOAD_URL. */
    static final class UrlData {
        final String mUrl;
        final Map mExtraHeaders;
        /** The request body of a POST_URL; null for a plain load. */
        final byte[] mPostData;

        UrlData(String url, Map extraHeaders) {
            this(url, extraHeaders, null);
        }

        UrlData(String url, Map extraHeaders, byte[] postData) {
            mUrl = url;
            mExtraHeaders = extraHeaders;
            mPostData = postData;
        }
    }

    private final WebViewCore mCore;
    private ArrayList<Message> mMessages = new ArrayList<Message>();
    private boolean mBlockMessages;
    private Handler mHandler;

    EventHub(WebViewCore core) {
        mCore = core;
    }

    /** Runs on the core thread once the frame exists. */
    final synchronized void transferMessages() {
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
        int size = mMessages.size();
        for (int i = 0; i < size; i++) {
            mHandler.sendMessage(mMessages.get(i));
        }
        mMessages = null;
    }

    private void dispatch(Message msg) {
        WebViewCore core = mCore;
        if (core.mBrowserFrame == null && msg.what != DESTROY) {
            return;
        }
        switch (msg.what) {
            case LOAD_URL: {
                UrlData data = (UrlData) msg.obj;
                WebViewCore.loadUrl(core, data.mUrl, data.mExtraHeaders);
                break;
            }
            case POST_URL: {
                UrlData data = (UrlData) msg.obj;
                core.mBrowserFrame.postUrl(data.mUrl, data.mPostData);
                break;
            }
            case STOP_LOADING:
                core.stopCurrentFrame();
                break;
            case RELOAD:
                WebViewCore.markReload(core);
                core.mBrowserFrame.reload(false);
                break;
            case KEY_DOWN:
                WebViewCore.handleKey(core, (KeyEvent) msg.obj, msg.arg1, true, ((KeyEvent) msg.obj).getMetaState());
                break;
            case KEY_UP:
                WebViewCore.handleKey(core, (KeyEvent) msg.obj, msg.arg1, false, ((KeyEvent) msg.obj).getMetaState());
                break;
            case VIEW_SIZE_CHANGED: {
                WindowStatus status = (WindowStatus) msg.obj;
                core.onDrawInfo(status);
                break;
            }
            case GO_BACK_FORWARD:
                WebViewCore.markInBackForwardList(core);
                core.mBrowserFrame.goBackOrForward(msg.arg1);
                break;
            case SET_SCROLL_OFFSET:
                core.nativeSetScrollOffset(core.mNativeClass, msg.arg1 == 1, msg.arg2, 0);
                break;
            case RESTORE_STATE:
                WebViewCore.restoreState(core, msg.arg1);
                break;
            case PAUSE_TIMERS:
                WebViewCore.pauseTimers();
                break;
            case RESUME_TIMERS:
                WebViewCore.resumeTimers();
                break;
            case CLEAR_CACHE:
                WebViewCore.clearCache(core);
                break;
            case CLEAR_HISTORY:
                core.mClient.getBackForwardList().close(core.mBrowserFrame.mNativeFrame);
                break;
            case SET_GLOBAL_BOUNDS: {
                android.graphics.Rect r = (android.graphics.Rect) msg.obj;
                core.nativeSetGlobalBounds(core.mNativeClass, r.left, r.top, r.width(), r.height());
                break;
            }
            case LISTBOX_CHOICES:
                core.nativeSendListBoxChoices(core.mNativeClass, (boolean[]) msg.obj, msg.arg1);
                break;
            case SINGLE_LISTBOX_CHOICE:
                core.nativeSendListBoxChoice(core.mNativeClass, msg.arg1);
                break;
            case MESSAGE_RELAY:
                ((Message) msg.obj).sendToTarget();
                break;
            case SET_BACKGROUND_COLOR:
                core.nativeSetBackgroundColor(core.mNativeClass, msg.arg1, msg.arg2 != 0);
                break;
            case SAVE_DOCUMENT_STATE:
                core.nativeSaveDocumentState(core.mNativeClass);
                break;
            case WEBKIT_DRAW:
                WebViewCore.webkitDraw(core);
                break;
            case ON_PAUSE:
                core.nativePause(core.mNativeClass);
                break;
            case ON_RESUME:
                core.nativeResume(core.mNativeClass);
                break;
            case FREE_MEMORY:
                core.nativeFreeMemory(core.mNativeClass);
                break;
            case GEOLOCATION_PERMISSIONS_PROVIDE: {
                GeolocationPermissionAnswer data = (GeolocationPermissionAnswer) msg.obj;
                core.nativeGeolocationPermissionsProvide(core.mNativeClass, data.origin, data.allowed, data.remember);
                break;
            }
            case DUMP_DOMTREE:
                core.nativeDumpDomTree(core.mNativeClass, msg.arg1 == 1);
                break;
            case DUMP_RENDERTREE:
                core.nativeDumpRenderTree(core.mNativeClass, msg.arg1 == 1);
                break;
            case DESTROY:
                synchronized (core) {
                    if (core.mBrowserFrame != null) {
                        core.mBrowserFrame.destroy();
                        core.mBrowserFrame = null;
                    }
                    core.mNativeClass = 0;
                    core.mWebView = null;
                }
                break;
            default:
                core.onCoreMessage(msg);
                break;
        }
    }

    @Override
    public final synchronized void sendMessage(Message msg) {
        if (mBlockMessages) {
            return;
        }
        if (mMessages != null) {
            mMessages.add(msg);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public final synchronized void sendMessageDelayed(Message msg, long delay) {
        if (mBlockMessages) {
            return;
        }
        if (mMessages != null) {
            mMessages.add(msg);
        } else {
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    @Override
    public final synchronized void sendMessageAtFrontOfQueue(Message msg) {
        if (mBlockMessages) {
            return;
        }
        if (mMessages != null) {
            mMessages.add(0, msg);
        } else {
            mHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    @Override
    public final synchronized void removeMessages(int what) {
        if (mBlockMessages) {
            return;
        }
        if (mMessages != null) {
            for (int i = mMessages.size() - 1; i >= 0; i--) {
                if (mMessages.get(i).what == what) {
                    mMessages.remove(i);
                }
            }
        } else {
            mHandler.removeMessages(what);
        }
    }

    @Override
    public final synchronized boolean hasPendingMessages() {
        return mMessages != null ? !mMessages.isEmpty() : false;
    }

    /** Drops every queued message. */
    final synchronized void removeAllMessages() {
        if (mBlockMessages) {
            return;
        }
        if (mMessages != null) {
            mMessages.clear();
        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /** Runs the queued messages at once, on the calling thread. */
    final synchronized void flushMessages() {
        if (mMessages == null || mBlockMessages) {
            return;
        }
        ArrayList<Message> pending = mMessages;
        mMessages = new ArrayList<Message>();
        for (Message msg : pending) {
            dispatch(msg);
        }
    }

    final synchronized void blockMessages() {
        mBlockMessages = true;
    }
}
