/*
 * Forwards a tap on a short-words row to the ClipboardLists panel listener as the row position; if
 * no listener is set, the tap is ignored.
 */
package com.uc.widget.panel.clipboard;

import android.view.View;
import android.widget.AdapterView;

final class ClipboardItemClickListener implements AdapterView.OnItemClickListener {
    final ClipboardLists panel;

    ClipboardItemClickListener(ClipboardLists lists) {
        this.panel = lists;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (this.panel.listener != null) {
            this.panel.listener.onItemClick(i);
        }
    }
}
