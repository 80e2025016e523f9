package com.uc.browser.certificate;

/**
 * CopyablePropertyItem calls this with the content text shown under the title.
 */
public interface PropertyItemCopyListener {
    /**
     * Called when text is to be copied.
     *
     * @param text The text to copy.
     */
    void onTextCopied(final CharSequence text);
}
