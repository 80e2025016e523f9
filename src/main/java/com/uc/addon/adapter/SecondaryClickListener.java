/*
 * Handler for the row's right-hand button when only secondaryAction is set. It reports action 1
 * with the item's position, which AddonSelectCallback treats as enabling that addon, and then
 * dismisses the dialog.
 */
package com.uc.addon.adapter;

import android.view.View;

import com.uc.widget.dialog.BaseDialog;

final class SecondaryClickListener implements View.OnClickListener {
    final AddonListItem item;
    final BaseDialog dialog;

    SecondaryClickListener(AddonListItem addonListItem, BaseDialog baseDialog) {
        this.item = addonListItem;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View view) {
        this.item.notifySelectedAction(1, this.item.position);
        this.dialog.dismiss();
    }
}
