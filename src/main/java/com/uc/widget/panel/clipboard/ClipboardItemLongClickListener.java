/*
 * Forwards a long press on a short-words row to the panel listener's onItemLongClick with its
 * position and returns true to consume it. With no listener it returns false, leaving the press
 * unconsumed.
 */
package com.uc.widget.panel.clipboard;

import android.view.View;
import android.widget.AdapterView;

final class ClipboardItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ClipboardLists panel;

    ClipboardItemLongClickListener(ClipboardLists lists) {
        this.panel = lists;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        if (this.panel.listener == null) {
            return false;
        }
        this.panel.listener.onItemLongClick(i);
        return true;
    }
}
