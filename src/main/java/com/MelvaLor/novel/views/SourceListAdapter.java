/*
 * Backs the source list in NovelSourceView. Each row is a RelativeLayout built only when there is
 * no view to recycle: a name line at the top, a smaller URL line at the bottom, and an arrow image
 * centred on the right. A SourceViewHolder stored as the row's tag lets reused rows skip this
 * build. Every call fills both lines from the BookRef at that position, using its bookId as the
 * name and its coverUrl as the URL.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.store.model.BookRef;
import com.uc.framework.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public final class SourceListAdapter extends BaseAdapter {
    /**
     * Starts empty. setSources swaps in the caller's list object itself, and the caller must then
     * call notifyDataSetChanged, as showSuggestions does.
     */
    private List sources = new ArrayList();
    final NovelSourceView sourceView;

    public final int getCount() {
        return this.sources.size();
    }

    public final Object getItem(int i) {
        return this.sources.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    protected SourceListAdapter(NovelSourceView novelSourceView) {
        this.sourceView = novelSourceView;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        SourceViewHolder sourceViewHolder;
        View view2;
        // A null convertView means a new row must be built; a non-null one was built here earlier,
        // so its tag holds the holder.
        if (view == null) {
            sourceViewHolder = new SourceViewHolder(this, (byte) 0);
            Context context = this.sourceView.getContext();
            RelativeLayout relativeLayout = new RelativeLayout(context);
            view2 = relativeLayout;
            int padding = (int) ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding);
            relativeLayout.setPadding(padding, 0, padding, 0);
            relativeLayout.setLayoutParams(new AbsListView.LayoutParams(-1, (int) ResourceProvider.getDimension(R.dimen.novel_source_item_height)));
            context = this.sourceView.getContext();
            TextView textView2 = new TextView(context);
            textView2.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_source_text_size));
            textView2.setSingleLine(true);
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            context = this.sourceView.getContext();
            TextView textView3 = new TextView(context);
            textView3.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_source_text_size_small));
            textView3.setSingleLine(true);
            textView3.setEllipsize(TextUtils.TruncateAt.END);
            context = this.sourceView.getContext();
            ImageView imageView = new ImageView(context);
            imageView.setPadding(padding, padding, 0, padding);
            imageView.setImageDrawable(this.sourceView.resources.getDrawable("novel_source_arrow.png"));
            // The arrow listener is bound to this row's URL TextView, not to a position, so after
            // recycling it reads whichever URL the row was last given.
            imageView.setOnClickListener(new SourceArrowClickListener(this, textView3));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 10 is ALIGN_PARENT_TOP, and rule 12 below is ALIGN_PARENT_BOTTOM, so the name
            // and URL lines sit at opposite edges; the right margins keep both clear of the arrow.
            layoutParams.addRule(10);
            layoutParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.novel_source_item_margin);
            layoutParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.novel_source_item_right_margin);
            relativeLayout.addView(textView2, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(12);
            layoutParams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.novel_source_item_margin);
            layoutParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.novel_source_item_right_margin);
            relativeLayout.addView(textView3, layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rules 11 and 15, ALIGN_PARENT_RIGHT and CENTER_VERTICAL, place the arrow at the
            // right edge at mid-height.
            layoutParams.addRule(11);
            layoutParams.addRule(15);
            relativeLayout.addView(imageView, layoutParams);
            sourceViewHolder.nameView = textView2;
            sourceViewHolder.urlView = textView3;
            view2.setTag(sourceViewHolder);
        } else {
            view2 = view;
            sourceViewHolder = (SourceViewHolder) view.getTag();
        }
        // Text and colours are set on every call, for new and recycled rows alike, so a reused row
        // never keeps another position's data; every element must be a BookRef.
        sourceViewHolder.nameView.setText(((BookRef) this.sources.get(i)).bookId);
        sourceViewHolder.nameView.setTextColor(ResourceProvider.getColor("novel_source_name_text_color"));
        sourceViewHolder.urlView.setText(((BookRef) this.sources.get(i)).coverUrl);
        sourceViewHolder.urlView.setTextColor(ResourceProvider.getColor("novel_source_url_text_color"));
        return view2;
    }

    public final void setSources(List list) {
        this.sources = list;
    }
}
