/*
 * Handles a tap on a source row's arrow. It stores the text of that row's URL view as the selected
 * source URL, then forwards command 5 with code 20003 and passes the source view.
 */
package com.MelvaLor.novel.views;

import android.view.View;
import android.widget.TextView;

final class SourceArrowClickListener implements View.OnClickListener {
    final SourceListAdapter adapter;
    final TextView urlView;

    SourceArrowClickListener(SourceListAdapter sourceListAdapter, TextView textView) {
        this.adapter = sourceListAdapter;
        this.urlView = textView;
    }

    public final void onClick(View view) {
        this.adapter.sourceView.selectedSourceUrl = (String) this.urlView.getText();
        this.adapter.sourceView.forwardCommand(5, 20003, this.adapter.sourceView);
    }
}
