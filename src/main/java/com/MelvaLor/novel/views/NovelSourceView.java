/*
 * Shows a page that lists source entries. The title bar holds a back button and a centred title.
 * The content holds the source list, with a hint container added after it in the same area. Both
 * parts are built once and added to the base layer. On window state 0 or 2 the page forwards
 * command 5 with code 20001 and passes itself. Lists arrive through showSuggestions, and getQuery
 * returns the URL stored when a row's arrow is tapped.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.MelvaLor.novel.controller.SuggestCallback;
import com.uc.framework.LayerMode;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.Toolbar;

import java.util.List;

public final class NovelSourceView extends BaseNovelView implements SuggestCallback {
    /**
     * Shared with SourceListAdapter, which loads each row's arrow drawable from it.
     */
    ResourceProvider resources = ThemeManager.getInstance().getResources();
    /**
     * Set by SourceArrowClickListener just before it forwards code 20003, so getQuery returns the
     * last chosen row's URL, and null before any tap.
     */
    String selectedSourceUrl;
    private ImageView backButton;
    private TextView titleView;
    private TextView hintView;
    private ListView sourceList;
    private SourceListAdapter sourceAdapter;
    private RelativeLayout titleBar;

    public NovelSourceView(Context context, NovelPageHost novelPageHost) {
        super(context, novelPageHost, LayerMode.ONLY_USE_BASE_LAYER);
        // The theming in onLayerReady uses the title bar, title, hint and list without null
        // checks, so createTitleBar and createDivider must already have run.
        onLayerReady();
    }

    @Override
    protected final View createTitleBar() {
        this.resources = ThemeManager.getInstance().getResources();
        // The views are built only on the first call; later calls reuse them, while the addView
        // below runs every time.
        if (this.titleBar == null) {
            this.titleBar = new RelativeLayout(this.mContext);
            this.backButton = new ImageView(this.mContext);
            this.backButton.setOnClickListener(new NovelSourceBackClickListener(this));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rules 9 and 15 are RelativeLayout.ALIGN_PARENT_LEFT and CENTER_VERTICAL, which pin
            // the back button to the left edge at mid-height.
            layoutParams.addRule(9);
            layoutParams.addRule(15);
            ThemeManager.getInstance().getResources();
            int padding = (int) ResourceProvider.getDimension(R.dimen.novel_reader_simple_horizon_padding);
            this.backButton.setPadding(padding, 0, padding, 0);
            this.titleBar.addView(this.backButton, layoutParams);
            this.titleView = new TextView(this.mContext);
            this.titleView.setText(ResourceProvider.getString(1799));
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 13 is CENTER_IN_PARENT, so the title sits in the middle of the bar.
            layoutParams.addRule(13);
            this.titleBar.addView(this.titleView, layoutParams);
            this.titleBar.setId(4096);
        }
        getBaseLayer().addView(this.titleBar, createTitleBarLayoutParams());
        return this.titleBar;
    }

    @Override
    protected final View createDivider() {
        // Builds the content area. The list and its SourceListAdapter are created only once. The
        // list and a new hint container are then both added with createDividerLayoutParams, so the
        // hint shares the list's region.
        if (this.sourceList == null) {
            this.sourceAdapter = new SourceListAdapter(this);
            this.sourceList = new ListView(this.mContext);
            this.sourceList.setBackgroundColor(-1);
            this.sourceList.setAdapter(this.sourceAdapter);
            this.sourceList.setCacheColorHint(0);
            this.sourceList.setSelector(R.color.transparent);
        }
        getBaseLayer().addView(this.sourceList, createDividerLayoutParams());
        RelativeLayout relativeLayout = new RelativeLayout(this.mContext);
        this.hintView = new TextView(this.mContext);
        ThemeManager.getInstance().getResources();
        this.hintView.setText(ResourceProvider.getString(1857));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13);
        relativeLayout.addView(this.hintView, layoutParams);
        getBaseLayer().addView(relativeLayout, createDividerLayoutParams());
        return this.sourceList;
    }

    @Override
    protected final Toolbar createToolbar() {
        return null;
    }

    @Override
    public final void onLayerReady() {
        View divider = getDivider();
        divider.setBackgroundColor(ResourceProvider.getColor("novel_source_bg_color"));
        this.titleBar.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_titilebarbg"));
        this.titleView.setTextSize(0, ResourceProvider.getDimension(R.dimen.defaultwindow_title_text_size));
        this.titleView.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));
        this.titleView.setShadowLayer(5.0f, 0.0f, 0.0f, ResourceProvider.getColor("tab_text_shadow_color"));
        if (this.backButton != null) {
            this.backButton.setImageDrawable(this.resources.getDrawable("novel_catalog_back.png"));
        }
        this.hintView.setTextColor(ResourceProvider.getColor("novel_reader_text_gray"));
        this.sourceList.setDivider(this.resources.getDrawable("novel_reader_divider.9.png"));
    }

    @Override
    protected final void handleWindowState(byte b) {
        super.handleWindowState(b);
        // States 0 and 2 forward code 20001 with this view as the payload; any other state runs
        // only the base handling.
        if (b == 0 || 2 == b) {
            forwardCommand(5, 20001, this);
        }
    }

    @Override
    public final void showSuggestions(List list) {
        // A null list is ignored and the current rows stay. Otherwise the adapter takes the list
        // object itself and redraws.
        if (list != null) {
            this.sourceAdapter.setSources(list);
            this.sourceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getQuery() {
        return this.selectedSourceUrl;
    }
}
