/*
 * Operations the clipboard panels call to change clipboard entries and common short words;
 * implementers also receive window events as an ExtendedWindowListener.
 */
package com.uc.widget.panel.clipboard;

import com.uc.framework.ExtendedWindowListener;

public interface ClipboardEditor extends ExtendedWindowListener {
    void updateClipboardItem(int position, String text);

    void updateCommonWord(int position, String text);

    void addClipboardItem(String text);

    void clearClipboard();

    void clearShortWords();
}
