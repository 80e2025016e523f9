/*
 * Callbacks for one widget being updated or the whole widget set changing.
 */
package com.uc.browser.launcher.model;

public interface WidgetListener {
    void onWidgetUpdated(WidgetInfo widgetInfo);

    void onWidgetsChanged();
}
