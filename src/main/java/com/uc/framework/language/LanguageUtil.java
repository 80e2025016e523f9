package com.uc.framework.language;

/**
 * The UI language helpers.
 */
public final class LanguageUtil {
    /** The language used when a chosen one is not supported (the first of the supported list). */
    private static final String DEFAULT_LANGUAGE = "en-us";

    private LanguageUtil() {
    }

    public static String getDefaultLanguage() {
        return DEFAULT_LANGUAGE;
    }
}
