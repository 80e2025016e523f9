package com.uc.browser.language;

/**
 * One choice of the UI language setting: the code stored under SystemSettingLang and its label.
 */
public final class LanguageOption {
    public final String code;
    public final String label;

    public LanguageOption(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
