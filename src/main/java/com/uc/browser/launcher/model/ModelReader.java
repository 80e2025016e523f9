package com.uc.browser.launcher.model;

import java.util.ArrayList;

/**
 * Reads the saved launcher items (WidgetInfo) back; null when nothing could be read.
 */
public interface ModelReader {
    ArrayList readItems();
}
