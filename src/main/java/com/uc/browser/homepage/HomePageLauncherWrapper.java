/*
 * Owns at most one LauncherWorkspace plus a lazily created placeholder View, and forwards view
 * operations to the workspace. Every forwarding method first checks that a workspace is attached;
 * without one, setters do nothing and getters return 0, false or null. The workspace is fixed by
 * the first attachLauncherView call that passes a non-null view, and setLauncherVisibility can
 * later move it into a different parent group. The placeholder is created on demand with a
 * theme-dependent colour and dropped by removePlaceholderView.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.framework.resources.ThemeManager;

public class HomePageLauncherWrapper {
    private Context context;
    private LauncherWorkspace launcherView;
    private View placeholderView;
    
    public HomePageLauncherWrapper(Context context) {
        super();
        this.context = context;
    }
    
    /**
     * Colour is chosen only at creation: theme type 1 gets opaque black (0xFF000000) and any other
     * type gets opaque white, so a later theme change does not recolour an existing placeholder.
     */
    public final View getPlaceholderView() {
        if (this.placeholderView == null) {
            this.placeholderView = new View(this.context);
            if (ThemeManager.getInstance().getResourceProvider().getThemeType() == 1) {
                this.placeholderView.setBackgroundColor(-16777216);
            } else {
                this.placeholderView.setBackgroundColor(-1);
            }
        }
        return this.placeholderView;
    }
    
    public final void removePlaceholderView() {
        if (this.placeholderView != null) {
            ViewGroup parent = (ViewGroup)this.placeholderView.getParent();
            if (parent != null) {
                parent.removeView(this.placeholderView);
            }
        }
        // Cleared even when the view had no parent, so the next getPlaceholderView builds a fresh
        // view with the then-current theme colour.
        this.placeholderView = null;
    }
    
    public final View getLauncherView() {
        return this.launcherView;
    }
    
    public final void attachLauncherView(LauncherWorkspace view, ViewGroup group, ViewGroup.LayoutParams params) {
        // Later calls are ignored once a workspace is held, even with a different view; the view
        // is added to group only if it has no parent yet.
        if (this.launcherView == null && view != null) {
            this.launcherView = view;
            if (this.launcherView.getParent() == null && group != null) {
                group.addView(this.launcherView, params);
            }
        }
    }
    
    public final void setLauncherVisibility(int visibility, ViewGroup group) {
        if (this.launcherView != null) {
            this.launcherView.setVisibility(visibility);
            ViewGroup parent = (ViewGroup)this.launcherView.getParent();
            // group must be non-null here, since the view is added to it whenever its current
            // parent differs.
            assert group != null;
            // Reparents the workspace: it is detached from any old parent first, because Android's
            // addView throws for a view that already has a parent.
            if (parent != group) {
                if (parent != null) {
                    parent.removeView(this.launcherView);
                }
                group.addView(this.launcherView);
            }
        }
    }
    
    public final ViewParent getLauncherParent() {
        ViewParent parent = null;
        if (this.launcherView != null) {
            parent = this.launcherView.getParent();
        }
        return parent;
    }
    
    public final void getLauncherHitRect(Rect rect) {
        if (this.launcherView != null) {
            this.launcherView.getHitRect(rect);
        }
    }
    
    public final void onLauncherShow() {
        if (this.launcherView != null) {
            this.launcherView.resetPageScroll();
        }
    }
    
    public final void onLauncherHide() {
        if (this.launcherView != null) {
            this.launcherView.snapToCurrentPage();
        }
    }
    
    public final boolean interceptLauncherTouch(MotionEvent event) {
        boolean intercepted = false;
        if (this.launcherView != null) {
            intercepted = this.launcherView.interceptPageTouch(event);
        }
        return intercepted;
    }
    
    public final boolean dispatchLauncherTouch(MotionEvent event) {
        boolean handled = false;
        if (this.launcherView != null) {
            handled = this.launcherView.dispatchTouchEvent(event);
        }
        return handled;
    }
    
    public final void setLauncherBitmap(Bitmap bitmap, boolean flag) {
        if (this.launcherView != null) {
            this.launcherView.captureToBitmap(bitmap, flag);
        }
    }
    
    public final void setLauncherLayoutParams(ViewGroup.LayoutParams params) {
        if (this.launcherView != null) {
            this.launcherView.setLayoutParams(params);
        }
    }
    
    public final int getLauncherWidth() {
        int width = 0;
        if (this.launcherView != null) {
            width = this.launcherView.getWidth();
        }
        return width;
    }
    
    public final int getLauncherHeight() {
        int height = 0;
        if (this.launcherView != null) {
            height = this.launcherView.getHeight();
        }
        return height;
    }
    
    /**
     * Returns the current page index, not a pixel offset; also 0 when no workspace is attached.
     */
    public final int getLauncherOffset() {
        int offset = 0;
        if (this.launcherView != null) {
            offset = this.launcherView.getCurrentPageIndex();
        }
        return offset;
    }
    
    public final void onLauncherDestroy() {
        if (this.launcherView != null) {
            this.launcherView.scrollToAdPage();
        }
    }
}
