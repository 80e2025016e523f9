/*
 * Joins both copy-callback interfaces so one object receives both callbacks.
 */
package com.uc.browser.certificate;

public interface PropertyListener extends TextCopyListener, PropertyItemCopyListener {
}
