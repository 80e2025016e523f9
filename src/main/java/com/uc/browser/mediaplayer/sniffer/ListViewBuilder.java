package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a ListView whose rows come from an ItemViewConfig: the config gives the data list, makes
 * the row views and fills them.
 */
final class ListViewBuilder {

    /**
     * Data and rows of one list; D is the row data, V the row view.
     */
    abstract static class ItemViewConfig<D, V extends View> {
        protected abstract void updateItemView(int position, D data, V itemView);

        protected abstract List getDataList();

        protected abstract V createView();
    }

    private final ItemViewConfig config;
    private final List headerViews = new ArrayList();
    private Integer backgroundColor;
    private boolean cacheColorHint = true;
    private AdapterView.OnItemClickListener itemClickListener;
    private boolean verticalScrollBar;
    private Drawable scrollBarThumb;
    private boolean scrollBarStyle;
    private int dividerHeight = -1;
    private Drawable divider;

    private ListViewBuilder(ItemViewConfig config) {
        this.config = config;
    }

    static ListViewBuilder create(ItemViewConfig config) {
        return new ListViewBuilder(config);
    }

    ListViewBuilder setBackgroundColor(int color) {
        this.backgroundColor = Integer.valueOf(color);
        return this;
    }

    ListViewBuilder disableCacheColorHint() {
        this.cacheColorHint = false;
        return this;
    }

    ListViewBuilder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    ListViewBuilder enableVerticalScrollBar() {
        this.verticalScrollBar = true;
        return this;
    }

    ListViewBuilder setScrollBarThumb(Drawable thumb) {
        this.scrollBarThumb = thumb;
        return this;
    }

    /**
     * The scroll bar is drawn inside the rows, over their content.
     */
    ListViewBuilder applyScrollBarStyle() {
        this.scrollBarStyle = true;
        return this;
    }

    ListViewBuilder setDividerHeight(int height) {
        this.dividerHeight = height;
        return this;
    }

    ListViewBuilder setDivider(Drawable drawable) {
        this.divider = drawable;
        return this;
    }

    ListViewBuilder addHeaderView(View view) {
        this.headerViews.add(view);
        return this;
    }

    ListView build(Context context) {
        ListView listView = new ListView(context);
        if (backgroundColor != null) {
            listView.setBackgroundColor(backgroundColor.intValue());
        }
        if (!cacheColorHint) {
            listView.setCacheColorHint(0);
        }
        listView.setVerticalScrollBarEnabled(verticalScrollBar);
        if (scrollBarThumb != null) {
            listView.setVerticalScrollbarThumbDrawable(scrollBarThumb);
        }
        if (scrollBarStyle) {
            listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }
        if (divider != null) {
            listView.setDivider(divider);
        }
        if (dividerHeight >= 0) {
            listView.setDividerHeight(dividerHeight);
        }
        for (int i = 0; i < headerViews.size(); i++) {
            listView.addHeaderView((View) headerViews.get(i));
        }
        listView.setAdapter(new ConfigAdapter(config));
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
        return listView;
    }

    private static final class ConfigAdapter extends BaseAdapter {
        private final ItemViewConfig config;

        ConfigAdapter(ItemViewConfig config) {
            this.config = config;
        }

        @Override
        public int getCount() {
            return config.getDataList().size();
        }

        @Override
        public Object getItem(int position) {
            return config.getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : config.createView();
            config.updateItemView(position, getItem(position), view);
            return view;
        }
    }
}
