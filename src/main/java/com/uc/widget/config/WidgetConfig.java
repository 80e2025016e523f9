package com.uc.widget.config;

/**
 * Build switches of the widget toolkit. This build has the dialog module (module 37) on.
 */
public final class WidgetConfig {
    private WidgetConfig() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
