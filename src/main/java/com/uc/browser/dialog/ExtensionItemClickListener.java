/*
 * Runs the tapped item's action, then dismisses the owning dialog through the adapter's back
 * reference to it.
 */
package com.uc.browser.dialog;

import android.view.View;

final class ExtensionItemClickListener implements View.OnClickListener {
    final ExtensionItemAdapter adapter;
    final ExtensionItem item;

    ExtensionItemClickListener(ExtensionItemAdapter extensionItemAdapter, ExtensionItem extensionItem) {
        this.adapter = extensionItemAdapter;
        this.item = extensionItem;
    }

    @Override
    public final void onClick(View view) {
        // The item's action runs before the dialog is dismissed.
        this.item.onSelected();
        this.adapter.dialog.dismiss();
    }
}
