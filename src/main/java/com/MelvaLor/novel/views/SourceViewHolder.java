/*
 * Per-row holder that SourceListAdapter stores as a row's tag; it keeps the name and URL TextViews
 * so recycled rows can be refilled without being rebuilt.
 */
package com.MelvaLor.novel.views;

import android.widget.TextView;

final class SourceViewHolder {
    TextView nameView;
    TextView urlView;
    final SourceListAdapter adapter;

    private SourceViewHolder(SourceListAdapter sourceListAdapter) {
        this.adapter = sourceListAdapter;
    }

    SourceViewHolder(SourceListAdapter sourceListAdapter, byte b) {
        this(sourceListAdapter);
    }
}
