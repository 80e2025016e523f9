package com.uc.browser.filemanager.app.view;

import android.view.View;

/**
 * Passes a tap to the tile's listener with the tile's entry. The entry is read at click time, so
 * it reflects any later setFileEntity.
 */
final class ClassificationClickListener implements View.OnClickListener {
    final ClassificationItemView itemView;

    ClassificationClickListener(ClassificationItemView paramClassificationItemView) {
        this.itemView = paramClassificationItemView;
    }

    public final void onClick(View paramView) {
        this.itemView.listener.onItemClick2(this.itemView.fileEntry);
    }
}
