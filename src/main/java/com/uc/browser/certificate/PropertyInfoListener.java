package com.uc.browser.certificate;

/**
 * Extends TextCopyListener without adding methods; PropertyInfoView passes it to its copy blocks.
 */
public interface PropertyInfoListener extends TextCopyListener {
}
