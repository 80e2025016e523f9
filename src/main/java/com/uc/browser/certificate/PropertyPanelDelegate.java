/*
 * Merges panel closing and both copy callbacks into one delegate type.
 */
package com.uc.browser.certificate;

public interface PropertyPanelDelegate extends PanelCloseListener, PropertyListener {
}
