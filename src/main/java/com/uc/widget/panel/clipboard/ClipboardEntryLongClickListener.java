package com.uc.widget.panel.clipboard;

import android.view.View;
import android.widget.AdapterView;

/**
 * Attached to clipboardList. A long-pressed clipboard row goes to the panel listener's
 * onItemRemove, which offers the row's actions.
 */
final class ClipboardEntryLongClickListener implements AdapterView.OnItemLongClickListener {
    final ClipboardLists panel;

    ClipboardEntryLongClickListener(ClipboardLists lists) {
        this.panel = lists;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        if (this.panel.listener == null) {
            return false;
        }
        this.panel.listener.onItemRemove(i);
        return true;
    }
}
