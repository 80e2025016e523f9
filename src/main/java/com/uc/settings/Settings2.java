package com.uc.settings;

public final class Settings2 {

    /**
     * Non-final public defaults; any class may reassign them at runtime.
     */
    public static int maxRetries = 3;
    public static boolean enabled = true;

}
