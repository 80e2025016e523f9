/*
 * Receives the text of a property block whose copy button was pressed.
 */
package com.uc.browser.certificate;

public interface TextCopyListener {
	void onCopy(CharSequence text);
}
