/*
 * Runs a search for a tapped suggestion row. When the panel still has suggestions, it copies the
 * entry's author into the panel's query. If that query is not empty, it hides the keyboard,
 * forwards command 2 with argument 0, adds the query to recent searches and records the "ksb_j_3"
 * stat.
 */
package com.MelvaLor.novel.views;

import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.BookMeta;
import com.uc.framework.WindowHelper;

final class SearchHistoryClickListener implements View.OnClickListener {
    final BookMeta bookMeta;
    final SearchHistoryAdapter adapter;

    SearchHistoryClickListener(SearchHistoryAdapter searchHistoryAdapter, BookMeta bookMeta) {
        this.adapter = searchHistoryAdapter;
        this.bookMeta = bookMeta;
    }

    public final void onClick(View view) {
        if (this.adapter.panel.suggestions != null && !this.adapter.panel.suggestions.isEmpty()) {
            this.adapter.panel.query = this.bookMeta.author;
            // An empty author still overwrites the panel's query, even though no search is
            // forwarded.
            if (!TextUtils.isEmpty(this.adapter.panel.query)) {
                WindowHelper.hideSoftInput(this.adapter.panel.getContext(), this.adapter.panel.searchInput);
                this.adapter.panel.forwardCommand(2, 0, this.adapter.panel);
                BookshelfManager.getInstance();
                BookshelfManager.addRecentSearch(this.adapter.panel.query);
                StatsModel.addCustomStats("ksb_j_3");
            }
        }
    }
}
