/*
 * Supplies the ranked hot-word grid. Each cell is inflated fresh and shows a 1-based rank badge
 * beside the word, with "Empty" standing in for a blank entry. The badge background is picked by
 * position: the first three ranks each get their own colour and all later ranks share one. Each
 * cell gets a HotWordClickListener bound to its position.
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

final class HotWordsAdapter extends BaseAdapter {
    /**
     * Empty until setWords supplies data, so the grid starts with no cells.
     */
    String[] words = new String[0];
    private ResourceProvider resources = ThemeManager.getInstance().getResources();
    final NovelSearchPanel panel;

    HotWordsAdapter(NovelSearchPanel novelSearchPanel) {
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
        View inflate = this.panel.inflater.inflate(R.layout.novelsearch_hotwords_girditem, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_hotwords_text);
        textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_search_itemtextsize));
        textView.setTextColor(ResourceProvider.getColor("novelsearch_searchbar_hwv_item_textcolor"));
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_hotwords_number);
        textView2.setTextColor(ResourceProvider.getColor("novel_search_hotword_item_text_color"));
        // Position is zero-based, so position 0 shows rank "1" and position 4 shows rank "5".
        textView2.setText(Integer.toString(i + 1));
        switch (i) {
            case 0:
                textView2.setBackgroundColor(ResourceProvider.getColor("novel_search_hotword_item_icon_bg_01"));
                break;
            case 1:
                textView2.setBackgroundColor(ResourceProvider.getColor("novel_search_hotword_item_icon_bg_02"));
                break;
            case 2:
                textView2.setBackgroundColor(ResourceProvider.getColor("novel_search_hotword_item_icon_bg_03"));
                break;
            // Every position from 3 upward, that is rank 4 and beyond, uses the shared colour.
            default:
                textView2.setBackgroundColor(ResourceProvider.getColor("novel_search_hotword_item_icon_bg_other"));
                break;
        }
        if (this.words.length < i || CommonUtils.isEmpty(this.words[i])) {
            textView.setText("Empty");
        } else {
            textView.setText(this.words[i]);
        }
        inflate.setBackgroundDrawable(this.resources.getDrawable("novelsearch_hwv_grid_item_bg.xml"));
        // The listener keeps this adapter rather than the word, so it reads the array as it stands
        // when the tap happens.
        inflate.setOnClickListener(new HotWordClickListener(this, i));
        return inflate;
    }

    HotWordsAdapter(NovelSearchPanel novelSearchPanel, byte b) {
        this(novelSearchPanel);
    }

    /**
     * A null argument leaves the current words in place; notifyDataSetChanged runs either way, so
     * the grid rebuilds its cells.
     */
    public final void setWords(String[] strArr) {
        if (strArr != null) {
            this.words = strArr;
        }
        notifyDataSetChanged();
    }
}
