/*
 * WebView that tries to embed a title bar view and reports to a WindowCallback how far that bar
 * shows as the page scrolls, deriving the offset from the scroll position and the address bar
 * height. It also records each draw's clip rectangle in the package-visible clipBounds.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * A custom WebView that supports embedded TitleBar.
 *
 */
public final class EmbeddableWebView extends WebView {
    private WindowCallback callback;
    private boolean titleBarEmbedded;
    /**
     * Starts at -1, so the first onScroll call reports -1 as the old offset.
     */
    private int lastTopOffset = -1;
    Rect clipBounds;
    private View emptyTitleBar;

    public EmbeddableWebView(Context cx) {
        super(cx);
        this.clipBounds = new Rect();
        this.emptyTitleBar = LayoutInflater.from(getContext()).inflate(R.layout.empty_title_bar_layout, null, false);
        showEmbeddedTitleBar();
    }

    public final void setCallback(WindowCallback cb) {
        this.callback = cb;
    }

    /**
     * Calls setEmbeddedTitleBar(View) by reflection; if it is missing or throws, the error is
     * dropped and nothing is embedded.
     */
    private void attachTitleBar(View v) {
        Class clazz = getClass();
        try {
            clazz.getMethod("setEmbeddedTitleBar", new Class[]{View.class}).invoke(this, new Object[]{v});
        } catch (Exception e) {
            // Do nothing.
        }
    }

    public final void hideEmbeddedTitleBar() {
        this.titleBarEmbedded = false;
        attachTitleBar(null);
    }

    public final void showEmbeddedTitleBar() {
        this.titleBarEmbedded = true;
        attachTitleBar(this.emptyTitleBar);
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        if (this.titleBarEmbedded && this.callback != null) {
            int oldtopoffset, offset;
            oldtopoffset = this.lastTopOffset;
            offset = getTopOffset();
            this.callback.onScroll(oldtopoffset, offset);
            this.lastTopOffset = getTopOffset();
        }
    }

    /**
     * Negated scroll, floored at minus the bar height: with a 48 px bar, scrollY 20 gives -20 and
     * scrollY 100 gives -48; when not embedded it always gives -48.
     */
    public final int getTopOffset() {
        ThemeManager.getInstance().getTheme();
        int i = (int) (-ResourceProvider.getDimension(R.dimen.address_bar_height));
        int scrollY = -getScrollY();
        if (this.titleBarEmbedded && scrollY >= i) {
            return scrollY;
        }
        return i;
    }

    @Override
    protected final void onDraw(Canvas c) {
        // Fills the reused clipBounds before each draw.
        c.getClipBounds(this.clipBounds);
        super.onDraw(c);
    }
}
