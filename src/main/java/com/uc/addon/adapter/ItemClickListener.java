/*
 * Row tap handler: it notifies the item's listener of the selection first, then dismisses the
 * dialog, so the listener runs while the dialog is still open.
 */
package com.uc.addon.adapter;

import android.view.View;

import com.uc.widget.dialog.BaseDialog;

final class ItemClickListener implements View.OnClickListener {
    final AddonListItem item;
    final BaseDialog dialog;

    ItemClickListener(AddonListItem addonListItem, BaseDialog baseDialog) {
        this.item = addonListItem;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View view) {
        this.item.notifySelected();
        this.dialog.dismiss();
    }
}
