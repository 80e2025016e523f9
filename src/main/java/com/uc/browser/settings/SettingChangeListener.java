/*
 * Lets the settings window report value changes, open the font-size picker, and translate keys.
 */
package com.uc.browser.settings;

import com.uc.framework.WindowEventListener;

public interface SettingChangeListener extends Translator, WindowEventListener
{
    public abstract void onSettingValueChange(String key, String value);

    public abstract void showFontSizePicker();
}
