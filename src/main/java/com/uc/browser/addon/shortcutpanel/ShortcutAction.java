/*
 * Six shortcut actions, listed as named constants without behaviour.
 */
package com.uc.browser.addon.shortcutpanel;

public enum ShortcutAction {
    INSTALL, ADD, REMOVE, ENDABLE, DISABLE, NORMAL
}
