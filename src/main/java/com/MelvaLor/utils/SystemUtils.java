package com.MelvaLor.utils;

import java.lang.reflect.Method;

/**
 * Reads system properties (android.os.SystemProperties, a hidden class) for diagnostics.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * The property's value, or "" when it is unset or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
