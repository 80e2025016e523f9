package com.uc.widget.panel.clipboard;

import android.view.View;
import android.widget.AdapterView;

final class ClipboardItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ClipboardPanel2 panel;

    ClipboardItemLongClickListener(ClipboardPanel2 clipboardPanel2) {
        this.panel = clipboardPanel2;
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
