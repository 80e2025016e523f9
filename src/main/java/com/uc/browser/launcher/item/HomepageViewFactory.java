/*
 * Supplies the homepage tile for the launcher and caches one HomepageView per widget id in the
 * inherited views map. getViewForItem returns the cached view with its model refreshed, or builds,
 * tags and caches a new one. Message 1601 is registered in the constructor, and handleMessageSync
 * empties the cache when it arrives so the next lookups build fresh views. All other messages go
 * to the base presenter, and item actions are ignored.
 */
package com.uc.browser.launcher.item;

import android.content.Context;
import android.os.Message;

import com.uc.browser.launcher.registry.AdapterRegistry;
import com.uc.browser.launcher.drag.BaseLauncherPresenter;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;

/**
 * HomepageViewFactory
 * 首页视图工厂
 */
public final class HomepageViewFactory extends BaseLauncherPresenter {

    public HomepageViewFactory(Context context, AdapterRegistry registry, LauncherListener listener) {
        super(context, registry, listener);
        // the launcher's rebuild (LauncherWindow.resetAllItems) drops the cached views, as 1599
        // and 1600 do for the app centre's presenters
        registerMessage(1601);
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        if (msg.what == 1601) {
            views.clear();
            return null;
        }
        return super.handleMessageSync(msg);
    }

    @Override
    public final void onItemAction(LauncherWidget widget, int action, Object data) {
    }

    @Override
    public final LauncherWidget getViewForItem(WidgetInfo model) {
        // The widget id is the cache key and also becomes the view id, so two models with the same
        // id share one view.
        LauncherWidget view = (LauncherWidget) views.get(model.getWidgetId());
        if (view != null) {
            view.setModel(model);
        } else {
            // The factory passes itself as the action listener, and onItemAction does nothing.
            view = new HomepageView(context, model, this);
            view.setId(model.getWidgetId());
            views.append(model.getWidgetId(), view);
        }
        return view;
    }
}
