/*
 * Chooses a language for the widget and holds the two address-bar strings for it. init fills
 * languageMap with eight supported codes, sets the default from the version, and applies it
 * through setLanguage. resolveLanguage matches the system language against the map, and
 * loadLanguage reads the saved choice from preferences. setLanguage loads the matching Android
 * string resources into texts, which getTexts returns. UCWidgetProvider calls these in that order.
 */
package com.MelvaLor.desktopwidget;

import android.content.Context;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.util.PrefsUtil;
import com.uc.util.SystemFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class WidgetResources {
    private Context context;
    /**
     * Public because UCWidgetProvider reads it and may overwrite it; init resets it from the
     * version.
     */
    public String defaultLanguage = "en-us";
    private String inputHint;
    /**
     * Keys equal values, and only the values are read.
     */
    private HashMap languageMap = new HashMap();
    private String searchHint;
    private String selectedLanguage;
    private AddressBarTexts texts = null;

    /**
     * Leaves context null, so setLanguage ignores the language and uses the hard-coded fallback
     * strings.
     */
    public WidgetResources() {
    }

    public WidgetResources(Context context) {
        this.context = context;
        init();
    }

    /**
     * An empty system language yields the default. In the non-international version, the first
     * entry of a non-empty map returns "zh-ch". Otherwise the first value equal to or containing
     * the system language wins, and the default is used when nothing matches.
     */
    public final String resolveLanguage() {
        String language = SystemFacade.getLanguage();
        String str;
        if (language == null || "".equals(language)) {
            str = this.defaultLanguage;
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) this.languageMap.entrySet()) {
                str = (String) entry.getValue();
                if (!SettingModel.isInternationalVersion()) {
                    return "zh-ch";
                }
                if (str == null || "".equals(str)) {
                    return this.defaultLanguage;
                }
                // Containment lets a short code match; "pt" resolves to "pt-br". "zh" could match
                // either Chinese code, depending on HashMap iteration order.
                if (!(str.equals(language) || str.contains(language))) {
                    continue;
                }
                return str;
            }
            str = this.defaultLanguage;
        }
        return str;
    }

    public final void setLanguage(String language) {
        this.selectedLanguage = language;
        if (language == null) {
            language = this.defaultLanguage;
        }
        // Without a context, no resources can be read, so fixed strings chosen by version are used
        // whatever the language.
        if (this.context == null) {
            ensureTexts();
            String message = " widget get resources error,the context is null! context=" + this.context;
            if (SettingModel.isInternationalVersion()) {
                this.texts.inputText = "Enter URL";
                this.texts.searchText = "Search";
                return;
            }
            this.texts.inputText = "输入网址或二维码";
            this.texts.searchText = "搜索";
            return;
        }
        if (language == null || "".equals(language)) {
            language = this.defaultLanguage;
        }
        // A code not in this list matches no branch, and the hints keep whatever values they last
        // had.
        if (language.equals("en-us")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_en_us);
            this.searchHint = this.context.getString(R.string.address_bar_search_en_us);
        } else if (language.equals("es-la")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_es_la);
            this.searchHint = this.context.getString(R.string.address_bar_search_es_la);
        } else if (language.equals("id")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_id);
            this.searchHint = this.context.getString(R.string.address_bar_search_id);
        } else if (language.equals("pt-br")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_pt_br);
            this.searchHint = this.context.getString(R.string.address_bar_search_pt_br);
        } else if (language.equals("ru")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_ru);
            this.searchHint = this.context.getString(R.string.address_bar_search_ru);
        } else if (language.equals("vi")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_vi);
            this.searchHint = this.context.getString(R.string.address_bar_search_vi);
        } else if (language.equals("zh-ch")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_zh_cn);
            this.searchHint = this.context.getString(R.string.address_bar_search_zh_cn);
        } else if (language.equals("zh-tw")) {
            this.inputHint = this.context.getString(R.string.address_bar_input_zh_tw);
            this.searchHint = this.context.getString(R.string.address_bar_search_zh_tw);
        }
        // When no hint is loaded yet, init reapplies the default, and the requested code is
        // dropped. The recursion ends because init has just created texts and the default is a
        // listed code, so that inner call finds a hint.
        if (this.texts == null || this.inputHint == null) {
            init();
            return;
        }
        this.texts.inputText = this.inputHint;
        this.texts.searchText = this.searchHint;
    }

    /**
     * Runs from the context constructor and again from setLanguage; the map puts just overwrite
     * the same eight entries.
     */
    private void init() {
        ensureTexts();
        if (SettingModel.isInternationalVersion()) {
            this.defaultLanguage = "en-us";
        } else {
            this.defaultLanguage = "zh-ch";
        }
        if (this.languageMap == null) {
            this.languageMap = new HashMap();
        }
        this.languageMap.put("en-us", "en-us");
        this.languageMap.put("es-la", "es-la");
        this.languageMap.put("id", "id");
        this.languageMap.put("pt-br", "pt-br");
        this.languageMap.put("ru", "ru");
        this.languageMap.put("vi", "vi");
        this.languageMap.put("zh-ch", "zh-ch");
        this.languageMap.put("zh-tw", "zh-tw");
        setLanguage(this.defaultLanguage);
    }

    private void ensureTexts() {
        if (this.texts == null) {
            this.texts = new AddressBarTexts();
        }
    }

    /**
     * The no-context instance gets its texts here on first use, filled from defaultLanguage.
     */
    public final AddressBarTexts getTexts() {
        if (this.texts == null) {
            ensureTexts();
            setLanguage(this.defaultLanguage);
        }
        return this.texts;
    }

    /**
     * An empty or null defLang becomes defaultLanguage; a null context argument falls back to the
     * stored one.
     */
    public final String loadLanguage(Context context, String defLang) {
        if (defLang == null || "".equals(defLang)) {
            defLang = this.defaultLanguage;
        }
        if (context == null) {
            context = this.context;
        }
        return PrefsUtil.getString(context, "4879B45986BE14B6F6831C4B832B4356", "language", defLang);
    }
}
