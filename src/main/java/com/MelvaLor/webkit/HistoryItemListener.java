/*
 * Empty history item callbacks; subclasses override only those they need.
 */
package com.MelvaLor.webkit;

public abstract class HistoryItemListener {
    public void onHistoryItem(WebHistoryItem item) {
    }

    public void onHistoryItemAt(WebHistoryItem item, int index) {
    }
}
