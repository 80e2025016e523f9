/*
 * Routes the host framework's messages, back-key presses and notifications to per-window
 * controllers, windows and tasks that it gets from the WindowFactory singleton, and pushes or pops
 * windows on mWindowMgr. Requests pass through handleRequest, which registers the caller's
 * callback under the request type and then hands the request to its task. Results come back
 * through onSuccess and onStatusChanged, which look up those callback lists and cast each entry to
 * the interface that matches the result kind. The constructor sets bookshelf syncing from network
 * availability and subscribes to EVENT_TYPE_12, whose Wi-Fi notifications send requests to tasks
 * 4097 and 4098 with no callback.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.callback.Callback;
import com.MelvaLor.novel.callback.ListCallback;
import com.MelvaLor.novel.callback.ReadCallback;
import com.MelvaLor.novel.callback.ReaderRequest;
import com.MelvaLor.novel.callback.StatCallback;
import com.MelvaLor.novel.callback.TaskResult;
import com.MelvaLor.novel.callback.ToggleCallback;
import com.MelvaLor.novel.callback.NovelTaskBase;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.CatalogUpdateInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.views.BaseNovelView;
import com.MelvaLor.novel.views.bookshelf.BookshelfWindow;
import com.uc.browser.BrowserController;
import com.uc.browser.webwindow.TaggedValue;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.PanelManager;
import com.uc.framework.WindowHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NovelController extends DefaultWindowListener implements ControllerListener, ResponseHandler, NovelPageHost, NotificationListener {

    /**
     * Maps a request or result type to a List of Callback objects. It is created lazily by
     * addListener, so it stays null until the first non-null callback is registered, and every
     * read path checks for that.
     */
    private SparseArray listenersByType;

    @Override
    public final void onMessage(int winType, ControllerMessage message) {
        // When the factory has no controller for winType, the message is dropped silently.
        BaseNovelController controller = WindowFactory.getInstance().getController(winType, this);
        if (controller != null) {
            controller.onResult(message);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (message.what == 1620) {
        }
        return null;
    }

    @Override
    public final void dispatchAction(int winType, int actionType, ControllerData data) {
        BaseNovelController controller = WindowFactory.getInstance().getController(winType, this);
        if (controller != null) {
            // beginBusy runs on the same controller before onAction is given the action.
            controller.beginBusy();
            controller.onAction(actionType, data);
        }
    }

    @Override
    public final Object handleAction(int actionType, Object data) {
        // Always uses the controller for window type 3, whatever the caller; onWindowKeyEvent
        // relies on this when it sends action 15.
        BaseNovelController controller = WindowFactory.getInstance().getController(3, this);
        if (controller != null) {
            return controller.handleAction(actionType, data);
        }
        return null;
    }

    @Override
    public final void onEvent(int winType) {
        // Pushes the factory's view for winType onto the window stack; onQuery makes the same
        // factory call to test which view is on top.
        BaseNovelView window = WindowFactory.getInstance().getWindow(mContext, winType, this);
        mWindowMgr.pushWindow(window, true);
    }

    @Override
    public final void onComplete() {
        mWindowMgr.popWindow(true);
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        // Only key-up (action 1) of key code 4, the Android back key, is handled here, and only
        // while the factory's view 257 is the current window. If action 15 on controller 3 returns
        // Boolean.TRUE, the event is consumed; otherwise it falls through to the superclass.
        if (event.getAction() == 1) {
            switch (keyCode) {
                case 4: // '\004'
                    if (onQuery(257)) {
                        Object data = handleAction(15, null);
                        if (data != null && ((Boolean)data).booleanValue()) {
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.onWindowKeyEvent(keyCode, event);
    }

    @Override
    public final PanelManager getTitleBar() {
        return mPanelManager;
    }

    @Override
    public final WindowHelper getToolBar() {
        return mDeviceMgr;
    }

    @Override
    public final void onProgress(int what, int arg1) {
        // Forwards what and arg1, with 0 as arg2 and a null object.
        mDispatcher.sendMessage(what, arg1, 0, null);
    }

    @Override
    public final Object handleControllerMessage(Message msg) {
        return mDispatcher.dispatchSync(msg);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each handled code becomes either a dispatchAction on a window controller or an onEvent
        // that pushes a window.
        switch (msg.what) {
            case 1621:
                dispatchAction(2, 85,  null);
                break;
            case 1479:
                onEvent(259);
                break;
            case 1480:
                dispatchAction(5, 1048, null);
                break;
            case 1622:
                onEvent(257);
                break;
            case 1623:
                StatsModel.addCustomStats("ksb_y");
                StatsModel.addCustomStats("ksb_o_1");
                onEvent(256);
                break;
            case 1481:
                dispatchAction(1, 1009, null);
                break;
            case 1628:
                // The string form of msg.obj must be longer than 19 characters. The first 19 are
                // dropped and the rest becomes the TitleSource title sent as action 10001 to
                // window 3. For example, a 25-character string yields its last 6 characters, and a
                // string of 19 or fewer characters is ignored.
                if (msg.obj != null) {
                    String obj2 = msg.obj.toString();
                    if (obj2.length() > 19) {
                        String url = obj2.substring(19);
                        StatsModel.addCustomStats("ksb_y");
                        dispatchAction(3, 10001, new TitleSource(this, url));
                    }
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every message, so the superclass also sees the ones handled
        // above.
        super.handleMessage(msg);
    }

    @Override
    public final void onStart() {
        mWindowMgr.popToRootWindow(true);
    }

    @Override
    public final void onStop() {
        // Repeats mWindowMgr.popWindow(true) until mWindowMgr.getCurrentWindow() returns a WebWindow or a
        // BookshelfWindow. The loop ends only when one of those turns up.
        while (!(mWindowMgr.getCurrentWindow() instanceof WebWindow)) {
            if ((mWindowMgr.getCurrentWindow() instanceof BookshelfWindow)) {
                break;
            }
            mWindowMgr.popWindow(true);
        }

    }

    @Override
    public final void onRefresh() {
        // Releases the factory's reader window without touching the window stack.
        WindowFactory.getInstance().releaseReaderWindow();
    }

    @Override
    public final boolean onQuery(int id) {
        BaseNovelView view = WindowFactory.getInstance().getWindow(mContext, id, this);
        // Compares by reference, so this is true only when the factory returns the very instance
        // that mWindowMgr.getCurrentWindow() returns.
        return mWindowMgr.getCurrentWindow() == view;
    }

    @Override
    public final Object handleRequest(int taskId, ReaderRequest request, Callback callback) {
        // With no task for taskId, nothing is registered and the request is not handled. Callbacks
        // are keyed by request.type, not by taskId.
        NovelTaskBase task = WindowFactory.getInstance().getTask(taskId, this);
        if (task == null) {
            return null;
        }

        // Listeners are registered before task.handle runs, so a result delivered during handle
        // already finds the callback.
        this.addListener(request.type, callback);
        if (request.type == 261) {
            // A 261 request also listens on 257, which is the list onStatusChanged reports progress to.
            this.addListener(257, callback);
        }

        // A 4097 request also listens on 4100.
        if (request.type == 4097) {
            this.addListener(4100, callback);
        }

        task.handle(request);
        return null;
    }

    private void addListener(int listener, Callback callback) {
        // A null callback is ignored. contains() skips duplicates, so registering the same
        // callback twice still gives a single delivery per result.
        if (callback != null) {
            if (listenersByType == null) {
                listenersByType = new SparseArray();
            }
            List callbacks = (List) listenersByType.get(listener);
            if (callbacks == null) {
                callbacks = new ArrayList();
                listenersByType.put(listener, callbacks);
            }
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public final void notify(com.uc.framework.AppEvent ev) {
        // Only EVENT_TYPE_12 events whose data is a TaggedValue are acted on.
        if (ev.type == EventDispatcher.EVENT_TYPE_12) {
            if (ev.data != null && (ev.data instanceof TaggedValue)) {
                TaggedValue retVal = (TaggedValue) ev.data;
                if (retVal != null) {
                    switch (retVal.type) {
                        default:
                            break;
                        case 0:
                            new StringBuilder("Tobren_Notification NET_CONNECTION_CHANGE: ").append(retVal.value == null ? false : ((Boolean) retVal.value).booleanValue()).toString();
                            break;
                        case 1:
                            new StringBuilder("Tobren_Notification NET_WIFI_CONNECT, Wifi connect: ").append(retVal.value == null ? false : ((Boolean) retVal.value).booleanValue()).toString();
                            // A single 4101 request goes to both tasks 4097 and 4098. Because the
                            // callback is null, addListener registers nothing.
                            ReaderRequest request = new ReaderRequest(4101);
                            // A null value counts as false.
                            request.payload = retVal.value == null ? false : ((Boolean) retVal.value).booleanValue();
                            handleRequest(4097, request, null);
                            handleRequest(4098, request, null);
                            break;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void onSuccess(int type, TaskResult result) {
        if (listenersByType != null && result != null) {
            // The list is chosen by result.type and the branch by the type argument. Every
            // callback registered under that result type must implement the interface cast in its
            // branch.
            List callbacks = (List) listenersByType.get(result.type);
            if (callbacks != null) {
                for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
                    Callback callback = (Callback) iterator.next();
                    if (callback != null) {
                        if (type == 4096) {
                            switch (result.type) {
                                default:
                                    break;
                                case 6: // '\006'
                                    ToggleCallback toggle = (ToggleCallback) callback;
                                    boolean on;
                                    // on depends only on whether payload is non-null, not on its
                                    // value, so a Boolean.FALSE payload still gives true.
                                    if (result.payload != null) {
                                        on = true;
                                    } else {
                                        on = false;
                                    }
                                    toggle.onStateChanged(on);
                                    break;
                                case 5: // '\005'
                                    ListCallback list = (ListCallback) callback;
                                    java.util.List entries = (java.util.List) result.payload;
                                    list.onListLoaded(entries);
                                    break;
                            }
                        } else if (type == 4097) {
                            StatCallback stat = (StatCallback) callback;
                            CatalogUpdateInfo task;
                            switch (result.type) {
                                default:
                                    break;
                                case 1: // '\001'
                                case 257: // '\u0101'
                                    // Result types 1 and 257 report a fixed progress of 100F; type
                                    // 261 takes its progress from a Float payload.
                                    stat.onChapterProgress(result.bookName, result.chapterName, result.index, 100F);
                                    break;
                                case 261: // '\u0105'
                                    stat.onChapterProgress(result.bookName, result.chapterName, result.index, ((Float) result.payload).floatValue());
                                    break;
                                case 260: // '\u0104'
                                    task = (CatalogUpdateInfo) result.payload;
                                    if (task != null) {
                                        stat.onChapterDownloaded(result.bookName, result.chapterName, task.name, task.state);
                                    } else {
                                        // A missing CatalogUpdateInfo is reported as an empty name
                                        // with state 0.
                                        stat.onChapterDownloaded(result.bookName, result.chapterName, "", 0);
                                    }
                                    break;
                            }
                        } else if (type == 4098) {
                            ReadCallback read = (ReadCallback) callback;
                            switch (result.type) {
                                case 4098: // '\u1002'
                                    // For result type 4098, the payload must be an Integer, passed
                                    // as the second onPageChanged argument.
                                    read.onPageChanged(result.index, ((Integer) result.payload).intValue());
                                    break;
                                case 4097: // '\u1001'
                                    read.onChapterLoaded((NovelBook) result.payload);
                                    break;
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public final void onStatusChanged(String book, String chapter, int offset, float progress) {
        if (listenersByType != null) {
            // Delivers only to list 257, casting each entry to StatCallback; handleRequest also
            // adds the callbacks of 261 requests to this list.
            List callbacks = (List) listenersByType.get(257);
            if (callbacks != null) {
                for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
                    StatCallback callback = (StatCallback) iterator.next();
                    if (callback != null) {
                        callback.onChapterProgress(book, chapter, offset, progress);
                    }
                }

            }
        }
    }

    public NovelController() {
        BookshelfManager manager = BookshelfManager.getInstance();
        BrowserController.getInstance();
        // The syncing flag reflects network availability once, at construction; later Wi-Fi
        // changes reach the tasks through notify.
        manager.setSyncing(BrowserController.isNetworkAvailable());
        // Registers for EVENT_TYPE_12 so that notify receives those events.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_12);
    }
}
