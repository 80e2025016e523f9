package com.uc.browser.launcher.model;

import java.util.ArrayList;

/**
 * Holds launcher widgets. moveWidget places one at a screen and cell position, and swapWidgets
 * exchanges two.
 */
public interface WidgetStore {
    void addWidget(WidgetInfo widgetInfo);

    ArrayList getWidgets();

    boolean isEditing();

    void moveWidget(WidgetInfo widgetInfo, int screen, int cellX, int cellY);

    void removeWidget(WidgetInfo widgetInfo);

    void removeWidgetAt(int index);

    void removeWidgetById(int widgetId);

    void setWidgetState(WidgetInfo widgetInfo, int state, boolean enabled);

    void setWidgetVisible(WidgetInfo widgetInfo, boolean visible);

    void setWidgets(ArrayList widgets);

    void swapWidgets(WidgetInfo first, WidgetInfo second);
}
