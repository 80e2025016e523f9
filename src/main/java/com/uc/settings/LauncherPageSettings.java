/*
 * Two mutable static launcher-page settings: a locked-page limit and an enable flag.
 */
package com.uc.settings;

public final class LauncherPageSettings {

    public static int maxLockedPage = 3;
    public static boolean enabled = true;

}
