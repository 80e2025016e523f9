/*
 * Caches a row's child views, filled once when the adapter creates the row and stored as its tag
 * for rebinding.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView titleView;
    TextView timeView;
    TextView sizeView;
    ImageView iconView;
    View checkView;
    SlideState slideState;
    final FileListAdapter adapter;

    ViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
