/*
 * Handles a tap on one hot-word cell. It hides the soft keyboard, sets the panel's query to the
 * word at its position and forwards command 2 with argument 0 to the panel. It then adds that same
 * query to the recent searches kept by BookshelfManager and records the "ksb_j_2" stat.
 */
package com.MelvaLor.novel.views;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.framework.WindowHelper;

final class HotWordClickListener implements View.OnClickListener {
    final int position;
    final HotWordsAdapter adapter;

    HotWordClickListener(HotWordsAdapter hotWordsAdapter, int i) {
        this.adapter = hotWordsAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        WindowHelper.hideSoftInput(this.adapter.panel.getContext(), this.adapter.panel.searchInput);
        if (this.adapter.words.length >= this.position) {
            this.adapter.panel.query = this.adapter.words[this.position];
            this.adapter.panel.forwardCommand(2, 0, this.adapter.panel);
            BookshelfManager.getInstance();
            BookshelfManager.addRecentSearch(this.adapter.panel.query);
            StatsModel.addCustomStats("ksb_j_2");
        }
    }
}
