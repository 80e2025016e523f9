/*
 * Creates and wraps one web window for the home page and wires it to the listeners and layout
 * container from a HomePageWindowProvider. The constructor numbers each window from a static
 * counter shared by all holders. It turns on caching and long press, sets the top offset for the
 * international or domestic version, and attaches the provider's long-click listener to the
 * content view. The other methods forward to the window. They do nothing, or return -1, null or
 * false, when no window was created or the content view is not a BrowserWebView.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.AppState;
import com.uc.browser.webwindow.BrowserWebView;
import com.uc.browser.webwindow.WebViewListener;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.browser.webwindow.WebWindowListener;
import com.uc.widget.listview.AbsListView;

final class HomePageWindowHolder {
    private Context context;
    private HomePageWindowProvider provider;
    private WebWindowApi window;
    private static int windowCount = 0;

    public HomePageWindowHolder(Context context, HomePageWindowProvider provider) {
        this.context = context;
        this.provider = provider;
        this.window = new WebWindowFactory(this.context).createWebWindow();
        if (this.window != null) {
            // Numbering starts at 1: the first holder that gets a window uses 1 and the next uses
            // 2, and a failed creation uses up no number.
            int windowIndex = windowCount + 1;
            windowCount = windowIndex;

            WebViewListener infoInterface = this.provider.getInfo();
            WebWindowListener tabListener = this.provider.getWindowTab(windowIndex);
            this.window.setLoadingState(windowIndex);
            this.window.setCachingEnabled(true);
            this.window.setLongPressEnabled(true);
            this.window.onAttach();
            this.window.onDetach();
            this.window.setMenuListener(tabListener);
            this.window.setTabListener(infoInterface);
            // done only once for all windows
            if (!AppState.initialized) {
                this.window.getTouchOffset();
                AppState.initialized = true;
            }
            boolean isInternational = SettingModel.isInternationalVersion();
            // International windows get top offset 1 and list layout params built from -2; other
            // versions use offset 2 and keep their layout params.
            if (isInternational) {
                this.window.setTopOffset(1);
                this.window.setContentLayoutParams(new AbsListView.LayoutParams(-2));
            } else {
                this.window.setTopOffset(2);
            }
            View contentView = this.window.getContentView();
            // A null content view gets neither the long-click listener nor a layout gate.
            if (contentView != null) {
                contentView.setOnLongClickListener(this.provider.getLongClickListener());
                // Only international builds give a BrowserWebView content view the provider's
                // container as its layout gate.
                if (isInternational) {
                    boolean isBrowserWebView = contentView instanceof BrowserWebView;
                    if (isBrowserWebView) {
                        ((BrowserWebView) contentView).setLayoutGate(this.provider.getContainer());
                    }
                }
            }
        }
    }

    public final void setIndex(int index) {
        if (this.window != null) {
            this.window.setScrollPosition(index);
        }
    }

    public final int getIndex() {
        if (this.window != null) {
            return this.window.getProgress();
        }
        // -1 means no window was created.
        return -1;
    }

    public final void refreshView() {
        View contentView = this.window != null ? this.window.getContentView() : null;
        // Only a BrowserWebView content view reloads its title bar; any other view is left alone.
        if (contentView instanceof BrowserWebView) {
            ((BrowserWebView) this.window.getContentView()).reloadTitleBar();
        }
    }

    public final void loadUrl(String url) {
        if (this.window != null) {
            this.window.setTitle(url);
        }
    }

    public final WebWindowApi getWindow() {
        return this.window;
    }

    public final View getView() {
        if (this.window != null) {
            return this.window.getContentView();
        }
        return null;
    }

    public final void refresh() {
        if (this.window != null) {
            this.window.showFindPanel();
        }
    }

    /**
     * Dismisses the web view's input picker; other content views are left alone.
     */
    public final void closePopup() {
        View contentView = this.window != null ? this.window.getContentView() : null;
        boolean isBrowserWebView = contentView instanceof BrowserWebView;
        if (isBrowserWebView) {
            BrowserWebView webView = (BrowserWebView) this.window.getContentView();
            webView.dismissInputPicker();
        }
    }

    /**
     * Reports the web view's isTouchActive state, and false when there is no window or the content
     * is not a BrowserWebView.
     */
    public final boolean isAtTop() {
        View contentView = this.window != null ? this.window.getContentView() : null;
        boolean isBrowserWebView = contentView instanceof BrowserWebView;
        if (isBrowserWebView) {
            return ((BrowserWebView) this.window.getContentView()).isTouchActive();
        }
        return false;
    }

    /**
     * Switches the same caching setting that the constructor turns on.
     */
    public final void setActive(boolean active) {
        if (this.window != null) {
            this.window.setCachingEnabled(active);
        }
    }

    public final void deactivate() {
        if (this.window != null) {
            this.window.setLongPressEnabled(false);
        }
    }
}
