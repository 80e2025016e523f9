/*
 * Selects which list SettingsManager.getItems returns: common or advanced settings.
 */
package com.uc.browser.settings;

public enum SettingsGroup
{
  COMMON,
  ADVANCED
}
