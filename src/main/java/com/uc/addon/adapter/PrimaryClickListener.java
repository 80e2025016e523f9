/*
 * Handler for the row's right-hand button when primaryAction is set. It reports action 2 with the
 * item's position, which RecommendClickCallback treats as a download request, and then dismisses
 * the dialog.
 */
package com.uc.addon.adapter;

import android.view.View;

import com.uc.widget.dialog.BaseDialog;

final class PrimaryClickListener implements View.OnClickListener {
    final AddonListItem item;
    final BaseDialog dialog;

    PrimaryClickListener(AddonListItem addonListItem, BaseDialog baseDialog) {
        this.item = addonListItem;
        this.dialog = baseDialog;
    }

    @Override
    public final void onClick(View view) {
        this.item.notifySelectedAction(2, this.item.position);
        this.dialog.dismiss();
    }
}
