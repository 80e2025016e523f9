package com.uc.base;

/**
 * The launcher's screen layout: how many home screens the build shows.
 */
public final class ScreenConfig {
    public static int screenCount = 1;

    private ScreenConfig() {
    }
}
