/*
 * Supplies replacement value text per setting key for SettingItemList.localizeItems.
 */
package com.uc.browser.settings;

public interface Translator
{
    String translate(String key);
}
