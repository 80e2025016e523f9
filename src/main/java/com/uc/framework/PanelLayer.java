package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer that holds the popup panels. Embedded in the window container it shares the
 * activity's window; in window mode it is a window of its own, added through WindowManager, whose
 * bounds follow the container.
 */
public final class PanelLayer extends FrameLayout {
    private boolean windowMode = false;
    private PanelController controller;

    public PanelLayer(Context context) {
        super(context);
    }

    public final void setStandalone(boolean standalone) {
        this.windowMode = standalone;
    }

    public final void setUseHostWindow(boolean useHost) {
        this.windowMode = !useHost;
    }

    public final boolean isWindowMode() {
        return this.windowMode;
    }

    public final boolean isBoundsAdjustable() {
        return this.windowMode;
    }

    public final void attachController(PanelController panelController) {
        this.controller = panelController;
    }

    public final boolean isPanelShowing() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public final boolean isLayoutReady() {
        return !isLayoutRequested();
    }

    /**
     * The host container was laid out again: the panels follow its new size.
     */
    public final void onHostLayout() {
        requestLayout();
    }

    public final void onLayoutChanged() {
        requestLayout();
    }
}
