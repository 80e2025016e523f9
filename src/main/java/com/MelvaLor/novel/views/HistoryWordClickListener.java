/*
 * Handles a tap on one history-word cell: it hides the soft keyboard, copies the word at its
 * stored position into the panel's query, forwards command 2 with argument 0 to the panel, and
 * records the "ksb_j_1" stat.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.WindowHelper;

final class HistoryWordClickListener implements View.OnClickListener {
    final int position;
    final HistoryWordsAdapter adapter;

    HistoryWordClickListener(HistoryWordsAdapter historyWordsAdapter, int i) {
        this.adapter = historyWordsAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        WindowHelper.hideSoftInput(this.adapter.panel.getContext(), this.adapter.panel.searchInput);
        if (this.adapter.words.length >= this.position) {
            this.adapter.panel.query = this.adapter.words[this.position];
            this.adapter.panel.forwardCommand(2, 0, this.adapter.panel);
            StatsModel.addCustomStats("ksb_j_1");
        }
    }
}
