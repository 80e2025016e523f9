package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;

/**
 * Row with its number at the left (id 10003); the title sits right of it and left of the flag
 * container.
 */
public final class SniffListItemView extends AbstractVideoSniffingListViewItemView {
    private TextView indexView;
    private RelativeLayout rootLayout;

    public SniffListItemView(Context context) {
        super(context);
    }

    @Override
    protected final ViewGroup.LayoutParams getTextLayoutParams() {
        RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) super.getTextLayoutParams();
        textLp.addRule(1, 10003);
        VideoSniffingListView.getTheme();
        textLp.leftMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_text_left_margin);
        return textLp;
    }

    @Override
    protected final View createContentView() {
        // Built once: the base constructor calls this before this class's fields are assigned.
        if (this.rootLayout == null) {
            this.rootLayout = new RelativeLayout(getContext());
            VideoSniffingListView.getTheme();
            int padding = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
            this.rootLayout.setPadding(padding, 0, padding, 0);
            RelativeLayout.LayoutParams indexLp = new RelativeLayout.LayoutParams(-2, -1);
            indexLp.addRule(15);
            this.rootLayout.addView(getIndexView(), indexLp);
            this.rootLayout.addView(getTitleText(), getTextLayoutParams());
            this.rootLayout.addView(getFlagContainer(), createFlagLayoutParams());
            this.rootLayout.addView(getPlayIcon(), createPlayIconLayoutParams());
        }
        return this.rootLayout;
    }

    @Override
    protected final void applyTheme() {
        super.applyTheme();
        getIndexView().setTextColor(ResourceProvider.getColor("video_sniff_list_view_item_title_text_color"));
    }

    public final TextView getIndexView() {
        if (this.indexView == null) {
            this.indexView = new TextView(getContext());
            this.indexView.setGravity(16);
            VideoSniffingListView.getTheme();
            this.indexView.setTextSize(0, ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_text_size));
            this.indexView.setId(10003);
        }
        return this.indexView;
    }
}
