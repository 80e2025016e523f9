/*
 * Adapts the dialog's shared items list to its ListView. Each row is bound with the item's icon
 * and trimmed label and gets a click listener that runs the item and closes the dialog. items is
 * read at call time, so a new list set through setItems shows once notifyDataSetChanged runs,
 * which prepare does.
 */
package com.uc.browser.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class ExtensionItemAdapter extends BaseAdapter {
    final ExtensionSelectDialog dialog;

    ExtensionItemAdapter(ExtensionSelectDialog e) {
        this.dialog = e;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        // A recycled row is reused as is; only a null view inflates a new one.
        if (view == null) {
            inflate = this.dialog.inflater.inflate(R.layout.extensin_select_dialog_item, viewGroup, false);
        } else {
            inflate = view;
        }
        ImageView imageView = (ImageView) inflate.findViewById(R.id.selectItemImage);
        TextView textView = (TextView) inflate.findViewById(R.id.selectItemDescription);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        // Each element of the raw list must be an ExtensionItem. A null items list never reaches
        // this point, because getCount then returns 0.
        ExtensionItem extensionItem = (ExtensionItem) this.dialog.items.get(i);
        // The icon goes through the theme's resource provider before it is shown.
        provider.transformDrawable(extensionItem.icon);
        imageView.setImageDrawable(extensionItem.icon);
        // The label must be non-null; surrounding whitespace is trimmed.
        textView.setText(extensionItem.label.trim());
        inflate.setClickable(true);
        // A new listener is attached on every bind, because a recycled row may now show a
        // different item.
        inflate.setOnClickListener(new ExtensionItemClickListener(this, extensionItem));
        inflate.setBackgroundDrawable(provider.getDrawable("extension_dialog_list_item_selector.xml"));
        return inflate;
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the row id.
        return (long) i;
    }

    @Override
    public final Object getItem(int i) {
        return this.dialog.items == null ? null : (ExtensionItem) this.dialog.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.dialog.items == null ? 0 : this.dialog.items.size();
    }
}
