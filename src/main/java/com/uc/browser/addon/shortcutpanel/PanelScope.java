/*
 * Three named panel scopes, listed as constants without behaviour.
 */
package com.uc.browser.addon.shortcutpanel;

public enum PanelScope {
    ALL, ADDON_BAR, DEFAULT
}
