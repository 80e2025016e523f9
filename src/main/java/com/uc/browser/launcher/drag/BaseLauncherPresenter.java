/*
 * Base for the presenters that AdapterRegistry stores by host type. It keeps each presenter's
 * views in a SparseArray keyed by widget id. AdapterRegistry.createView reads that array through
 * getViewForItem, and removeView goes through removeViewForItem. This class only reads and removes
 * entries.
 */
package com.uc.browser.launcher.drag;

import android.content.Context;
import android.util.SparseArray;

import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.view.ItemActionListener;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.framework.BaseMessageHandler;

public abstract class BaseLauncherPresenter extends BaseMessageHandler implements ItemActionListener {
    protected AdapterRegistry registry;
    protected LauncherListener workspace;
    protected Context context;
    protected final SparseArray views = new SparseArray();

    public BaseLauncherPresenter(Context context, AdapterRegistry adapterRegistry, LauncherListener launcherListener) {
        this.context = context;
        this.registry = adapterRegistry;
        this.workspace = launcherListener;
    }

    /**
     * Returns null when no view is stored for the widget id; this method is not final, unlike
     * removeViewForItem.
     */
    public LauncherWidget getViewForItem(WidgetInfo item) {
        LauncherWidget widget;
        widget = (LauncherWidget) this.views.get(item.getWidgetId());
        return widget;
    }

    /**
     * Fetches the view before removing its entry, so the caller still gets it; an absent id
     * returns null and the removal is a no-op.
     */
    public final LauncherWidget removeViewForItem(WidgetInfo item) {
        LauncherWidget widget;
        widget = (LauncherWidget) this.views.get(item.getWidgetId());
        this.views.remove(item.getWidgetId());
        return widget;
    }
}
