package com.uc.widget.contextmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;

/**
 * The entries of the shared context menu, with an optional title and the user data handed to the
 * listener on a click. Callers clear it, add their entries and then show the window. It is also
 * the adapter of the window's list.
 */
public final class ContextMenuBuilder extends BaseAdapter {
    private final Context context;
    private final ArrayList<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
    private String title;
    private Object userData;

    ContextMenuBuilder(Context context) {
        this.context = context;
    }

    /**
     * Drops the entries, the title and the user data of the previous menu.
     */
    public final void clear() {
        items.clear();
        title = null;
        userData = null;
        notifyDataSetChanged();
    }

    public final void addItem(String text, int id) {
        addItem(text, id, null);
    }

    public final void addItem(String text, int id, String iconName) {
        items.add(new ContextMenuItem(id, text, iconName));
        notifyDataSetChanged();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setUserData(Object userData) {
        this.userData = userData;
    }

    public final Object getUserData() {
        return userData;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        return items.get(position).isEnabled();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setSingleLine();
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(R.dimen.contextmenu_item_height)));
        }
        ContextMenuItem item = items.get(position);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        view.setText(item.getTitle());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.contextmenu_item_text_size));
        view.setTextColor(provider.getColorStateList("contextmenu_item_text_color_selector.xml"));
        view.setBackgroundDrawable(provider.getDrawable("contextmenu_item_bg_selector.xml"));
        int padding = (int) context.getResources().getDimension(R.dimen.contextmenu_item_text_padding_left);
        view.setPadding(padding, 0, padding, 0);
        Drawable icon = item.getIconName() != null ? provider.getDrawable(item.getIconName()) : null;
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        view.setCompoundDrawablePadding(padding);
        view.setEnabled(item.isEnabled());
        return view;
    }
}
