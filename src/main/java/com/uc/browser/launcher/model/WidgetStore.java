/*
 * Widget store operations: add, move to a screen cell, save, remove by object, index or id, set a
 * state flag, group two widgets into a folder, replace the whole list, and report editing mode.
 */
package com.uc.browser.launcher.model;

import java.util.ArrayList;

public interface WidgetStore {
    void removeWidget(WidgetInfo widgetInfo);

    ArrayList getWidgets();

    boolean isEditing();

    void moveWidget(WidgetInfo widgetInfo, int screen, int cellX, int cellY);

    void saveWidget(WidgetInfo widgetInfo);

    void removeWidgetAt(int index);

    void removeWidgetById(int widgetId);

    void setWidgetState(WidgetInfo widgetInfo, int state, boolean enabled);

    void addWidget(WidgetInfo widgetInfo, boolean visible);

    void setWidgets(ArrayList widgets);

    void addToFolder(WidgetInfo first, WidgetInfo second);
}
