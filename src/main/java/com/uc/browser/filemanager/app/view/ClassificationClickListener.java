/*
 * Forwards a tap on a classification tile to the tile's listener, passing whatever file entry the
 * tile holds at the moment of the click.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;

final class ClassificationClickListener implements View.OnClickListener {
    final ClassificationItemView itemView;

    ClassificationClickListener(ClassificationItemView itemView) {
        this.itemView = itemView;
    }

    public final void onClick(View view) {
        this.itemView.listener.onClassificationClick(this.itemView.fileEntry);
    }
}
