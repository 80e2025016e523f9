package com.uc.browser.certificate;

/**
 * Joins close handling with copy callbacks for PropertyPanel's host.
 */
public interface PropertyHost extends PanelCloseListener, PropertyInfoListener {

}
