/*
 * Shows a hot resource page in an embedded web window, driven by a small state machine. The view
 * and BrowserCallback send numbered events, either through dispatchState or directly to
 * currentState. Each StateHandler updates the view and picks the next handler. The loading handler
 * hands over on event 0, then events 3 or 2 lead on to a result handler or to idle, which ignores
 * everything; reset and destroy put the loading handler back.
 */
package com.uc.browser.hotresource;

import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.LoadUrlParams;
import com.uc.uidl.bridge.MessagePackerController;

public final class HotResourceController implements HotResourceActions {
    private String url = "http://hotresource.example/dl_index1?uc_param_str=prdnfrpfbivelabtbmntpvsscp";
    private String fallbackUrl = "http://hotresource.example/dl_index1?uc_param_str=prdnfrpfbivelabtbmntpvsscp";
    /**
     * This is the part of url before any '#', set by setUrl; while it is null, BrowserCallback
     * sends every link out through openDownloadUrl.
     */
    String urlPrefix = null;
    private StateHandler loadingState = null;
    private StateHandler failedState = null;
    private HotResourceView view;
    private StateHandler idleState = null;
    private StateHandler resultState = null;
    /**
     * This is the handler that receives the next event; the handlers themselves replace it through
     * setState.
     */
    StateHandler currentState = null;
    private BrowserCallback callback;
    private WebWindowApi webWindow = null;

    public HotResourceController() {
        loadingState = new LoadingStateHandler(this);
        // getFailedState returns this ResultStateHandler and getResultState the
        // FailedStateHandler, so follow transitions by handler class.
        failedState = new ResultStateHandler(this);
        idleState = new IdleStateHandler(this);
        resultState = new FailedStateHandler(this);
        currentState = loadingState;
    }

    /**
     * Creates the web window at most once, puts its content into the view and attaches the
     * listener; later calls do nothing while a window exists.
     */
    public final void initWindow() {
        if (webWindow == null) {
            webWindow = new WebWindowFactory(AppContext.getContext()).createWebWindow();
            webWindow.onAttach();
            getView().setContent(webWindow.getContentView());
            WebWindowApi webwindowapi = webWindow;
            if (callback == null) {
                callback = new BrowserCallback(this);
            }
            webwindowapi.setMenuListener(callback);
        }
    }

    public final void setState(StateHandler statehandler) {
        currentState = statehandler;
    }

    public final StateHandler getFailedState() {
        return failedState;
    }

    public final void setFallbackUrl(String s) {
        if (!TextUtils.isEmpty(s)) {
            fallbackUrl = s;
        }
    }

    /**
     * The address the more button opens: hotdownload_more when the server gave one, else the
     * built-in page.
     */
    public final String buildFallbackUrl() {
        return fallbackUrl;
    }

    public final void setUrl(String s) {
        if (!TextUtils.isEmpty(s)) {
            url = s;
            String as[] = url.split("#");
            String s1 = null;
            if (as != null) {
                s1 = as[0];
            }
            urlPrefix = s1;
        }
    }

    @Override
    public final void reset() {
        currentState = loadingState;
        reload();
    }

    /**
     * Does nothing until initWindow has run, so the first load comes through event 4 in the
     * loading state, which creates the window and then calls here.
     */
    public final void reload() {
        if (webWindow != null) {
            webWindow.onHide();
            webWindow.setTitle(url);
            dispatchState(0);
        }
    }

    public final HotResourceView getView() {
        if (view == null) {
            view = new HotResourceView(AppContext.getContext(), this);
        }
        return view;
    }

    /**
     * Event delivery is skipped while no handler is set.
     */
    private void dispatchState(int nextState) {
        if (currentState != null) {
            currentState.onStateChanged(nextState);
        }
    }

    public final StateHandler getIdleState() {
        return idleState;
    }

    public final StateHandler getLoadingState() {
        return loadingState;
    }

    public final StateHandler getResultState() {
        return resultState;
    }

    @Override
    public final void showPage() {
        MessagePackerController.getInstance().sendMessageSync(1144);
    }

    @Override
    public final void onDownloadStarted() {
        dispatchState(4);
        StatsModel.addCustomStats("hot_download");
    }

    /**
     * Asks message 1143 first. A Boolean true result sends 1140 with newWindow false, while false,
     * null or any other type sends 1141 with newWindow true; loadType is 42 either way.
     */
    public static void openDownloadUrl(String s) {
        LoadUrlParams loadurlparams = new LoadUrlParams();
        loadurlparams.url = s;
        loadurlparams.loadType = 42;
        Message message = new Message();
        Object obj = MessagePackerController.getInstance().sendMessageSync(1143);
        boolean flag = false;
        if(obj instanceof Boolean) flag = ((Boolean)obj).booleanValue();
        if (flag) {
            message.what = 1140;
            loadurlparams.newWindow = false;
        } else {
            message.what = 1141;
            loadurlparams.newWindow = true;
        }
        message.obj = loadurlparams;
        MessagePackerController.getInstance().sendMessageSync(message);
    }

    @Override
    public final void onDownloadRequested() {
        openDownloadUrl(fallbackUrl);
    }

    /**
     * Goes back to the loading handler so a later reset starts over; getView creates a view if
     * none existed before reset is called on it.
     */
    public final void destroy() {
        currentState = loadingState;
        if (webWindow != null) {
            webWindow.clearFormData();
            webWindow = null;
        }
        callback = null;
        getView().reset();
    }
}
