package com.uc.base;

/**
 * The launcher's screen layout: a build customised to a fixed number of home screens sets it;
 * 0 (none set) keeps the launcher's growing pages, SettingModel.CUSTOM_SCREEN_NUMBER_ONE locks one.
 */
public final class ScreenConfig {
    public static int screenCount;

    private ScreenConfig() {
    }
}
