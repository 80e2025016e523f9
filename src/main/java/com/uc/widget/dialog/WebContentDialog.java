/*
 * Shows a web page inside a prompt dialog. setUrl() loads the page into a web window that is
 * created on first use and placed in the wrapper. show() waits until WebDialogCallback reports a
 * state change, keeping a pending request until then. dismiss() and the wrapper's dismiss listener
 * both release the web window. scheduleAutoShow() shows the dialog 1500 ms later unless it was
 * dismissed in between.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.uc.browser.dialog.PromptDialog;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class WebContentDialog extends PromptDialog implements DialogTouchListener {
    private String url = null;
    private DialogActions callback;
    private WebWindowApi webWindow = null;
    private Context hostContext = null;
    private final String mimeType;
    private final String encoding;
    /**
     * Cleared by scheduleAutoShow() and set by dismiss(). DelayedShowRunnable shows the dialog
     * only while this is still false.
     */
    boolean loaded;
    private Handler handler;
    private WebDialogCallback webCallback;
    /**
     * Set by WebDialogCallback on any state change and reset by each load.
     */
    boolean pageLoaded;
    /**
     * Marks a show() that arrived before the page state changed. WebDialogCallback replays it
     * once.
     */
    boolean pendingShow;

    public WebContentDialog(Context context) {
        super(context, ResourceProvider.getString(1020));
        ThemeManager.getInstance().getResourceProvider();
        mimeType = "text/html";
        encoding = "utf-8";
        loaded = false;
        handler = new Handler();
        webCallback = null;
        pageLoaded = false;
        pendingShow = false;
        hostContext = context;
        getWrapper().setOnDismissListener(new WebDialogDismissListener(this));
    }

    public final void setUrl(String url) {
        this.url = url;
        loadContent();
    }

    public final void setCallback(DialogActions actions) {
        callback = actions;
    }

    @Override
    public final BaseDialog setButtonLabels(String confirmText, String cancelText) {
        // Null or empty labels fall back to resource strings before reaching the base class.
        if (TextUtils.isEmpty(confirmText)) {
            ThemeManager.getInstance().getResourceProvider();
            confirmText = ResourceProvider.getString(999);
        }
        if (TextUtils.isEmpty(cancelText)) {
            ThemeManager.getInstance().getResourceProvider();
            cancelText = ResourceProvider.getString(1000);
        }
        return super.setButtonLabels(confirmText, cancelText);
    }

    @Override
    public final BaseDialog setTitle(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            ThemeManager.getInstance().getResourceProvider();
            titleText = ResourceProvider.getString(999);
        }
        return super.setTitle(titleText);
    }

    @Override
    public final BaseDialog setContentText(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            ThemeManager.getInstance().getResourceProvider();
            webUrl = ResourceProvider.getString(1000);
        }
        return super.setContentText(webUrl);
    }

    @Override
    public final void setIconName(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            ThemeManager.getInstance().getResourceProvider();
            iconName = ResourceProvider.getString(1001);
        }
        super.setIconName(iconName);
    }

    final void releaseWebWindow() {
        // Hides the view (8 is GONE), clears form data and drops the reference. A second call
        // finds null and does nothing, so both dismiss() and the dismiss listener can call it
        // safely. A later setUrl() builds a new window.
        if (webWindow != null) {
            webWindow.getContentView().setVisibility(8);
            webWindow.clearFormData();
            webWindow = null;
        }
    }

    private void loadContent() {
        // Both flags are reset so that any show() made after this waits for the new page's state
        // change.
        pendingShow = false;
        pageLoaded = false;
        if (url == null) {
            // A null URL is loaded as an empty string.
            url = "";
        }
        if (webCallback == null) {
            webCallback = new WebDialogCallback(this);
        }
        // The window is built, attached and given the callback once, then reused by every reload
        // until it is released.
        if (webWindow == null) {
            WebWindowFactory factory = new WebWindowFactory(hostContext);
            webWindow = factory.createWebWindow();
            webWindow.onAttach();
            webWindow.setMenuListener(webCallback);
        }
        webWindow.loadUrlWithParams("", url, mimeType, encoding, "");
        // Each load adds the content view in a new default row. onScreenChanged() clears the
        // content first, so the view is not added twice.
        getWrapper().addDefaultRow();
        getWrapper().addView(webWindow.getContentView());
    }

    @Override
    public final void onScreenChanged(int mode) {
        getWrapper().clearContent();
        loadContent();
    }

    public final void scheduleAutoShow() {
        loaded = false;
        handler.postDelayed(new DelayedShowRunnable(this), 1500);
    }

    @Override
    public final void dismiss() {
        // Set before closing, so a DelayedShowRunnable still in the queue will not reopen the
        // dialog.
        loaded = true;
        super.dismiss();
        if (callback != null) {
            // onCancel runs on every call to dismiss().
            callback.onCancel();
        }
        releaseWebWindow();
    }

    // Showing is deferred until the page has finished loading.
    @Override
    public final void show() {
        // pageLoaded flips on any state change, not only when a page finishes. onConfirm runs only
        // when the dialog is actually shown.
        if (pageLoaded) {
            super.show();
            if (callback != null) {
                callback.onConfirm();
            }
        } else {
            pendingShow = true;
        }
    }
}
