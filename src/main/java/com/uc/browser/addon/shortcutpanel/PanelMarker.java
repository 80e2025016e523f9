/*
 * Empty marker interface with no members or behaviour.
 */
package com.uc.browser.addon.shortcutpanel;

public interface PanelMarker {
}
