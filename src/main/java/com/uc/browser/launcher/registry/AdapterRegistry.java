/*
 * Finds the presenter for a widget by host type and asks it for that widget's view. Registrations
 * live in a static SparseArray, so all registry instances share them. A later registration under
 * the same type replaces the earlier one, since append falls back to put. createView returns null
 * for a null widget, an unregistered host or a presenter with no view.
 */
package com.uc.browser.launcher.registry;

import android.util.SparseArray;

import com.uc.browser.launcher.drag.BaseLauncherPresenter;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.LauncherWidget;

public final class AdapterRegistry {
    private static final SparseArray adapters = new SparseArray();
    private LauncherEventListener listener;

    public final void setListener(LauncherEventListener l) {
        this.listener = l;
    }

    public final void registerAdapter(int type, BaseLauncherPresenter presenter) {
        adapters.append(type, presenter);
        if (this.listener != null) {
            LauncherEventListener l = this.listener;
        }
    }

    public static LauncherWidget createView(WidgetInfo widget) {
        LauncherWidget view;
        if (widget == null) {
            view = null;
        } else {
            BaseLauncherPresenter adapter = (BaseLauncherPresenter) adapters.get(widget.getHostId());
            if (adapter == null) {
                view = null;
            } else {
                view = adapter.getViewForItem(widget);
                // A view keeps its first model; the widget is attached only when the view has
                // none.
                if (view != null && view.getModel() == null) {
                    view.setModel(widget);
                }
            }
        }
        return view;
    }

    public static LauncherWidget removeView(WidgetInfo widget) {
        // Unlike createView, expects a non-null widget whose host id is registered.
        BaseLauncherPresenter adapter = (BaseLauncherPresenter) adapters.get(widget.getHostId());
        LauncherWidget view = adapter.removeViewForItem(widget);
        return view;
    }
}
