package com.uc.widget.panel.clipboard;

import android.view.View;
import android.widget.AdapterView;

/**
 * Attached to clipboardList. A tapped clipboard row goes to the panel listener as a state change.
 */
final class ClipboardEntryClickListener implements AdapterView.OnItemClickListener {
    final ClipboardLists panel;

    ClipboardEntryClickListener(ClipboardLists lists) {
        this.panel = lists;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (this.panel.listener != null) {
            this.panel.listener.onStateChanged(i);
        }
    }
}
