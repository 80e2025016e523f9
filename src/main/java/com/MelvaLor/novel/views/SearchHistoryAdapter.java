/*
 * Lists the panel's suggestions by reading the panel's list directly on every call. Each row is a
 * new LinearLayout that shows the entry's author field with a cloud icon and a pressed-state
 * background. Tapping a row goes through a SearchHistoryClickListener that holds that entry.
 */
package com.MelvaLor.novel.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.store.model.BookMeta;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class SearchHistoryAdapter extends BaseAdapter {
    final NovelSearchPanel panel;

    SearchHistoryAdapter(NovelSearchPanel novelSearchPanel) {
        this.panel = novelSearchPanel;
    }

    public final int getCount() {
        // The size comes straight from panel.suggestions, so the count follows that list with no
        // setter here; whoever changes the list must notify this adapter.
        return this.panel.suggestions.size();
    }

    public final Object getItem(int i) {
        return this.panel.suggestions.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Each element is cast to BookMeta, so the list may hold only BookMeta or null entries.
        BookMeta bookMeta = (BookMeta) this.panel.suggestions.get(i);
        ResourceProvider resources = ThemeManager.getInstance().getResources();
        LinearLayout linearLayout = new LinearLayout(this.panel.getContext());
        // A null entry yields a bare, empty LinearLayout with no listener, so the row shows
        // nothing and ignores taps.
        if (bookMeta != null) {
            linearLayout.setBackgroundDrawable(NovelSearchPanel.createSelector("novelsearch_searchbar_et_bg", "novel_search_listitembkg_pressed"));
            linearLayout.setGravity(16);
            TextView textView = new TextView(this.panel.getContext());
            linearLayout.addView(textView);
            textView.setText(bookMeta.author);
            textView.setSingleLine();
            textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_itemtextsize));
            textView.setTextColor(ResourceProvider.getColor("novel_search_itemtextcolor"));
            textView.setPadding((int) ResourceProvider.getDimension(R.dimen.novel_search_itemtextviewpaddingleft), 0, 0, 0);
            textView.setCompoundDrawablePadding((int) ResourceProvider.getDimension(R.dimen.novel_search_itemiconmarginright));
            Drawable drawable = resources.getDrawable("novelsearch_cloud.png");
            // The bounds are set to the drawable's minimum size because setCompoundDrawables,
            // unlike its WithIntrinsicBounds variant, uses whatever bounds the drawable already
            // has.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, (int) ResourceProvider.getDimension(R.dimen.novel_search_itemheight));
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOnClickListener(new SearchHistoryClickListener(this, bookMeta));
        }
        return linearLayout;
    }

    SearchHistoryAdapter(NovelSearchPanel novelSearchPanel, byte b) {
        this(novelSearchPanel);
    }
}
