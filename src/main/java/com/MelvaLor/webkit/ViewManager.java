package com.MelvaLor.webkit;

import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

/**
 * Keeps the views the core places over the page (plugin surfaces, video layers) in the web view.
 * Their places are in content coordinates and are scaled to the view on each layout; the changes
 * run on the UI thread through the view's handler.
 */
public final class ViewManager {
    final WebView webView;
    final ArrayList<ChildView> children = new ArrayList<ChildView>();
    boolean childrenShown = true;

    public final class ChildView {
        int x;
        int y;
        int width;
        int height;
        View mView;
        final ViewManager manager = ViewManager.this;

        ChildView() {
        }

        final void setBounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        final void attachView(int x, int y, int width, int height) {
            if (mView == null) {
                return;
            }
            setBounds(x, y, width, height);
            webView.mPrivateHandler.post(new AttachViewRunnable(this));
        }

        final void attachViewOnUIThread() {
            webView.addView(mView);
            children.add(this);
            if (!childrenShown) {
                mView.setVisibility(View.GONE);
            }
        }

        final void removeView() {
            if (mView == null) {
                return;
            }
            webView.mPrivateHandler.post(new RemoveViewRunnable(this));
        }

        final void removeViewOnUIThread() {
            children.remove(this);
            webView.removeView(mView);
        }
    }

    ViewManager(WebView w) {
        webView = w;
    }

    /** Places the child at its content rectangle scaled to the view's current zoom. */
    final void requestLayout(ChildView v) {
        int width = webView.contentToViewDimension(v.width);
        int height = webView.contentToViewDimension(v.height);
        int x = webView.contentToViewX(v.x);
        int y = webView.contentToViewY(v.y);
        AbsoluteLayout.LayoutParams lp;
        android.view.ViewGroup.LayoutParams layoutParams = v.mView.getLayoutParams();
        if (layoutParams instanceof AbsoluteLayout.LayoutParams) {
            lp = (AbsoluteLayout.LayoutParams) layoutParams;
            lp.width = width;
            lp.height = height;
            lp.x = x;
            lp.y = y;
        } else {
            lp = new AbsoluteLayout.LayoutParams(width, height, x, y);
        }
        v.mView.setLayoutParams(lp);
    }

    /** Lays every child out again, after a zoom or scroll. */
    final void scaleAll() {
        for (ChildView v : children) {
            requestLayout(v);
        }
    }

    final void hideAll() {
        webView.mPrivateHandler.post(new HideViewRunnable(this));
    }

    final void showAll() {
        webView.mPrivateHandler.post(new ShowViewsRunnable(this));
    }
}
