package com.uc.browser.language;

import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The UI languages (the codes Utilities.isSupportedLanguage accepts) and module 62, which takes a
 * language package (.ucl) opened from the file manager (1557, the file's path).
 */
public final class LanguageList extends BaseMessageHandler {
    private static final String LANGUAGES = "en-us,ru,vi,id,pt-br,es-la,zh-tw";

    public LanguageList() {
        registerMessage(1557);
    }

    /**
     * A package is named after its language ("vi.ucl"); a supported one becomes the UI language.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1557 && msg.obj instanceof String) {
            String path = (String) msg.obj;
            if (path.startsWith("file://")) {
                path = path.substring(7);
            }
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            String code = (dot > 0 ? name.substring(0, dot) : name).toLowerCase();
            if (new File(path).exists() && LANGUAGES.indexOf(code) >= 0 && Utilities.isSupportedLanguage(code)) {
                SettingModel.setValueByKey("SystemSettingLang", code);
            }
        }
    }

    public static String getCurrentLanguage() {
        return Utilities.getSystemLanguage();
    }

    /**
     * The user agent carries the language in the same code form ("en-us").
     */
    public static String getUaLanguage(String language) {
        return language == null ? getCurrentLanguage() : language;
    }

    /**
     * Each supported language, labelled with its own name.
     */
    public static List getLanguages() {
        ArrayList list = new ArrayList();
        String[] codes = StringUtils.splitIgnoringSpaces(LANGUAGES, ",");
        for (int i = 0; i < codes.length; i++) {
            String[] parts = codes[i].split("-");
            Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            list.add(new LanguageOption(codes[i], locale.getDisplayName(locale)));
        }
        return list;
    }
}
