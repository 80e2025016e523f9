/*
 * Reports page lifecycle events (load started, load finished, webview loaded, page touched) to a
 * listener reached by reflection: each notify method looks up a method by name on listenerClass
 * using listenerParamTypes and invokes it on listenerTarget with the application context as the
 * only argument. Nothing happens while listenerClass is null, and any failure in the reflective
 * call is swallowed. The pageLoading flag is set after a successful start report and cleared by a
 * failed start or by the webview-loaded report.
 */
package com.MelvaLor.pageevent;

import com.MelvaLor.context.AppContext;

public final class PageEventReporter {
    private static PageEventReporter instance = null;

    private Class listenerClass;
    private Object listenerTarget;
    private Class[] listenerParamTypes;

    private boolean webviewLoadedFlag;
    private boolean pageLoading;

    public static PageEventReporter getInstance() {
        return instance;
    }

    public final void notifyPageLoadStarted() {
        if (listenerClass == null) {
            return;
        }

        try {
            // The method is looked up again on every call, so the listener must declare a method
            // with exactly this name and listenerParamTypes; otherwise the lookup throws and the
            // event is silently lost.
            listenerClass.getMethod("PageLoadStarted", listenerParamTypes).invoke(
                    listenerTarget, AppContext.getContext());
            pageLoading = true;
        } catch (Throwable localThrowable) {
            pageLoading = false;
        }
    }

    public final void notifyPageLoadFinished() {
        if (listenerClass == null) {
            return;
        }

        try {
            listenerClass.getMethod("PageLoadFinished", listenerParamTypes).invoke(
                    listenerTarget, AppContext.getContext());
        } catch (Throwable localThrowable) {
        }
    }

    public final void notifyWebviewLoaded() {
        if (listenerClass == null) {
            return;
        }

        try {
            listenerClass.getMethod("WebviewLoaded", listenerParamTypes).invoke(listenerTarget,
                    AppContext.getContext());
            // Cleared whether or not the listener call succeeds.
            pageLoading = false;
        } catch (Throwable localThrowable) {
            pageLoading = false;
        }
    }

    public final void notifyPageTouched() {
        if (listenerClass == null) {
            return;
        }

        try {
            listenerClass.getMethod("PageTouched", listenerParamTypes).invoke(listenerTarget,
                    AppContext.getContext());
        } catch (Throwable localThrowable) {
        }
    }

    public final boolean isWebviewLoaded() {
        return webviewLoadedFlag;
    }

    public final boolean isPageLoading() {
        return pageLoading;
    }
}
