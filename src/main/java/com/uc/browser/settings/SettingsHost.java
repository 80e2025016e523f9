package com.uc.browser.settings;

import com.uc.framework.ExtendedWindowListener;

/**
 * The settings window's owner: it gives item values (translate), stores changed ones and opens
 * the dialogs and windows behind the action items.
 */
public interface SettingsHost extends Translator, ExtendedWindowListener {

    void onSettingChanged(String key, String value);

    void setDefaultBrowser(boolean set);

    void openSavePathChooser();

    void clearData();

    void resetSettings();

    void showAppUpdateNotice();

    void openCustomFontSize();

    void openUserAgentSettings();

    void openAdFilterSettings();

    void onLanguageChanged();
}
