/*
 * Shows a list of strings as clipboard rows, each with a themed clipboard icon, the text in a
 * themed colour, and a background selector when a ListStyle is given.
 */
package com.uc.widget.panel.clipboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.List;

public final class ClipboardListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, and every element must be a String or getView throws
     * ClassCastException.
     */
    private List items;
    private ListStyle style;

    public ClipboardListAdapter(List data, ListStyle style) {
        this.items = data;
        this.style = style;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int index) {
        return this.items.get(index);
    }

    /**
     * Ids are plain positions, so they do not stay stable when the list changes.
     */
    public final long getItemId(int position) {
        return (long)position;
    }

    /**
     * Reuses convertView when given. Icon, text and colour are reset on every bind so recycled
     * rows show no stale content, but with a null style a recycled row keeps whatever background
     * it had.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clipboard_panel_item, parent, false);
        }

        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        String item = (String)this.items.get(position);
        ImageView icon = (ImageView)convertView.findViewById(R.id.clipboard_item_icon);
        icon.setImageDrawable(theme.getDrawable("clipboard_icon.png"));
        TextView iconTitle = (TextView)convertView.findViewById(R.id.clipboard_item_title);
        iconTitle.setText(item);
        iconTitle.setTextColor(ResourceProvider.getColor("clipboard_panel_item_text_color"));
        if(this.style != null) {
            convertView.setBackgroundDrawable(theme.getDrawable(this.style.itemBackgroundSelector));
        }

        return convertView;
    }
}
