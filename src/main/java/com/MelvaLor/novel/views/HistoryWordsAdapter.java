/*
 * Supplies the history-word grid. It holds a string array and turns each entry into a freshly
 * inflated cell that shows the word, or "Empty" for a blank entry, styled from theme resources.
 * Each cell gets a HistoryWordClickListener that carries its position back to the panel.
 */
package com.MelvaLor.novel.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

final class HistoryWordsAdapter extends BaseAdapter {
    /**
     * Starts as an empty array, so getCount returns 0 until setWords is called; the click
     * listeners read this same array at tap time.
     */
    String[] words = new String[0];
    private ResourceProvider resources = ThemeManager.getInstance().getResources();
    final NovelSearchPanel panel;

    HistoryWordsAdapter(NovelSearchPanel novelSearchPanel) {
        this.panel = novelSearchPanel;
    }

    public final int getCount() {
        return this.words.length;
    }

    public final Object getItem(int i) {
        return this.words[i];
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call; the convertView passed in is not reused.
        View inflate = this.panel.inflater.inflate(R.layout.novelsearch_historywords_girditem, null);
        TextView textView = (TextView) inflate.findViewById(R.id.novelsearch_newui_text);
        textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_itemtextsize));
        if (this.words.length < i || CommonUtils.isEmpty(this.words[i])) {
            textView.setText("Empty");
        } else {
            textView.setText(this.words[i]);
        }
        textView.setTextColor(ResourceProvider.getColor("novelsearch_searchbar_hwv_item_textcolor"));
        inflate.setBackgroundDrawable(this.resources.getDrawable("novelsearch_hwv_grid_item_bg.xml"));
        inflate.setOnClickListener(new HistoryWordClickListener(this, i));
        return inflate;
    }

    HistoryWordsAdapter(NovelSearchPanel novelSearchPanel, byte b) {
        this(novelSearchPanel);
    }

    /**
     * A null array keeps the previous words, but the change notification still fires, so the grid
     * redraws either way.
     */
    public final void setWords(String[] strArr) {
        if (strArr != null) {
            this.words = strArr;
        }
        notifyDataSetChanged();
    }
}
